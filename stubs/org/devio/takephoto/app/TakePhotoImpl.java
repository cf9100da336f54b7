// Stand-in for org.devio.takephoto.app.TakePhotoImpl (TakePhoto library, jcenter/JitPack only, not
// served here): starts the album, camera and crop screens with Android's own intents.
package org.devio.takephoto.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * TakePhoto for an activity. Each screen answers in the activity's onActivityResult under one of
 * the request codes below.
 */
public class TakePhotoImpl implements TakePhoto {
    /** The camera has written the photo. */
    public static final int PICK_FROM_CAPTURE = 1003;
    /** An image was picked from the album; the result's data is its Uri. */
    public static final int PICK_FROM_GALLERY = 1006;
    /** The system's crop app has written the crop. */
    public static final int CROP_SYSTEM = 1001;
    /** The own crop screen has written the crop. */
    public static final int CROP_OWN = 6709;

    private static final String EXTRA_ASPECT_X = "aspectX";
    private static final String EXTRA_ASPECT_Y = "aspectY";
    private static final String EXTRA_MAX_SIZE = "maxSize";

    private final Activity activity;
    private final TakeResultListener listener;
    private CompressConfig compressConfig;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onPickFromGallery() {
        start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_FROM_GALLERY);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, PICK_FROM_CAPTURE);
    }

    @Override
    public void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException {
        if (imageUri == null || outPutUri == null) {
            throw new TException("no image to crop or no output for the crop");
        }
        Intent intent;
        int requestCode;
        if (options.isWithOwnCrop()) {
            intent = new Intent(activity, CropActivity.class);
            intent.setData(imageUri);
            intent.putExtra(EXTRA_MAX_SIZE, compressConfig == null ? 0 : compressConfig.getMaxSize());
            requestCode = CROP_OWN;
        } else {
            intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(imageUri, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("return-data", false);
            requestCode = CROP_SYSTEM;
        }
        intent.putExtra(EXTRA_ASPECT_X, options.getAspectX());
        intent.putExtra(EXTRA_ASPECT_Y, options.getAspectY());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, requestCode);
    }

    /**
     * The own crop screen compresses its JPEG to config's max size. showCompressDialog is not
     * used: that screen shows nothing while it works.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    /**
     * Starts the screen for a result, or tells the listener when no app can take the intent.
     */
    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            listener.takeFail(null, "no app to take the picture: " + e.getMessage());
        }
    }

    /**
     * The own crop screen: cuts the largest centred area of the intent's aspect from the image
     * in the intent's data, writes it as JPEG to EXTRA_OUTPUT (lowering the quality until it fits
     * the max size) and finishes with RESULT_OK, or RESULT_CANCELED when the image can't be read
     * or written. It shows nothing. Declared in the manifest as
     * org.devio.takephoto.app.TakePhotoImpl$CropActivity.
     */
    public static class CropActivity extends Activity {
        /** Longest side the image is decoded at. */
        private static final int MAX_SIDE = 2048;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Intent intent = getIntent();
            Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try {
                Bitmap cropped = crop(decode(intent.getData()),
                        Math.max(1, intent.getIntExtra(EXTRA_ASPECT_X, 1)),
                        Math.max(1, intent.getIntExtra(EXTRA_ASPECT_Y, 1)));
                byte[] jpeg = compress(cropped, intent.getIntExtra(EXTRA_MAX_SIZE, 0));
                try (OutputStream out = getContentResolver().openOutputStream(output)) {
                    if (out == null) {
                        throw new IOException("cannot write " + output);
                    }
                    out.write(jpeg);
                }
                setResult(RESULT_OK, new Intent().setData(output));
            } catch (IOException e) {
                setResult(RESULT_CANCELED);
            }
            finish();
        }

        /**
         * Decodes the image, scaled down by a power of two until its longest side is at most
         * MAX_SIDE.
         */
        private Bitmap decode(Uri source) throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            Bitmap bitmap;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                throw new IOException("cannot decode " + source);
            }
            return bitmap;
        }

        /**
         * The largest centred area of aspect aspectX:aspectY.
         */
        private static Bitmap crop(Bitmap source, int aspectX, int aspectY) {
            int width = source.getWidth();
            int height = width * aspectY / aspectX;
            if (height > source.getHeight()) {
                height = source.getHeight();
                width = height * aspectX / aspectY;
            }
            return Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                    (source.getHeight() - height) / 2, Math.max(1, width), Math.max(1, height));
        }

        /**
         * JPEG at quality 90, lowered in steps of 10 (down to 10) while it is over maxSize bytes;
         * maxSize 0 means no limit.
         */
        private static byte[] compress(Bitmap bitmap, int maxSize) {
            int quality = 90;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (maxSize > 0 && out.size() > maxSize && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            return out.toByteArray();
        }
    }
}
