/*
 * Carries one source file's compression settings, with format defaulting to JPEG, sampleSize to 3
 * and the other ints to 0.
 */
package app.image;

import android.graphics.Bitmap;

import java.io.File;

class CompressOptions {

    int maxWidth;
    int maxHeight;
    int quality;
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    int sampleSize = 3;
    File file;

    CompressOptions(File srcFile) {
        this.file = srcFile;
    }
}
