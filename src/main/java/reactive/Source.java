package reactive;

/**
 * A source that delivers its signals to a {@link Subscriber}.
 *
 * @param <T> the value type delivered by this {@link Source}
 */
public interface Source<T> {

    /**
     * Connects the given {@link Subscriber} to this {@link Source}.
     *
     * @param observer the {@link Subscriber} instance to subscribe with
     */
    void subscribe(Subscriber<? super T> observer);

}
