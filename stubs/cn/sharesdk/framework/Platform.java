// Stand-in for ShareSDK's Platform (cn.sharesdk.framework): the share target that a
// PlatformActionListener is told about.
package cn.sharesdk.framework;

/**
 * A share target, by its platform name (Wechat.NAME, QQ.NAME, ...).
 */
public class Platform {

    private final String name;

    public Platform(String name) {
        this.name = name;
    }
}
