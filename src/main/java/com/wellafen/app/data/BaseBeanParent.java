package com.wellafen.app.data;

/**
 * Fields every server reply carries, without the typed payload. MyJsonRequest parses a reply into
 * this class first and only parses the payload when the status is a success.
 */
public class BaseBeanParent {

    /**
     * Status code; "sc0" (or "0") means success.
     */
    public String code;

    public String result;

    public String message;

    /**
     * The raw reply text, kept for callers that parse it themselves.
     */
    public String originResultString;

    /**
     * True when the code is "sc0" (any case) or "0".
     */
    public boolean isStatusSuccess() {
        return code != null && ("sc0".equalsIgnoreCase(code) || "0".equals(code));
    }

    /**
     * Copies the status fields into a BaseBean without a payload, as used for error replies.
     */
    public BaseBean toBaseBean() {
        BaseBean bean = new BaseBean();
        bean.code = code;
        bean.result = result;
        bean.message = message;
        bean.originResultString = originResultString;
        return bean;
    }
}
