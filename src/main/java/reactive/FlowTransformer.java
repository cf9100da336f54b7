package reactive;

import io.reactivex.Observable;

/**
 * Transforms an {@link Observable} into a {@link Source}.
 * @param <Upstream> the upstream type
 * @param <Downstream> the downstream type
 */
public interface FlowTransformer<Upstream, Downstream> {

    /**
     * Applies this transformation to the received {@link Observable}.
     * @param upstream the upstream {@link Observable} instance
     * @return the transformed {@link Source} instance
     */
    Source<Downstream> apply(Observable<Upstream> upstream);
}
