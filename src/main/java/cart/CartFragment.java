/*
 * Shows the shopping cart in three lists. The vertical list in CartAdapter2 has a header row (type
 * 1) at position 0, inserted by showCartList. The four-column grid in CartAdapter holds the same
 * cart items, with a trailing type-2 entry that carries the selected count. The two-column
 * guess-you-like list holds eight default goods. Checks from both adapters and the select-all box
 * update selectedCount and selectedSkuCodes, which are sent to CartPresenter through
 * updateSelectedSkus; the presenter replies through ShoppingCartView callbacks such as
 * showCartList and showCouponPreview. manageMode turns the bottom button from checkout into
 * removal of checked rows, and editMode tracks whether the discount-detail panel is open.
 */
package cart;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.main.ShoppingCarCreateOrderActivity;
import com.wellafen.mall.main.data.CouponPreviewData;
import com.wellafen.mall.main.data.GuessYouLikeGoods;
import com.wellafen.mall.main.data.ShoppingCarResponse;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.widget.dialog.CustomTipsDialog;
import com.wellafen.mall.widget.recyclerview.ExpandStaggeredManager;

import app.binding.FragmentShoppingCarBinding;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.adapter.CartAdapter;
import app.adapter.CartAdapter2;
import app.adapter.GuessLikeAdapter;

import app.cart.ShoppingCartView;

import app.dialog3.SkuSelectDialog;

import app.order.CartPresenter;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.StatusBarUtil;
import app.util4.UserManager;

public class CartFragment extends BaseFragment implements CartAdapter.OnCartChangeListener, ShoppingCartView, CartAdapter2.CartListener {
    /**
     * Argument key: true shows the back button and false hides it. With no arguments bundle at
     * all, the button keeps its inflated visibility.
     */
    public static String KEY_NEED_BACK = "needBack";
    private FragmentShoppingCarBinding binding;
    CartAdapter2 cartAdapter = null;
    private CartAdapter recommendAdapter;
    private GuessLikeAdapter likeAdapter;

    /**
     * True while the bottom bar is in delete mode. The amount and discount groups stay hidden and
     * the bottom button removes checked rows instead of checking out.
     */
    private boolean manageMode;

    /**
     * True while the discount-detail panel is open. toggleExpand flips it and the close icon
     * clears it; setAllChecked mirrors checks into the grid only while it is true.
     */
    private boolean editMode;
    /**
     * Flipped by onExpandClick; when true, the grid shows only the first three cart items plus a
     * fresh summary entry.
     */
    private boolean showAll;

    /**
     * Number of checked product rows, kept in step with selectedSkuCodes by the check callbacks.
     * It is compared with getItemCount() - 1 (all rows minus the header) to decide the select-all
     * state.
     */
    private int selectedCount = 0;

    CartPresenter presenter;
    /**
     * Products from the last non-empty showCartList, followed by a type-2 summary entry when there
     * are more than four; this list backs the full grid.
     */
    private List<ShoppingCarResponse> cartItems = new ArrayList<>();
    /**
     * Reused list for the shortened grid built by onExpandClick.
     */
    private List<ShoppingCarResponse> expandedItems = new ArrayList<>();

    /**
     * Sku codes of checked products, sent to the presenter on each change and passed to checkout.
     */
    private ArrayList<String> selectedSkuCodes = new ArrayList<>();
    /**
     * 当前选中规格的 skuCode
     */
    private String skuId; //规格选择相关操作

    /**
     * Created on the first spec click and reused for every later one.
     */
    private SkuSelectDialog skuDialog;


    /**
     * Code of the row whose spec is being changed. It stays fixed while skuId follows the picks in
     * the dialog, and modifyCartSpec receives both.
     */
    private String skuCode;
    /**
     * Row remembered by onQuantityChanged and onSpecClick; onQuantityUpdated applies the confirmed
     * change to it.
     */
    private int position;
    private int number;

    /**
     * 购物券，传入 ShoppingCarCreateOrderActivity
     */
    private Integer couponId = null;
    /**
     * Set from a freight coupon in the last preview, otherwise null, and passed to checkout along
     * with couponId.
     */
    private Integer freightCouponId = null;



    @Override
    public void initDataDelay() {
        // Fills the guess list with eight default-constructed goods. likeAdapter must already
        // exist, so this depends on initView having run.
        List<GuessYouLikeGoods> listGoods = new ArrayList<>();
        listGoods.add(new GuessYouLikeGoods());
        listGoods.add(new GuessYouLikeGoods());
        listGoods.add(new GuessYouLikeGoods());
        listGoods.add(new GuessYouLikeGoods());
        listGoods.add(new GuessYouLikeGoods());
        listGoods.add(new GuessYouLikeGoods());
        listGoods.add(new GuessYouLikeGoods());
        listGoods.add(new GuessYouLikeGoods());
        likeAdapter.setGoods(listGoods);
    }

    @Override
    protected Presenter[] initPresenters() {
        // The array takes the presenter field's value at call time, so it holds the CartPresenter
        // only if initView has already assigned it.
        return new Presenter[]{presenter};
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentShoppingCarBinding.inflate(inflater);
        // Sizes the top spacer to the status bar height so content starts below it; below API 23
        // the spacer is hidden instead.
        ViewGroup.LayoutParams params = binding.statusViewHolderSearch.getLayoutParams();
        params.height = DisplayUtil.getStatusBarHeight();
        binding.statusViewHolderSearch.setLayoutParams(params);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            binding.statusViewHolderSearch.setVisibility(View.GONE);
        }
        baseLayout.setTitleBarVisible(false, false);
        baseLayout.setTopBarBackgroundColor(R.color.white);
        if (getArguments() != null) {
            if (getArguments().getBoolean(KEY_NEED_BACK)) {
                binding.btnBack.setVisibility(View.VISIBLE);
            } else {
                binding.btnBack.setVisibility(View.GONE);
            }
        }
        // Main cart list. This fragment listens for its checks, deletions, quantity changes and
        // spec clicks.
        cartAdapter = new CartAdapter2();
        cartAdapter.setListener(this);
        binding.listCarGoods.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.listCarGoods.setAdapter(cartAdapter);


        likeAdapter = new GuessLikeAdapter();
        binding.listGuessYouLike.setLayoutManager(new ExpandStaggeredManager(2, RecyclerView.VERTICAL));
        binding.listGuessYouLike.setAdapter(likeAdapter);


        // The same cart items in a four-column grid. The code treats its last entry as the summary
        // that carries selectedNum.
        recommendAdapter = new CartAdapter();
        recommendAdapter.setListener(this);
        binding.rlGoods.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.rlGoods.setAdapter(recommendAdapter);
        // Created last, so any presenter call made before initView finishes would hit a null
        // field.
        presenter = new CartPresenter(this);
        return binding.getRoot();
    }


    @Override
    protected void setListener() {
        binding.btnBack.setOnClickListener(view -> this.onBackClick(view));
        // Both the discount description and the arrow open or close the same panel.
        binding.btnDiscountDesc.setOnClickListener(view -> this.onDiscountDescClick(view));
        binding.btnArrow.setOnClickListener(view -> this.onToggleClick(view));
        binding.ivClose.setOnClickListener(view -> this.onCollapseClick(view));
        binding.cbAll.setOnClickListener(view -> this.onSelectAllClick(view));
        binding.btnEdit.setOnClickListener(view -> this.onEditClick(view));
        binding.btnGoPay.setOnClickListener(view -> this.onCheckoutClick(view));

    }

    private void onBackClick(View view) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onDiscountDescClick(View view) {
        toggleExpand();
    }

    private void onToggleClick(View view) {
        toggleExpand();
    }

    private void onCollapseClick(View view) {
        // Closes the panel directly (arrow at 180 means closed) and resets editMode, so the next
        // toggle opens it again.
        binding.btnArrow.setRotation(180);
        binding.groupDiscountDesc.setVisibility(View.GONE);
        editMode = false;
    }

    private void onSelectAllClick(View view) {
        // The box state flips before the empty check, so it still toggles when the cart has
        // nothing to select.
        binding.cbAll.setSelected(!binding.cbAll.isSelected());

        if (cartItems.isEmpty()) return;

        setAllChecked(binding.cbAll.isSelected());

        presenter.updateSelectedSkus(selectedSkuCodes);
    }

    private void onEditClick(View view) {
        // Leaving manage mode restores the discount and amount groups only when something is
        // selected; with no selection they stay hidden.
        manageMode = !manageMode;
        if (manageMode) {
            binding.btnEdit.setText("完成");
            binding.btnGoPay.setText("删除商品");
            binding.btnGoPay.setBackgroundResource(R.drawable.bg_greys_c17_5);
            binding.groupDiscount.setVisibility(View.GONE);
            binding.groupAmount.setVisibility(View.GONE);
        } else {
            binding.btnEdit.setText("编辑");
            binding.btnGoPay.setText("去结算");
            binding.btnGoPay.setBackgroundResource(R.drawable.bg_goldg_c17_5);

            if (selectedCount != 0) {
                binding.groupDiscount.setVisibility(View.VISIBLE);
                binding.groupAmount.setVisibility(View.VISIBLE);
            }
        }
    }

    private void onCheckoutClick(View view) {
        // In manage mode a confirmation dialog is shown, and RemoveConfirmCallback deletes the
        // checked rows. Otherwise checkout starts with the selected codes and the coupon ids from
        // the last preview, which may be null.
        if (manageMode) {
            new CustomTipsDialog(mBaseContext, "确认移除所选的商品吗？", null, "取消", "确认", false)
                    .setCallBack(new RemoveConfirmCallback(this))
                    .show();
        } else {
            ShoppingCarCreateOrderActivity.start(mBaseContext, selectedSkuCodes, couponId, freightCouponId);
        }
    }

    /**
     * Closes the panel when editMode is set; otherwise it copies selectedCount into the last grid
     * entry and shows the panel unless in manage mode. editMode flips in both cases, so in manage
     * mode it becomes true even though the panel stays hidden.
     */
    private void toggleExpand() {
        if (editMode) {
            binding.btnArrow.setRotation(180);
            binding.groupDiscountDesc.setVisibility(View.GONE);
            cartAdapter.notifyDataSetChanged();
        } else {
            binding.btnArrow.setRotation(0);
            if (!recommendAdapter.getItems().isEmpty()) {
                recommendAdapter.getItems().get(recommendAdapter.getItems().size() - 1).selectedNum = selectedCount;
                recommendAdapter.notifyDataSetChanged();
            }
            if (!manageMode) {
                // 如果在管理模式优惠专辑不打开
                binding.groupDiscountDesc.setVisibility(View.VISIBLE);
            }
        }
        editMode = !editMode;
    }

    private void setAllChecked(boolean checked) {
        // The selected codes are rebuilt from scratch on every call.
        selectedSkuCodes.clear();
        if (checked) {
            // Counts every row except the header: a header plus three products gives 3. Every row,
            // header included, is marked checked, but only type-0 products add their codes.
            selectedCount = cartAdapter.getItemCount() - 1;
            for (int i = 0; i < cartAdapter.getItems().size(); i++) {
                ShoppingCarResponse shoppingCarResponse = cartAdapter.getItems().get(i);
                shoppingCarResponse.isChecked = true;
                if (shoppingCarResponse.type == 0) {
                    // 把全选数据保存
                    selectedSkuCodes.add(shoppingCarResponse.skuCode);
                }
            }
        } else {
            selectedCount = 0;
            for (ShoppingCarResponse items : cartAdapter.getItems()) {
                items.isChecked = false;
            }
        }
        // The grid is mirrored only while the panel is open, and its last entry receives the new
        // count.
        if (editMode) {
            for (ShoppingCarResponse items : recommendAdapter.getItems()) {
                items.isChecked = checked;
            }
            ShoppingCarResponse shoppingCarResponse = recommendAdapter.getItems().get(recommendAdapter.getItems().size() - 1);
            shoppingCarResponse.selectedNum = selectedCount;
            recommendAdapter.notifyDataSetChanged();
        }
        cartAdapter.notifyDataSetChanged();
        // Checkout stays enabled only while at least one product is selected.
        binding.btnGoPay.setEnabled(selectedCount != 0);
    }

    @Override
    public void showEmptyView() {
        // Requests the cart again and resets the selection state: codes cleared, count zeroed,
        // totals hidden and checkout disabled.
        presenter.loadCart();
        binding.cbAll.setSelected(false);
        binding.groupAmount.setVisibility(View.GONE);
        binding.groupDiscount.setVisibility(View.GONE);
        selectedSkuCodes.clear();
        selectedCount = 0;
        binding.btnGoPay.setEnabled(false);
    }

    @Override
    public void showLoading() {
        // Performs the same reload and selection reset as showEmptyView.
        presenter.loadCart();
        binding.cbAll.setSelected(false);
        binding.groupAmount.setVisibility(View.GONE);
        binding.groupDiscount.setVisibility(View.GONE);
        selectedSkuCodes.clear();
        selectedCount = 0;
        binding.btnGoPay.setEnabled(false);
    }

    @Override
    public void showCartList(List<ShoppingCarResponse> data) {
        // cartItems receives the products. A type-2 summary entry holding the current count is
        // appended only when there are more than four, so five products give a six-entry grid.
        cartItems.clear();
        if (data != null && data.size() > 0) {
            cartItems.addAll(data);
            ShoppingCarResponse shoppingCarResponse = new ShoppingCarResponse();
            shoppingCarResponse.type = 2;
            shoppingCarResponse.selectedNum = selectedCount;
            if (data.size() > 4) {
                cartItems.add(shoppingCarResponse);
            }
            recommendAdapter.setItems(cartItems);
            ShoppingCarResponse shoppingCarResponse1 = new ShoppingCarResponse();
            shoppingCarResponse1.type = 1;
            // A type-1 header is inserted at index 0 of the received list itself. List positions
            // therefore run one higher than grid positions.
            data.add(0, shoppingCarResponse1);
            cartAdapter.replaceItems(data);
        } else {
            // A null or empty result clears both adapters.
            cartAdapter.replaceItems(null);
            recommendAdapter.setItems(null);
        }
    }

    @Override
    public void showCouponPreview(CouponPreviewData data) {
        if (!manageMode) {
            binding.groupAmount.setVisibility(View.VISIBLE);
        }
        binding.tvAmountValue.setText("¥" + data.goodsAmount);
        binding.tvFullDecrementValue.setText("-¥" + data.discountAmount);

        // Payable amount is totalAmount minus freightAmount, clamped at zero and formatted half-up
        // to two decimals. For example, "105.5" and "10" give "¥95.50". Either string failing to
        // parse throws NumberFormatException.
        float sub = Float.parseFloat(data.totalAmount) - Float.parseFloat(data.freightAmount);
        if (sub < 0) sub = 0;
        DecimalFormat df = new DecimalFormat("0.00");
        df.setRoundingMode(RoundingMode.HALF_UP);
        binding.tvTotalPriceValue.setText("¥" + df.format(sub));

        // This view gets the unformatted float string, for example "95.5", rather than the
        // two-decimal text.
        binding.tvAmount.setText(CommonUtils.formatPriceWithDecimal(sub + "", DisplayUtil.dp2px(12), DisplayUtil.dp2px(18), DisplayUtil.dp2px(14)));
        // Both ids are cleared on every preview, so ids from an earlier preview are not carried
        // into checkout.
        couponId = null;
        freightCouponId = null;
        if (data.haveCoupon == 1) {
            if (!manageMode) {
                binding.groupDiscount.setVisibility(View.VISIBLE);
            }
            binding.btnDiscountDesc.setText("共减：¥" + data.discountAmount + " 优惠明细");

            // Freight coupons set freightCouponId; any other coupon sets couponId and the header
            // row's couponName. When several coupons of one kind are present, the last one wins.
            for (CouponPreviewData.CouponDetail couponDetail : data.couponDetails) {
                if (couponDetail.isFreight) {
                    // 运费券
                    freightCouponId = couponDetail.couponId;
                } else {
                    cartAdapter.getItems().get(0).couponName = couponDetail.name;
                    couponId = couponDetail.couponId;
                }
            }
        } else {
            // Without coupons the discount group is still shown, reading zero, and the header's
            // coupon name is cleared.
            if (!manageMode) {
                binding.groupDiscount.setVisibility(View.VISIBLE);
            }
            binding.btnDiscountDesc.setText("共减：¥0 优惠明细");
            cartAdapter.getItems().get(0).couponName = null;
        }

        // Each row's couponMoney is cleared, then set from any skuDiscountAmountList map keyed by
        // its skuCode; a later map overrides an earlier one.
        for (ShoppingCarResponse carItem : cartAdapter.getItems()) {
            carItem.couponMoney = null;
            List<Map<String, String>> skuDiscountAmountList = data.skuDiscountAmountList;
            if (skuDiscountAmountList != null) {
                for (Map<String, String> stringStringMap : skuDiscountAmountList) {
                    Set<String> strings = stringStringMap.keySet();
                    for (String string : strings) {
                        if (string.equals(carItem.skuCode)) {
                            carItem.couponMoney = stringStringMap.get(string);
                        }
                    }
                }
            }
        }
        cartAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteItem(String skuCode) {
        // Removes a single item after confirmation; cancel does nothing.
        CustomTipsDialog customTipsDialog = new CustomTipsDialog(mBaseContext, "确认移除所选的商品吗？", null, "取消", "确认", false);
        customTipsDialog.setCallBack(new CustomTipsDialog.CallBack() {
            @Override
            public void btnOneClicked() {

            }

            @Override
            public void btnTwoClicked() {
                List<String> skuCodes = new ArrayList<>();
                skuCodes.add(skuCode);
                presenter.deleteCartItems(skuCodes);
            }
        });
        customTipsDialog.show();

    }

    @Override
    public void onCheckedChanged(int position, String skuCode, boolean isChecked) {
        // Position 0 is the header row, which acts as select-all.
        if (position == 0) {
            setAllChecked(isChecked);
            binding.cbAll.setSelected(isChecked);
        } else {
            if (isChecked) {
                selectedCount++;
                selectedSkuCodes.add(skuCode);
            } else {
                selectedCount--;
                selectedSkuCodes.remove(skuCode);
            }
            // Syncs the header and the select-all box: all are selected when the count equals the
            // rows minus the header, for example three checked products in four rows.
            if (selectedCount == cartAdapter.getItemCount() - 1) {
                if (!binding.cbAll.isSelected()) {
                    binding.cbAll.setSelected(true);
                    cartAdapter.getItems().get(0).isChecked = true;
                    cartAdapter.notifyItemChanged(0);
                }
            } else {
                if (binding.cbAll.isSelected()) {
                    binding.cbAll.setSelected(false);
                    cartAdapter.getItems().get(0).isChecked = false;
                    cartAdapter.notifyItemChanged(0);
                }
            }

        }
        // Every change, including select-all, is sent to the presenter.
        presenter.updateSelectedSkus(selectedSkuCodes);
        binding.btnGoPay.setEnabled(selectedCount != 0);
    }


    @Override
    public void onSkuCheckChanged(int position, String skuCode, boolean isChecked) {
        // Comes from the grid. Grid position p maps to list row p + 1 because of the header, so
        // grid item 0 is list row 1.
        if (isChecked) {
            selectedCount++;
            selectedSkuCodes.add(skuCode);
            cartAdapter.getItems().get(position + 1).isChecked = true;
            cartAdapter.notifyItemChanged(position + 1);
        } else {
            selectedCount--;
            selectedSkuCodes.remove(skuCode);
            cartAdapter.getItems().get(position + 1).isChecked = false;
            cartAdapter.notifyItemChanged(position + 1);
        }
        if (selectedCount == cartAdapter.getItemCount() - 1) {
            if (binding.cbAll.isSelected()) {

            } else {
                binding.cbAll.setSelected(true);
                cartAdapter.getItems().get(0).isChecked = true;
                cartAdapter.notifyItemChanged(0);
            }
        } else {
            if (binding.cbAll.isSelected()) {
                binding.cbAll.setSelected(false);
                cartAdapter.getItems().get(0).isChecked = false;
                cartAdapter.notifyItemChanged(0);
            }
        }
        // The grid's last entry is taken as the summary and receives the updated count.
        ShoppingCarResponse shoppingCarResponse = recommendAdapter.getItems().get(recommendAdapter.getItems().size() - 1);
        shoppingCarResponse.selectedNum = selectedCount;
        recommendAdapter.notifyItemChanged(recommendAdapter.getItems().size() - 1);

        presenter.updateSelectedSkus(selectedSkuCodes);
        binding.btnGoPay.setEnabled(selectedCount != 0);
    }

    @Override
    public void onQuantityChanged(int position, String skuCode, int number) {
        // Stores the row and value until the presenter confirms through onQuantityUpdated.
        this.position = position;
        this.number = number;
        presenter.updateCartItem(skuCode, number);
    }

    @Override
    public void onQuantityUpdated() {
        // Adds the stored number to the quantity of the stored row, redraws that row and re-sends
        // the selected codes.
        cartAdapter.getItems().get(position).number += number;
        cartAdapter.notifyItemChanged(position);
        presenter.updateSelectedSkus(selectedSkuCodes);
    }

    @Override
    public void onSpecClick(int position, String skuCode) {
        // skuId starts equal to skuCode and then follows picks in the dialog. The detail request
        // is answered through showSkuIntroduction.
        this.position = position;
        this.skuCode = skuCode;
        this.skuId = skuCode;
        if (skuDialog == null) {
            skuDialog = new SkuSelectDialog(mBaseContext);
        }
        presenter.loadSkuDetail(UserManager.getInstance().getToken(), "APP", skuCode);


    }

    @Override
    public void onExpandClick() {
        // When true, the grid shows the first three cart items plus a new summary entry with the
        // current count; when false, it shows the full cartItems list.
        showAll = !showAll;
        if (showAll) {
            expandedItems.clear();
            expandedItems.addAll(cartItems.subList(0, 3));
            ShoppingCarResponse shoppingCarResponse = new ShoppingCarResponse();
            shoppingCarResponse.type = 2;
            shoppingCarResponse.selectedNum = selectedCount;
            expandedItems.add(shoppingCarResponse);
            recommendAdapter.setItems(expandedItems);
        } else {
            recommendAdapter.setItems(cartItems);
        }
    }


    @Override
    protected void onVisible() {
        super.onVisible();
        // On becoming visible, sets a translucent status bar, reloads the cart and resets the
        // selection. The presenter hears of the emptied selection only if something was selected
        // before.
        if (getUserVisibleHint()) {
            if (getActivity() != null) {
                StatusBarUtil.setTranslucent(getActivity());
            }
            presenter.loadCart();
            binding.cbAll.setSelected(false);
            binding.tvAmount.setText(CommonUtils.formatPriceWithDecimal("0.00", DisplayUtil.dp2px(12), DisplayUtil.dp2px(18), DisplayUtil.dp2px(14)));
            binding.groupDiscount.setVisibility(View.GONE);
            selectedSkuCodes.clear();
            if (selectedCount != 0) {
                presenter.updateSelectedSkus(selectedSkuCodes);
            }
            selectedCount = 0;
            binding.btnGoPay.setEnabled(false);
        }
    }

    @Override
    public void showSkuIntroduction(SkuIntroductionResponse response) {
        SkuIntroductionResponse.SkuInfoBean skuInfo = response.skuInfo;
        // Uses the sale price as the displayed price before binding the current skuId.
        skuInfo.showPrice = skuInfo.salePrice;
        skuDialog.bindSkuInfo(false, skuId, response);
        skuDialog.setSaleMode(1);
        skuDialog.setChangeListener(new SkuSelectDialog.SkuChangeListener() {
            @Override
            public void onSkuSelected(String skuId) {
                CartFragment.this.skuId = skuId;
                presenter.loadSkuDetail(UserManager.getInstance().getToken(), "APP", skuId);
            }

            @Override
            public void onValueAddChanged(String skuId, SkuIntroductionResponse.ValueAddSkuBean skuInfo, boolean selected) {

            }

            @Override
            public void onGiveawayChanged(String skuId, SkuIntroductionResponse.ThaliSkuInfo skuInfo, boolean selected) {

            }
        });
        skuDialog.setConfirmListener(new SkuSelectDialog.SkuConfirmListener() {
            @Override
            public void onSkuConfirm(int skuIndex, int quantity) {
                // Replaces the original skuCode with the picked skuId; the index and quantity from
                // the dialog are not used.
                presenter.modifyCartSpec(skuId, skuCode);
            }
        });
        skuDialog.showDialog();
    }

}
