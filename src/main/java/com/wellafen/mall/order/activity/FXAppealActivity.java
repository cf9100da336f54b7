/*
 * Shows the goods of one order and lets the user write a refund explanation of at most 200
 * characters, then submits it. start passes an OrderDetailResponse as an extra, and initView reads
 * it back to fill the image, name and spec views. A TextWatcher keeps a live character counter and
 * trims any text over the limit. The commit button sends the order number and the explanation to
 * ActionPresenter, which answers through showSuccess (toast and close) or showError (error toast,
 * screen stays open).
 */
package com.wellafen.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import aftersale.ActionView;

import mall.presenter.ActionPresenter;

import app.toast.Toaster;

import app.util4.CommonUtils;
import app.util4.StringUtils;
import app.util4.ImageLoader;

public class FXAppealActivity extends BaseActivity implements ActionView {
    @BindView(R.id.iv_goods)
    ImageView ivGoods;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_specs)
    TextView tvGoodsSpecs;
    @BindView(R.id.tv_words_number)
    TextView tvWordsNumber;
    @BindView(R.id.et_apply_explain)
    EditText etApplyExplain;

    private OrderDetailResponse orderDetail;
    /**
     * Added to the typed length for the counter; it stays 0 here, so the counter shows only the
     * current text length.
     */
    private int baseWordCount = 0;
    private ActionPresenter presenter;

    public static void start(Context context, OrderDetailResponse detail) {
        Intent intent = new Intent(context, FXAppealActivity.class);
        intent.putExtra("orderDetail", detail);
        context.startActivity(intent);
    }

    @Override
    public void showSuccess(BaseBean response) {
        Toaster.showLongToast(response.message);
        finish();
    }

    @Override
    public void showError(BaseBean response) {
        CommonLoadingView.showErrorToast(response);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fx_appeal);
        baseLayout.setTitle("申请退款");
        presenter = new ActionPresenter(this);

        orderDetail = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetail");
        // Without a detail extra the goods views keep their layout defaults, but the text watcher
        // below is still installed.
        if (null != orderDetail) {
            int orderType = orderDetail.orderType;
            OrderDetailResponse.SkuInfoBean skuInfo = orderDetail.skuInfo;
            if (null != skuInfo) {
                // The image is loaded only when both parts are non-empty; the URL is srcIp, a
                // slash, then src, so "x" and "y.jpg" give "x/y.jpg".
                if (StringUtils.isNotEmpty(skuInfo.src) && StringUtils.isNotEmpty(orderDetail.skuInfo.srcIp)) {
                    String url = orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src;
                    if (orderType == 0) {
                        ImageLoader.loadDefault(mBaseContext, url, ivGoods);
                    } else {
                        ImageLoader.loadDefault(mBaseContext, orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src, ivGoods);
                    }
                }
                tvGoodsName.setText(orderDetail.skuInfo.name);
                // Each spec adds alias, a full-width colon, value and two spaces, so color/red and
                // size/L give "color：red  size：L  ". An empty list hides the view with INVISIBLE,
                // which keeps its space in the layout.
                if (CommonUtils.isNotEmptyList(orderDetail.skuInfo.goodsSpecs)) {
                    String specsStr = "";
                    for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean specs : orderDetail.skuInfo.goodsSpecs) {
                        specsStr = specsStr + specs.specAlias + "：" + specs.specValue + "  ";
                    }
                    tvGoodsSpecs.setText(specsStr);
                } else {
                    tvGoodsSpecs.setVisibility(View.INVISIBLE);
                }
            }
        }

        // Shows the character count and keeps the explanation within 200 characters
        etApplyExplain.addTextChangedListener(new TextWatcher() {
            // Holds the text passed to onTextChanged, which runs before afterTextChanged, so the
            // length check below sees the current content.
            private CharSequence wordNum;

            private int indexStart;
            private int indexEnd;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For 37 typed characters the counter reads "37/200"; a paste of 205 briefly sets
                // "205/200" before the trim below.
                int now = baseWordCount + editable.length();
                tvWordsNumber.setText(now + "/" + 200);
                indexStart = etApplyExplain.getSelectionStart();
                indexEnd = etApplyExplain.getSelectionEnd();
                if (wordNum.length() > 200) {
                    // This removes the characters over the limit before the cursor, or the last
                    // ones when the cursor lies before them.
                    int over = editable.length() - 200;
                    // With 205 characters, over is 5: a cursor at 120 deletes 115 to 120 and keeps
                    // the text after the cursor, while a cursor at 3 deletes 200 to 205.
                    int deleteEnd = indexEnd >= over ? indexEnd : editable.length();
                    int deleteStart = deleteEnd - over;
                    editable.delete(deleteStart, deleteEnd);
                    int tempSelection = deleteStart;
                    // setText fires this watcher again; the trimmed text has exactly 200
                    // characters, so the check fails and the re-entry stops. The cursor is then
                    // placed where the removed characters were.
                    etApplyExplain.setText(editable);
                    etApplyExplain.setSelection(tempSelection);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                wordNum = s;
            }
        });
    }

    @Override
    public void setData() {

    }

    @OnClick(R.id.btn_commit)
    @Override
    public void onClick(View v) {
        if (CommonUtils.isRepeatClick(v.getId())) return;
        if (v.getId() == R.id.btn_commit) {
            // The explanation is sent as typed, possibly empty; orderDetail must have been
            // supplied through start for orderNo to be read.
            presenter.submit(orderDetail.orderNo, etApplyExplain.getText().toString());
        }
    }
}
