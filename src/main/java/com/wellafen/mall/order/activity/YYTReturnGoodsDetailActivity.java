/*
 * Shows the after-sale detail of one order and lets the user cancel the request or copy a pickup
 * address. initView reads an OrderDetailResponse extra and fills order number, refund amount,
 * goods image, name and specs. Each onResume asks ReturnGoodsPresenter to load the return detail
 * for that order number. The result comes back through showReturnGoodsDetail, the ReturnGoodsView
 * callback, which fills reason, time, status, up to three pictures and the pickup section.
 * fxStatus decides which sections and buttons show. Cancelling goes through a confirm dialog and
 * then MallApi.sendSmsCode.
 */
package com.wellafen.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity2;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.ReturnGoodsDetailResponse;
import com.wellafen.mall.model.bean.response.UploadFilesResponse;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import api.MallApi;
import aftersale.ReturnGoodsView;
import mall.presenter.ReturnGoodsPresenter;
import app.setting.AppSettings;
import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.DateUtils;
import app.util4.StringUtils;
import app.util4.UserManager;

public class YYTReturnGoodsDetailActivity extends BaseActivity2 implements ReturnGoodsView {

    @BindView(R.id.tv_order_no_title)
    TextView tvOrderNoTitle;
    @BindView(R.id.tv_return_goods_price)
    TextView tvReturnGoodsPrice;
    @BindView(R.id.iv_goods_image)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_spec)
    TextView tvGoodsSpecs;
    @BindView(R.id.tv_return_goods_reason)
    TextView tvReturnGoodsReason;
    @BindView(R.id.tv_return_goods_time)
    TextView tvReturnGoodsTime;
    @BindView(R.id.cl_logistics)
    ConstraintLayout clLogistics;
    @BindView(R.id.tv_return_goods_state)
    TextView tvReturnGoodsState;
    @BindView(R.id.tv_person_info)
    TextView tvPersonInfo;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.cl_address)
    ConstraintLayout clAddress;
    @BindView(R.id.btn_contact_customer_service)
    TextView btnContactCustomerService;
    @BindView(R.id.btn_cancel_apply)
    TextView btnCancelApply;

    /**
     * Created in initView and used by onResume to request the return detail.
     */
    private ReturnGoodsPresenter presenter;
    /**
     * Order read from the "orderDetail" extra. When it is null, initView fills nothing and
     * onResume sends no request.
     */
    private OrderDetailResponse orderDetail;
    /**
     * Set only in showReturnGoodsDetail when fxStatus is 5; the copy button puts it on the
     * clipboard.
     */
    private String addressText;
    @BindView(R.id.iv_enclosure_img1)
    ImageView ivEnclosureImg1;
    @BindView(R.id.iv_enclosure_img2)
    ImageView ivEnclosureImg2;
    @BindView(R.id.iv_enclosure_img3)
    ImageView ivEnclosureImg3;

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_yyt_return_goods_detail);
        // The title bar is hidden, so iv_back in this layout handles going back.
        baseLayout.setTitleBarVisible(false, false);
        baseLayout.divider.setVisibility(View.GONE);
        baseLayout.setTopBarBackgroundColor(R.color.white);

        presenter = new ReturnGoodsPresenter(this);
        orderDetail = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetail");

        if (orderDetail != null) {
            int orderType = orderDetail.orderType;
            tvOrderNoTitle.setText("订单编号：\t" + orderDetail.orderNo);
            tvReturnGoodsPrice.setText("退款金额：\t¥" + orderDetail.realPaidAmount);
            if (orderDetail.skuInfo != null) {
                // The image loads only when both srcIp and src are non-blank. The URL is srcIp, a
                // slash, then src.
                if (StringUtils.isNotBlank(orderDetail.skuInfo.src) && StringUtils.isNotBlank(orderDetail.skuInfo.srcIp)) {
                    String imageUrl = orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src;
                    if (orderType == 0) {
                        ImageLoader.loadDefault(mBaseContext, imageUrl, ivGoods);
                    } else {
                        ImageLoader.loadDefault(mBaseContext, orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src, ivGoods);
                    }
                }
                tvGoodsName.setText(orderDetail.skuInfo.name);
                if (CommonUtils.isNotEmptyList(orderDetail.skuInfo.goodsSpecs)) {
                    // Each spec adds "alias：value" plus two spaces. Specs A=1 and B=2 give "A：1
                    // B：2  ", with trailing spaces.
                    String specs = "";
                    for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean info : orderDetail.skuInfo.goodsSpecs) {
                        specs += info.specAlias + "：" + info.specValue + "  ";
                    }
                    tvGoodsSpecs.setText(specs);
                } else {
                    // INVISIBLE keeps the spec line's space in the layout, unlike GONE.
                    tvGoodsSpecs.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @OnClick({R.id.iv_back, R.id.cl_logistics, R.id.btn_cancel_apply, R.id.btn_contact_customer_service, R.id.btn_copy})
    @Override
    public void onClick(View view) {
        // CommonUtils.isRepeatClick, keyed on the view id, may drop this click before any case
        // runs.
        if (CommonUtils.isRepeatClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.cl_logistics:
                EditLogisticsActivity.start(mBaseContext, orderDetail.orderNo);
                break;
            case R.id.btn_cancel_apply:
                showCancelDialog();
                break;
            case R.id.btn_contact_customer_service:
                CustomWebViewActivity.start(mBaseContext, AppSettings.getCustomerServiceKey(), "");
                break;
            case R.id.btn_copy:
                StringUtils.copyToClipboard(addressText, mBaseContext, "复制成功");
                break;
        }
    }

    /**
     * Asks for confirmation. On confirm, it sends sendSmsCode with type "SC", the order number,
     * and the user's phone and token. The dialog closes right after sending, without waiting for
     * the reply.
     */
    private void showCancelDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mBaseContext);
        dialog.setContent("售后申请只能提交一次，确认取消？");
        dialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm() {
                MallApi.sendSmsCode(mBaseContext, "SC", orderDetail.orderNo, UserManager.getInstance().getPhone(),
                        UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener() {
                            @Override
                            public void onError(BaseBean baseBean) {
                                if (baseBean != null && !TextUtils.isEmpty(baseBean.message)) {
                                    Toaster.showLongToast(baseBean.message);
                                }
                            }

                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                // The screen finishes only when the success body has a non-empty
                                // message; otherwise it stays open with no toast.
                                if (baseBean != null && !TextUtils.isEmpty(baseBean.message)) {
                                    Toaster.showLongToast(baseBean.message);
                                    finish();
                                }
                            }
                        });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Passes the whole order as a serializable extra, which initView reads back under the same
     * key.
     */
    public static void start(Context context, OrderDetailResponse orderDetail) {
        Intent intent = new Intent(context, YYTReturnGoodsDetailActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    @Override
    public void setData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen becomes visible again, for example after returning from
        // EditLogisticsActivity, so the status and sections are refreshed.
        if (orderDetail != null) {
            presenter.loadReturnDetail(mBaseContext, orderDetail.orderNo);
        }
    }

    @Override
    public void showUploadResult(UploadFilesResponse uploadFilesResponse) {

    }

    @Override
    public void showReturnGoodsDetail(ReturnGoodsDetailResponse returnGoodsDetailResponse) {
        tvReturnGoodsReason.setText("问题描述：\t" + returnGoodsDetailResponse.questionDesc);
        tvReturnGoodsTime.setText("申请时间：\t" + DateUtils.formatDate(returnGoodsDetailResponse.applyTime));
        tvReturnGoodsState.setText(returnGoodsDetailResponse.fxStatusDesc);
        clAddress.setVisibility(returnGoodsDetailResponse.fxStatus == 5 ? View.VISIBLE : View.GONE);
        clLogistics.setVisibility(returnGoodsDetailResponse.fxStatus == 5 ? View.VISIBLE : View.GONE);
        btnCancelApply.setVisibility(returnGoodsDetailResponse.fxStatus == 1 || returnGoodsDetailResponse.fxStatus == 5 ? View.VISIBLE : View.GONE);
        // The contact button is shown only when a customer-service key is configured, since its
        // click opens a page for that key.
        if (TextUtils.isEmpty(AppSettings.getCustomerServiceKey())) {
            btnContactCustomerService.setVisibility(View.GONE);
        } else {
            btnContactCustomerService.setVisibility(View.VISIBLE);
        }
        // questionPic is a comma-separated URL list, and at most the first three are shown. For
        // example, "a,b" fills the first two images, and the third keeps its layout visibility.
        if (returnGoodsDetailResponse.questionPic != null) {
            String[] urls = returnGoodsDetailResponse.questionPic.split(",");
            if (urls.length > 0) {
                ivEnclosureImg1.setVisibility(View.VISIBLE);
                ImageLoader.loadDefault(this, urls[0], ivEnclosureImg1);
                // Clips the image to a rounded rectangle with 4dp corners through its outline.
                ivEnclosureImg1.setOutlineProvider(new ViewOutlineProvider() {
                    @Override
                    public void getOutline(View view, Outline outline) {
                        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
                    }
                });
                ivEnclosureImg1.setClipToOutline(true);
                if (urls.length > 1) {
                    ivEnclosureImg2.setVisibility(View.VISIBLE);
                    ImageLoader.loadDefault(this, urls[1], ivEnclosureImg2);
                    ivEnclosureImg2.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
                        }
                    });
                    ivEnclosureImg2.setClipToOutline(true);
                    if (urls.length > 2) {
                        ivEnclosureImg3.setVisibility(View.VISIBLE);
                        ImageLoader.loadDefault(this, urls[2], ivEnclosureImg3);
                        ivEnclosureImg3.setOutlineProvider(new ViewOutlineProvider() {
                            @Override
                            public void getOutline(View view, Outline outline) {
                                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
                            }
                        });
                        ivEnclosureImg3.setClipToOutline(true);
                    }
                }
            }
        }

        if (returnGoodsDetailResponse.fxStatus == 5) {
            // The contact line is written only when a contact name exists; the phone is appended
            // as is.
            if (!TextUtils.isEmpty(returnGoodsDetailResponse.pickwareCustomerContactName)) {
                tvPersonInfo.setText(returnGoodsDetailResponse.pickwareCustomerContactName + " " + returnGoodsDetailResponse.pickwareCustomerTel);
            }
            if (!TextUtils.isEmpty(returnGoodsDetailResponse.pickwareCustomerAddress)) {
                tvAddress.setText(returnGoodsDetailResponse.pickwareCustomerAddress);
            }
            // Three lines, name, phone and address, for the copy button.
            addressText = returnGoodsDetailResponse.pickwareCustomerContactName + "\n" +
                    returnGoodsDetailResponse.pickwareCustomerTel + "\n" +
                    returnGoodsDetailResponse.pickwareCustomerAddress;
        }
    }

    @Override
    public void showSuccess(BaseBean response) {
        Toaster.showLongToast(response.message);
        finish();
    }

    @Override
    public void showError(BaseBean error) {
        CommonLoadingView.showErrorToast(error);
    }
}
