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
public class d_2 implements ModelLoader<Uri, InputStream> {
  private final Context a;

  public d_2(Context context) {
    // Only the application context is kept, so an Activity passed in is not retained.
    this.a = context.getApplicationContext();
  }

  // True only when the option VideoDecoder.TARGET_FRAME is present and equals -1
  private boolean e(com.bumptech.glide.load.Options options) {
    // The option can be absent. The null check comes before unboxing, so a missing value yields
    // false rather than throwing.
    Long value = options.get(VideoDecoder.TARGET_FRAME);
    return value != null && value.longValue() == -1L;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, com.bumptech.glide.load.Options options) {
    // Both checks must pass. Otherwise null is returned.
    if (MediaStoreUtil.isThumbnailSize(width, height) && e(options)) {
      return new ModelLoader.LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(a, uri));
    }
    return null;
  }

  @Override
  public boolean handles(Uri uri) {
    // Only the uri is checked here. Size and option are checked later, in buildLoadData.
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }

  public static class a_2 implements ModelLoaderFactory<Uri, InputStream> {
    private final Context a;

    public a_2(Context context) {
      this.a = context;
    }

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new d_2(a);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
