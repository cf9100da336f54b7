/*
 * Empty generic interface; it declares no methods, so any class can implement it.
 */
package reactive;

public interface ValueMarker<T> {}
