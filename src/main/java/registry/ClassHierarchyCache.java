package registry;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches lists of classes keyed by three classes.
 */
public class ClassHierarchyCache {
  // A reusable key for lookups.
  private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

  private final androidx.collection.ArrayMap<MultiClassKey, List<Class<?>>> cache = new androidx.collection.ArrayMap<>();

  /**
   * Returns the cached classes for the given key classes, or null if no value is cached.
   */
  public List<Class<?>> get(Class<?> clazz, Class<?> resourceClass, Class<?> transcodeClass) {
    List<Class<?>> result;
    // Borrow the shared key; a caller that finds null builds its own, so concurrent lookups never
    // share one key.
    MultiClassKey key = keyRef.getAndSet(null);
    if (key == null) {
      key = new MultiClassKey(clazz, resourceClass, transcodeClass);
    } else {
      key.set(clazz, resourceClass, transcodeClass);
    }

    synchronized (cache) {
      result = cache.get(key);
    }
    // Returned only after the lookup; put stores new keys, so this one never becomes a map key.
    keyRef.set(key);

    return result;
  }

  /**
   * Saves the classes for the given key classes.
   *
   * @param classes The classes to cache.
   */
  public void put(Class<?> clazz, Class<?> resourceClass, Class<?> transcodeClass,
                  List<Class<?>> classes) {
    synchronized (cache) {
      cache.put(new MultiClassKey(clazz, resourceClass, transcodeClass), classes);
    }
  }
}
