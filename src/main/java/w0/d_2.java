package w0;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import v0.n_2;
import v0.o_2;
import v0.r_2;

import y0.u_2;

/**
 * Loads uris accepted by q0.b_2.c when q0.b_2.d accepts the requested size and the
 * option u_2.d is set to -1.
 */
public class d_2 implements n_2<Uri, InputStream> {
  private final Context a;

  public d_2(Context context) {
    // Only the application context is kept, so an Activity passed in is not retained.
    this.a = context.getApplicationContext();
  }

  // True only when the option u_2.d is present and equals -1
  private boolean e(o0.d_2 options) {
    // The option can be absent. The null check comes before unboxing, so a missing value yields
    // false rather than throwing.
    Long value = options.c(u_2.d);
    return value != null && value.longValue() == -1L;
  }

  @Override
  public n_2.a_2<InputStream> a(Uri uri, int width, int height, o0.d_2 options) {
    // Both checks must pass. Otherwise null is returned.
    if (q0.b_2.d(width, height) && e(options)) {
      return new n_2.a_2<>(new k1.b_2(uri), q0.c_2.g(a, uri));
    }
    return null;
  }

  @Override
  public boolean b(Uri uri) {
    // Only the uri is checked here. Size and option are checked later, in a.
    return q0.b_2.c(uri);
  }

  public static class a_2 implements o_2<Uri, InputStream> {
    private final Context a;

    public a_2(Context context) {
      this.a = context;
    }

    @Override
    public n_2<Uri, InputStream> b(r_2 multiFactory) {
      return new d_2(a);
    }
  }
}
