package hooks;

import reactive.SingleSource;
import reactive.SuccessObserver;

/**
 * Hook point that reactive.SingleSource passes every subscriber through (the project's own
 * counterpart of RxJavaPlugins.onSubscribe, whose types are RxJava's Single and SingleObserver).
 */
public final class RxHooks {

    private RxHooks() {
    }

    /**
     * Returns the observer that subscribes to the source; no hook is installed for the project's
     * own sources, so it is the observer as given.
     */
    public static <T> SuccessObserver<? super T> onSubscribe(SingleSource<T> source,
                                                           SuccessObserver<? super T> observer) {
        return observer;
    }
}
