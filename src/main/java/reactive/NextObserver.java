/*
 * Sub-interface of StreamObserver that adds no methods of its own.
 */
package reactive;

public interface NextObserver<T> extends StreamObserver<T> {
}
