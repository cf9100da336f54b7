package app.util3;

/**
 * Receives one result: a BaseResult subtype from a task, or the answer string of a JS call.
 */
public interface ResultCallback<T> {
    void onResult(T t);
}
