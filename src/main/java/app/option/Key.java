/*
 * Cache key contract: implementers add their state to a MessageDigest and define equality to
 * match.
 */
package app.option;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {

    Charset CHARSET = Charset.forName("UTF-8");

    void updateDiskCacheKey(MessageDigest messageDigest);

    boolean equals(Object o);

    int hashCode();
}
