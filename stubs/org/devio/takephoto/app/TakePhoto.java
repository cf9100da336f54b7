// Stand-in for org.devio.takephoto.app.TakePhoto (TakePhoto library, jcenter/JitPack only, not served here).
package org.devio.takephoto.app;

import android.net.Uri;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TResult;

/**
 * Takes a picture from the album or the camera and crops it; each step answers in the host
 * activity's onActivityResult under the request codes of TakePhotoImpl.
 */
public interface TakePhoto {

    /**
     * Opens the album to pick one image.
     */
    void onPickFromGallery();

    /**
     * Opens the camera, which writes the photo to outPutUri.
     */
    void onPickFromCapture(Uri outPutUri);

    /**
     * Crops the image at imageUri into outPutUri as options say.
     *
     * @throws TException when there is no image or no output to crop into
     */
    void onCrop(Uri imageUri, Uri outPutUri, CropOptions options) throws TException;

    /**
     * Compresses cropped images as config says.
     */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    /**
     * Told how a take ended.
     */
    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
