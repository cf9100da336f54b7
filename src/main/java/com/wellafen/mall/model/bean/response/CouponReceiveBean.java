/*
 * Response bean for receiving a coupon, with a static helper that turns the response into feedback
 * for the user. If data is missing, nothing happens; if popupStatus is false, a long toast shows
 * remark or a default message. Otherwise a centred dialog shows popupContent with one button
 * labelled popupBtn or a default label. Pressing that button closes the dialog and routes to
 * jumpType and jumpParam when a jump type is present.
 */
package com.wellafen.mall.model.bean.response;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.wellafen.app.common.CommonDialogWarmingStyleNoTitle;
import com.wellafen.app.data.BaseBean;

import app.track.SchemeRouter;
import app.toast.Toaster;

public class CouponReceiveBean extends BaseBean<CouponReceiveBean> {

    public boolean popupStatus;
    public String jumpType;
    public String jumpParam;
    public String remark;
    public String couponStatus;
    public String popupContent;
    public String popupBtn;

    /**
     * Reads every value from response.data rather than the passed object's own fields, so response
     * itself must not be null.
     */
    public static void handleCouponReceiveResponse(Context context, CouponReceiveBean response) {
        if (response.data == null) {
            return;
        }
        if (!response.data.popupStatus) {
            Toaster.showLongToast(response.data.remark != null ? response.data.remark : "已经领取成功");
            return;
        }

        String content = response.data.popupContent;
        if (content == null) {
            content = "";
        }

        String btnLabel = response.data.popupBtn;
        if (btnLabel == null) {
            btnLabel = "确定";
        }

        // Copied into final locals so the anonymous button listener below can use them.
        final String jumpType = response.data.jumpType;
        final String jumpParam = response.data.jumpParam;

        CommonDialogWarmingStyleNoTitle centreDialog = new CommonDialogWarmingStyleNoTitle(context);
        centreDialog.setContent(content);
        centreDialog.setContentGravity(Gravity.CENTER_HORIZONTAL);
        centreDialog.setButtonLabels(null, btnLabel);
        centreDialog.setButtonListener(new CommonDialogWarmingStyleNoTitle.ButtonClickListener() {
            @Override
            public void onClickLeftButton(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onClickRightButton(Dialog dialog) {
                dialog.dismiss();
                if (jumpType != null) {
                    SchemeRouter.route(context, jumpType, jumpParam, null);
                }
            }
        });
        centreDialog.show();
    }
}
