/*
 * Handles a tap on a row's default marker: only a row whose isDefault is "0" sends the set-default
 * request, and SetDefaultResponseListener updates the list on success. The tracking event is sent
 * on every tap. The adapter, row data and bound position are kept here so the response handler can
 * reach them.
 */
package app.address.list;

import android.app.Activity;
import android.view.View;

import com.wellafen.mall.model.bean.response.AddressListResponse;

import api.MallApi;
import app.util4.TrackUtils;
import app.util4.UserManager;

class DefaultCheckClickListener implements View.OnClickListener {

    final AddressListAdapter outer;
    final AddressListResponse response;
    final int position;

    DefaultCheckClickListener(AddressListAdapter outer, AddressListResponse response, int position) {
        this.outer = outer;
        this.response = response;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // A row already marked "1", or holding null or any other value, sends no request.
        if ("0".equals(response.isDefault)) {
            MallApi.setDefaultAddress((Activity) outer.mContext, response.id, UserManager.getInstance().getToken(), new SetDefaultResponseListener(this));
        }

        TrackUtils.trackEvent(outer.mContext, "p_16"); //  设置默认收货地址
    }
}
