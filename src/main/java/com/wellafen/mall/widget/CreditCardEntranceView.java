/*
 * Shows six card-offer images in two rows and opens the matching web page when one is tapped.
 * setSecondFloorVisibility picks one of two fixed six-entry lists, refills mDataWarpers, redraws
 * the six images by index, and shows or hides the second row. Clicks map each image id to the same
 * list index. The list order, image order and click order must therefore stay aligned.
 */
package com.wellafen.mall.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;

import java.util.ArrayList;
import java.util.List;

import app.config.ApiConfig;

public class CreditCardEntranceView extends FrameLayout {
    @BindView(R.id.iv_credit_card_0101)
    ImageView mIvCreditCard0101;
    @BindView(R.id.iv_credit_card_0102)
    ImageView mIvCreditCard0102;
    @BindView(R.id.iv_credit_card_0103)
    ImageView mIvCreditCard0103;
    @BindView(R.id.iv_credit_card_0201)
    ImageView mIvCreditCard0201;
    @BindView(R.id.iv_credit_card_0202)
    ImageView mIvCreditCard0202;
    @BindView(R.id.iv_credit_card_0203)
    ImageView mIvCreditCard0203;
    @BindView(R.id.ll_credit_card_second)
    LinearLayout mLlCreditCardSecond;
    @BindView(R.id.ll_credit_card_more)
    LinearLayout mLlCreditCardMore;


    /**
     * Chooses both which list injectData loads and whether the second row is shown. It starts
     * false, so the view opens with a single row.
     */
    private boolean mSecondFloorVisibility = false;

    /**
     * Holds six entries after each injectData, read by index 0 to 5 in changePicture and
     * routWebView. Fewer entries would throw IndexOutOfBoundsException.
     */
    private List<DataWrapper> mDataWarpers;

    public CreditCardEntranceView(Context context) {
        this(context, null);
    }

    public CreditCardEntranceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list must exist before initView, because initView calls refreshView, which fills it.
        mDataWarpers = new ArrayList<>();
        initView();
    }

    private void initView() {
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View inflate = layoutInflater.inflate(R.layout.view_credit_card_entrance, this, true);
        // Binds the annotated fields and the click handler; refreshView needs these fields set to
        // update the images.
        ButterKnife.bind(this, inflate);
        refreshView();
    }

    private void injectData() {
        mDataWarpers.clear();
        if (mSecondFloorVisibility) {
            injectLine2();
        } else {
            injectLine1();
        }
    }

    private void injectLine1() {
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_cmblol, "https://ccclub.cmbchina.com/mca/MPreContract.aspx?cardSel=7507&swbrief=Y&WT.mc_id=N3700MM2064G691700YL"));
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_cmbsingleb, "https://ccclub.cmbchina.com/mca/MPreContract.aspx?cardSel=uc&where=bk27&WT.mc_id=N3700MM2064G691700YL"));
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_cmbkingglory, "https://ccclub.cmbchina.com/mca/MPreContract.aspx?cardsel=8241&where=zypt11&WT.mc_id=N3700MM2064G691700YL"));
        // These three slots use the default entry. They feed the second row's images, which stay
        // hidden while this one-row list is loaded.
        mDataWarpers.add(new DataWrapper());
        mDataWarpers.add(new DataWrapper());
        mDataWarpers.add(new DataWrapper());
    }

    /**
     * Six offers for the two-row layout: indexes 0 to 2 fill the first row and 3 to 5 the second.
     */
    private void injectLine2() {
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_cmbkingglory, "https://ccclub.cmbchina.com/mca/MPreContract.aspx?cardsel=8241&where=zypt11&WT.mc_id=N3700MM2064G691700YL"));
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_pinganstandard, "https://c.pingan.com/ca/index?sign=b723dd22582f8e9ef2680e1a7841c817&versionNo=R10310&scc=950000664&channel=WX&onlineSQFlag=N&isDisplayRecommend=N&isDisplaySales=N&ccp=1"));
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_cmblol, "https://ccclub.cmbchina.com/mca/MPreContract.aspx?cardSel=7507&swbrief=Y&WT.mc_id=N3700MM2064G691700YL"));
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_dazong, "https://evt.dianping.com/midas/1activities/a7116Z6yaPbYQDP75/page2/11.html?sid=SJSSJ97&uid=&activityId=7116"));
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_cmbsingleb, "https://ccclub.cmbchina.com/mca/MPreContract.aspx?cardSel=uc&where=bk27&WT.mc_id=N3700MM2064G691700YL"));
        mDataWarpers.add(new DataWrapper(R.drawable.ic_bank_credit_cmblaclippers, "https://ccclub.cmbchina.com/mca/MPreContract.aspx?cardSel=7412&swbrief=Y&WT.mc_id=N3700MM2064G691700YL"));
    }

    private void refreshView() {
        injectData();
        // When the views are not bound, for example after the binding's unbind nulls them, only
        // the list is refilled and nothing on screen changes.
        if (mLlCreditCardSecond != null) {
            changePicture();
            if (mSecondFloorVisibility) {
                mLlCreditCardSecond.setVisibility(VISIBLE);
            } else {
                mLlCreditCardSecond.setVisibility(GONE);
            }
        }
    }

    /**
     * Index i goes to the image in row i/3+1, column i%3+1. For example, index 4 gives row 2,
     * column 2, the 0202 image.
     */
    private void changePicture() {
        mIvCreditCard0101.setImageResource(mDataWarpers.get(0).resourceId);
        mIvCreditCard0102.setImageResource(mDataWarpers.get(1).resourceId);
        mIvCreditCard0103.setImageResource(mDataWarpers.get(2).resourceId);
        mIvCreditCard0201.setImageResource(mDataWarpers.get(3).resourceId);
        mIvCreditCard0202.setImageResource(mDataWarpers.get(4).resourceId);
        mIvCreditCard0203.setImageResource(mDataWarpers.get(5).resourceId);
    }


    /**
     * Uses the same index as changePicture, so a tap opens the offer whose image is on screen.
     */
    private void routWebView(int position) {
        CustomWebViewActivity.start(getContext(), mDataWarpers.get(position).routeUrl, null, false);
    }


    @OnClick({R.id.ll_credit_card_more, R.id.iv_credit_card_0101, R.id.iv_credit_card_0102, R.id.iv_credit_card_0103, R.id.iv_credit_card_0201, R.id.iv_credit_card_0202, R.id.iv_credit_card_0203, R.id.ll_credit_card_second})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_credit_card_more:
                // This link builds its address from the configured base URL instead of reading the
                // list.
                CustomWebViewActivity.start(getContext(), ApiConfig.getBaseUrl() + "credit-bank/#/", null, false);
                break;
            case R.id.iv_credit_card_0101:
                routWebView(0);
                break;
            case R.id.iv_credit_card_0102:
                routWebView(1);
                break;
            case R.id.iv_credit_card_0103:
                routWebView(2);
                break;
            case R.id.iv_credit_card_0201:
                routWebView(3);
                break;
            case R.id.iv_credit_card_0202:
                routWebView(4);
                break;
            case R.id.iv_credit_card_0203:
                routWebView(5);
                break;
        }
    }

    /**
     * Each call rebuilds the list and redraws the images, even when the value has not changed.
     */
    public void setSecondFloorVisibility(boolean secondFloorVisibility) {
        this.mSecondFloorVisibility = secondFloorVisibility;
        refreshView();
    }

    /**
     * Pairs a drawable with the page opened for it. The no-argument constructor gives a fixed
     * default offer.
     */
    private class DataWrapper {
        public DataWrapper() {
            resourceId = R.drawable.ic_bank_credit_jiaotong;
            routeUrl = "https://creditcardapp.bankcomm.com/applynew/front/apply/track/record.html?trackCode=A0605102029161&cardId=2";
        }

        public DataWrapper(int resourceId, String routeUrl) {
            this.resourceId = resourceId;
            this.routeUrl = routeUrl;
        }

        int resourceId;
        String routeUrl;
    }
}
