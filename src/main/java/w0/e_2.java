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
public class e_2 implements ModelLoader<URL, InputStream> {
  private final ModelLoader<GlideUrl, InputStream> a;

  public e_2(ModelLoader<GlideUrl, InputStream> delegate) {
    this.a = delegate;
  }

  @Override
  public ModelLoader.LoadData<InputStream> buildLoadData(URL url, int width, int height, com.bumptech.glide.load.Options options) {
    // The URL is wrapped as given. Width, height and options go to the delegate unchanged.
    return a.buildLoadData(new GlideUrl(url), width, height, options);
  }

  @Override
  public boolean handles(URL url) {
    // Every URL is accepted, whatever its protocol.
    return true;
  }

  public static class a_2 implements ModelLoaderFactory<URL, InputStream> {

    @Override
    public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
      // The delegate is looked up once, when this loader is built.
      return new e_2(multiFactory.build(GlideUrl.class, InputStream.class));
    }

    @Override
    public void teardown() {
      // Do nothing.
    }
  }
}
