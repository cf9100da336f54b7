package w0;

import java.io.InputStream;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Loads an {@link InputStream} for a {@link GlideUrl} model, using the timeout option below.
 */
public class HttpGlideUrlLoader implements ModelLoader<GlideUrl, InputStream> {

  /**
   * Timeout option, 2500 by default.
   */
  public static final com.bumptech.glide.load.Option<Integer> TIMEOUT =
      com.bumptech.glide.load.Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  private final ModelCache<GlideUrl, GlideUrl> modelCache;

  public HttpGlideUrlLoader(ModelCache<GlideUrl, GlideUrl> cache) {
    this.modelCache = cache;
  }


  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, com.bumptech.glide.load.Options options) {
    // Reuse an equal model from the cache, or remember this one
    GlideUrl url = model;
    // With a null cache, every request uses the model exactly as given.
    if (modelCache != null) {
      // Lookup and store both pass 0, 0 rather than width and height, so the requested size plays
      // no part in reuse.
      GlideUrl cached = modelCache.get(model, 0, 0);
      if (cached == null) {
        modelCache.put(model, 0, 0, model);
      } else {
        url = cached;
      }
    }
    // The option is unboxed directly and passed to HttpUrlFetcher together with the resolved model.
    int timeout = options.get(TIMEOUT).intValue();
    return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
  }

  @Override
  public boolean handles(GlideUrl url) {
    // Every model is accepted.
    return true;
  }

  /**
   * Factory sharing one model cache between the loaders it builds.
   */
  public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * There is one cache per factory, shared by every loader that build returns.
     */
    private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new HttpGlideUrlLoader(modelCache);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
