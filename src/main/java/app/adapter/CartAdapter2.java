/*
 * Shows a shopping cart as a RecyclerView list with two row kinds, chosen by each
 * ShoppingCarResponse's type field. Type 1 becomes a store row with a coupon tip and a select
 * toggle; type 0 becomes a goods row with image, spec text, prices, quantity buttons and delete.
 * Data comes in through replaceItems, which redraws the whole list, and user actions go out
 * through the CartListener given to setListener. Both select toggles flip isChecked on the bean
 * itself before reporting it, so the adapter's list holds the selection state that callers read
 * back through getItems.
 */
package app.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.main.data.ShoppingCarResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;

import app.binding.ItemShoppingCarGoodsBinding;
import app.binding.ItemShoppingCarMallBinding;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CartAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter owns this list and replaceItems refills it in place; getItems returns this same
     * object, so changes made through it reach the adapter without any notify call.
     */
    private List<ShoppingCarResponse> items = new ArrayList<>();
    /**
     * May stay null: every callback checks it first, and the select toggles still flip and redraw
     * without it.
     */
    private CartListener listener;

    public List<ShoppingCarResponse> getItems() {
        return items;
    }

    /**
     * Copies the entries instead of keeping data, so later changes to the caller's list don't show
     * here; null or empty input leaves the cart empty, and the whole list is redrawn either way.
     */
    public void replaceItems(List<ShoppingCarResponse> data) {
        items.clear();
        if (data != null && data.size() > 0) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setListener(CartListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type picks the row layout in onCreateViewHolder, where only 1 and 0 create a
        // holder.
        return items.get(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Dispatches by holder class rather than by view type, since each holder's bind reads
        // different fields of the same bean.
        if (viewHolder instanceof CheckedViewHolder) {
            ((CheckedViewHolder) viewHolder).bind(i, items.get(i));
        } else if (viewHolder instanceof ItemViewHolder) {
            ((ItemViewHolder) viewHolder).bind(i, items.get(i));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());


        // Type 1 gets the store row layout and type 0 the goods row; any other value leaves
        // viewHolder null.
        if (1 == i) {
            viewHolder = new CheckedViewHolder(ItemShoppingCarMallBinding.inflate(inflater, viewGroup, false));
        } else if (i == 0) {
            viewHolder = new ItemViewHolder(ItemShoppingCarGoodsBinding.inflate(inflater, viewGroup, false));
        }

        return viewHolder;
    }

    class CheckedViewHolder extends RecyclerView.ViewHolder {
        private ItemShoppingCarMallBinding binding;

        public CheckedViewHolder(ItemShoppingCarMallBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        /**
         * Hides the tip group when couponName is empty, and fills tvTitle only when the group is
         * shown.
         */
        public void bind(int position, ShoppingCarResponse bean) {
            if (TextUtils.isEmpty(bean.couponName)) {
                binding.groupTips.setVisibility(View.GONE);
            } else {
                binding.tvTitle.setText(bean.couponName);
                binding.groupTips.setVisibility(View.VISIBLE);
            }
            binding.cbMall.setSelected(bean.isChecked);
            // Flips the bean's own flag, reports the new value with skuCode, then rebinds this
            // position so cbMall's selected state matches the flag.
            binding.cbMall.setOnClickListener(v -> {
                bean.isChecked = !bean.isChecked;
                if (listener != null) {
                    listener.onCheckedChanged(position, bean.skuCode, bean.isChecked);
                }
                notifyItemChanged(position);
            });
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private ItemShoppingCarGoodsBinding binding;

        public ItemViewHolder(ItemShoppingCarGoodsBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }

        public void bind(int position, ShoppingCarResponse bean) {
            // The last row in the list gets the drawable background; every other row is set back
            // to white on each bind, because a recycled view keeps its old background.
            if (position == getItemCount() - 1) {
                binding.getRoot().setBackgroundResource(R.drawable.bg_whites_bc12);
            } else {
                binding.getRoot().setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            ImageLoader.load(binding.ivGoodsPic.getContext(), bean.skuImg, binding.ivGoodsPic);
            binding.tvGoodsName.setText(bean.skuName);
            if (bean.specifications != null) {
                StringBuilder specStr = new StringBuilder();
                // Joins every map value with a semicolon and two spaces, then cuts the last three
                // characters: values Red and L give "Red;  L", and the view shows "Red;  L > ". An
                // empty list leaves only " > ".
                for (Map<String, String> stringStringMap : bean.specifications) {
                    for (String str : stringStringMap.values()) {
                        specStr.append(str).append(";");
                        specStr.append("  ");
                    }
                }
                // Drop the trailing separator
                if (specStr.length() >= 3) {
                    specStr.delete(specStr.length() - 3, specStr.length());
                }
                binding.tvGoodsSpec.setText(specStr + " > ");
            } else {
                binding.tvGoodsSpec.setText("");
            }
            // The raw sale price string goes to the formatter together with three dp sizes
            // converted to pixels.
            CharSequence priceStr = CommonUtils.formatPriceWithDecimal(
                    bean.salePrice,
                    DisplayUtil.dp2px(12.0F),
                    DisplayUtil.dp2px(18.0F),
                    DisplayUtil.dp2px(14.0F)
            );
            binding.tvPrice.setText(priceStr);

            // The hand price line needs both a sale price and a coupon; if either is missing, the
            // line is hidden.
            if (!TextUtils.isEmpty(bean.salePrice)) {
                float price = Float.parseFloat(bean.salePrice);
                if (TextUtils.isEmpty(bean.couponMoney)) {
                    binding.tvHandPrice.setVisibility(View.GONE);
                } else {
                    // Unit price after the coupon, never below zero
                    float total = price * bean.number;
                    float couponMoney = Float.parseFloat(bean.couponMoney);
                    // Spreads the coupon over the quantity: price 10, number 3 and coupon 5 give
                    // (30 - 5) / 3 = 8.333333, shown in the float's string form. A coupon of 40
                    // would give a negative value, which is clamped to 0.
                    float finalPrice = (total - couponMoney) / bean.number;
                    if (finalPrice < 0f) {
                        finalPrice = 0f;
                    }
                    CharSequence descStr1 = CommonUtils.formatPriceWithSymbol(
                            "到手价¥",
                            finalPrice + "",
                            DisplayUtil.dp2px(11.0F),
                            DisplayUtil.dp2px(18.0F),
                            DisplayUtil.dp2px(14.0F)
                    );
                    binding.tvHandPrice.setText(descStr1);
                    binding.tvHandPrice.setVisibility(View.VISIBLE);
                }
            } else {
                binding.tvHandPrice.setVisibility(View.GONE);
            }

            binding.tvGoodsCount.setText(bean.number + "");

            binding.cbGoods.setSelected(bean.isChecked);

            binding.tvGoodsSpec.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSpecClick(position, bean.skuCode);
                }
            });
            binding.btnMinus.setOnClickListener(v -> {
                // At quantity 1 or less nothing is sent, so this button never asks to go below 1;
                // the add button has no upper limit here.
                if (bean.number <= 1) {
                    return;
                }
                if (listener != null) {
                    listener.onQuantityChanged(position, bean.skuCode, -1);
                }
            });
            binding.btnAdd.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onQuantityChanged(position, bean.skuCode, 1);
                }
            });
            // Same toggle as the store row: flip the bean's flag, report it, then rebind so
            // cbGoods shows the new state.
            binding.cbGoods.setOnClickListener(v -> {
                bean.isChecked = !bean.isChecked;
                if (listener != null) {
                    listener.onCheckedChanged(position, bean.skuCode, bean.isChecked);
                }
                notifyItemChanged(position);
            });
            // Reports only the skuCode and leaves removal to the listener, then scrolls
            // hsvCarGoods back to its start so a recycled view is not left scrolled.
            binding.btnDelete.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDeleteItem(bean.skuCode);
                }
                binding.hsvCarGoods.scrollTo(0, 0);
            });
            // A tap on the content area opens the detail screen for this skuCode directly, without
            // going through the listener.
            binding.clContent.setOnClickListener(v -> {
                ShoppingDetailActivity.start(binding.getRoot().getContext(), bean.skuCode);
            });
        }
    }

    /**
     * Callbacks for cart edits; only the select toggles change the bean here, while quantity, spec
     * and delete are left to the implementer.
     */
    public interface CartListener {
        void onSpecClick(int position, String skuCode);
        /**
         * num is the change, -1 or 1, not the new quantity.
         */
        void onQuantityChanged(int position, String id, int num);
        void onCheckedChanged(int position, String id, boolean isChecked);
        void onDeleteItem(String skuCode);
    }
}
