/*
 * Adapts java.net.URL models to the loader for GlideUrl. Every URL is accepted, wrapped in a
 * GlideUrl and passed with size and options unchanged to the delegate, whose result is returned as
 * is. The factory resolves that delegate from the MultiModelLoaderFactory when building.
 */
package w0;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Loads {@link InputStream}s for {@link URL}s by passing them on to a loader for {@link GlideUrl}.
 */
public class UrlLoader implements ModelLoader<URL, InputStream> {
  private final ModelLoader<GlideUrl, InputStream> glideUrlLoader;

  public UrlLoader(ModelLoader<GlideUrl, InputStream> delegate) {
    this.glideUrlLoader = delegate;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(URL url, int width, int height, com.bumptech.glide.load.Options options) {
    return glideUrlLoader.buildLoadData(new GlideUrl(url), width, height, options);
  }

  @Override
  public boolean handles(URL url) {
    // Any URL is accepted regardless of protocol, so this loader never declines a URL model.
    return true;
  }

  public static class Factory implements ModelLoaderFactory<URL, InputStream> {

    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
