/*
 * Binds each favourited goods entry to the collection_item row through the CommonAdapter base,
 * which calls convert for each row it shows. convert clears and refills a tag strip and greys out
 * invalid entries. It also loads the picture from srcIp joined with src, and sets the checkbox
 * from the item's isShowCb and isCheck flags. Checkbox toggles are written back into the item and
 * then passed to the listener from setCheckedListener. The cancel and pin-to-top buttons report
 * their row position through ActionListener, and both listeners are read only when a click
 * happens.
 */
package app.adapter2;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.CollectionResponse;
import com.wellafen.mall.widget.flowlayout.FlowLayout;

import java.util.List;

import app.util4.CommonUtils;
import app.util4.ImageLoader;
import app.util4.StringUtils;

/**
 * 收藏列表的Adapter
 */

public class CollectionAdapter extends CommonAdapter<CollectionResponse.ResultListBean> {

    /**
     * Optional; with null, a toggle is still stored on the item but nobody is notified.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = null;
    /**
     * Optional receiver for the cancel and pin-to-top clicks; while null, both buttons do nothing.
     */
    private ActionListener actionListener = null;

    public CollectionAdapter(Context context, List<CollectionResponse.ResultListBean> datas) {
        // Every row uses the same layout, so the base adapter gets a single layout id.
        super(context, R.layout.collection_item, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollectionResponse.ResultListBean item, int position) {
        CheckBox checkBox = holder.getView(R.id.cb_choose);
        ImageView imageView = holder.getView(R.id.iv_goods);
        FlowLayout itemTagLayout = holder.getView(R.id.tag_mid_flowlayout);
        TextView statusView = holder.getView(R.id.tv_status);
        TextView newPriceView = holder.getView(R.id.tv_new_price);
        TextView nameView = holder.getView(R.id.tv_name);
        TextView cancel = holder.getView(R.id.tv_cancel_collection);
        TextView tv_up_top = holder.getView(R.id.tv_up_top);

        // Rows are recycled, so tags from a previous item must be removed before new ones are
        // appended.
        itemTagLayout.removeAllViews();
        // Invalid entries show the status view with a grey name and price and get no tags; valid
        // entries get a dark name, a red price and the tag strip.
        if(item.hasInvalid()){
            statusView.setVisibility(View.VISIBLE);
            nameView.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
            newPriceView.setTextColor(mContext.getResources().getColor(R.color.color_9b9b9b));
        }else {
            statusView.setVisibility(View.GONE);
            nameView.setTextColor(mContext.getResources().getColor(R.color.color_343434));
            newPriceView.setTextColor(mContext.getResources().getColor(R.color.red));
            // A non-zero thePrice adds a tag saying the price fell by that amount since it was
            // favourited; e.g. thePrice 5 gives the formatted 5 followed by 元.
            if (item.thePrice != 0) {
                TextView nameTextView = new TextView(mContext);
                nameTextView.setText("比收藏时降价" + StringUtils.formatPrice(item.thePrice + "") + "元");
                nameTextView.setBackgroundResource(R.drawable.collection_text_bg);
                StringUtils.styleTag(mContext, nameTextView);
                itemTagLayout.addView(nameTextView);
            }
            // Each coupon string becomes its own tag, styled like the price-drop tag and appended
            // after it in list order.
            List<String> list = item.coupons;
            if (!CommonUtils.isEmptyList(list)) {
                for (String str : list) {
                    TextView nameTextView = new TextView(mContext);
                    nameTextView.setText(str);
                    nameTextView.setBackgroundResource(R.drawable.collection_text_bg);
                    StringUtils.styleTag(mContext, nameTextView);
                    itemTagLayout.addView(nameTextView);
                }
            }
        }
        ImageLoader.loadDefault(mContext, item.srcIp + "/" + item.src, imageView);
        // Visibility and checked state are both set on every bind, so a recycled row never keeps
        // the previous item's checkbox.
        if (item.isShowCb) {
            holder.setVisible(R.id.cb_choose, true);
        } else {
            holder.setVisible(R.id.cb_choose, false);
        }
        if (item.isCheck) {
            holder.setChecked2(R.id.cb_choose, true);
        } else {
            holder.setChecked2(R.id.cb_choose, false);
        }
        //复选框点击事件
        holder.setOnCheckedChangeListener2(R.id.cb_choose, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new state is copied into the item so that the next bind of this position
                // restores it.
                item.isCheck = checkBox.isChecked();
                if (checkedListener != null) {
                    checkedListener.onCheckedChanged(buttonView, isChecked);
                }
            }
        });
        //数据填充
        holder.setText2(R.id.tv_name, StringUtils.formatName(item.name));
        // The collector count is shown followed by 人收藏.
        holder.setText2(R.id.tv_collection_count,  item.countNumber + "人收藏");
        holder.setText2(R.id.tv_new_price,  "\u00a5" + StringUtils.formatPrice(item.salePrice+""));

        // The handler is replaced on every bind, so a recycled view reports the position of the
        // item it now shows.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onCancelClick(v, position);
                }
            }
        });
        tv_up_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(actionListener != null){
                    actionListener.onTopClick(v, position);
                }
            }
        });
    }
    /**
     * 自定义点击事件（复选框点击的回调）
     */
    public void setCheckedListener(CompoundButton.OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    /**
     * Can be called at any time, because the click handlers read the field when they run.
     */
    public void setActionListener(ActionListener l){
        actionListener = l;
    }

    /**
     * Implemented by the host; position is the adapter index of the row whose button was tapped.
     */
    public interface ActionListener{
        void onTopClick(View view, int position);
        void onCancelClick(View view, int position);
    }
}
