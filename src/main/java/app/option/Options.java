/*
 * A map from Option to its chosen value that also serves as a cache Key. get falls back to the
 * option's default when the option was never set. set and putAll overwrite entries by key.
 * updateDiskCacheKey passes each stored pair to its option's updater in map order. Equality
 * compares only the stored maps, so unset defaults never count.
 */
package app.option;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import java.security.MessageDigest;

public final class Options implements Key {

    private final ArrayMap<Option<?>, Object> values = new com.bumptech.glide.util.CachedHashCodeArrayMap<>();

    private static <T> void updateOption(Option<T> option, Object value,
                                         MessageDigest bytes) {
        // Unchecked cast that relies on set having stored a value of the option's own type.
        option.updateDigest((T) value, bytes);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = values.keyAt(i);
            Object value = values.valueAt(i);
            updateOption(option, value, messageDigest);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Option<T> option) {
        return values.containsKey(option) ? (T) values.get(option) : option.getDefaultValue();
    }

    public void putAll(Options other) {
        values.putAll((SimpleArrayMap<Option<?>, Object>) other.values);
    }

    public <T> Options set(Option<T> option, T value) {
        values.put(option, value);
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options) o;
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
