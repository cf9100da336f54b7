/*
 * Bottom-anchored dialog listing freight items as radio rows. The caller builds it once with a
 * listener and then calls show with the id to mark. Each row is checked when its id equals
 * selectedId. Tapping a row passes that item to the listener and closes the dialog. Rows come from
 * a private copy of the list, so items added to or removed from the caller's list later do not
 * appear.
 */
package app.checkout2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseDialog;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.CreateOrderResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @description :运费dialog
 */
public class CouponDialog {


    public interface OnCouponSelectedListener{
        void onCouponSelected(CreateOrderResponse.FreightItem freightItem);
    }

    private Activity activity;
    private BaseDialog dialog;
    private ListView listView;
    private List<CreateOrderResponse.FreightItem> freightItems;
    private OnCouponSelectedListener listener;
    /**
     * Enabled items use the darker colour and disabled items the lighter one; this is the only
     * difference between them.
     */
    int selectedTextColor = Color.parseColor("#363636");
    int unselectedTextColor = Color.parseColor("#A8A8A8");
    /**
     * Set by show and read by every row bind; if no item's id matches, no row is checked.
     */
    public long selectedId;
    private TextView titleView;

    public CouponDialog(Activity activity,List<CreateOrderResponse.FreightItem> freightItemList, OnCouponSelectedListener listener) {
        this.activity = activity;
        View view = View.inflate(activity, R.layout.dialog_choose_coupon, null);
        dialog = new BaseDialog(activity, view, R.style.login_error_dialog_Style, Gravity.BOTTOM, true);
        this.listener = listener;
        // A null list gives an empty copy, so the dialog opens with no rows.
        this.freightItems = new ArrayList<>();
        if (freightItemList != null) {
            this.freightItems.addAll(freightItemList);
        }
        initViews(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
    }

    private CommonAdapter adapter;
    private void initViews(View view) {
        listView = view.findViewById(R.id.dialog_choose_listview);
        listView.setAdapter(adapter = new CommonAdapter<CreateOrderResponse.FreightItem>(activity, R.layout.dialog_choose_coupon_item, freightItems) {
            @Override
            protected void convert(ViewHolder holder, final CreateOrderResponse.FreightItem item, int position) {

                holder.setChecked2(R.id.dialog_choose_coupon_item_radio,selectedId == item.id);

                TextView radioView = (TextView) holder.getView(R.id.dialog_choose_coupon_item_radio);
                radioView.setText(item.name);
                // A disabled item still gets the click listener below, so it can be picked like
                // any other.
                if(item.enable){
                    radioView.setTextColor(selectedTextColor);
                }else {
                    radioView.setTextColor(unselectedTextColor);
                }
                holder.setOnClickListener2(R.id.dialog_choose_coupon_item_radio, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener runs before dismiss, so it sees the dialog still open.
                        listener.onCouponSelected(item);
                        dialog.dismiss();
                    }
                });
            }
        });

        titleView = view.findViewById(R.id.dialog_choose_title);
        titleView.setText("选择优惠卷");
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    public void show(long selectedId) {
        this.selectedId = selectedId;
        dialog.show();
        // Rebinds the visible rows so their checked state follows the new selectedId; otherwise
        // rows already bound would keep the previous selection.
        adapter.notifyDataSetChanged();
    }

}
