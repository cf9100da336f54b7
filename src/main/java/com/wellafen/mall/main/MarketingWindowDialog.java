/*
 * Shows a queue of marketing windows one at a time in a centered dialog, each either as an image
 * or as a VIP renewal card. setWindowList fills the queue, and show or a live dialog pulls the
 * first item through showNext. Each item then advances by a button click or by a DismissTask
 * posted on a main-thread Handler after its stay time. When the queue runs out, the dialog
 * dismisses itself, but only while it is showing and its fragment, if one was given, is still
 * added.
 */
package com.wellafen.mall.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.track.SchemeRouter;
import app.util4.DateUtil;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.SpanUtils;
import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.HandlerMarketWindowBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MarketingWindowDialog extends Dialog {


    @BindView(R.id.iv_dialog_close)
    ImageView mIvDialogClose;
    @BindView(R.id.iv_dialog_content)
    ImageView mIvDialogContent;
    @BindView(R.id.rl_image)
    RelativeLayout rlImage;
    @BindView(R.id.cl_vip_renew)
    ConstraintLayout clVipRenew;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_renew_pay)
    TextView tvRenewPay;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    /**
     * Kept so routing on a click can start from the context the dialog was built with.
     */
    private Context context;
    private Fragment fragment;

    /**
     * Items not yet displayed; showNext always takes index 0, so items appear in list order.
     */
    private ArrayList<HandlerMarketWindowBean> pendingBeans = new ArrayList<>();
    /**
     * The item on screen, read by click routing; null when nothing is displayed.
     */
    private HandlerMarketWindowBean currentBean;
    private Handler handler;
    private DismissTask dismissTask;

    /**
     * The layout is set before ButterKnife.bind so the bound ids exist, and the Handler uses the
     * main looper so delayed advances run on the UI thread.
     */
    public MarketingWindowDialog(Context context, Fragment fragment) {
        super(context, R.style.market_window);
        this.context = context;
        this.fragment = fragment;
        setContentView(R.layout.main_market_dialog);
        ButterKnife.bind(this);
        handler = new Handler(Looper.getMainLooper());
    }


    /**
     * Only flags the posted task instead of removing it from the handler; the flag makes the task
     * a no-op when it fires later.
     */
    private void cancelDismissTask() {
        if (dismissTask != null) {
            dismissTask.cancelled = true;
            dismissTask = null;
        }
    }

    /**
     * With an empty queue it only clears the current item and dismisses; otherwise it pops the
     * head, picks the image or renewal layout from whether cardType is empty, and starts a fresh
     * stay timer.
     */
    private void showNext() {
        if (mIvDialogContent == null) {
            return;
        }
        if (pendingBeans.size() == 0) {
            currentBean = null;
            if (!isShowing()) {
                return;
            }
            if (fragment == null) {
                dismiss();
            } else {
                if (fragment.isAdded()) {
                    dismiss();
                }
            }
            return;
        }
        // Cancelling first means a manual advance is not cut short by the previous item's timer:
        // close at 2 s of a 5 s stay and the old task does nothing at 5 s.
        cancelDismissTask();
        currentBean = pendingBeans.get(0);
        pendingBeans.remove(0);
        if (TextUtils.isEmpty(currentBean.cardType)) {
            clVipRenew.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
            rlImage.setVisibility(View.VISIBLE);

            // Clearing any earlier load and showing the placeholder keeps the previous item's
            // picture from showing while the new URL loads.
            Glide.with(getContext()).clear(mIvDialogContent);
            mIvDialogContent.setImageResource(R.drawable.ic_defalut_pic_corner);
            if (mIvDialogContent != null) {
                ImageLoader.load(getContext(), currentBean.imgUrl, mIvDialogContent);
            }
        } else {
            rlImage.setVisibility(View.GONE);
            clVipRenew.setVisibility(View.VISIBLE);
            btnClose.setVisibility(View.VISIBLE);

            // The day count is both part of the title and the substring that SpanUtils recolors
            // and enlarges to 35sp.
            long ss = DateUtil.daysBetween(new Date(), new Date(currentBean.endTime));
            SpannableStringBuilder spannableStringBuilder = SpanUtils.
                colorAndResize("你的VIP还有" + ss + "天到期", ss + "", DisplayUtil.sp2px(35.0F), Color.parseColor("#6D3D1D"));
            tvTitle.setText(spannableStringBuilder);
            String sss = "续费" + currentBean.cardType + "仅¥" + currentBean.prePrice + "  ¥" + currentBean.vipPrice;
            // Only the "¥" plus vipPrice part is struck through, so the lower prePrice reads as
            // the offer.
            tvRenewPay.setText(SpanUtils.strikethrough(sss, "¥" + currentBean.vipPrice));
        }
        scheduleDismiss(currentBean.stayTime);
    }

    // Advances to the next window after the stay time (at least 3 seconds); 0 means stay until closed.
    private void scheduleDismiss(int showTime) {
        // Worked values: 0 schedules nothing, 1 or any negative becomes 3 and fires after 3000 ms,
        // and 5 fires after 5000 ms.
        if (showTime == 0) {
            return;
        }
        if (showTime < 3) {
            showTime = 3;
        }
        showTime *= 1000;
        dismissTask = new DismissTask();
        if (handler != null) {
            handler.postDelayed(dismissTask, showTime);
        }

    }

    /**
     * Replaces rather than appends. Null leaves an empty queue and returns without touching what
     * is on screen. When the dialog is not yet showing, display waits for show().
     */
    public void setWindowList(List<HandlerMarketWindowBean> resultData) {
        pendingBeans.clear();
        currentBean = null;
        if (resultData == null) {
            return;
        }
        pendingBeans.addAll(resultData);
        if (isShowing()) {
            showNext();
        }
    }

    /**
     * Each scheduled advance gets its own instance, so cancelling one leaves a later task
     * unaffected.
     */
    class DismissTask implements Runnable {
        boolean cancelled = false;

        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            showNext();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops every pending advance so none runs against the dialog after its window is gone.
        handler.removeCallbacksAndMessages(null);
    }


    @OnClick({R.id.iv_dialog_close, R.id.iv_dialog_content, R.id.btn_go_renew, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dialog_close:
                showNext();
                break;
            // A click that follows the link also empties the queue, so the showNext below
            // dismisses the dialog instead of showing more items.
            case R.id.btn_go_renew:
            case R.id.iv_dialog_content:
                if (currentBean != null) {
                    // jumpType is passed as its string form together with jumpParam to the router.
                    SchemeRouter.route(context, String.valueOf(currentBean.jumpType), currentBean.jumpParam, null);
                }
                pendingBeans.clear();
                showNext();
                break;
            case R.id.btn_close:
                showNext();
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        showNext();
    }
}
