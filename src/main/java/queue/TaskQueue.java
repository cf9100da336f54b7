package queue;

import io.reactivex.disposables.Disposable;

/**
 * A {@link FusionQueue} that can also be disposed.
 */
public interface TaskQueue<T> extends FusionQueue<T>, Disposable {}
