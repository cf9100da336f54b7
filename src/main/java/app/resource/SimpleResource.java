/*
 * Wraps one non-null object as a Glide Resource: get returns it, size is always 1, recycle does
 * nothing, and the resource class is the object's runtime class.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

public class SimpleResource<T> implements Resource<T> {
    protected final T data;

    public SimpleResource(T object) {
        this.data = Preconditions.checkNotNull(object);
    }

    @Override
    public final T get() {
        return this.data;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }

    @Override
    public Class<T> getResourceClass() {
        return (Class<T>) this.data.getClass();
    }
}
