/*
 * Binds each saved address to a list row and handles three row actions: edit opens the address
 * form for a result, delete asks for confirmation and then calls the server, and the default
 * marker hands off to DefaultCheckClickListener. addresses keeps the list reference passed to the
 * base constructor, and the delete path edits it in place before calling notifyDataSetChanged.
 * convert redraws each row's default icon from its isDefault flag, which
 * SetDefaultResponseListener rewrites after a successful set-default call.
 */
package app.address.list;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.cash.view.activity.AddAddressActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.List;

import api.MallApi;
import app.toast.Toaster;
import app.util4.StringUtils;
import app.util4.TrackUtils;
import app.util4.UserManager;

/**
 * All rows share one delete dialog. addressId holds the row last tapped for delete and is read
 * when the user confirms.
 */
public class AddressListAdapter extends CommonAdapter<AddressListResponse> {
     /**
      * The same reference handed to the base adapter; the delete success handler removes from it
      * directly.
      */
     List<AddressListResponse> addresses;
    /**
     * setupDeleteDialog casts mContext to Activity, so the adapter must be built with an Activity
     * context or construction throws ClassCastException.
     */
    public AddressListAdapter(Context context, List<AddressListResponse> s) {
        super(context, R.layout.lv_add_address_item, s);
        this.addresses=s;
        setupDeleteDialog();
    }

    /**
     * Written by a delete tap and by SetDefaultResponseListener; only the set-default path reads
     * it back.
     */
    int selectedPosition;

    String addressId;
    private ConfirmDialog deleteDialog;

    private void setupDeleteDialog() {
        deleteDialog = new ConfirmDialog((Activity) mContext);
        deleteDialog.setContent("确定要删除该地址吗？");
        deleteDialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                deleteDialog.dismiss();
            }

            @Override
            public void confirm() {
                // Copied into a local before the request, so a later delete tap that overwrites
                // addressId cannot change which row this response removes.
                final String deletingId = addressId;
                MallApi.deleteAddress((Activity) mContext, deletingId, UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<BaseBean>() {
                    @Override
                    public void onError(BaseBean baseBean) {
                        CommonLoadingView.showErrorToast(baseBean);
                    }

                    @Override
                    public void onSuccess(BaseBean baseBean) {
                        Toaster.showLongToast("删除成功");
                        // Removes the row whose id was sent in this request, and only after the server
                        // reports success; the size check keeps remove off an empty list.
                        if(addresses.size()>0){
                            // Matches by id rather than by position, so the right row goes even if
                            // rows moved between tap and response; break stops at the first match,
                            // so a duplicate id removes only one row.
                            for (int i = 0; i < addresses.size(); i++) {
                                if (TextUtils.equals(addresses.get(i).id, deletingId)) {
                                    addresses.remove(i);
                                    notifyDataSetChanged();
                                    break;
                                }
                            }
                        }


                    }
                });
                // Dismissed as soon as the request is sent, without waiting for the reply; the
                // outcome shows only as a toast.
                deleteDialog.dismiss();
            }
        });
    }

    /**
     * Runs for every bound row, recycled views included, so each listener and both icon branches
     * are set again on each call; the final parameters let the click handlers capture this row's
     * data.
     */
    @Override
    protected void convert(ViewHolder holder, final AddressListResponse response, final int position) {

        TextView isDefault=(TextView) holder.getView(R.id.tv_default_check);
        holder.setText2(R.id.tv_name, response.custName);
        holder.setText2(R.id.tv_phone, StringUtils.formatPhone(response.phone));
        // The five address parts are joined in this order with no separator.
        holder.setText2(R.id.tv_address, response.province + response.city
                + response.region + response.street + response.address);
        holder.setOnClickListener2(R.id.tv_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 105 is passed as the request code, so whatever handles the edit result lives
                // outside this adapter.
                AddAddressActivity.startForResult((Activity) mContext, response, 105);
                TrackUtils.trackEvent(mContext, "p_17"); //  上报数据
            }
        });

        holder.setOnClickListener2(R.id.tv_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's id is stored for the shared dialog, which reads it only when the user
                // confirms.
                selectedPosition=position;
                addressId = response.id;
                deleteDialog.show();
                TrackUtils.trackEvent(mContext, "p_18"); //  上报数据
            }
        });


        //设置默认收货地址
        holder.setOnClickListener2(R.id.tv_default_check,new DefaultCheckClickListener(this,response,position));
        // Only the exact string "1" shows the chosen icon; "0", null or any other value falls to
        // the empty-circle branch.
        if("1".equals(response.isDefault)){
                 // 1 默认是这个 0 不是
                isDefault.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_choose), null, null, null);
                isDefault.setCompoundDrawablePadding(10);//设置图片和text之间的间距
            }
          else {
                isDefault.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.ic_guide_circle_none), null, null, null);
                 isDefault.setCompoundDrawablePadding(10);//设置图片和text之间的间距

        }
    }
}
