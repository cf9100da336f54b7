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

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

/**
 * Loads uris accepted by MediaStoreUtil.isMediaStoreVideoUri when MediaStoreUtil.isThumbnailSize
 * accepts the requested size and the option VideoDecoder.TARGET_FRAME is set to -1.
 */
public class MediaStoreVideoThumbLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public MediaStoreVideoThumbLoader(Context context) {
    // Only the application context is kept, so an Activity passed in is not retained.
    this.context = context.getApplicationContext();
  }

  // True only when the option VideoDecoder.TARGET_FRAME is present and equals -1
  private boolean isRequestingDefaultFrame(com.bumptech.glide.load.Options options) {
    // The option can be absent. The null check comes before unboxing, so a missing value yields
    // false rather than throwing.
    Long value = options.get(VideoDecoder.TARGET_FRAME);
    return value != null && value.longValue() == -1L;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, com.bumptech.glide.load.Options options) {
    // Both checks must pass. Otherwise null is returned.
    if (MediaStoreUtil.isThumbnailSize(width, height) && isRequestingDefaultFrame(options)) {
      return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(Uri uri) {
    // Only the uri is checked here. Size and option are checked later, in buildLoadData.
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {
    private final Context context;

    public Factory(Context context) {
      this.context = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new MediaStoreVideoThumbLoader(context);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
