package queue;

import java.util.concurrent.Callable;

/**
 * Narrows Callable.call so callers need no checked exception handling.
 */
public interface ResultCallable<T> extends Callable<T> {

    /**
     * @return the result of the task; no checked exception is declared.
     */
    @Override
    T call();
}
