// Stand-in for the JVerification SDK's RequestCallback (cn.jiguang.verifysdk.api): the answer of
// init and of closing the one-key login page.
package cn.jiguang.verifysdk.api;

/**
 * Receives a result code and its content.
 */
public interface RequestCallback<T> {
    void onResult(int code, T content);
}
