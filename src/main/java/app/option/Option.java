/*
 * A typed setting whose identity is only its key string. equals and hashCode use the key alone, so
 * two options with the same key count as the same entry in Options. Each option holds a default
 * value and an updater that decides how a value enters a disk cache digest. The memory factories
 * use a no-op updater, so those values never change a cache key, while of() takes a custom
 * updater. The key's UTF-8 bytes are computed lazily and passed to the updater together with each
 * value.
 */
package app.option;

import java.security.MessageDigest;

import com.bumptech.glide.util.Preconditions;

public final class Option<T> {

    private final String key;

    private final T defaultValue;

    private final CacheKeyUpdater<T> updater;

    /**
     * volatile, so an array built by one thread is seen whole by other threads. A race between
     * threads only repeats the same encoding.
     */
    private volatile byte[] keyBytes;

    public interface CacheKeyUpdater<T> {

        void update(byte[] keyBytes, T value, MessageDigest digest);
    }

    /**
     * Shared raw-typed no-op. Because it ignores every argument, the cast to any T in emptyUpdater
     * cannot fail when it is used.
     */
    private static final CacheKeyUpdater<Object> EMPTY_UPDATER =
            new app.option.Option.CacheKeyUpdater<Object>() {
                @Override
                public void update(
                        byte[] keyBytes, Object value, MessageDigest md) {
                }
            };

    public static <T> app.option.Option<T> memory(String key, T defaultValue) {
        return new app.option.Option<>(key, defaultValue, app.option.Option.<T>emptyUpdater());
    }

    /**
     * No default value: get returns null unless the option was set. Uses the empty updater, so the
     * value never reaches the disk cache digest.
     */
    public static <T> app.option.Option<T> memory(String key) {
        return new app.option.Option<>(key, null, app.option.Option.<T>emptyUpdater());
    }

    public static <T> app.option.Option<T> of(
            String key, T defaultValue, CacheKeyUpdater<T> updater) {
        return new app.option.Option<>(key, defaultValue, updater);
    }

    private Option(String key, T defaultValue, CacheKeyUpdater<T> updater) {
        // A null or empty key is rejected here, because the key is the option's whole identity.
        this.key = Preconditions.checkNotEmpty(key);
        this.defaultValue = defaultValue;
        this.updater = Preconditions.checkNotNull(updater);
    }

    private static <T> Option.CacheKeyUpdater<T> emptyUpdater() {
        return (Option.CacheKeyUpdater<T>) EMPTY_UPDATER;
    }

    private byte[] getKeyBytes() {
        if (keyBytes == null) {
            keyBytes = key.getBytes(Key.CHARSET);
        }
        return keyBytes;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof app.option.Option) {
            app.option.Option<?> other = (app.option.Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    public void updateDigest(T value, MessageDigest digest) {
        updater.update(getKeyBytes(), value, digest);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{" + "key='" + key + '\'' + '}';
    }
}
