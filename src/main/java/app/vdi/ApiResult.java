/*
 * Holds an error code and message for an API call; toString prints both, and always prints data as
 * null.
 */
package app.vdi;

public class ApiResult<T> {
    public int errorCode;
    public String errorMessage;

    public ApiResult() {
        // The code stays -61000 until a result sets it.
        this.errorCode = -61000;
    }

    @Override
    public String toString() {
        return "ApiResult{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + null +
                '}';
    }
}
