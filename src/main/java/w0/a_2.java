package w0;

import java.io.InputStream;

import app.asset.j_2;

import v0.g_2;
import v0.m_2;
import v0.n_2;
import v0.o_2;
import v0.r_2;

/**
 * Loads an {@link InputStream} for a {@link g_2} model, using the timeout option below.
 */
public class a_2 implements n_2<g_2, InputStream> {

  /**
   * Timeout option, 2500 by default.
   */
  public static final o0.c_2<Integer> b =
      o0.c_2.f("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

  private final m_2<g_2, g_2> a;

  public a_2(m_2<g_2, g_2> cache) {
    this.a = cache;
  }


  @Override
  public n_2.a_2<InputStream> a(g_2 model, int width, int height, o0.d_2 options) {
    // Reuse an equal model from the cache, or remember this one
    g_2 url = model;
    // With a null cache, every request uses the model exactly as given.
    if (a != null) {
      // Lookup and store both pass 0, 0 rather than width and height, so the requested size plays
      // no part in reuse.
      g_2 cached = a.a(model, 0, 0);
      if (cached == null) {
        a.b(model, 0, 0, model);
      } else {
        url = cached;
      }
    }
    // The option is unboxed directly and passed to j_2 together with the resolved model.
    int set = options.c(b).intValue();
    return new n_2.a_2<>(url, new j_2(url, set));
  }

  @Override
  public boolean b(g_2 url) {
    // Every model is accepted.
    return true;
  }

  /**
   * Factory sharing one model cache between the loaders it builds.
   */
  public static class a_3 implements o_2<g_2, InputStream> {
    /**
     * There is one cache per factory, shared by every loader that b returns.
     */
    private final m_2<g_2, g_2> a = new m_2<>(500L);

    @Override
    public n_2<g_2, InputStream> b(r_2 multiFactory) {
      return new a_2(a);
    }
  }
}
