package app.asset;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches an asset as a raw InputStream; getDataClass reports the same type.
 */
public class AssetStreamFetcher extends AssetFetcher<InputStream> {

  public AssetStreamFetcher(AssetManager assets, String assetPath) {
    super(assets, assetPath);
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  protected InputStream openAsset(AssetManager assets, String path) throws IOException {
    // The stream returned here is the one closeData later closes.
    return assets.open(path);
  }

  @Override
  protected void closeData(InputStream data) throws IOException {
    data.close();
  }
}
