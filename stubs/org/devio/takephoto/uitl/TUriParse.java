// Stand-in for org.devio.takephoto.uitl.TUriParse (TakePhoto library, not served here).
package org.devio.takephoto.uitl;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Uris for taken pictures.
 */
public class TUriParse {

    private TUriParse() {
    }

    /**
     * Makes a new JPEG entry in the shared images collection and returns its Uri, for the camera
     * to write into.
     */
    public static Uri createImageUri(Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }
}
