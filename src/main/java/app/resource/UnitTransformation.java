package app.resource;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

import app.option.Transformation;

/**
 * No-op transformation shared by all callers. One stateless instance is cast to any T, transform
 * returns the input resource unchanged, and nothing is added to the disk cache key.
 */
public final class UnitTransformation<T> implements Transformation<T> {
    private static final Transformation<?> INSTANCE = new UnitTransformation<Object>();

    private UnitTransformation() {
    }

    public static <T> UnitTransformation<T> getInstance() {
        // The unchecked cast holds because the instance stores nothing of type T.
        return (UnitTransformation<T>) INSTANCE;
    }

    @Override
    public Resource<T> transform(Context context, Resource<T> resource, int outWidth, int outHeight) {
        return resource;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest md) {
    }
}
