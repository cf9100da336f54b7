/*
 * Keeps resource encoders in registration order and looks one up by data class, returning the
 * earliest whose class is the same as or a supertype of the given one.
 */
package registry;

import app.option.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains an ordered list of {@link ResourceEncoder}s.
 */
public class EncoderRegistry {
  private final List<Entry<?>> entries = new ArrayList<>();

  /**
   * Duplicates are accepted; a later entry for the same class is never reached by getEncoder.
   */
  public synchronized <Z> void register(Class<Z> dataClass, ResourceEncoder<Z> encoder) {
    entries.add(new Entry<>(dataClass, encoder));
  }

  /**
   * Returns the first encoder that handles the given class, or null if there is none.
   */
  @SuppressWarnings("unchecked")
  public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> dataClass) {
    int size = entries.size();
    // Registration order decides ties: with encoders for Object and then String registered, a
    // String lookup returns the Object encoder.
    for (int i = 0; i < size; i++) {
      Entry<?> entry = entries.get(i);
      if (entry.handles(dataClass)) {
        return (ResourceEncoder<Z>) entry.encoder;
      }
    }
    return null;
  }

  @SuppressWarnings("rawtypes")
  private static final class Entry<T> {
    private final Class<T> dataClass;

    final ResourceEncoder<T> encoder;

    Entry(Class<T> dataClass, ResourceEncoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    boolean handles(Class<?> dataClass) {
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}
