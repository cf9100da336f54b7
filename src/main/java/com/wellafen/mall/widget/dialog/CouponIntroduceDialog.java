/*
 * Coupon explanation dialog built on IntroduceDialog. initView hides the confirm text, sets a
 * fixed title and makes the blank area visible. showDialog shows the dialog at once if content is
 * already loaded. Otherwise it requests the text stored under "couponKey" and shows the dialog
 * only when the response arrives.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

public class CouponIntroduceDialog extends IntroduceDialog {


    public CouponIntroduceDialog(Activity mContext) {
        super(mContext);
    }

    public CouponIntroduceDialog(Activity mContext, int theme) {
        super(mContext, theme);
    }

    public CouponIntroduceDialog(Activity mContext, int theme, int layoutWidth, int layoutHeight, boolean canceledOnTouchOute) {
        super(mContext, theme, layoutWidth, layoutHeight, canceledOnTouchOute);
    }


    public CouponIntroduceDialog(Activity mContext, View view, int layoutWidth, int layoutHeight, boolean canceledOnTouchOute) {
        super(mContext, view, layoutWidth, layoutHeight, canceledOnTouchOute);
    }

    /**
     * On success, the response data's string form becomes the HTML content. The dialog then shows
     * only if the attached activity exists and is not finishing, and the dialog is not already
     * visible. On error, a toast is shown and the dialog stays hidden.
     */
    private void getIntroduce(String key){
        MallApi.getTextByKey(mAttachActivity, key, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onError(BaseBean baseBean) {
                CommonLoadingView.showErrorToast(baseBean);
            }

            @Override
            public void onSuccess(BaseBean baseBean) {
                setHtmlContent(baseBean.data.toString());
                if(mAttachActivity != null && ! mAttachActivity .isFinishing()){
                    if(CouponIntroduceDialog.this != null && !CouponIntroduceDialog.this.isShowing()) {
                        CouponIntroduceDialog.this.show();
                    }
                }
            }
        });
    }

    @Override
    protected void initView(View mContentView) {
        super.initView(mContentView);
        setConfirmStrVisible(false);
        setIntroduceTitle("什么是商城抵用券");
        setBlankVisible(true);
    }

    @Override
    public void setMaxLines() {
        // Caps the content text at 12 lines.
        setContentMaxLines(12);
    }

    public void showDialog() {
        // Once content is loaded, later calls reuse it without a new request.
        if(hasContent()){
            show();
        }else {
            getIntroduce("couponKey");
        }
    }
}
