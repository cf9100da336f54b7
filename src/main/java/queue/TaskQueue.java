package queue;

import disposable.Disposable;

/**
 * A {@link FusionQueue} that can also be disposed.
 */
public interface TaskQueue<T> extends FusionQueue<T>, Disposable {}
