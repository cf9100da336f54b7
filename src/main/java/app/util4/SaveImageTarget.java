/*
 * Receives a bitmap Glide downloads for BitmapUtils.saveImageWithPermission, writes it to a cache
 * file, adds that to the gallery, closes the loading dialog and toasts success or failure. The
 * context is cast to Activity for the gallery insert, so it must be one.
 */
package app.util4;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import app.dialog2.LoadingDialog;
import app.toast.Toaster;

import java.io.File;

class SaveImageTarget extends SimpleTarget<Bitmap> {
    final String path;
    final Context context;

    SaveImageTarget(String path, Context context) {
        this.path = path;
        this.context = context;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        LoadingDialog.dismissCurrent();
        Toaster.showLongToast("图片保存失败");
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        // The extension follows the source URL: .png only when path ends with .png, otherwise
        // .jpg; the millisecond time keeps names distinct.
        File shareImg = CacheFileUtil.saveImageToCache(resource,
                path.endsWith(".png") ? "示例图片" + System.currentTimeMillis() + ".png"
                        : "示例图片" + System.currentTimeMillis() + ".jpg");
        BitmapUtils.insertImageToGallery((Activity)context,shareImg,true,true);
        LoadingDialog.dismissCurrent();
        Toaster.showLongToast("图片保存成功");
    }
}
