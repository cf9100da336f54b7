/*
 * Generic single-method callback that hands one value of type T to its implementer.
 */
package app.core;

public interface Callback2<T> {

  void callback(T data);
}
