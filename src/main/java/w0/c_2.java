package w0;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;

import v0.n_2;
import v0.o_2;
import v0.r_2;

/**
 * Loads uris accepted by q0.b_2.a when q0.b_2.d accepts the requested size.
 */
public class c_2 implements n_2<Uri, InputStream> {
  private final Context a;

  public c_2(Context context) {
    // Only the application context is kept, so an Activity passed in is not retained.
    this.a = context.getApplicationContext();
  }

  @Override
  public n_2.a_2<InputStream> a(Uri uri, int width, int height, o0.d_2 options) {
    // When the size check fails, null is returned.
    if (q0.b_2.d(width, height)) {
      return new n_2.a_2<>(new k1.b_2(uri), q0.c_2.f(a, uri));
    }
    return null;
  }

  @Override
  public boolean b(Uri uri) {
    // Only the uri is checked here. The size is checked later, in a.
    return q0.b_2.a(uri);
  }

  public static class a_2 implements o_2<Uri, InputStream> {
    private final Context a;

    public a_2(Context context) {
      // The context is stored as given, and the loader's constructor reduces it to the application
      // context.
      this.a = context;
    }

    @Override
    public n_2<Uri, InputStream> b(r_2 multiFactory) {
      return new c_2(a);
    }
  }
}
