/*
 * A popup with album, camera and cancel buttons that drives a TakePhoto instance to capture or
 * pick an image, crop it 1:1 into crop.jpg and upload that file. The host must forward activity
 * results to handleActivityResult and permission results to handlePermissionResult. The crop and
 * upload steps are chained from request codes there, not from TakePhoto's result callbacks.
 * Results reach the host through PhotoPickListener: onCropFinished and onPhotoUploaded during
 * picking, and onAvatarSet after the host calls submitAvatar with an uploaded URL.
 */
package app.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.android.volley.mynet.BaseRequestAgent;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;

import api.MallApi;

import app.dialog2.PermissionTipsDialog;
import app.toast.Toaster;
import app.util4.CacheFileUtil;
import app.util4.UserManager;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.CropOptions;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TException;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.devio.takephoto.uitl.TUriParse;

/**
 * 选择图片弹窗
 */
public class PhotoPickPopup extends PopupWindow implements View.OnClickListener, InvokeListener, TakePhoto.TakeResultListener {

    /**
     * Requested together through RxPermissions, whose emitted Boolean is true only when all of
     * them are granted.
     */
    private static final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
    private Context context;
    private Fragment fragment;

    /**
     * The camera output target. On Android Q and later it comes from TUriParse.createImageUri
     * rather than from the camera.jpg file.
     */
    private Uri cameraUri = null;
    private Uri cropUri = null;
    private TakePhoto takePhoto;
    /**
     * Stored by invoke when a permission check has to wait, and later passed to PermissionManager
     * in handlePermissionResult.
     */
    private InvokeParam invokeParam;
    /**
     * The crop always writes to crop.jpg in the image cache. uploadPhoto reads this same file, so
     * both must refer to one path.
     */
    private File cropFile = null;
    private PhotoPickListener listener = null;

    public PhotoPickPopup(Context context, Fragment fragment) {
        super(context);
        this.context = context;
        this.fragment = fragment;

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_select_photo, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setOutsideTouchable(true);
        setTouchable(true);

        view.findViewById(R.id.btn_pop_album).setOnClickListener(this);
        view.findViewById(R.id.btn_pop_camera).setOnClickListener(this);
        view.findViewById(R.id.btn_pop_cancel).setOnClickListener(this);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // Sets the host window's alpha back to 1 whenever the popup closes. The cast
                // requires the context to be an Activity.
                WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
                lp.alpha = 1f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });

        // Deletes camera.jpg and crop.jpg left from an earlier pick so an old image is not taken
        // for a new one.
        File cameraFile = new File(CacheFileUtil.getImageCacheDir(), "camera.jpg");
        cropFile = new File(CacheFileUtil.getImageCacheDir(), "crop.jpg");
        if (cameraFile.exists()) cameraFile.delete();
        if (cropFile.exists()) cropFile.delete();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            cameraUri = TUriParse.createImageUri(this.context);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(this.context, "com.wellafen.mall.fileprovider", cameraFile);
        } else {
            cameraUri = Uri.fromFile(cameraFile);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cropUri = FileProvider.getUriForFile(this.context, "com.wellafen.mall.fileprovider", cropFile);
        } else {
            cropUri = Uri.fromFile(cropFile);
        }

        // Wrapping TakePhotoImpl in TakePhotoInvocationHandler sends each TakePhoto call through
        // invoke for a permission check first. Compression is enabled with 512000 passed as the
        // maximum size.
        takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl((Activity) context, this));
        takePhoto.onEnableCompress(new CompressConfig.Builder().setMaxSize(512000).create(), true);
    }

    @Override
    public void onClick(View v) {
        // Every button closes the popup. Cancel stops here, while album and camera first show a
        // PermissionTipsDialog (argument 7) and request the permissions.
        dismiss();

        if (R.id.btn_pop_cancel == v.getId()) {
            return;
        }
        final PermissionTipsDialog dialog = new PermissionTipsDialog(fragment.getActivity(), 7);
        dialog.showIfNeeded();
        // The tips dialog is closed as soon as a permission result arrives, whatever it is. On
        // success, the clicked button's id selects gallery or camera.
        new RxPermissions(fragment).request(permissions).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                dialog.dismissDialog();
                if (aBoolean) {
                    // All requested permissions are granted
                    switch (v.getId()) {
                        case R.id.btn_pop_album:
                            pickFromGallery();
                            break;
                        case R.id.btn_pop_camera:
                            pickFromCamera();
                            break;
                    }
                } else {
                    // At least one permission is denied
                    Toaster.showLongToast("请允许获取存储和使用相机的权限");
                }
            }
        });
    }

    private void pickFromGallery() {
        takePhoto.onPickFromGallery();
    }

    private void pickFromCamera() {
        takePhoto.onPickFromCapture(cameraUri);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK ends handling without cropping or uploading.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // A square 1:1 crop done with TakePhoto's own crop screen.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();

        // Example flow: a camera capture returns 1003, which starts a crop from cameraUri into
        // cropUri. The crop then returns 1001 or 6709, which uploads crop.jpg and reports
        // onCropFinished.
        switch (requestCode) {
            case 1003: // 拍照返回后裁剪
                try {
                    takePhoto.onCrop(cameraUri, cropUri, cropOptions);
                } catch (TException e) {
                    // A failed crop is logged and reported to the listener as a failed upload.
                    e.printStackTrace();
                    if (null != listener) {
                        listener.onPhotoUploaded(null);
                    }
                }
                break;
            case 1006: // 相册选图返回后裁剪
                // A gallery result without an Intent has no Uri to crop, so it is ignored and the
                // listener is not called.
                if (null == data) {
                    return;
                }
                try {
                    takePhoto.onCrop(data.getData(), cropUri, cropOptions);
                } catch (TException e) {
                    e.printStackTrace();
                    if (null != listener) {
                        listener.onPhotoUploaded(null);
                    }
                }
                break;
            case 1001: // 裁剪完成后上传
            case 6709:
                // onCropFinished fires right after the upload starts, before its outcome is known.
                // The URL arrives later through onPhotoUploaded.
                uploadPhoto();
                if (null != listener) {
                    listener.onCropFinished();
                }
                break;
            default:
                break;
        }
    }

    public void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        // Converts the raw results to a TPermissionType and hands it to PermissionManager along
        // with the invokeParam saved by invoke. invokeParam is null if no call was waiting.
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult((Activity) context, type, invokeParam, this);
    }

    /**
     * Left empty because the flow continues from request codes in handleActivityResult, not from
     * these TakePhoto callbacks.
     */
    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    public void setListener(PhotoPickListener listener) {
        this.listener = listener;
    }

    /**
     * onPhotoUploaded receives null when a crop or upload fails, and onAvatarSet receives null
     * when the avatar update fails.
     */
    public interface PhotoPickListener {
        void onCropFinished();

        void onPhotoUploaded(String avatar);

        void onAvatarSet(String avatar);
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Runs before each TakePhoto call through the invocation handler. A WAIT result means
        // permissions are still being requested, so the parameters are kept for
        // handlePermissionResult.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of((Activity) context), invokeParam.getMethod());

        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }

        return type;
    }

    public void uploadPhoto() {
        ArrayList<String> imgs = new ArrayList<>();
        // Always uploads exactly one file, crop.jpg, under the name "files" with the current
        // user's token.
        imgs.add(cropFile.getAbsolutePath());

        MallApi.uploadFiles("files", imgs, UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseProgressListerer<UploadFilesResponse>() {
            @Override
            public void onProgress(long total, long current, boolean isDone) {
            }

            @Override
            public void onSuccess(UploadFilesResponse response) {
                // The URL joins the returned imgSrc, a slash and the first returned path; for
                // example, imgSrc "base" and content "a/1.jpg" give "base/a/1.jpg". An empty
                // imgUrls list produces no callback.
                if (response.data.imgUrls.size() > 0) {
                    if (null != listener) {
                        listener.onPhotoUploaded(response.data.imgSrc + "/" + response.data.imgUrls.get(0).content);
                    }
                }
            }

            @Override
            public void onError(BaseBean error) {
                if (null != listener) {
                    listener.onPhotoUploaded(null);
                }
            }

        });
    }

    public void submitAvatar(final String avatar) {
        // The update request needs an Activity. With any other context nothing is sent and the
        // listener is not called.
        if (!(context instanceof Activity)) {
            return;
        }
        MallApi.updateAvatar((Activity) context, avatar, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean error) {
                if (null != listener) {
                    listener.onAvatarSet(null);
                }
            }

            @Override
            public void onSuccess(BaseBean response) {
                if (null != listener) {
                    listener.onAvatarSet(avatar);
                }
            }
        });
    }
}
