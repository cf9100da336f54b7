package app.util3;

/**
 * Receives a result typed as a BaseResult subtype.
 */
public interface ResultCallback<T extends BaseResult> {
    void onResult(T t);
}
