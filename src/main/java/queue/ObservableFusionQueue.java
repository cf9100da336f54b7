package queue;

import org.reactivestreams.Subscription;

/**
 * A {@link FusionQueue} that is also a {@link Subscription}.
 */
public interface ObservableFusionQueue<T> extends FusionQueue<T>, Subscription {}
