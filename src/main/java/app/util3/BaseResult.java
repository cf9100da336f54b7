/*
 * Holds a numeric result code, a message and string data.
 */
package app.util3;

public class BaseResult {
    /**
     * The default code is nonzero, so isSuccess is false until a code of 0 is set.
     */
    public int code = -61000;
    public String msg;
    public String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return msg;
    }

    public String getMsg() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String data) {
        this.data = data;
    }
}
