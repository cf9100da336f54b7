package w0;

import java.io.InputStream;
import java.net.URL;

import v0.g_2;
import v0.n_2;
import v0.o_2;
import v0.r_2;

/**
 * Loads {@link InputStream}s for {@link URL}s by passing them on to a loader for {@link g_2}.
 */
public class e_2 implements n_2<URL, InputStream> {
  private final n_2<g_2, InputStream> a;

  public e_2(n_2<g_2, InputStream> delegate) {
    this.a = delegate;
  }

  @Override
  public n_2.a_2<InputStream> a(URL url, int width, int height, o0.d_2 options) {
    // The URL is wrapped as given. Width, height and options go to the delegate unchanged.
    return a.a(new g_2(url), width, height, options);
  }

  @Override
  public boolean b(URL url) {
    // Every URL is accepted, whatever its protocol.
    return true;
  }

  public static class a_2 implements o_2<URL, InputStream> {

    @Override
    public n_2<URL, InputStream> b(r_2 multiFactory) {
      // The delegate is looked up once, when this loader is built.
      return new e_2(multiFactory.d(g_2.class, InputStream.class));
    }
  }
}
