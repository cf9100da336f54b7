/*
 * Glide data fetcher that opens an asset path as an InputStream. The base AssetPathFetcher calls
 * loadResource to open the named file through the AssetManager, and calls close on that same
 * stream once the load finishes or is cancelled.
 */
package app.asset;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

public class AssetStreamFetcher extends AssetPathFetcher<InputStream> {

  public AssetStreamFetcher(AssetManager assets, String assetPath) {
    super(assets, assetPath);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  protected InputStream loadResource(AssetManager assets, String path) throws IOException {
    // The stream returned here is the one close later closes.
    return assets.open(path);
  }

  @Override
  protected void close(InputStream data) throws IOException {
    data.close();
  }
}
