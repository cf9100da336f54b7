/*
 * Shows a coupon list in which one status string from the constructor (unused, used or expired)
 * styles every row, rather than anything on the item. A single ItemViewDelegate that accepts every
 * item is registered with the MultiItemTypeAdapter base. Its convert fills the denomination,
 * quota, name, rules and dates, and wires two click handlers. The use button routes through
 * SchemeRouter when the item has a jumpType. Tapping the card top toggles the rule text and keeps
 * the expanded flag on the item so it survives recycling, and both handlers record a tracking
 * event.
 */
package app.adapter2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.ItemViewDelegate;
import com.wellafen.mall.base.lvadapter.MultiItemTypeAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.CouponList20Response;

import java.util.List;

import app.toast.Toaster;
import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.TrackUtils;

/**
 * 优惠卷
 */
public class CouponAdapter extends MultiItemTypeAdapter<CouponList20Response.CouponList20Item> {

    public CouponAdapter(Activity activity, List<CouponList20Response.CouponList20Item> list, String status) {
        // The delegate captures status for the adapter's whole life, so showing a different status
        // needs a new adapter.
        super(activity, list);

        addItemViewDelegate(new ItemViewDelegate<CouponList20Response.CouponList20Item>() {

            // An item with a jumpType always routes, whatever the status; only without one does an
            // expired coupon show a toast. Unused or used coupons without a jumpType only record
            // the event, and q_2 is sent on every click.
            private void onUseClick(CouponList20Response.CouponList20Item item, TextView view, String state, View view2){
                if (!TextUtils.isEmpty(item.jumpType)) {
                    SchemeRouter.route(view.getContext(), item.jumpType, item.jumpParam,null);
                } else if (state.equals("expired")) {
                    Toaster.showLongToast("卡卷已过期！");
                }
                TrackUtils.trackEvent(mContext,"q_2");
            }

            // The rules toggle only when remark has non-blank text, so empty rules never open; q_3
            // is still sent when nothing toggles.
            private void onExpandClick(CouponList20Response.CouponList20Item item, TextView rulesLayout, ImageView arrow, View view){
                if (CommonUtils.isNotBlankText(item.remark)) {
                    // The flag lives on the item, not the view, so convert can restore it when the
                    // row is bound again.
                    item.localExpandRules = !item.localExpandRules;
                    rulesLayout.setVisibility(item.localExpandRules ? View.VISIBLE : View.GONE);
                    arrow.setImageResource(item.localExpandRules ? R.drawable.icon_item_coupon_more_up : R.drawable.icon_item_coupon_more_down);
                }
                TrackUtils.trackEvent(mContext,"q_3");
            }

            @Override
            public void convert(ViewHolder holder, CouponList20Response.CouponList20Item item, int position) {

                ConstraintLayout top = (ConstraintLayout) holder.getView(R.id.cl_top);
                TextView rulesLayout = (TextView) holder.getView(R.id.tv_rules);
                TextView label = (TextView) holder.getView(R.id.tv_denomination_unit);
                TextView value = (TextView) holder.getView(R.id.tv_denomination_value);
                TextView quota = (TextView) holder.getView(R.id.tv_coupon_can_use);
                TextView name = (TextView) holder.getView(R.id.tv_coupon_name);
                TextView rule = (TextView) holder.getView(R.id.tv_coupon_tips);
                TextView time = (TextView) holder.getView(R.id.tv_coupon_time);
                ImageView arrow = (ImageView) holder.getView(R.id.img_use_rule);
                TextView button = (TextView) holder.getView(R.id.btn_go_use);
                ImageView status2 = (ImageView) holder.getView(R.id.iv_state);

                //顶部填充布局
                top.setBackgroundResource(status.equals("unused") ? R.drawable.bg_item_coupon : R.drawable.bg_item_coupon_used);
                rulesLayout.setEnabled(status.contains("unused"));
                // The button is always enabled, so clicks on used or expired coupons still reach
                // onUseClick.
                button.setEnabled(true);

                rulesLayout.setText(item.remark);
                // Applying the stored flag again keeps expanded rules open after the row is
                // recycled.
                rulesLayout.setVisibility(item.localExpandRules ? View.VISIBLE : View.GONE);
                arrow.setImageResource(item.localExpandRules ? R.drawable.icon_item_coupon_more_up : R.drawable.icon_item_coupon_more_down);

                // The quota reads 满 amount 可用, e.g. couponQuota 100 becomes 满100可用; it is hidden
                // when empty.
                if (!TextUtils.isEmpty(item.couponQuota)) {
                    quota.setText("满" + item.couponQuota + "可用");
                    quota.setVisibility(View.VISIBLE);
                } else {
                    quota.setVisibility(View.GONE);
                }

                //设置已使用或者已过期或未使用
                switch (status) {
                    // Unused coupons hide the stamp; used and expired coupons each show their own
                    // stamp image.
                    case "unused": //未使用
                        status2.setVisibility(View.GONE);
                        break;
                    case "used": //已使用
                        status2.setVisibility(View.VISIBLE);
                        status2.setImageResource(R.drawable.icon_coupon_used);
                        break;
                    case "expired":  //已过期
                        status2.setVisibility(View.VISIBLE);
                        status2.setImageResource(R.drawable.icon_coupon_expired);
                        break;
                }


                if (item.iconContent.contains("\uffe5")) {
                    label.setVisibility(View.VISIBLE);
                    label.setText("\uffe5");
                    value.setText(item.iconContent.replace("\uffe5", ""));
                } else if (item.iconContent.contains("\u00a5")) {
                    label.setVisibility(View.VISIBLE);
                    label.setText("\u00a5");
                    value.setText(item.iconContent.replace("\u00a5", ""));
                } else {
                    label.setVisibility(View.INVISIBLE);
                    label.setText("");
                    value.setText(item.iconContent);
                }

                name.setText(item.couponName);
                rule.setText(item.restrictedRemark);
                // Validity is beginTime and endTime joined by a hyphen, with no formatting.
                time.setText(item.beginTime + "-" + item.endTime);

                //设置底部按钮样式
                if(status.equals("unused")){  //未使用，可跳转
                    // Button text follows the adapter status; any status other than unused or used
                    // is labelled 已过期.
                    button.setText("去使用");
                }else if(status.equals("used")){   //已使用
                    button.setText("已使用");
                }else{
                    button.setText("已过期");
                }

                // 去使用按钮跳转
                button.setOnClickListener(vi -> {
                    onUseClick(item, button, status, vi);
                });

                // The whole top area is the tap target for expanding the rules.
                holder.setOnClickListener2(R.id.cl_top, v->{
                    onExpandClick(item, rulesLayout, arrow, v);
                });
            }

            @Override
            public int getItemLayoutId() {
                return R.layout.item_coupon_new;
            }

            @Override
            public boolean isForViewType(CouponList20Response.CouponList20Item item, int position) {
                // Always true, so this delegate renders every item and the list has one view type.
                return true;
            }
        });
    }
}
