/*
 * Adapts http and https Uri models to the loader for GlideUrl. handles accepts a uri only by its
 * scheme. buildLoadData turns the uri's string form into a GlideUrl and passes size and options
 * unchanged to that delegate. The factory looks up the delegate from the MultiModelLoaderFactory
 * each time it builds a loader.
 */
package w0;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Handles http and https uris by passing them on to a loader for {@link GlideUrl}.
 */
public class HttpUriLoader implements ModelLoader<Uri, InputStream> {
  private static final Set<String> SCHEMES = Collections.unmodifiableSet(new HashSet<>(
      Arrays.asList("http", "https")));
  private final ModelLoader<GlideUrl, InputStream> urlLoader;

  public HttpUriLoader(ModelLoader<GlideUrl, InputStream> delegate) {
    this.urlLoader = delegate;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(Uri uri, int width, int height, com.bumptech.glide.load.Options options) {
    return urlLoader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
  }

  @Override
  public boolean handles(Uri uri) {
    // The match is exact, so neither a scheme of "HTTP" nor a uri without a scheme (null) is
    // handled.
    return SCHEMES.contains(uri.getScheme());
  }

  public static class Factory implements ModelLoaderFactory<Uri, InputStream> {

    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
