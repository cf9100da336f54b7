package reactive;

/**
 * Transforms a {@link Flow} into a {@link Source}.
 * @param <Upstream> the upstream type
 * @param <Downstream> the downstream type
 */
public interface FlowTransformer<Upstream, Downstream> {

    /**
     * Applies this transformation to the received {@link Flow}.
     * @param upstream the upstream {@link Flow} instance
     * @return the transformed {@link Source} instance
     */
    Source<Downstream> apply(Flow<Upstream> upstream);
}
