/*
 * A Key that maps a Resource to one fitted to the output width and height.
 */
package app.option;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {

    Resource<T> transform(Context context, Resource<T> resource, int outWidth,
                                int outHeight);
}
