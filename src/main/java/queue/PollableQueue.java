package queue;

/**
 * A queue whose {@link #poll()} does not throw a checked exception.
 */
public interface PollableQueue<T> extends Queue<T> {

    /**
     * Drops the throws clause of Queue.poll, so callers need no try block.
     */
    @Override
    T poll();
}
