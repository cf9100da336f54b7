/*
 * Builds a bottom-anchored dialog asking the user to confirm receipt of one purchased item. Each
 * constructor stores its source object, which is either a shopping detail response or a child
 * order item, and inflates the binding. It then runs init to fill in the image, name, price lines,
 * spec labels and cashback tags, and finally wraps the root view in a BaseDialog. The confirm
 * button dismisses the dialog and then calls the registered callback. Because the listener reads
 * the callback and dialog fields only at click time, setCallback may be called any time before the
 * click.
 */
package com.wellafen.mall.widget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.OrderListResponseNew;
import com.wellafen.mall.shopping.data.ShoppingDetailResponse;

import app.binding.DialogConfirmReceiptBinding;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;

public class ConfirmReceiptDialog {

    /**
     * Assigned only after init has run, so the confirm listener set up inside init must not
     * capture it early; it reads the field when clicked.
     */
    private BaseDialog dialog;
    private DialogConfirmReceiptBinding mBinding;
    /**
     * Each constructor sets exactly one of this field and childOrderItem; init picks its branch by
     * testing childOrderItem for null.
     */
    private ShoppingDetailResponse item;
    private OrderListResponseNew.ChildOrderItem childOrderItem;

    private Callback callback;

    public interface Callback {
        void onConfirm();
    }

    /**
     * item1 and its skuInfo must be non-null, because init falls into the item branch and
     * dereferences both.
     */
    public ConfirmReceiptDialog(Activity activity, ShoppingDetailResponse item1) {
        item = item1;
        mBinding = DialogConfirmReceiptBinding.inflate(LayoutInflater.from(activity), null, false);
        init();
        dialog = new BaseDialog(activity, mBinding.getRoot(), R.style.customerDialog, Gravity.BOTTOM, true);
    }

    /**
     * childOrderItem1 must be non-null; otherwise init takes the item branch while item is also
     * null, and the dereference there throws.
     */
    public ConfirmReceiptDialog(Activity activity, OrderListResponseNew.ChildOrderItem childOrderItem1) {
        childOrderItem = childOrderItem1;
        mBinding = DialogConfirmReceiptBinding.inflate(LayoutInflater.from(activity), null, false);
        init();
        dialog = new BaseDialog(activity, mBinding.getRoot(), R.style.customerDialog, Gravity.BOTTOM, true);
    }

    /**
     * Runs from the constructor before the BaseDialog exists, so nothing here may touch dialog
     * directly except inside the click lambda.
     */
    private void init() {
        if (childOrderItem != null) {
            if (StringUtils.isNotBlank(childOrderItem.srcImg)) {
                ImageLoader.loadDefault(mBinding.ivGoods.getContext(), childOrderItem.srcImg, mBinding.ivGoods);
            }

            if (StringUtils.isNotBlank(childOrderItem.skuName)) {
                mBinding.tvGoodsName.setText(StringUtils.formatName(childOrderItem.skuName));
            }
            // Each tag block adds its tag; with both flags set both tags show.
            if (childOrderItem.cashback) {
                mBinding.itemTagLayout.setVisibility(View.VISIBLE);
                // Clears any existing tag views so the points tag is always the first child.
                mBinding.itemTagLayout.removeAllViews();
                TextView tagView = new TextView(mBinding.itemTagLayout.getContext());

                tagView.setText("收货完成后预计可返" + childOrderItem.integral + "积分");


                tagView.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DisplayUtil.dp2px(5f), DisplayUtil.dp2px(6f), DisplayUtil.dp2px(5f));
                tagView.setLayoutParams(layoutParams);
                tagView.setPadding(DisplayUtil.dp2px(4f), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4f), DisplayUtil.dp2px(1f));
                tagView.setTextColor(mBinding.itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                tagView.setTextSize(10);
                mBinding.itemTagLayout.addView(tagView);
            }
            if (childOrderItem.cashbackAmount) {
                mBinding.itemTagLayout.setVisibility(View.VISIBLE);
                // Clears only when the points tag was not just added, so the two tags can sit side
                // by side.
                if (!childOrderItem.cashback) mBinding.itemTagLayout.removeAllViews();
                TextView tagView = new TextView(mBinding.itemTagLayout.getContext());

                tagView.setText("收货完成后预计可返" + childOrderItem.amount + "元");


                tagView.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DisplayUtil.dp2px(5f), DisplayUtil.dp2px(6f), DisplayUtil.dp2px(5f));
                tagView.setLayoutParams(layoutParams);
                tagView.setPadding(DisplayUtil.dp2px(4f), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4f), DisplayUtil.dp2px(1f));
                tagView.setTextColor(mBinding.itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                tagView.setTextSize(10);
                mBinding.itemTagLayout.addView(tagView);
            }
            // The empty branch is deliberate: the tag row is hidden only when neither cashback
            // flag is set.
            if (childOrderItem.cashback || childOrderItem.cashbackAmount) {
            } else {
                mBinding.itemTagLayout.setVisibility(View.GONE);
            }

            // Type "2" shows a price made of cash plus points. Unit cash is goodsAmount / num as a
            // double, and unit points is integral / num with integer division. For example,
            // goodsAmount "30.00", num 3 and integral 100 give formatPrice(10.0) plus "33积分" per
            // unit, and a total line of "¥ 30.00 + 100积分". num must be non-zero, since the integer
            // division throws on zero, and goodsAmount must parse as a double.
            if (!TextUtils.isEmpty(childOrderItem.integralType) && "2".equals(childOrderItem.integralType)) {
                mBinding.tvQuantity.setVisibility(View.VISIBLE);

                String price = StringUtils.formatPrice(Double.parseDouble(childOrderItem.goodsAmount) / childOrderItem.num);
                int integral = childOrderItem.integral / childOrderItem.num;
                mBinding.tvPrice.setText("¥ " + price + " + " + integral + "积分");
                mBinding.tvQuantity.setText(" × " + childOrderItem.num);
                String payPrice = childOrderItem.goodsAmount;
                String integralPayice = String.valueOf(childOrderItem.integral);
                mBinding.tvPayPrice.setText("¥ " + payPrice + " + " + integralPayice + "积分");

            } else if (StringUtils.isNotBlank(childOrderItem.salePrice)) {
                mBinding.tvQuantity.setVisibility(View.VISIBLE);
                mBinding.tvPrice.setText("¥ " + StringUtils.formatPrice(childOrderItem.salePrice));
                mBinding.tvQuantity.setText(" × " + childOrderItem.num);

                String payPrice = childOrderItem.goodsAmount;
                mBinding.tvPayPrice.setText("¥ " + payPrice);
            }
        } else {
            // skuInfo must be non-null; every following read depends on it.
            OrderDetailResponse.SkuInfoBean skuInfo = item.skuInfo;
            if (StringUtils.isNotBlank(skuInfo.src) && StringUtils.isNotBlank(skuInfo.srcIp)) {
                // The image URL is the host prefix joined to the relative path with a single "/".
                // It loads only when both parts are non-blank.
                String imgUrl = skuInfo.srcIp + "/" + skuInfo.src;
                ImageLoader.loadDefault(mBinding.ivGoods.getContext(), imgUrl, mBinding.ivGoods);
            }

            if (StringUtils.isNotBlank(skuInfo.name)) {
                mBinding.tvGoodsName.setText(StringUtils.formatName(skuInfo.name));
            }
            // The whole price block, including the points path, is skipped when salePrice is
            // blank.
            if (StringUtils.isNotBlank(skuInfo.salePrice)) {
                if ("2".equals(item.integralType)) {
                    // totalPrice passes through String.valueOf before parsing, so this works
                    // whether the field is numeric or text. quantity must be a non-zero integer
                    // string. For example, totalPrice 30, quantity "3" and integral 100 give a
                    // unit price of formatPrice(10.0) and 33 points.
                    String price = StringUtils.formatPrice(Double.parseDouble(String.valueOf(skuInfo.totalPrice)) / Integer.parseInt(skuInfo.quantity));
                    String integral = String.valueOf(item.integral / Integer.parseInt(skuInfo.quantity));
                    mBinding.tvPrice.setText("¥ " + price + " + " + integral + "积分");
                    String payPrice = StringUtils.formatPrice(skuInfo.totalPrice);
                    String integralPayice = String.valueOf(item.integral);
                    mBinding.tvPayPrice.setText("¥ " + payPrice + " + " + integralPayice + "积分");
                } else {
                    mBinding.tvPrice.setText("¥ " + StringUtils.formatPrice(skuInfo.salePrice));

                    String payPrice = StringUtils.formatPrice(skuInfo.totalPrice);
                    mBinding.tvPayPrice.setText("¥ " + payPrice);

                }
            }
            // Set regardless of salePrice, unlike the child-order branch, which sets quantity only
            // inside its price paths.
            mBinding.tvQuantity.setText("× " + skuInfo.quantity);

            // Cleared before repopulating so that repeated init calls never pile up spec labels.
            mBinding.itemSpecsLayout.removeAllViews();
            if (CommonUtils.isNotEmptyList(skuInfo.goodsSpecs)) {
                mBinding.itemSpecsLayout.setVisibility(View.VISIBLE);
                // Adds one styled label per spec, in list order, reading "alias : value".
                for(OrderDetailResponse.SkuInfoBean.GoodsSpecsBean data : skuInfo.goodsSpecs){
                    TextView specView = new TextView(mBinding.itemSpecsLayout.getContext());
                    specView.setText(data.specAlias + " : " + data.specValue);
                    setTextViewStyle(specView);
                    mBinding.itemSpecsLayout.addView(specView);
                }
            } else {
                mBinding.itemSpecsLayout.setVisibility(View.GONE);
            }


            if (item.cashback) {
                mBinding.itemTagLayout.setVisibility(View.VISIBLE);
                // Same tag construction as the child-order branch, with the points and amount
                // taken from item.
                mBinding.itemTagLayout.removeAllViews();
                TextView tagView = new TextView(mBinding.itemTagLayout.getContext());

                tagView.setText("收货完成后预计可返" + item.integral + "积分");


                tagView.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DisplayUtil.dp2px(5f), DisplayUtil.dp2px(6f), DisplayUtil.dp2px(5f));
                tagView.setLayoutParams(layoutParams);
                tagView.setPadding(DisplayUtil.dp2px(4f), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4f), DisplayUtil.dp2px(1f));
                tagView.setTextColor(mBinding.itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                tagView.setTextSize(10);
                mBinding.itemTagLayout.addView(tagView);
            }
            if (item.cashbackAmount) {
                mBinding.itemTagLayout.setVisibility(View.VISIBLE);
                if (!item.cashback) mBinding.itemTagLayout.removeAllViews();
                TextView tagView = new TextView(mBinding.itemTagLayout.getContext());

                tagView.setText("收货完成后预计可返" + item.amount + "元");


                tagView.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, DisplayUtil.dp2px(5f), DisplayUtil.dp2px(6f), DisplayUtil.dp2px(5f));
                tagView.setLayoutParams(layoutParams);
                tagView.setPadding(DisplayUtil.dp2px(4f), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4f), DisplayUtil.dp2px(1f));
                tagView.setTextColor(mBinding.itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                tagView.setTextSize(10);
                mBinding.itemTagLayout.addView(tagView);
            }
            if (item.cashback || item.cashbackAmount) {
            } else {
                mBinding.itemTagLayout.setVisibility(View.GONE);
            }
        }



        // Dismisses first, then notifies; a missing callback just closes the dialog.
        mBinding.btnConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
    }

    /**
     * Spec label style: 6dp right margin, 3dp right padding, centred text, 12sp grey.
     */
    private void setTextViewStyle(TextView specView) {
        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0,0, DisplayUtil.dp2px(6f),0);
        specView.setLayoutParams(layoutParams);
        specView.setPadding(0, 0, DisplayUtil.dp2px(3f), 0);
        specView.setGravity(Gravity.CENTER);
        specView.setTextColor(specView.getContext().getResources().getColor(R.color.color_777777));
        specView.setTextSize(12);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * The isShowing check makes repeated show calls harmless.
     */
    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

}
