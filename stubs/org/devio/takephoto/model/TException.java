// Stand-in for org.devio.takephoto.model.TException (TakePhoto library, not served here).
package org.devio.takephoto.model;

/**
 * A take that cannot go on.
 */
public class TException extends Exception {
    public TException(String message) {
        super(message);
    }
}
