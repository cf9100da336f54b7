package reactive;

import io.reactivex.disposables.Disposable;

/**
 * Gets only termination signals, never values.
 */
public interface CompletionObserver {

    /**
     * Provides the {@link Disposable} that can be used to cancel the pending completion.
     *
     * @param d the {@link Disposable} instance
     */
    void onSubscribe(Disposable d);

    /**
     * The event received when the pending completion is completed normally.
     */
    void onComplete();

    /**
     * The event received when the pending completion is completed exceptionally.
     *
     * @param t the throwable encountered by this pending completion
     */
    void onError(Throwable t);
}
