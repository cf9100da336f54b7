/*
 * Checks for null: returns the reference unchanged, or throws NullPointerException with msg as its
 * text.
 */
package app.image;

final class Preconditions {

    static <T> T checkNotNull(T reference, Object msg) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(msg));
        } else {
            return reference;
        }
    }
}
