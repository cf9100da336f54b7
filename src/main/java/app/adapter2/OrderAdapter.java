/*
 * Lists the child orders (goods lines) of one order through view binding. Each row opens the order
 * detail screen with the source string given to the constructor. setItems replaces the rows, and
 * bind fills the name, image, reward tags and price for one ChildOrderItem. The tag box holds up
 * to two tags: a points tag when cashback is set and a cash tag when cashbackAmount is set. The
 * price shows money plus points when integralType is "2", otherwise salePrice alone, each followed
 * by the quantity.
 */
package app.adapter2;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.wellafen.mall.R;
import com.wellafen.mall.model.bean.response.OrderListResponseNew;
import com.wellafen.mall.order.detail.OrderDetailActivity;

import app.binding.ItemOrderListChildBinding;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<OrderListResponseNew.ChildOrderItem> items = new ArrayList<>();
    /**
     * Passed unchanged to OrderDetailActivity.start on every row click; the clicked item itself is
     * not passed.
     */
    private String source;

    public OrderAdapter(String source) {
        this.source = source;
    }

    public void setItems(List<OrderListResponseNew.ChildOrderItem> list) {
        this.items.clear();
        // Null or empty input just clears the rows before the refresh.
        if (list != null && list.size() > 0) {
            this.items.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((OrderItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one holder type is ever created, so onBindViewHolder can cast every holder to
        // OrderItemViewHolder.
        return new OrderItemViewHolder(ItemOrderListChildBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }


    class OrderItemViewHolder extends RecyclerView.ViewHolder {

        private ItemOrderListChildBinding mBinding;

        public OrderItemViewHolder(ItemOrderListChildBinding binding) {
            super(binding.getRoot());
            mBinding = binding;
        }

        private void onItemClick(View view){
            OrderDetailActivity.start(mBinding.layout.getContext(),source);
        }

        public void bind(OrderListResponseNew.ChildOrderItem item) {

            // The listener is replaced on every bind, so a recycled row opens the detail screen
            // only with the shared source.
            mBinding.layout.setOnClickListener(view ->{
                onItemClick(view);
            });

            //商品名称
            if (StringUtils.isNotEmpty(item.skuName)) {
                mBinding.tvName.setText(StringUtils.formatName(item.skuName));
            } else {
                mBinding.tvName.setText("");
            }
            //规格图片
            if (StringUtils.isNotEmpty(item.srcImg)) {
                ImageLoader.loadDefault(mBinding.ivIcon.getContext(), item.srcImg, mBinding.ivIcon);
            } else {
                mBinding.ivIcon.setImageDrawable(null);
            }
            //商品标签显示
            if (item.cashback) {
                mBinding.itemTagLayout.setVisibility(View.VISIBLE);
                // The cashback branch always clears the box first, because a recycled row still
                // holds earlier tags.
                mBinding.itemTagLayout.removeAllViews();
                TextView nameTextView = new TextView(mBinding.itemTagLayout.getContext());
                nameTextView.setText("收货完成后预计可返" + (item.integral) + "积分");
                nameTextView.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams lp1 = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // 5dp above and below and 6dp on the right space the tags apart inside the box.
                lp1.setMargins(0, DisplayUtil.dp2px(5f), DisplayUtil.dp2px(6f), DisplayUtil.dp2px(5f));
                nameTextView.setLayoutParams(lp1);
                nameTextView.setPadding(DisplayUtil.dp2px(4f), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4f), DisplayUtil.dp2px(1f));
                nameTextView.setTextColor(mBinding.itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                nameTextView.setTextSize(10);
                mBinding.itemTagLayout.addView(nameTextView);
            }
            if (item.cashbackAmount) {
                mBinding.itemTagLayout.setVisibility(View.VISIBLE);
                // Clears only when the points branch did not run, so with both flags set the
                // points tag stays and the cash tag follows it.
                if (!item.cashback) mBinding.itemTagLayout.removeAllViews();
                TextView nameTextView = new TextView(mBinding.itemTagLayout.getContext());
                nameTextView.setText("收货完成后预计可返" + (item.amount) + "元");
                nameTextView.setBackgroundResource(R.drawable.bg_red_radius2_with05);
                ViewGroup.MarginLayoutParams lp1 = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                lp1.setMargins(0, DisplayUtil.dp2px(5f), DisplayUtil.dp2px(6f), DisplayUtil.dp2px(5f));
                nameTextView.setLayoutParams(lp1);
                nameTextView.setPadding(DisplayUtil.dp2px(4f), DisplayUtil.dp2px(0.5f), DisplayUtil.dp2px(4f), DisplayUtil.dp2px(1f));
                nameTextView.setTextColor(mBinding.itemTagLayout.getContext().getResources().getColor(R.color.color_cd3330));
                nameTextView.setTextSize(10);
                mBinding.itemTagLayout.addView(nameTextView);
            }
            //将标签盒子隐藏
            if (!item.cashback && !item.cashbackAmount ) {
                mBinding.itemTagLayout.setVisibility(View.GONE);
            }
            // For type "2" the price is per unit: goodsAmount divided by num, and integral divided
            // by num with integer division. For example, goodsAmount 30.00, integral 251 and num 2
            // give a formatted 15.0 and 125 points, because 251/2 truncates. goodsAmount must
            // parse as a double.
            if (!TextUtils.isEmpty(item.integralType) && "2".equals(item.integralType) ) {
                mBinding.tvQuantity.setVisibility(View.VISIBLE);
                String price = StringUtils.formatPrice(Double.parseDouble(item.goodsAmount) / item.num);
                int integral = item.integral / item.num;
                mBinding.tvSalePrice.setText("\u00a5 " + price + " + " + integral + "积分");
                mBinding.tvQuantity.setText(" × " + item.num);
            } else {
                // For other types the price is shown only when salePrice is non-empty.
                if (StringUtils.isNotEmpty(item.salePrice)) {
                    //现价显示
                    mBinding.tvQuantity.setVisibility(View.VISIBLE);
                    mBinding.tvSalePrice.setText("\u00a5 " + StringUtils.formatPrice(item.salePrice));
                    mBinding.tvQuantity.setText(" × " + item.num);
                } else {
                    mBinding.tvQuantity.setVisibility(View.GONE);
                    mBinding.tvSalePrice.setText("");
                }
            }
        }
    }


}
