/*
 * Reports free space on the data partition as a readable size string; the block count times the
 * block size is computed as a long, so large volumes don't overflow.
 */
package app.toast;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

public class StorageInfo {
    public static String getAvailableStorage(Context context) {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return Formatter.formatFileSize(context, statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
    }
}
