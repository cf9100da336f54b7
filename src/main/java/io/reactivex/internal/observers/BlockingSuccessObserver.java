package io.reactivex.internal.observers;

import java.util.concurrent.CountDownLatch;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.ExceptionHelper;
import reactive.SuccessObserver;

/**
 * The observer that reactive.SingleSource.blockingGet waits on (in RxJava this is
 * BlockingMultiObserver, which is an io.reactivex.SingleObserver, not a reactive.SuccessObserver):
 * it keeps the single value or error and lets {@link #blockingGet()} wait for it.
 */
public final class BlockingSuccessObserver<T> extends CountDownLatch implements SuccessObserver<T> {
    T value;
    Throwable error;
    Disposable upstream;

    public BlockingSuccessObserver() {
        super(1);
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.upstream = d;
    }

    @Override
    public void onSuccess(T t) {
        value = t;
        countDown();
    }

    @Override
    public void onError(Throwable e) {
        error = e;
        countDown();
    }

    /**
     * Blocks until the value or the error has arrived; returns the value or throws the error
     * (a checked one wrapped in a RuntimeException). An interrupt disposes the upstream.
     */
    public T blockingGet() {
        if (getCount() != 0) {
            try {
                await();
            } catch (InterruptedException ex) {
                Disposable d = upstream;
                if (d != null) {
                    d.dispose();
                }
                throw ExceptionHelper.wrapOrThrow(ex);
            }
        }
        Throwable ex = error;
        if (ex != null) {
            throw ExceptionHelper.wrapOrThrow(ex);
        }
        return value;
    }
}
