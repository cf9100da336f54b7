package queue;

/**
 * A {@link Queue} that also takes a fusion request.
 */
public interface FusionQueue<T> extends Queue<T> {

    /**
     * The int passed in elements is answered with an int chosen by the implementation.
     */
    int requestFusion(int elements);
}
