/*
 * Contract for writing data into a file under the given options, with the outcome reported as a
 * boolean.
 */
package app.option;

import java.io.File;

public interface Encoder<T> {
    boolean encode(T data, File file, Options options);
}
