package app.util4;

import android.text.TextUtils;

public final class UriUtils {
    public static boolean isContentUri(String absolutePath){
         if (TextUtils.isEmpty(absolutePath)){
             return false;
         }
        return absolutePath.startsWith("content://");
    }
}
