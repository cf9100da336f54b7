package reactive;

/**
 * Unlike Subscriber, it gets no onSubscribe and so no Disposable.
 */
public interface StreamObserver<T> {

    /**
     * The event received for each signaled item.
     *
     * @param t the value signaled to the {@link StreamObserver}
     */
    void onNext(T t);

    /**
     * The event received when the stream completed exceptionally.
     *
     * @param e the throwable received
     */
    void onError(Throwable e);

    /**
     * The event received when the stream completed normally.
     */
    void onComplete();
}
