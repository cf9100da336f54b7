package app.preview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rensavex.common.ui.PinchImageView;

import java.io.File;

import com.bumptech.glide.Glide;

public class ImagePreviewer implements FilePreviewer {
    public GlideAvailability support = new GlideAvailability();

    @Override
    public boolean preview(Context context, File file, ViewGroup container) {
        ImageView imageView = new PinchImageView(context);
        // -1 is MATCH_PARENT for both width and height.
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        boolean val = false;
        // Loads through Glide only when GlideAvailability found its class; otherwise decodes the
        // full file on this thread.
        if (GlideAvailability.glideAvailable) {
            Glide.with(context).load(file).into(imageView);
            val = true;
        }
        if (!val) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                container.removeView(imageView);
                return false;
            }
            imageView.setImageBitmap(bitmap);
        }
        // True once the image is set or handed to Glide; a failed decode returns false above.
        return true;
    }
}
