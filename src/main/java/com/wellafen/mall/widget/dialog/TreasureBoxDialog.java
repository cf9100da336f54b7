/*
 * Turns IntroduceDialog into the treasure box service notice, whose text is loaded from the server
 * on first display. initView sets the fixed title and button label and hides the close icon and
 * the blank area. showDialog shows at once when content exists; otherwise it requests the text for
 * "serviceKey" and shows the dialog when the response arrives.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;

/**
 * 百宝箱服务 的对话框
 */
public class TreasureBoxDialog extends IntroduceDialog {


    public TreasureBoxDialog(Activity activity, View contentView, int styleId, int position, boolean needTouchOutDismiss) {
        super(activity, contentView, styleId, position, needTouchOutDismiss);
    }

    public TreasureBoxDialog(Activity activity, int styleId, int position, int offset, boolean needTouchOutDismiss) {
        super(activity, styleId, position, offset, needTouchOutDismiss);
    }

    public TreasureBoxDialog(Activity activity, int id) {
        super(activity, id);
    }

    public TreasureBoxDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View dialogView) {
        super.initView(dialogView);
        setCloseIconVisible(false);
        setIntroduceTitle("百宝箱服务");
        setConfirmStr("我知道了");
        setBlankVisible(false);
    }

    //用于检测和获取服务文本，并显示
    public void showDialog(){
        if(hasContent())
            show();
        else
            getIntroduce("serviceKey");
    }

    private void getIntroduce(String key) {
        MallApi.getTextByKey(mAttachActivity, key,new BaseRequestAgent.ResponseListener<BaseBean>() {

            @Override
            public void onError(BaseBean bean) {
                // A failure only shows an error toast; the dialog stays hidden.
                CommonLoadingView.showErrorToast(bean);
            }

            @Override
            public void onSuccess(BaseBean data) {
                // Content is stored before the activity check, so a later showDialog finds it and
                // skips the request even if this response could not be shown.
                setHtmlContent(data.data.toString());

                // Showing on a missing or finishing activity is skipped.
                if(mAttachActivity == null || mAttachActivity.isFinishing())
                    return;

                if(TreasureBoxDialog.this != null && !TreasureBoxDialog.this.isShowing() ){
                    TreasureBoxDialog.this.show();
                }
            }
        });
    }
}
