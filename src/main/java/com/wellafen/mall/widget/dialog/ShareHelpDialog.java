/*
 * Shows a centered dialog with a share image and buttons to share, save or close. The constructor
 * loads the image and wires listeners before creating the BaseDialog; the close lambda reads the
 * dialog field when tapped, so it sees the instance created afterwards. Sharing is delegated to
 * the CallBack given through setCallBack, while saving goes to BitmapUtils.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.graphics.Outline;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;

import app.util4.BitmapUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;

/**
 * 分享帮助对话框
 */
public class ShareHelpDialog {

    private Activity mActivity;
    private BaseDialog dialog;
    private String imgSrc;
    private CallBack callBack;
    private TextView tvwechat, tvDownload;
    private ImageView ivClose, ivSharePic;

    public ShareHelpDialog(Activity context, String src) {
        mActivity = context;
        imgSrc = src;
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_help, null);
        initView(dialogView);
        setListener(dialogView);
        dialog = new BaseDialog(mActivity, dialogView, R.style.customerDialog, Gravity.CENTER, true);
    }

    private void initView(View dialogView) {
        ivSharePic = dialogView.findViewById(R.id.iv_share_pic);
        tvwechat = dialogView.findViewById(R.id.tv_wechat);
        tvDownload = dialogView.findViewById(R.id.tv_download);
        ivClose = dialogView.findViewById(R.id.iv_close);

        // ImageLoader fetches imgSrc into the view; the outline below rounds its corners by 10 dp,
        // and setClipToOutline is what makes drawing follow that shape.
        ImageLoader.loadDefault(mActivity, imgSrc, ivSharePic);
        ivSharePic.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the view's width and height at the moment the outline is requested.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        DisplayUtil.dp2px(10.0F));
            }
        });
        ivSharePic.setClipToOutline(true);
    }

    private void setListener(View contentView) {
        tvwechat.setOnClickListener(v -> {
            // The callback has to be set through setCallBack before this button is tapped.
            callBack.wx_share();
        });

        tvDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole dialog layout, not only the image view, is handed over to be saved
                // under the given name.
                BitmapUtils.saveViewDrawingCache(contentView, "示例商品图片", mActivity);
            }
        });

        ivClose.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Unlike show, this does not check isShowing first.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public interface CallBack {

        public void wx_share();
    }
}
