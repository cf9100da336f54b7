package reactive;

import io.reactivex.disposables.Disposable;

/**
 * Gets one value or one error, and never onComplete.
 */
public interface SuccessObserver<T> {

    /**
     * Provides the {@link Disposable} that can be used to cancel the value reception.
     *
     * @param d the {@link Disposable} instance
     */
    void onSubscribe(Disposable d);

    /**
     * The event received when the value was successfully received.
     *
     * @param t the value signaled to the {@link reactive.SuccessObserver}
     */
    void onSuccess(T t);

    /**
     * The event received when the value was received exceptionally.
     *
     * @param e the throwable encountered during this value reception
     */
    void onError(Throwable e);
}
