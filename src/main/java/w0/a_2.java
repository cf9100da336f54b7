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
public class a_2 implements ModelLoader<GlideUrl, InputStream> {

  /**
   * Timeout option, 2500 by default.
   */
  public static final com.bumptech.glide.load.Option<Integer> b =
      com.bumptech.glide.load.Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  private final ModelCache<GlideUrl, GlideUrl> a;

  public a_2(ModelCache<GlideUrl, GlideUrl> cache) {
    this.a = cache;
  }


  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, com.bumptech.glide.load.Options options) {
    // Reuse an equal model from the cache, or remember this one
    GlideUrl url = model;
    // With a null cache, every request uses the model exactly as given.
    if (a != null) {
      // Lookup and store both pass 0, 0 rather than width and height, so the requested size plays
      // no part in reuse.
      GlideUrl cached = a.get(model, 0, 0);
      if (cached == null) {
        a.put(model, 0, 0, model);
      } else {
        url = cached;
      }
    }
    // The option is unboxed directly and passed to HttpUrlFetcher together with the resolved model.
    int set = options.get(b).intValue();
    return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, set));
  }

  @Override
  public boolean handles(GlideUrl url) {
    // Every model is accepted.
    return true;
  }

  /**
   * Factory sharing one model cache between the loaders it builds.
   */
  public static class a_3 implements ModelLoaderFactory<GlideUrl, InputStream> {
    /**
     * There is one cache per factory, shared by every loader that build returns.
     */
    private final ModelCache<GlideUrl, GlideUrl> a = new ModelCache<>(500L);

    @Override
    public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new a_2(a);
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
