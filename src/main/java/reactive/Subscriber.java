package reactive;

import io.reactivex.disposables.Disposable;

/**
 * Same signals as StreamObserver, plus onSubscribe, which hands over the Disposable used to
 * cancel.
 */
public interface Subscriber<T> {

    /**
     * Provides the {@link Disposable} that can be used to cancel the subscription.
     *
     * @param d the {@link Disposable} instance
     */
    void onSubscribe(Disposable d);

    /**
     * The event received when the {@link Source} signaled a value.
     *
     * @param t the value signaled to the {@link reactive.Subscriber}
     */
    void onNext(T t);

    /**
     * The event received when the {@link Source} completed exceptionally.
     *
     * @param e the throwable encountered by this {@link Source}
     */
    void onError(Throwable e);

    /**
     * The event received when the {@link Source} completed normally.
     */
    void onComplete();
}
