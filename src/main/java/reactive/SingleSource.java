package reactive;

import com.bumptech.glide.util.Preconditions;
import hooks.RxHooks;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.observers.BlockingSuccessObserver;

/**
 * Represents a source that signals a single value or an error.
 *
 * @param <T> the value type
 */
public abstract class SingleSource<T> {


    /**
     * Blocks until this {@link SingleSource} signals its single value or terminates
     * with an exception.
     *
     * @return the signaled value
     */
    public final T blockingGet() {
        // The observer is created before subscribe so it gets every signal.
        BlockingSuccessObserver<T> observer = new BlockingSuccessObserver<T>();

        subscribe(observer);

        // Reached after subscribe returns, with the outcome held by observer.
        return observer.blockingGet();
    }

    /**
     * Subscribes to this {@link SingleSource} and calls back the given
     * {@link SuccessObserver} with the single item or an error signal.
     *
     * @param observer the {@link SuccessObserver} to subscribe with, not null
     * @throws NullPointerException if {@code observer} is null
     */
    public final void subscribe(SuccessObserver<? super T> observer) {
        // The argument is checked before the hook sees it.
        Preconditions.checkNotNull(observer, "observer is null");

        // The hook may replace the observer, so its result is checked again.
        observer = RxHooks.onSubscribe(this, observer);

        Preconditions.checkNotNull(observer, "The RxJavaPlugins.onSubscribe hook returned a null SingleObserver. Please check the handler provided to RxJavaPlugins.setOnSingleSubscribe for invalid null returns. Further reading: https://github.com/ReactiveX/RxJava/wiki/Plugins");

        try {
            subscribeActual(observer);
        } catch (NullPointerException ex) {
            throw ex;
        } catch (Throwable ex) {
            // Any other Throwable goes to Exceptions.throwIfFatal before it is wrapped.
            Exceptions.throwIfFatal(ex);
            // any other failure is rethrown wrapped in a NullPointerException
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            // The original failure stays reachable as the cause.
            npe.initCause(ex);
            throw npe;
        }
    }

    /**
     * Override this to react to {@link #subscribe(SuccessObserver)} calls.
     * @param observer the {@link SuccessObserver} to react to, not null
     */
    protected abstract void subscribeActual(SuccessObserver<? super T> observer);

}
