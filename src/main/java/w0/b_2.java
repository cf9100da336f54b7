package w0;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import v0.g_2;
import v0.n_2;
import v0.o_2;
import v0.r_2;

/**
 * Handles http and https uris by passing them on to a loader for {@link g_2}.
 */
public class b_2 implements n_2<Uri, InputStream> {
  /**
   * getScheme() is null for a uri without a scheme, which is not in the set. Matching is
   * case-sensitive, so "HTTP" is rejected.
   */
  private static final Set<String> b = Collections.unmodifiableSet(new HashSet<>(
      Arrays.asList("http", "https")));
  private final n_2<g_2, InputStream> a;

  public b_2(n_2<g_2, InputStream> delegate) {
    this.a = delegate;
  }

  @Override
  public n_2.a_2<InputStream> a(Uri uri, int width, int height, o0.d_2 options) {
    // The whole uri string is passed on. Width, height and options go to the delegate unchanged.
    return a.a(new g_2(uri.toString()), width, height, options);
  }

  @Override
  public boolean b(Uri uri) {
    return b.contains(uri.getScheme());
  }

  public static class a_2 implements o_2<Uri, InputStream> {

    @Override
    public n_2<Uri, InputStream> b(r_2 multiFactory) {
      // The delegate is looked up once, when this loader is built.
      return new b_2(multiFactory.d(g_2.class, InputStream.class));
    }
  }
}
