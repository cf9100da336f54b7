// Stand-in for the JVerification SDK's VerifyListener (cn.jiguang.verifysdk.api): the answer of
// loginAuth.
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

/**
 * Receives the one-key login result: the code, the login token (or the failure text), the
 * operator and the operator's own answer.
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject operatorReturn);
}
