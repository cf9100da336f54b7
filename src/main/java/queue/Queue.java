/*
 * Minimal queue contract whose poll may throw a checked exception.
 */
package queue;

public interface Queue<T> {

    boolean offer(T obj);

    T poll() throws Exception;

    boolean isEmpty();

    void clear();
}
