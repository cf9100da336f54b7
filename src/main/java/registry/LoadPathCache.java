package registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Caches {@link LoadPath}s by data, resource and transcode class.
 */
public class LoadPathCache {
    // Stored in place of a missing path.
    private static final LoadPath<?, ?, ?> EMPTY_PATH = new LoadPath<>(Object.class, Object.class, Object.class,
            Collections.singletonList(new DecodePath<>(Object.class, Object.class, Object.class,
                    Collections.emptyList(), new UnitTranscoder<>(),
                    null)),
            null);

    /**
     * Every read and write locks this map, so lookups and inserts from different threads never
     * overlap.
     */
    private final androidx.collection.ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> cache = new androidx.collection.ArrayMap<>();

    // A reusable key for lookups.
    private final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();

    /**
     * Takes the shared key if no other thread holds it, or builds a new one, so two threads never
     * mutate the same key.
     */
    private MultiClassKey obtainKey(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass) {
        MultiClassKey key = keyRef.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey();
        }
        key.set(dataClass, resourceClass, transcodeClass);
        return key;
    }

    /**
     * Returns the cached path for the given classes, or null if none is cached.
     */
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> dataClass, Class<TResource> resourceClass, Class<Transcode> transcodeClass) {
        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        LoadPath<?, ?, ?> result;
        synchronized (cache) {
            result = cache.get(key);
        }
        // The key is handed back only after the lookup has compared against it.
        keyRef.set(key);
        //noinspection unchecked
        return (LoadPath<Data, TResource, Transcode>) result;
    }

    /**
     * Returns true if the given path is the placeholder stored for a missing path.
     */
    public boolean isEmptyPath(LoadPath<?, ?, ?> path) {
        // get returns this placeholder for a class triple known to have no path, and null for one
        // never cached.
        return EMPTY_PATH.equals(path);
    }

    /**
     * Caches the path for the given classes; a null path is stored as the empty path.
     */
    public void put(Class<?> dataClass, Class<?> resourceClass, Class<?> transcodeClass, LoadPath<?, ?, ?> path) {
        synchronized (cache) {
            // A new key is stored because the lookup key is reused and mutated on every get.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path != null ? path : EMPTY_PATH);
        }
    }
}
