/*
 * Serves MediaStore image thumbnails for uris that MediaStoreUtil recognises, but only for
 * requests whose size it counts as a thumbnail. handles checks the uri alone. buildLoadData then
 * checks the size and either builds a ThumbFetcher keyed by the uri or returns null to produce no
 * data. The factory keeps the context it is given, and each loader keeps that context's
 * application context.
 */
package w0;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

/**
 * Loads uris accepted by MediaStoreUtil.isMediaStoreImageUri when MediaStoreUtil.isThumbnailSize
 * accepts the requested size.
 */
public class MediaStoreImageThumbLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public MediaStoreImageThumbLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, com.bumptech.glide.load.Options options) {
    if (MediaStoreUtil.isThumbnailSize(width, height)) {
      // The cache key is the uri alone, so requests of different accepted sizes for one uri share
      // a key.
      return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(Uri uri) {
    // Only the uri is checked here. The size is checked later, in buildLoadData.
    return MediaStoreUtil.isMediaStoreImageUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreImageThumbLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
