package app.vdi;

public class BaseResult<T> {
    public int errorCode;
    public String errorMessage;

    public BaseResult() {
        // The code stays -61000 until a result sets it.
        this.errorCode = -61000;
    }

    @Override
    public String toString() {
        return "BaseResult{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + null +
                '}';
    }
}
