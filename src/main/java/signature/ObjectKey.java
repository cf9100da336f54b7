/*
 * Wraps any non-null object as a Key. Its disk-cache digest is the object's toString bytes, and
 * its equality and hash follow the wrapped object.
 */
package signature;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;
import app.option.Key;

/**
 * A basic implementation of {@link Key} that simply wraps an {@link Object} instance.
 */
public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(Object object) {
    // Null is rejected at construction, so the other methods use object without checks.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Objects with equal toString output feed identical bytes into the digest even when equals
    // tells them apart.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
