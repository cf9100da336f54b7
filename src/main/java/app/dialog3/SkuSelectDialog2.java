/*
 * Shows a bottom sheet where the user picks one value per spec group, optional value-add services,
 * a quantity and a payment type, then passes the quantity and payment type to a BuyListener.
 * bindData fills specContainer and serviceContainer, so it needs the views that initView looks up.
 * It seeds selectedSpecs from a default SKU code and builds one tag row per spec group. Tag clicks
 * update selectedSpecs and redraw the other rows so that incompatible values grey out. Once every
 * group has a value, the resolved SKU code goes to SkuChangeListener. Quantity edits pass through
 * a TextWatcher that rewrites bad input, re-prices through refreshPrice and posts a SkuChangeEvent
 * on EventDispatcher.
 */
package app.dialog3;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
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

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.model.bean.response.JFSkuIntroductionResponse;
import com.wellafen.mall.widget.flowlayout.FlowLayout;
import com.wellafen.mall.widget.flowlayout.TagAdapter;
import com.wellafen.mall.widget.flowlayout.TagFlowLayout;

import app.pay.PayTypeDialog;
import app.toast.Toaster;
import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.EventDispatcher;
import app.util4.ImageLoader;
import app.util4.ParseUtils;
import app.util4.StringUtils;
import app.util4.XLog;
import androidx.core.content.ContextCompat;
import event.SkuChangeEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * SKU选择对话框
 * 用于选择商品规格和数量
 */
public class SkuSelectDialog2 extends BaseDialog implements View.OnClickListener {
    /** 购买事件监听器 */
    private BuyListener buyListener;
    /** 规格变更监听器 */
    private SkuChangeListener skuChangeListener;
    /** SKU详情响应数据 */
    private JFSkuIntroductionResponse skuResponse;
    /** 上下文对象 */
    private Context context;
    /** 选中的规格值集合 */
    private LinkedHashMap<String, JFSkuIntroductionResponse.SpecValuesBean> selectedSpecs = new LinkedHashMap<>();
    /**
     * Holds one list of values per spec group, in skuSpecs order. Elsewhere only its size is read,
     * as the number of groups a complete selection needs.
     */
    private ArrayList<ArrayList<JFSkuIntroductionResponse.SpecValuesBean>> allSpecValues = new ArrayList<>();
    /**
     * Maps each spec name to its tag row, so a click in one row can refresh or reset the other
     * rows.
     */
    private HashMap<String, TagFlowLayout> specFlowLayouts = new HashMap<>();
    /** 是否处于限购模式 */
    boolean canBuy = true;
    /** 商品最大购买数量 */
    private int maxQuantity = 9999;
    /** 购买方式 */
    private int purchaseMode = 0;
    /** 是否信用模式 */
    private boolean creditMode;
    /** 支付类型选择器 */
    private PayTypeDialog paymentPicker;
    /** 支付类型 */
    private int paymentType;
    /** 销售模式 */
    private int sellMode;
    /** 关闭按钮 */
    private ImageView dismissView;
    /** 确认按钮 */
    private TextView confirmView;
    /** 数量编辑框 */
    private EditText quantityEdit;
    /** 增加按钮 */
    private ImageView plusView;
    /** 价格文本 */
    private TextView priceText;
    /** 会员价文本 */
    private TextView priceTitleText;
    /** 价格提示 */
    private ImageView vipTipsIcon;
    /** 下单按钮 */
    private TextView nextText;
    /** 数量布局 */
    private LinearLayout quantityLayout;
    /** 支付方式文本 */
    private TextView paymentTypeText;
    /** 描述文本 */
    private TextView descriptionText;
    /** 支付方式容器 */
    private LinearLayout paymentTypeContainer;
    /** 信用支付布局 */
    private LinearLayout creditLayout;
    /** 信用金额文本 */
    private TextView monthAmountText;
    /** 支付方式布局 */
    private RelativeLayout paymentTypeLayout;
    /** 支付方式图标 */
    private ImageView walletIcon;
    /** 商品图片 */
    private ImageView commodityImage;
    /** 商品名称 */
    private TextView commodityNameText;
    /** 商品数量 */
    private TextView commodityAmountText;
    /** 减少按钮 */
    private ImageView reduceView;
    /** 规格容器 */
    private LinearLayout specContainer;
    /** 服务容器 */
    private LinearLayout serviceContainer;

    /**
     * 购买事件监听接口
     */
    public interface BuyListener {
        /**
         * 购买回调
         *
         * @param totalNum     购买数量
         * @param paymentType  支付类型
         */
        void onBuy(int totalNum, int paymentType);
    }

    /**
     * SKU变更监听接口
     */
    public interface SkuChangeListener {
        /**
         * 增值服务变更回调
         *
         * @param title       标题
         * @param valueAdd    增值服务
         * @param isSelected  是否选中
         */
        void onValueAddChanged(String title, JFSkuIntroductionResponse.ValueAddSkuBean valueAdd, boolean isSelected);
        /**
         * SKU编码变更回调
         *
         * @param skuCode SKU编码
         */
        void onSkuCodeChanged(String skuCode);
    }

    // ==================== region 构造和初始化 ====================

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public SkuSelectDialog2(Activity context) {
        super(context, R.layout.jf_shopping_dialog_bug, R.style.customerDialog, Gravity.BOTTOM, true);
        // This is always an Activity here, and refreshPrice relies on that when it casts it to
        // finish the host screen.
        this.context = context;
    }

    // ==================== endregion ====================

    // ==================== region 价格计算 ====================

    /**
     * 更新价格
     *
     * @param number        数量
     * @param isUpdateEvent 是否更新事件
     *
     * @return 积分字符串
     */
    private String refreshPrice(int number, boolean isUpdateEvent) {
        // jf becomes the returned price text. currentNumber is the quantity reported in the event:
        // it takes the edit box value when the box has text, otherwise the number argument.
        String jf = "";
        int currentNumber = number;
        int inNumber = 0;
        // Without SKU data there is nothing to price, so the host Activity is finished and "0" is
        // returned.
        if (skuResponse == null) {
            if (context != null) ((Activity) context).finish();
            return "0";
        }
        // isMemberPrice starts as the integral price and is the value posted in the event. Outside
        // mode 2 it is replaced by beforeSeckillPrice when that is set.
        String isMemberPrice = skuResponse.integral;
        if (!TextUtils.isEmpty(quantityEdit.getText().toString())) {
            // The TextWatcher calls this only after parsing the same text successfully, so here
            // the box text overrides number for the event quantity only.
            inNumber = Integer.parseInt(quantityEdit.getText().toString());
            currentNumber = inNumber;
        }

        // In mode 2 the number argument, not the box value, is checked against maxQuantity.
        // Example: maxQuantity 3, number 5 and a beforeSeckillPrice give that price as text,
        // report quantity 3 and show a toast. The event still carries the integral price.
        if (purchaseMode == 2) {
            if (number > maxQuantity && StringUtils.isNotEmpty(skuResponse.beforeSeckillPrice)) {
                jf = skuResponse.beforeSeckillPrice;
                currentNumber = maxQuantity;
                Toaster.showLongToast("您可以用活动价再购买" + maxQuantity + "件，超出将全部按原价计算！");
            } else {

                jf = isMemberPrice;
            }
        } else {
            // Outside mode 2 the quantity never changes the price. beforeSeckillPrice, when
            // present, wins for both the text and the event.
            if (StringUtils.isNotEmpty(skuResponse.beforeSeckillPrice)) {
                isMemberPrice = skuResponse.beforeSeckillPrice;
            }
            jf = isMemberPrice;
        }
        // Passing an empty string hides both VIP label views on every price refresh.
        updateVipTag("");
        if (isUpdateEvent) {
            // Type 2 events also carry the cash amount, so listeners can show cash plus points.
            if (skuResponse.type == 2) {
                EventDispatcher.post(new SkuChangeEvent(currentNumber, isMemberPrice, skuResponse.amount));
            } else {
                EventDispatcher.post(new SkuChangeEvent(currentNumber, isMemberPrice));
            }
        }

        // For type 2 the text becomes cash plus points. For example, amount 10 and jf 500 give
        // "¥10 + 500"; callers append the points suffix.
        if (skuResponse.type == 2) {
            jf = "¥" + skuResponse.amount + " + " + jf;
        }
        return jf;
    }

    /**
     * Only the exact label 会员价 shows the tip icon; priceTitleText is hidden in every branch.
     */
    private void updateVipTag(String price) {
        if (TextUtils.isEmpty(price)) {
            priceTitleText.setVisibility(View.GONE);
            vipTipsIcon.setVisibility(View.GONE);
            return;
        }
        if ("会员价".equals(price)) {
            vipTipsIcon.setVisibility(View.VISIBLE);
            priceTitleText.setVisibility(View.GONE);
        } else {
            priceTitleText.setVisibility(View.GONE);
            vipTipsIcon.setVisibility(View.GONE);
        }
    }

    // ==================== endregion ====================

    // ==================== region 规格和增值服务 ====================

    private void addValueAddSection(boolean valueAddSelected, String title, String descUrl,
                                    ArrayList<JFSkuIntroductionResponse.ValueAddSkuBean> valueAddSkus,
                                    String isTyingSale) {
        // Builds one value-add group row and appends it to serviceContainer. Selection changes are
        // reported to SkuChangeListener under the group title.
        View view = View.inflate(getContext(), R.layout.sv_specification_item, null);
        TagFlowLayout tagFlowLayout = view.findViewById(R.id.tf_specification);
        // 是否捆绑销售商品，Y:是,N:否
        if (!TextUtils.isEmpty(isTyingSale) && "Y".equals(isTyingSale)) {
            tagFlowLayout.setCanSelectEmpty(false);
        } else {
            tagFlowLayout.setCanSelectEmpty(true);
        }
        ((TextView) view.findViewById(R.id.tv_param)).setText(title);
        LinearLayout tvParamInfo = view.findViewById(R.id.tv_param_info);
        // The info link is shown on every value-add row and opens descUrl through SchemeRouter.
        tvParamInfo.setVisibility(View.VISIBLE);
        TagAdapter<JFSkuIntroductionResponse.ValueAddSkuBean> mAdapter = new TagAdapter<JFSkuIntroductionResponse.ValueAddSkuBean>(valueAddSkus) {

            @Override
            public View getView(FlowLayout parent, int position,
                    JFSkuIntroductionResponse.ValueAddSkuBean valueAddSkuBean) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.flowlayout_params_item, tagFlowLayout,
                        false);
                TextView tagView = item.findViewById(R.id.tvTag);
                TextView priceView = item.findViewById(R.id.tvPrice);

                // The reduce-price badge is shown whenever the value is not the string "0";
                // otherwise it keeps its layout visibility.
                if (!"0".equals(valueAddSkuBean.valueAddReducePrice)) {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText("直降" + valueAddSkuBean.valueAddReducePrice);
                }

                // The label joins name and price; for example, a name of Care and a price of 99
                // give "Care/¥99".
                tagView.setText(valueAddSkuBean.valueAddName + "/¥" + valueAddSkuBean.valueAddPrice);
                // The list holds only this service's own code. The Boolean tag records which
                // branch was taken, matching the enabled flag the spec rows rely on.
                ArrayList<String> colors = new ArrayList<>();
                colors.add(valueAddSkuBean.valueAddSkuCode);
                if (CommonUtils.isEmptyList(colors)) {
                    tagView.setBackgroundResource(R.drawable.shopping_bg_dialog_params_disable);
                    tagView.setTextColor(Color.parseColor("#A8A8A8"));
                    item.setTag(Boolean.FALSE);
                } else {
                    tagView.setBackgroundResource(R.drawable.shopping_bg_dialog_params);
                    tagView.setTextColor(getContext().getResources().getColorStateList(R.color.shopping_color_dialog_params));
                    item.setTag(Boolean.TRUE);
                }
                return item;
            }
        };
        // A default-selected group preselects its first service and reports it to the listener at
        // once, before the adapter is attached. The callback is skipped for an empty list, but
        // setSelectedList(0) still runs.
        if (valueAddSelected) {
            mAdapter.setSelectedList(0);
            if (skuChangeListener != null && valueAddSkus.size() > 0) {
                skuChangeListener.onValueAddChanged(title, valueAddSkus.get(0), true);
            }
        }
        tagFlowLayout.setAdapter(mAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, boolean isSelected, FlowLayout parent) {
                if (SkuSelectDialog2.this.skuChangeListener != null) {
                    // Each click reports the clicked service and its new isSelected flag under
                    // this group's title.
                    skuChangeListener.onValueAddChanged(title, valueAddSkus.get(position), isSelected);
                }
                return false;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {

            }
        });
        tvParamInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The descUrl captured for this group is passed to SchemeRouter on every tap.
                SchemeRouter.route(getContext(), "9", descUrl, "");
            }
        });
        serviceContainer.addView(view);
    }

    /**
     * Builds one spec row and registers it in specFlowLayouts. It preselects selectedIndex, which
     * is -1 when the default SKU matched no value.
     */
    private void addSpecSection(int selectedIndex, String specName,
                                ArrayList<JFSkuIntroductionResponse.SpecValuesBean> specValues) {
        View view = View.inflate(getContext(), R.layout.sv_specification_item, null);
        TagFlowLayout tagFlowLayout = view.findViewById(R.id.tf_specification);
        ((TextView) view.findViewById(R.id.tv_param)).setText(specName);
        TagAdapter<JFSkuIntroductionResponse.SpecValuesBean> mAdapter = new TagAdapter<JFSkuIntroductionResponse.SpecValuesBean>(specValues) {

            @Override
            public View getView(FlowLayout parent, int position,
                    JFSkuIntroductionResponse.SpecValuesBean specValuesBean) {
                View item = LayoutInflater.from(getContext()).inflate(R.layout.flowlayout_params_item, tagFlowLayout,
                        false);
                TextView tagView = item.findViewById(R.id.tvTag);
                tagView.setText(specValuesBean.specValue);
                // A value is enabled only if its SKU codes overlap the selected value of every
                // other group. Example: Red has {A,B} and the selected M has {B,C}, leaving {B},
                // so Red stays enabled; with L {C} selected instead, Red greys out.
                ArrayList<String> colors = new ArrayList<>();
                colors.addAll(specValuesBean.skuCodes);
                for (Map.Entry<String, JFSkuIntroductionResponse.SpecValuesBean> entry : selectedSpecs.entrySet()) {
                    // The row's own selection is skipped, so switching to another value in the
                    // same row is never blocked by the current one.
                    if (!entry.getKey().equals(specName)) {
                        if (entry.getValue().skuCodes != null) {
                            colors.retainAll(entry.getValue().skuCodes);
                        }
                    }
                }
                if (CommonUtils.isEmptyList(colors)) {
                    tagView.setBackgroundResource(R.drawable.shopping_bg_dialog_params_disable);
                    tagView.setTextColor(Color.parseColor("#A8A8A8"));
                    item.setTag(Boolean.FALSE);
                } else {
                    tagView.setBackgroundResource(R.drawable.shopping_bg_dialog_params);
                    tagView.setTextColor(getContext().getResources().getColorStateList(R.color.shopping_color_dialog_params));
                    item.setTag(Boolean.TRUE);
                }
                return item;
            }
        };
        // The row is registered before any click can run, so the first click can already reach it
        // when refreshing the other rows.
        specFlowLayouts.put(specName, tagFlowLayout);
        mAdapter.setSelectedList(selectedIndex);
        tagFlowLayout.setAdapter(mAdapter);
        tagFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, boolean isSelected, FlowLayout parent) {
                // The tag set in getView says whether the clicked value was compatible. A greyed
                // value clears the whole selection first, so it becomes the only selected value
                // and the other rows are reset.
                boolean boo = (Boolean) view.getTag();
                if (!boo) {
                    selectedSpecs.clear();
                }
                // For a compatible click this replaces only this group's entry; its position in
                // the LinkedHashMap is kept.
                selectedSpecs.put(specName, specValues.get(position));
                for (Map.Entry<String, TagFlowLayout> entry : specFlowLayouts.entrySet()) {
                    if (!specName.equals(entry.getKey())) {
                        // After a compatible click the other rows are redrawn so getView
                        // recomputes their availability against the new selection.
                        if (boo) {
                            entry.getValue().notifyDataSetChange();
                        } else {
                            entry.getValue().resetView();
                        }
                    } else {
                        // The clicked row itself is redrawn only after a reset, because its
                        // greying depended on selections that were just cleared.
                        if (!boo) {
                            entry.getValue().notifyDataSetChange();
                        }
                    }
                }
                //执行监听代码
                if (selectedSpecs.size() == allSpecValues.size() && skuChangeListener != null) {
                    // This fires only when every group has a value. The code may still be empty if
                    // the selected values share no SKU code.
                    skuChangeListener.onSkuCodeChanged(getSelectedSkuCode());
                }
                return false;
            }
        });
        tagFlowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
            }
        });
        specContainer.addView(view);
    }
    // ==================== endregion ====================

    // ==================== region 数据设置 ====================

    /** 限制数量在最大值 */
    private void clampQuantity() {
        // Any parse failure, including empty text or a value too large for int, resets the box to
        // 1. Values above maxQuantity are lowered, for example 12 with a max of 5 becomes 5. Each
        // setText re-enters the TextWatcher and re-prices.
        try {
            int number = Integer.parseInt(quantityEdit.getText().toString());
            if (number > maxQuantity) {
                quantityEdit.setText("" + maxQuantity);
            }
        } catch (Exception e) {
            quantityEdit.setText("1");
        }
    }

    // ==================== endregion ====================

    // ==================== region UI 更新 ====================

    /** 更新支付信息可见性 */
    private void updatePaymentVisibility() {
        // In credit mode the credit layout replaces the confirm button; otherwise the confirm
        // button shows and the credit layout hides.
        if (creditMode) {
            creditLayout.setVisibility(View.VISIBLE);
            confirmView.setVisibility(View.GONE);
        } else {
            creditLayout.setVisibility(View.GONE);
            confirmView.setVisibility(View.VISIBLE);
        }
    }

    /** 更新支付类型信息 */
    private void updatePaymentType() {
        // Type 0 shows the wallet option with a 22x30 dp icon. Every other value, including the 2
        // forced by show, shows the other option with a 30x30 dp icon.
        if (paymentType == 0) {
            paymentTypeText.setText("爱用钱包");
            walletIcon.setImageResource(R.drawable.ic_wallet_icon);
            walletIcon.getLayoutParams().width = DisplayUtil.dp2px(22f);
            walletIcon.getLayoutParams().height = DisplayUtil.dp2px(30f);
            descriptionText.setText(getContext().getString(R.string.open_30s_50000));
        } else {
            paymentTypeText.setText("支付宝");
            walletIcon.getLayoutParams().width = DisplayUtil.dp2px(30f);
            walletIcon.getLayoutParams().height = DisplayUtil.dp2px(30f);
            descriptionText.setText("支付宝安全支付");
            walletIcon.setImageResource(R.drawable.ic_zhifubao);
        }
    }

    // ==================== endregion ====================

    // ==================== region 公共方法 ====================

    /**
     * 设置SKU变更监听器
     *
     * @param skuChangeListener 监听器
     */
    public void setSkuChangeListener(SkuChangeListener skuChangeListener) {
        this.skuChangeListener = skuChangeListener;
    }

    /**
     * 设置购买事件监听器
     *
     * @param buyListener 监听器
     */
    public void setBuyListener(BuyListener buyListener) {
        this.buyListener = buyListener;
    }

    /**
     * 设置最大购买数量
     *
     * @param mode   模式
     * @param number 数量
     */
    public void setMaxQuantity(int mode, int number) {
        // Only mode 1 with a positive number sets a limit. For example, (1,3) gives a max of 3,
        // while (1,0) or (2,5) clear canBuy and restore 9999.
        if (mode == 1 && number >= 1) {
            canBuy = true;
            maxQuantity = number;
        } else {
            canBuy = false;
            maxQuantity = 9999;
        }
    }

    /**
     * 设置销售模式
     *
     * @param sellMode 销售模式
     */
    public void setSellMode(int sellMode) {
        this.sellMode = sellMode;
        // Mode 1 hides the quantity row and relabels confirm. Other modes only show the row again
        // and keep the current label.
        if (sellMode == 1) {
            quantityLayout.setVisibility(View.GONE);
            confirmView.setText("确认");
        } else {
            quantityLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定商品信息
     *
     * @param imgUrl 图片地址
     * @param name   商品名称
     * @param jf     积分价格
     */
    public void bindCommodity(String imgUrl, String name, String jf) {
        // The image is loaded with 8 dp rounded corners and a placeholder while loading.
        ImageLoader.loadRounded(context, imgUrl, R.drawable.default_img_240_240, DisplayUtil.dp2px(8f),
                commodityImage);
        commodityNameText.setText(StringUtils.formatName(name));
        // jf is suffixed with the points unit, the same format the TextWatcher and setPurchaseMode
        // use.
        priceText.setText(jf + "积分");
    }
    // ==================== endregion ====================

    // ==================== region 生命周期 ====================
    @Override
    protected void createDialog() {
        super.createDialog();
        // The window spans the full screen width and 76 percent of the screen height; a 2000 px
        // tall screen gives 1520 px, with the fraction truncated.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtil.getScreenWidth();
            lp.height = (int) (DisplayUtil.getScreenHeight() * 0.76);
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }
    }

    @Override
    protected void initView(View container) {
        // Repeats the bottom gravity and animation that createDialog also sets on the window.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = DisplayUtil.getScreenWidth();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialogWindowAnim);
        }

        dismissView = container.findViewById(R.id.iv_dismiss);
        commodityImage = container.findViewById(R.id.iv_commodity);
        confirmView = container.findViewById(R.id.tv_confirm);
        monthAmountText = container.findViewById(R.id.tv_monthAmount);
        priceText = container.findViewById(R.id.tv_price);
        walletIcon = container.findViewById(R.id.iv_pay_icon);
        nextText = container.findViewById(R.id.tv_next);
        commodityNameText = container.findViewById(R.id.tv_commodit_name);
        paymentTypeContainer = container.findViewById(R.id.ll_payment_type);
        reduceView = container.findViewById(R.id.iv_reduce);
        quantityEdit = container.findViewById(R.id.tv_amounts);
        commodityAmountText = container.findViewById(R.id.tv_commodity_amount);
        paymentTypeText = container.findViewById(R.id.tv_payment_type);
        descriptionText = container.findViewById(R.id.tv_description);
        paymentTypeLayout = container.findViewById(R.id.rl_payment_type);
        plusView = container.findViewById(R.id.iv_plus);
        creditLayout = container.findViewById(R.id.ll_credit);
        specContainer = container.findViewById(R.id.ll_container);
        serviceContainer = container.findViewById(R.id.ll_service);

        vipTipsIcon = container.findViewById(R.id.iv_vip_tips);
        priceTitleText = container.findViewById(R.id.tv_price_title);
        quantityLayout = container.findViewById(R.id.ll_number);


        // The close icon only dismisses. Confirm, next, plus and reduce all go through onClick.
        dismissView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        nextText.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        plusView.setOnClickListener(this);
        reduceView.setOnClickListener(this);

        // The payment picker is built once per view setup. Its callback stores the chosen type and
        // refreshes the label and icon.
        paymentPicker = new PayTypeDialog(mAttachActivity);
        paymentPicker.setCallback(new PayTypeDialog.PayCallback() {
            @Override
            public void onPaySelected(int type, String title) {
                XLog.debug("--onChooseType-->" + type);
                paymentType = type;
                updatePaymentType();
            }
        });
        paymentTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.debug("--onChooseType--rlPaymentType--->" + paymentType);
                // The picker opens with the current paymentType marked.
                paymentPicker.showSelected(paymentType);
            }
        });

        // Puts the cursor at the end of the initial text.
        quantityEdit.setSelection(quantityEdit.length());
        quantityEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String number = s.toString();
                if (TextUtils.isEmpty(number)) {
                    quantityEdit.setText(String.valueOf(1));
                } else {
                    if (number.startsWith("0")) {
                        quantityEdit.setText(number.substring(1, number.length()));
                    } else {
                        commodityAmountText.setText("x " + number);
                        int inNumber;
                        try {
                            // Non-numeric or int-overflowing text is reset to 1 instead of being
                            // priced.
                            inNumber = Integer.parseInt(number);
                        } catch (Exception e) {
                            quantityEdit.setText(String.valueOf(1));
                            return;
                        }
                        // Each accepted change re-prices and posts a SkuChangeEvent, so listeners
                        // see every keystroke.
                        priceText.setText(refreshPrice(inNumber, true) + "积分");
                        // Moves the cursor back to the end, since the setText passes above would
                        // otherwise leave it elsewhere.
                        quantityEdit.setSelection(quantityEdit.getText().toString().length());
                    }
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
    // ==================== endregion ====================

    // ==================== region 事件处理 ====================

    @Override
    public void onClick(View v) {
        String number;
        switch (v.getId()) {
            case R.id.iv_reduce:
                // The quantity is decremented only above 1, so 1 is the lowest value this button
                // reaches.
                String numberReduce = quantityEdit.getText().toString();
                int inNumberReduce = ParseUtils.toInt(numberReduce);
                if (inNumberReduce > 1) {
                    inNumberReduce = inNumberReduce - 1;
                    quantityEdit.setText(inNumberReduce + "");
                }
                break;
            case R.id.iv_plus:
                number = quantityEdit.getText().toString();
                // Only the exact text "9999" blocks increments; 9998 goes to 9999 and the next
                // press stops. The toast also needs canBuy with a 9999 limit, which setMaxQuantity
                // gives only for mode 1 with number 9999.
                if (number.equalsIgnoreCase("" + 9999)) {
                    if (canBuy && maxQuantity == 9999) {
                        Toaster.showLongToast("您现在最多能用秒杀价购买9999件！");
                    }
                } else {
                    int inNumber = ParseUtils.toInt(number);
                    quantityEdit.setText((inNumber + 1) + "");
                }
                break;
            case R.id.tv_confirm:
            case R.id.tv_next:
                // Both buttons need a full selection that resolves to a non-empty SKU code. The
                // quantity is then read fresh from the box and sent with paymentType, and the
                // dialog closes. Without a listener nothing happens.
                if (buyListener != null) {
                    if (StringUtils.isNotEmpty(getSelectedSkuCode())) {
                        number = quantityEdit.getText().toString();
                        int inNumber = ParseUtils.toInt(number);
                        buyListener.onBuy(inNumber, paymentType);
                        dismiss();
                    } else {
                        Toaster.showLongToast("请完成属性选择");
                    }
                }
                break;
        }
    }
    // ==================== endregion ====================

    // ==================== region 规格选择 ====================

    /**
     * 获取选中的规格文本
     *
     * @return 规格文本拼接
     */
    public String getSelectedSpecText() {
        // Values are joined in selectedSpecs insertion order with a trailing space, so Red then M
        // gives "Red M ". The result is empty until every group has a value.
        String specText = "";
        if (selectedSpecs.size() != allSpecValues.size()) {
            return specText;
        }
        for (Map.Entry<String, JFSkuIntroductionResponse.SpecValuesBean> entry : selectedSpecs.entrySet()) {
            JFSkuIntroductionResponse.SpecValuesBean value = entry.getValue();
            specText += value.specValue + " ";
        }
        return specText;
    }

    /**
     * 获取选中的 SKU 编码
     *
     * @return SKU 编码
     */
    public String getSelectedSkuCode() {
        // The codes of the first selected value are intersected with every selected value's codes,
        // itself included, and the first survivor is returned. The break makes the outer loop run
        // once. For example, {A,B} with {B,C} gives B, and an empty intersection gives "".
        String skuCode = "";
        if (selectedSpecs.size() != allSpecValues.size()) {
            return skuCode;
        }
        ArrayList<String> stringList = new ArrayList<>();
        for (Map.Entry<String, JFSkuIntroductionResponse.SpecValuesBean> item : selectedSpecs.entrySet()) {
            stringList.addAll(item.getValue().skuCodes);
            for (Map.Entry<String, JFSkuIntroductionResponse.SpecValuesBean> entry : selectedSpecs.entrySet()) {
                stringList.retainAll(entry.getValue().skuCodes);
            }
            if (CommonUtils.isNotEmptyList(stringList)) {
                skuCode = stringList.get(0);
            }
            break;
        }
        return skuCode;
    }

    @Override
    public void show() {
        // Every show forces payment type 2 and hides the wallet option in the picker before the
        // labels refresh.
        paymentType = 2;
        paymentPicker.hideWallet();
        XLog.debug(paymentType + "--show->");
        updatePaymentType();
        super.show();
        // The clamp runs after super.show; if it changes the text, the TextWatcher re-prices.
        clampQuantity();
    }

    /** 显示对话框 */
    public void showDialog() {
        // Applies the creditMode layout before showing, which plain show does not do.
        updatePaymentVisibility();
        show();
    }

    /** 这里是更新价格、进行购买的方式 **/
    public void setPurchaseMode(int purchaseMode) {
        this .purchaseMode = purchaseMode;
        // Re-prices with number 1 and no event. In mode 2 the limit check therefore compares 1,
        // not the box value, with maxQuantity.
        priceText.setText(refreshPrice(1, false) + "积分");
    }

    /** 只设置购买方式，不刷新价格 **/
    public void setPurchaseModeOnly(int purchaseMode) {
        // priceText keeps its old text until the next quantity change or a setPurchaseMode call.
        this .purchaseMode = purchaseMode;
    }

    public void disableButtons() {
        // Disables both purchase buttons and greys them, without changing the confirm text.
        confirmView.setEnabled(false);
        nextText.setEnabled(false);
        confirmView.setBackgroundColor(ContextCompat.getColor(mAttachActivity, R.color.color_d8d8d8));
        confirmView.setTextColor(ContextCompat.getColor(mAttachActivity, R.color.white));
        nextText.setBackgroundColor(ContextCompat.getColor(mAttachActivity, R.color.color_d8d8d8));
        nextText.setTextColor(ContextCompat.getColor(mAttachActivity, R.color.white));
    }

    public void updateButtonState(int validateCode) {
        // Code 0 re-enables both buttons, and codes 1 to 3 disable them with a reason on
        // confirmView. Any other code leaves text and enabled state alone but still greys both
        // buttons, since only 0 takes the coloured branch below.
        switch (validateCode) {
            case 0:
                confirmView.setText("确认");
                confirmView.setEnabled(true);
                nextText.setEnabled(true);
                break;
            case 1:
                confirmView.setText("所在地区暂时无货");
                confirmView.setEnabled(false);
                nextText.setEnabled(false);
                break;
            case 2:
                confirmView.setText("商品售罄");
                confirmView.setEnabled(false);
                nextText.setEnabled(false);
                break;
            case 3:
                confirmView.setText("此商品不支持单独售卖");
                confirmView.setEnabled(false);
                nextText.setEnabled(false);
                break;
        }
        if (validateCode == 0) {
            confirmView.setBackgroundResource(R.drawable.shopping_bg_confirm);
            confirmView.setTextColor(Color.WHITE);
            nextText.setBackgroundResource(R.drawable.shopping_bg_confirm);
            nextText.setTextColor(Color.WHITE);
        } else {
            confirmView.setBackgroundColor(ContextCompat.getColor(mAttachActivity, R.color.color_d8d8d8));
            confirmView.setTextColor(ContextCompat.getColor(mAttachActivity, R.color.white));
            nextText.setBackgroundColor(ContextCompat.getColor(mAttachActivity, R.color.color_d8d8d8));
            nextText.setTextColor(ContextCompat.getColor(mAttachActivity, R.color.white));
        }
    }

    // ==================== endregion ====================

    // ==================== region 数据绑定 ====================

    /**
     * 绑定数据
     *
     * @param isAloan            是否信贷支付
     * @param defaultSelectSkuCode 默认选中的SKU编码
     * @param skuResponse        SKU详情响应数据
     */
    public void bindData(boolean isAloan, String defaultSelectSkuCode, JFSkuIntroductionResponse skuResponse) {
        // Selections and both containers are cleared before rebuilding, so the method can run
        // again with new data.
        this .skuResponse = skuResponse;
        selectedSpecs.clear();
        allSpecValues.clear();

        specContainer.removeAllViews();
        serviceContainer.removeAllViews();

        List<JFSkuIntroductionResponse.SkuSpecsBean> specList = skuResponse.skuSpecs;
        // 若没有skuCodes字段,为SpecValues增加此字段，来自于SKU编码
        for (JFSkuIntroductionResponse.SkuSpecsBean specs : specList) {
            for (JFSkuIntroductionResponse.SpecValuesBean specValues : specs.specValues) {
                if (specValues.skuCodes == null) {
                    specValues.skuCodes = new ArrayList<>();
                    specValues.skuCodes.add(defaultSelectSkuCode);
                }
            }
        }
        List<JFSkuIntroductionResponse.ValueAddTypeBean> valueAddTypeList = skuResponse.valueAddTypeList;
        // With no spec groups the method returns before pricing or building rows, keeping
        // skuResponse but leaving both containers empty.
        if (CommonUtils.isEmptyList(specList)) {
            return;
        }

        creditMode = isAloan;
        // creditMode ends up false whatever isAloan is, so the credit layout is hidden. isAloan
        // still decides whether the monthly text below is built.
        creditMode = false;
        updatePaymentVisibility();
        if (isAloan) {
            double monthAmount = 0;
            try {
                // The figure is monthAmount divided by 30, so "600" gives 20. Negative results
                // become 0, and unparsable text leaves it at 0.
                monthAmount = Double.parseDouble(skuResponse.monthAmount) / 30;
                if (monthAmount < 0) {
                    monthAmount = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If formatPrice gives "20.00", the text is "¥ 20.00 起". ¥ and 起 are dark, everything
            // between is red, and the number is large up to the decimal point and small after it.
            String moneyStr = "¥ " + StringUtils.formatPrice(monthAmount) + " 起";
            SpannableString spanAmount = new SpannableString(moneyStr);
            spanAmount.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), 0, 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanAmount.setSpan(new ForegroundColorSpan(Color.parseColor("#F63337")), 1, moneyStr.length() - 1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanAmount.setSpan(new ForegroundColorSpan(Color.parseColor("#363636")), moneyStr.length() - 1,
                    moneyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanAmount.setSpan(
                    new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.text_mm_26), false),
                    0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            int indexofDecimal = moneyStr.indexOf(".");
            spanAmount.setSpan(
                    new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.text_mm_36), false),
                    1, indexofDecimal, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spanAmount.setSpan(
                    new AbsoluteSizeSpan(getContext().getResources().getDimensionPixelSize(R.dimen.text_mm_26), false),
                    indexofDecimal, moneyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            monthAmountText.setText(spanAmount);
        }
        // The image URL joins srcIp and src with a slash. refreshPrice(1, true) also posts an
        // initial SkuChangeEvent.
        bindCommodity(skuResponse.srcIp + "/" + skuResponse.src, skuResponse.skuName, refreshPrice(1, true));
        ArrayList<Integer> selectedIndexs;
        selectedIndexs = new ArrayList<>();
        // 匹配出已选择的规格
        for (int i = 0; i < specList.size(); i++) {
            JFSkuIntroductionResponse.SkuSpecsBean skuSpecsBean = specList.get(i);
            selectedIndexs.add(-1);
            for (int j = 0; j < skuSpecsBean.specValues.size(); j++) {
                if (skuSpecsBean.specValues.get(j).skuCodes.contains(defaultSelectSkuCode)) {
                    selectedIndexs.set(i, j);
                    selectedSpecs.put(skuSpecsBean.name, skuSpecsBean.specValues.get(j));
                    break;
                }
            }
        }
        // Rows are built only after seeding, so getView sees the whole default selection when
        // greying values. selectedIndexs has one entry per group, so the first branch is always
        // the one taken.
        for (int i = 0, size = specList.size(); i < size; i++) {
            JFSkuIntroductionResponse.SkuSpecsBean skuSpecsBean = specList.get(i);
            // 首先将规则值,添加进allSpecValues,
            ArrayList<JFSkuIntroductionResponse.SpecValuesBean> sv = new ArrayList<>();
            sv.addAll(skuSpecsBean.specValues);
            allSpecValues.add(sv);

            // 生成规格描述
            if (i < selectedIndexs.size()) {
                addSpecSection(selectedIndexs.get(i), skuSpecsBean.name, sv);
            } else {
                addSpecSection(-1, skuSpecsBean.name, sv);
            }
        }
        // Value-add groups are appended to serviceContainer in list order, after all spec rows
        // exist.
        if (valueAddTypeList != null) {
            for (int i = 0; i < valueAddTypeList.size(); i++) {
                JFSkuIntroductionResponse.ValueAddTypeBean valueAddTypeBean = valueAddTypeList.get(i);
                ArrayList<JFSkuIntroductionResponse.ValueAddSkuBean> skuValueAddSkuBeans = new ArrayList<>();
                // Copies the group's service list so the adapter and click callbacks index a list
                // this dialog owns.
                skuValueAddSkuBeans.addAll(valueAddTypeBean.valueAddSkuList);
                addValueAddSection(valueAddTypeBean.isDefaultSelected(), valueAddTypeBean.valueAddTypeName,
                        valueAddTypeBean.descUrl, skuValueAddSkuBeans, valueAddTypeBean.isTyingSale);
            }
        }
    }
    // ==================== endregion ====================
}
