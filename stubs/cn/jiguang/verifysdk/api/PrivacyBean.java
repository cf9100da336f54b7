// Stand-in for the JVerification SDK's PrivacyBean (cn.jiguang.verifysdk.api): one agreement
// shown on the one-key login page.
package cn.jiguang.verifysdk.api;

public class PrivacyBean {

    private final String name;

    private final String url;

    private final String separator;

    /**
     * An agreement by its title and url, and the text that joins it to the one before.
     */
    public PrivacyBean(String name, String url, String separator) {
        this.name = name;
        this.url = url;
        this.separator = separator;
    }
}
