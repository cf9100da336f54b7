package registry;

import app.option.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contains {@link ResourceDecoder}s grouped into ordered, named buckets.
 */
public class DecoderRegistry {
  // Bucket names in lookup order.
  private final List<String> names = new ArrayList<>();

  /**
   * Entries per bucket, each list in registration order.
   */
  private final Map<String, List<Entry<?, ?>>> entriesByName = new HashMap<>();

  /**
   * An unknown bucket is appended to the end of the lookup order.
   */
  private synchronized List<Entry<?, ?>> getOrCreateEntries(String bucket) {
    if (!names.contains(bucket)) {
      names.add(bucket);
    }
    List<Entry<?, ?>> entries = entriesByName.get(bucket);
    if (entries == null) {
      entries = new ArrayList<>();
      entriesByName.put(bucket, entries);
    }
    return entries;
  }

  public synchronized <Data, TResource> void register(
          String bucket, ResourceDecoder<Data, TResource> decoder, Class<Data> dataClass, Class<TResource> resourceClass) {
    getOrCreateEntries(bucket)
        .add(new Entry<>(dataClass, resourceClass, decoder));
  }

  /**
   * Returns the decoders that handle the given classes, in bucket order.
   */
  public synchronized <Data, TResource> List<ResourceDecoder<Data, TResource>> getDecoders(
          Class<Data> dataClass, Class<TResource> resourceClass) {
    // Bucket order first, then registration order within a bucket; one decoder registered twice
    // appears twice.
    List<ResourceDecoder<Data, TResource>> decoders = new ArrayList<>();
    for (String bucket : names) {
      List<Entry<?, ?>> entries = entriesByName.get(bucket);
      // A bucket named only through reorder has no entries yet.
      if (entries == null) {
        continue;
      }
      for (Entry<?, ?> entry : entries) {
        if (entry.handles(dataClass, resourceClass)) {
          //noinspection unchecked
          decoders.add((ResourceDecoder<Data, TResource>) entry.decoder);
        }
      }
    }
    return decoders;
  }

  /**
   * Returns the distinct resource classes of the entries that handle the given classes.
   */
  @SuppressWarnings("unchecked")
  public synchronized <T, R> List<Class<R>> getResourceClasses(
          Class<T> dataClass, Class<R> resourceClass) {
    List<Class<R>> result = new ArrayList<>();
    for (String bucket : names) {
      List<Entry<?, ?>> entries = entriesByName.get(bucket);
      if (entries == null) {
        continue;
      }
      for (Entry<?, ?> entry : entries) {
        // Classes are compared by equality, and the first match keeps its position.
        if (entry.handles(dataClass, resourceClass) && !result.contains(entry.resourceClass)) {
          result.add((Class<R>) entry.resourceClass);
        }
      }
    }
    return result;
  }

  /**
   * Puts the given buckets first, followed by the previously known ones.
   */
  public synchronized void reorder(List<String> order) {
    // With names [a, b, c] and order [c, x], the result is [c, x, a, b]; x is kept even though it
    // has no entries.
    List<String> previouslyOrdered = new ArrayList<>(names);
    names.clear();
    names.addAll(order);
    for (String bucket : previouslyOrdered) {
      if (!order.contains(bucket)) {
        // Make sure we preserve anything we didn't get in the ordered list.
        names.add(bucket);
      }
    }
  }

  /**
   * Contains a {@link ResourceDecoder} and the data class and resource class the decoder can decode
   * from/to.
   *
   * @param <T> The type of data that can be decoded.
   * @param <R> The type of resource that can be decoded.
   */
  private static class Entry<T, R> {
    private final Class<T> dataClass;

    final Class<R> resourceClass;

    final ResourceDecoder<T, R> decoder;

    public Entry(
            Class<T> dataClass,
            Class<R> resourceClass,
            ResourceDecoder<T, R> decoder) {
      this.dataClass = dataClass;
      this.resourceClass = resourceClass;
      this.decoder = decoder;
    }

    public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
      // Entries for (InputStream, Bitmap) handle a request for (FileInputStream, Object): data may
      // be a subclass, the requested resource a superclass.
      return this.dataClass.isAssignableFrom(dataClass)
          && resourceClass.isAssignableFrom(this.resourceClass);
    }
  }
}
