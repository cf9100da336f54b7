package app.home.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.util4.DisplayUtil;

public class CellUtils {

    // Scales a size from a 750-wide design to the screen width
    public static int designToPx(int fortPX){
        // With a 1080 px wide screen, designToPx(100) = round(1080 / 750 × 100) = 144.
        return Math.round((float) DisplayUtil.getScreenWidth()/(float) 750 * fortPX);
    }

    public static View inflate2(ViewGroup group, int layoutId){
        // attachToRoot is false. The parent only supplies layout params, and the caller adds the
        // view.
        return LayoutInflater.from(group.getContext()).inflate(layoutId,group,false);
    }


}
