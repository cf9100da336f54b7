package signature;

import java.security.MessageDigest;

import app.option.Key;

/**
 * An empty signature shared as a single instance.
 */
public final class EmptySignature implements Key {
  /**
   * The private constructor keeps this the only instance.
   */
  private static final EmptySignature EMPTY_KEY = new EmptySignature();

  private EmptySignature() {
    // Do nothing.
  }

  /** Returns the shared empty signature. */
  public static EmptySignature getInstance() {
    return EMPTY_KEY;
  }

  /**
   * Adds no bytes, so this signature leaves the disk cache key unchanged.
   */
  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
