/*
 * Bottom-sheet dialog where a buyer picks one value per spec group, optional value-added services,
 * a giveaway, a quantity and a payment method, then gets the quantity and payment type back
 * through SkuConfirmListener. bindSkuInfo fills it in: it normalizes the spec lists, preselects
 * the values that contain the current SKU code, and builds one TagFlowLayout per group. Picks are
 * kept in selectedSpecs. Each spec click re-renders the other groups so that values sharing no SKU
 * code turn grey. Once every group has a pick, the shared code goes to SkuChangeListener. The
 * setters that touch views or paymentPicker need initView to have run first.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.widget.flowlayout.FlowLayout;
import com.wellafen.mall.widget.flowlayout.TagAdapter;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;

import app.pay.PayTypeDialog;
import app.toast.Toaster;
import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.ParseUtils;
import app.util4.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 现金商品的SKU选择对话框：规格、增值服务、赠品、数量和支付方式。
 * 积分商品用 SkuSelectDialog2。商品详情页用它下单，购物车用它修改规格（销售模式 1，不选数量）。
 */
public class SkuSelectDialog extends BaseDialog implements View.OnClickListener {

    /** 赠品一组的标题 */
    private static final String GIVEAWAY_TITLE = "赠品";

    /** 规格、增值服务、赠品变更监听 */
    private SkuChangeListener changeListener;
    /** 确认监听 */
    private SkuConfirmListener confirmListener;
    /** SKU详情 */
    private SkuIntroductionResponse skuResponse;
    /**
     * The Activity given to the constructor; bindSkuInfo passes it to ImageLoader.
     */
    private Context context;
    /** 各规格组（按组名）选中的规格值 */
    private LinkedHashMap<String, SkuIntroductionResponse.SpecValuesBean> selectedSpecs = new LinkedHashMap<>();
    /** 规格组数 */
    private int specGroupCount;
    /**
     * Maps each group name to its flow layout. A spec click walks this map to refresh the other
     * groups, and bindSkuInfo clears it and builds it again.
     */
    private HashMap<String, TagFlowLayout> specFlowLayouts = new HashMap<>();
    /** 是否限购 */
    private boolean limited;
    /** 最大购买数量 */
    private int maxQuantity = 9999;
    /** 活动状态 0 已结束 1 未开始 2 进行中 */
    private int actStatus;
    /** 是否分期（显示月供） */
    private boolean creditMode;
    /** 销售模式：1 只选规格，不选数量 */
    private int saleMode;
    /** 支付类型 */
    private int paymentType;
    /**
     * Created in initView. Its callback stores the chosen type and updates the label, and show
     * hides its wallet option every time the dialog opens.
     */
    private PayTypeDialog paymentPicker;

    /**
     * confirmView and nextText both submit through onClick. reset and setStockStatus always
     * enable, disable and colour the two of them together.
     */
    private TextView confirmView;
    private TextView nextText;
    private EditText quantityEdit;
    private TextView priceText;
    private TextView priceTitleText;
    private ImageView vipTipsIcon;
    private LinearLayout quantityLayout;
    private TextView paymentTypeText;
    private TextView descriptionText;
    private LinearLayout creditLayout;
    private TextView monthAmountText;
    private RelativeLayout paymentTypeLayout;
    private ImageView walletIcon;
    private ImageView commodityImage;
    private TextView commodityNameText;
    private TextView commodityAmountText;
    private LinearLayout specContainer;
    private LinearLayout serviceContainer;

    /**
     * 规格、增值服务、赠品变更监听
     */
    public interface SkuChangeListener {
        /**
         * 每个规格组都选定后回调选中的SKU编码
         */
        void onSkuSelected(String skuCode);

        /**
         * 增值服务选中或取消，key 为增值服务组名
         */
        void onValueAddChanged(String key, SkuIntroductionResponse.ValueAddSkuBean item, boolean isSelect);

        /**
         * 赠品选中或取消，key 为赠品组名
         */
        void onGiveawayChanged(String key, SkuIntroductionResponse.ThaliSkuInfo info, boolean isSelect);
    }

    /**
     * 确认监听
     */
    public interface SkuConfirmListener {
        /**
         * 确认购买
         *
         * @param quantity    数量（销售模式 1 时为 1）
         * @param paymentType 支付类型
         */
        void onSkuConfirm(int quantity, int paymentType);
    }

    public SkuSelectDialog(Activity context) {
        super(context, R.layout.jf_shopping_dialog_bug, R.style.customerDialog, Gravity.BOTTOM, true);
        this.context = context;
    }

    @Override
    protected void createDialog() {
        super.createDialog();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The sheet spans the full screen width and 76% of the screen height. For example, a
            // 2400 px tall screen gives (int)(2400 * 0.76) = 1824 px.
            lp.width = DisplayUtil.getScreenWidth();
            lp.height = (int) (DisplayUtil.getScreenHeight() * 0.76);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    @Override
    protected void initView(View container) {
        ImageView dismissView = container.findViewById(R.id.iv_dismiss);
        commodityImage = container.findViewById(R.id.iv_commodity);
        confirmView = container.findViewById(R.id.tv_confirm);
        monthAmountText = container.findViewById(R.id.tv_monthAmount);
        priceText = container.findViewById(R.id.tv_price);
        walletIcon = container.findViewById(R.id.iv_pay_icon);
        nextText = container.findViewById(R.id.tv_next);
        commodityNameText = container.findViewById(R.id.tv_commodit_name);
        ImageView reduceView = container.findViewById(R.id.iv_reduce);
        quantityEdit = container.findViewById(R.id.tv_amounts);
        commodityAmountText = container.findViewById(R.id.tv_commodity_amount);
        paymentTypeText = container.findViewById(R.id.tv_payment_type);
        descriptionText = container.findViewById(R.id.tv_description);
        paymentTypeLayout = container.findViewById(R.id.rl_payment_type);
        ImageView plusView = container.findViewById(R.id.iv_plus);
        creditLayout = container.findViewById(R.id.ll_credit);
        specContainer = container.findViewById(R.id.ll_container);
        serviceContainer = container.findViewById(R.id.ll_service);
        vipTipsIcon = container.findViewById(R.id.iv_vip_tips);
        priceTitleText = container.findViewById(R.id.tv_price_title);
        quantityLayout = container.findViewById(R.id.ll_number);

        dismissView.setOnClickListener(v -> dismiss());
        nextText.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        reduceView.setOnClickListener(this);

        paymentPicker = new PayTypeDialog(mAttachActivity);
        // The picker reports a type and a title; only the type is kept. updatePaymentType turns
        // that type back into a label and an icon.
        paymentPicker.setCallback((type, title) -> {
            paymentType = type;
            updatePaymentType();
        });
        paymentTypeLayout.setOnClickListener(v -> paymentPicker.showSelected(paymentType));

        // Set before the watcher is attached, so this first "1" does not trigger a price refresh.
        // bindSkuInfo and setActStatus compute the price later.
        quantityEdit.setText("1");
        quantityEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 空文本变为 1，去掉开头的 0；有效数字才刷新价格
                String number = s.toString();
                // Calling setText inside onTextChanged runs this watcher again with the new text.
                // So "007" becomes "07", then "7", and only that last pass reaches the parse
                // branch.
                if (TextUtils.isEmpty(number)) {
                    quantityEdit.setText("1");
                } else if (number.startsWith("0")) {
                    quantityEdit.setText(number.substring(1));
                } else {
                    int inNumber;
                    try {
                        // A number too large for an int, such as "99999999999", fails to parse and
                        // is reset to "1".
                        inNumber = Integer.parseInt(number);
                    } catch (Exception e) {
                        quantityEdit.setText("1");
                        return;
                    }
                    commodityAmountText.setText("x " + number);
                    // The price shown is the single-item price from refreshPrice; it is not
                    // multiplied by the count.
                    priceText.setText("¥" + refreshPrice(inNumber));
                    // Puts the cursor back after the last digit after each accepted change,
                    // whether the change came from typing or from the plus and minus buttons.
                    quantityEdit.setSelection(quantityEdit.getText().length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 按数量计算单价：活动进行中、限购且超出可购数量时全部按原价（beforeSeckillPrice）并提示，
     * 否则为页面设置的展示价 showPrice。
     */
    private String refreshPrice(int number) {
        if (skuResponse == null || skuResponse.skuInfo == null) {
            return "";
        }
        SkuIntroductionResponse.SkuInfoBean skuInfo = skuResponse.skuInfo;
        // Example: actStatus 2, limit set with maxQuantity 3, count 4 and beforeSeckillPrice "199"
        // gives a toast and returns "199", while a count of 3 returns the display price. The price
        // title is left unchanged on the "199" path.
        if (actStatus == 2 && limited && number > maxQuantity && StringUtils.isNotEmpty(skuInfo.beforeSeckillPrice)) {
            Toaster.showLongToast("您可以用活动价再购买" + maxQuantity + "件，超出将全部按原价计算！");
            return skuInfo.beforeSeckillPrice;
        }
        updateVipTag(skuInfo.showPriceTitle);
        // Falls back to salePrice when showPrice is empty.
        return StringUtils.isNotEmpty(skuInfo.showPrice) ? skuInfo.showPrice : skuInfo.salePrice;
    }

    /**
     * 价格标题："会员价"显示提示图标，其他非空标题显示文字，空标题都不显示。
     */
    private void updateVipTag(String title) {
        if (TextUtils.isEmpty(title)) {
            priceTitleText.setVisibility(View.GONE);
            vipTipsIcon.setVisibility(View.GONE);
        } else if ("会员价".equals(title)) {
            priceTitleText.setVisibility(View.GONE);
            vipTipsIcon.setVisibility(View.VISIBLE);
        } else {
            priceTitleText.setText(title);
            priceTitleText.setVisibility(View.VISIBLE);
            vipTipsIcon.setVisibility(View.GONE);
        }
    }

    private void updatePaymentVisibility() {
        // Credit mode shows the monthly-payment block and hides confirm. nextText's visibility is
        // not changed here.
        creditLayout.setVisibility(creditMode ? View.VISIBLE : View.GONE);
        confirmView.setVisibility(creditMode ? View.GONE : View.VISIBLE);
    }

    /** 支付方式：0 爱用钱包，其他为支付宝 */
    private void updatePaymentType() {
        // Only 0 selects the wallet. show sets the type to 2, so any other value shows Alipay.
        if (paymentType == 0) {
            paymentTypeText.setText("爱用钱包");
            walletIcon.setImageResource(R.drawable.ic_wallet_icon);
            descriptionText.setText(getContext().getString(R.string.open_30s_50000));
        } else {
            paymentTypeText.setText("支付宝");
            walletIcon.setImageResource(R.drawable.ic_zhifubao);
            descriptionText.setText("支付宝安全支付");
        }
    }

    private void clampQuantity() {
        // Lowers the count only when it is above a limit that has shrunk; a smaller count is left
        // as it is. The setText goes through the watcher, which refreshes the price.
        int number = ParseUtils.toInt(quantityEdit.getText().toString());
        if (number > maxQuantity) {
            quantityEdit.setText(String.valueOf(maxQuantity));
        }
    }

    private View addSection(LinearLayout parent, String title) {
        // Each section is a title row plus a TagFlowLayout found as tf_specification. Sections are
        // appended in the order they are added, which is the order bindSkuInfo walks its lists.
        View view = View.inflate(getContext(), R.layout.sv_specification_item, null);
        ((TextView) view.findViewById(R.id.tv_param)).setText(title);
        parent.addView(view);
        return view;
    }

    private View tagView(TagFlowLayout parent, String text, boolean enabled) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.flowlayout_params_item, parent, false);
        TextView tag = item.findViewById(R.id.tvTag);
        tag.setText(text);
        if (enabled) {
            tag.setBackgroundResource(R.drawable.shopping_bg_dialog_params);
            tag.setTextColor(getContext().getResources().getColorStateList(R.color.shopping_color_dialog_params));
        } else {
            tag.setBackgroundResource(R.drawable.shopping_bg_dialog_params_disable);
            tag.setTextColor(Color.parseColor("#A8A8A8"));
        }
        // The enabled flag is stored as the view's tag. The spec click listener reads it back as a
        // Boolean to tell a compatible value from a greyed one. Greyed tags can still be tapped.
        item.setTag(enabled);
        return item;
    }

    /**
     * 一个规格组：与其他组已选值的 skuCodes 没有交集的值置灰；点选置灰的值时清空其他组的选择。
     */
    private void addSpecSection(int selectedIndex, String specName, List<SkuIntroductionResponse.SpecValuesBean> specValues) {
        TagFlowLayout flow = addSection(specContainer, specName).findViewById(R.id.tf_specification);
        TagAdapter<SkuIntroductionResponse.SpecValuesBean> adapter = new TagAdapter<SkuIntroductionResponse.SpecValuesBean>(specValues) {
            @Override
            public View getView(FlowLayout parent, int position, SkuIntroductionResponse.SpecValuesBean value) {
                // Works on a copy so that retainAll leaves the bean's list untouched. Example:
                // colours Red {A,B} and Blue {C}, sizes S {A,C} and M {B}. With Blue picked, M is
                // left with {} and turns grey, while S is left with {C} and stays enabled. The
                // group's own pick is skipped, so a value never greys another value in its own
                // group.
                ArrayList<String> codes = new ArrayList<>(value.skuCodes);
                for (Map.Entry<String, SkuIntroductionResponse.SpecValuesBean> entry : selectedSpecs.entrySet()) {
                    if (!entry.getKey().equals(specName)) {
                        codes.retainAll(entry.getValue().skuCodes);
                    }
                }
                return tagView(flow, value.specValue, CommonUtils.isNotEmptyList(codes));
            }
        };
        // Registered before any tap can happen, so a click in any group can reach this group.
        specFlowLayouts.put(specName, flow);
        // selectedIndex is -1 when bindSkuInfo found no value in this group that contains the
        // current SKU.
        adapter.setSelectedList(selectedIndex);
        flow.setAdapter(adapter);
        flow.setOnTagClickListener((view, position, isSelected, parent) -> {
            boolean compatible = (Boolean) view.getTag();
            // Tapping a greyed value starts over: every earlier pick is dropped, and only this
            // group's new value remains.
            if (!compatible) {
                selectedSpecs.clear();
            }
            // A put on a key that already exists keeps its old place in the LinkedHashMap. So
            // getSelectedAttrText lists values in the order the groups were first picked or
            // preselected.
            selectedSpecs.put(specName, specValues.get(position));
            // For a compatible pick, the other groups re-render so their grey states are worked
            // out again. For an incompatible pick, the other groups get resetView, and this group
            // re-renders because its own greying depended on the picks that were just cleared.
            for (Map.Entry<String, TagFlowLayout> entry : specFlowLayouts.entrySet()) {
                if (!specName.equals(entry.getKey())) {
                    if (compatible) {
                        entry.getValue().notifyDataSetChange();
                    } else {
                        entry.getValue().resetView();
                    }
                } else if (!compatible) {
                    entry.getValue().notifyDataSetChange();
                }
            }
            // Fires only when every group has an entry. With three or more groups, the picks can
            // still share no common code, in which case the code passed is "".
            if (selectedSpecs.size() == specGroupCount && changeListener != null) {
                changeListener.onSkuSelected(getSelectedSkuCode());
            }
            return false;
        });
    }

    /**
     * 一组增值服务；默认选中的组预选第一项并立即回调。
     */
    private void addValueAddSection(SkuIntroductionResponse.ValueAddTypeBean type) {
        View view = addSection(serviceContainer, type.valueAddTypeName);
        TagFlowLayout flow = view.findViewById(R.id.tf_specification);
        // 捆绑销售的服务必须选一项
        flow.setCanSelectEmpty(!"Y".equals(type.isTyingSale));
        // A null list is replaced by an empty one, so the adapter and the position lookup on click
        // always have a list.
        List<SkuIntroductionResponse.ValueAddSkuBean> items = type.valueAddSkuList != null ? type.valueAddSkuList
                : new ArrayList<SkuIntroductionResponse.ValueAddSkuBean>();
        TagAdapter<SkuIntroductionResponse.ValueAddSkuBean> adapter = new TagAdapter<SkuIntroductionResponse.ValueAddSkuBean>(items) {
            @Override
            public View getView(FlowLayout parent, int position, SkuIntroductionResponse.ValueAddSkuBean item) {
                // The tag reads "name/¥price", for example "Screen cover/¥29". The price-cut line
                // shows only when the cut is non-empty and not "0".
                View tag = tagView(flow, item.valueAddName + "/¥" + item.valueAddPrice, true);
                TextView priceView = tag.findViewById(R.id.tvPrice);
                if (!TextUtils.isEmpty(item.valueAddReducePrice) && !"0".equals(item.valueAddReducePrice)) {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText("直降" + item.valueAddReducePrice);
                }
                return tag;
            }
        };
        // The default pick is reported at once, while bindSkuInfo is still running. A change
        // listener set after bindSkuInfo never hears about it.
        if (type.isDefaultSelected() && items.size() > 0) {
            adapter.setSelectedList(0);
            if (changeListener != null) {
                changeListener.onValueAddChanged(type.valueAddTypeName, items.get(0), true);
            }
        }
        flow.setAdapter(adapter);
        flow.setOnTagClickListener((v, position, isSelected, parent) -> {
            if (changeListener != null) {
                // Reports under the group name, with the tapped item and the selection state the
                // flow passes in.
                changeListener.onValueAddChanged(type.valueAddTypeName, items.get(position), isSelected);
            }
            return false;
        });
        LinearLayout info = view.findViewById(R.id.tv_param_info);
        // The info link shows only when descUrl is set, and it hands descUrl to SchemeRouter.
        if (!TextUtils.isEmpty(type.descUrl)) {
            info.setVisibility(View.VISIBLE);
            info.setOnClickListener(v -> SchemeRouter.route(getContext(), "9", type.descUrl, ""));
        }
    }

    /**
     * 赠品组：可选一个赠品。
     */
    private void addGiveawaySection(List<SkuIntroductionResponse.ThaliSkuInfo> giveaways) {
        TagFlowLayout flow = addSection(serviceContainer, GIVEAWAY_TITLE).findViewById(R.id.tf_specification);
        // Lets a second tap on the selected giveaway clear it.
        flow.setCanSelectEmpty(true);
        flow.setAdapter(new TagAdapter<SkuIntroductionResponse.ThaliSkuInfo>(giveaways) {
            @Override
            public View getView(FlowLayout parent, int position, SkuIntroductionResponse.ThaliSkuInfo info) {
                // Falls back to the giveaway's skuCode when it has no name.
                return tagView(flow, TextUtils.isEmpty(info.name) ? info.skuCode : info.name, true);
            }
        });
        flow.setOnTagClickListener((v, position, isSelected, parent) -> {
            if (changeListener != null) {
                changeListener.onGiveawayChanged(GIVEAWAY_TITLE, giveaways.get(position), isSelected);
            }
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        // The count is parsed once per click and shared by the buttons below.
        int number = ParseUtils.toInt(quantityEdit.getText().toString());
        switch (v.getId()) {
            case R.id.iv_reduce:
                // Minus stops at 1. Each setText goes through the watcher, which refreshes the
                // price.
                if (number > 1) {
                    quantityEdit.setText(String.valueOf(number - 1));
                }
                break;
            case R.id.iv_plus:
                // Plus stops at maxQuantity, which is 9999 when no limit is set.
                if (number >= maxQuantity) {
                    Toaster.showLongToast("最多能购买" + maxQuantity + "件");
                } else {
                    quantityEdit.setText(String.valueOf(number + 1));
                }
                break;
            case R.id.tv_confirm:
            case R.id.tv_next:
                // Without a confirm listener, a tap does nothing and the dialog stays open.
                if (confirmListener == null) {
                    break;
                }
                // Needs every group picked and a shared SKU code; otherwise the user is asked to
                // finish the choice. The dialog closes only after the listener has been called.
                if (StringUtils.isNotEmpty(getSelectedSkuCode())) {
                    confirmListener.onSkuConfirm(saleMode == 1 ? 1 : number, paymentType);
                    dismiss();
                } else {
                    Toaster.showLongToast("请完成属性选择");
                }
                break;
        }
    }

    /**
     * 设置规格、增值服务、赠品变更监听
     */
    public void setChangeListener(SkuChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    /**
     * 设置确认监听
     */
    public void setConfirmListener(SkuConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * 设置限购：isSeckill 为 1 且可购数量至少为 1 时限购该数量，否则不限（9999）。
     */
    public void setLimitQuantity(int isSeckill, int number) {
        // For example, (1, 0) or (0, 5) both leave the quantity unlimited at 9999. The limit also
        // caps the plus button and clampQuantity.
        if (isSeckill == 1 && number >= 1) {
            limited = true;
            maxQuantity = number;
        } else {
            limited = false;
            maxQuantity = 9999;
        }
    }

    /**
     * 设置销售模式：1 只选规格（隐藏数量），0 选规格和数量。
     */
    public void setSaleMode(int saleMode) {
        this.saleMode = saleMode;
        // quantityLayout is assigned in initView, so initView must have run before this is called.
        quantityLayout.setVisibility(saleMode == 1 ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置活动状态并按当前数量刷新价格。
     */
    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
        // Refreshes the price for the count currently in the box, so a limit already set takes
        // effect at once.
        priceText.setText("¥" + refreshPrice(ParseUtils.toInt(quantityEdit.getText().toString())));
    }

    /**
     * 只设置活动状态，不刷新价格。
     */
    public void setSkuStatus(int actStatus) {
        // The next refreshPrice, whether from typing, setActStatus or bindSkuInfo, uses this
        // status.
        this.actStatus = actStatus;
    }

    /**
     * 在库存结果到来之前置灰按钮。
     */
    public void reset() {
        // Both buttons stay disabled until setStockStatus(0) enables them again.
        confirmView.setEnabled(false);
        nextText.setEnabled(false);
        setButtonsGrey();
    }

    private void setButtonsGrey() {
        // Colours are resolved through the attached Activity.
        int grey = ContextCompat.getColor(mAttachActivity, R.color.color_d8d8d8);
        int white = ContextCompat.getColor(mAttachActivity, R.color.white);
        confirmView.setBackgroundColor(grey);
        confirmView.setTextColor(white);
        nextText.setBackgroundColor(grey);
        nextText.setTextColor(white);
    }

    /**
     * 库存状态：0 有货可买，1 所在地区无货，2 售罄，3 不支持单独售卖。
     */
    public void setStockStatus(int state) {
        // A state outside 0 to 3 leaves the label unchanged, but the buttons are still disabled
        // and greyed.
        switch (state) {
            case 0:
                confirmView.setText("确认");
                break;
            case 1:
                confirmView.setText("所在地区暂时无货");
                break;
            case 2:
                confirmView.setText("商品售罄");
                break;
            case 3:
                confirmView.setText("此商品不支持单独售卖");
                break;
        }
        confirmView.setEnabled(state == 0);
        nextText.setEnabled(state == 0);
        if (state == 0) {
            confirmView.setBackgroundResource(R.drawable.shopping_bg_confirm);
            confirmView.setTextColor(Color.WHITE);
            nextText.setBackgroundResource(R.drawable.shopping_bg_confirm);
            nextText.setTextColor(Color.WHITE);
        } else {
            setButtonsGrey();
        }
    }

    /**
     * 各规格组都已选时，返回选中规格值以空格连接的文本，否则为空。
     */
    public String getSelectedAttrText() {
        // Each value is followed by a space, so Red and L give "Red L ".
        if (specGroupCount == 0 || selectedSpecs.size() != specGroupCount) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (SkuIntroductionResponse.SpecValuesBean value : selectedSpecs.values()) {
            text.append(value.specValue).append(" ");
        }
        return text.toString();
    }

    /**
     * 各规格组都已选时，返回选中规格值共有的第一个SKU编码；否则（或没有共有编码）为空。
     */
    public String getSelectedSkuCode() {
        if (specGroupCount == 0 || selectedSpecs.size() != specGroupCount) {
            return "";
        }
        // Starts from the first picked value's codes and keeps only the codes every other pick
        // also has. Example: Red {A,B} and L {B,C} leave {B}, giving "B". When several codes
        // remain, the first one in that value's list wins.
        ArrayList<String> codes = null;
        for (SkuIntroductionResponse.SpecValuesBean value : selectedSpecs.values()) {
            if (codes == null) {
                codes = new ArrayList<>(value.skuCodes);
            } else {
                codes.retainAll(value.skuCodes);
            }
        }
        return CommonUtils.isNotEmptyList(codes) ? codes.get(0) : "";
    }

    @Override
    public void show() {
        // 每次打开都默认支付宝，并隐藏爱用钱包
        paymentType = 2;
        // The wallet option is hidden on every opening, and type 2 makes updatePaymentType show
        // Alipay.
        paymentPicker.hideWallet();
        updatePaymentType();
        super.show();
        // Runs after super.show, so a limit set since the last opening trims the count that is
        // still in the box.
        clampQuantity();
    }

    /**
     * 刷新分期显示后打开对话框。
     */
    public void showDialog() {
        // Applies the credit mode from the last bindSkuInfo before the dialog shows.
        updatePaymentVisibility();
        show();
    }

    /**
     * 绑定商品：商品图、名称、价格、规格组（预选含 skuCode 的值）、增值服务和赠品。
     *
     * @param isCredit    是否分期（显示月供）
     * @param skuCode     当前SKU编码
     * @param skuResponse 商品详情
     */
    public void bindSkuInfo(boolean isCredit, String skuCode, SkuIntroductionResponse skuResponse) {
        this.skuResponse = skuResponse;
        // Drops the previous product's picks, group views and sections, so binding another product
        // starts fresh.
        selectedSpecs.clear();
        specFlowLayouts.clear();
        specContainer.removeAllViews();
        serviceContainer.removeAllViews();
        List<SkuIntroductionResponse.SkuSpecsBean> specList = skuResponse.skuSpecs != null ? skuResponse.skuSpecs
                : new ArrayList<SkuIntroductionResponse.SkuSpecsBean>();
        // The group count that getSelectedSkuCode, getSelectedAttrText and the click listener use
        // to decide whether the choice is complete.
        specGroupCount = specList.size();
        for (SkuIntroductionResponse.SkuSpecsBean specs : specList) {
            // Normalizing writes into the response beans themselves, so later readers of
            // skuResponse see these lists too.
            if (specs.specValues == null) {
                specs.specValues = new ArrayList<>();
            }
            for (SkuIntroductionResponse.SpecValuesBean value : specs.specValues) {
                // 没有 skuCodes 的规格值属于当前SKU
                if (value.skuCodes == null) {
                    // A value without codes is given the current SKU, so it is preselected and
                    // never greys out values that also contain that SKU.
                    value.skuCodes = new ArrayList<>();
                    value.skuCodes.add(skuCode);
                }
            }
        }

        creditMode = isCredit;
        updatePaymentVisibility();
        SkuIntroductionResponse.SkuInfoBean skuInfo = skuResponse.skuInfo;
        if (skuInfo != null) {
            if (isCredit) {
                // 月供按 30 天折算，例如 "900" 为 ¥ 30.00 起
                double monthAmount = 0;
                try {
                    // A null or non-numeric monthAmount leaves the value at 0, and a negative
                    // result is clamped to 0.
                    monthAmount = Math.max(0, Double.parseDouble(skuInfo.monthAmount) / 30);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                monthAmountText.setText("¥ " + StringUtils.formatPrice(monthAmount) + " 起");
            }
            // The image URL is srcIp and src joined with a slash.
            ImageLoader.loadRounded(context, skuInfo.srcIp + "/" + skuInfo.src, R.drawable.default_img_240_240,
                    DisplayUtil.dp2px(8f), commodityImage);
            commodityNameText.setText(StringUtils.formatName(skuInfo.name));
            // Prices the count already in the box, which is "1" on a first bind.
            priceText.setText("¥" + refreshPrice(ParseUtils.toInt(quantityEdit.getText().toString())));
        }

        // 预选每组中包含当前SKU的规格值，没有则不选；全部选定后再画各组，置灰才对照完整的选择
        int[] selectedIndexes = new int[specList.size()];
        for (int i = 0; i < specList.size(); i++) {
            SkuIntroductionResponse.SkuSpecsBean specs = specList.get(i);
            selectedIndexes[i] = -1;
            for (int j = 0; j < specs.specValues.size(); j++) {
                // The first value in a group that contains the SKU code is the one preselected.
                if (specs.specValues.get(j).skuCodes.contains(skuCode)) {
                    selectedIndexes[i] = j;
                    selectedSpecs.put(specs.name, specs.specValues.get(j));
                    break;
                }
            }
        }
        for (int i = 0; i < specList.size(); i++) {
            addSpecSection(selectedIndexes[i], specList.get(i).name, specList.get(i).specValues);
        }
        // A null service list adds no service sections.
        if (skuResponse.valueAddTypeList != null) {
            for (SkuIntroductionResponse.ValueAddTypeBean type : skuResponse.valueAddTypeList) {
                addValueAddSection(type);
            }
        }
        // The giveaway section comes last in serviceContainer, after all the service sections.
        if (CommonUtils.isNotEmptyList(skuResponse.giveawayInfo)) {
            addGiveawaySection(skuResponse.giveawayInfo);
        }
    }
}
