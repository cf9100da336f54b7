/*
 * Lists the user's addresses in a pull-to-refresh list and reloads the whole list through MallApi
 * on setData, on pull-down and whenever the add/edit screen returns RESULT_OK. The addresses list
 * is shared with AddressListAdapter, so each load clears and refills it in place and then notifies
 * the adapter. When the "canClick" extra is true, tapping an address returns it to the caller and
 * closes the screen; otherwise taps do nothing here. The add row opens AddAddressActivity with a
 * null address under REQUEST_EDIT_ADDRESS.
 */
package com.wellafen.mall.cash.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.model.bean.response.AddressListResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshBase;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import api.MallApi;
import app.address.list.AddressListAdapter;
import app.util4.UserManager;

/**
 * 收货地址管理：列表（编辑、删除、设为默认）和新增。
 * With the "canClick" extra a tapped address is handed back as the Serializable "address" result.
 */
public class AddressManageActivity extends BaseActivity {

    /**
     * The request code of the add and edit screen; a RESULT_OK from it reloads the list.
     */
    public static final int REQUEST_EDIT_ADDRESS = 105;

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.ll_add_address)
    LinearLayout llAddAddress;
    @BindView(R.id.ll_none_tips)
    LinearLayout llNoneTips;

    /**
     * The adapter holds this same instance, so it is only cleared and refilled, never replaced.
     */
    private final List<AddressListResponse> addresses = new ArrayList<>();
    private AddressListAdapter adapter;
    /**
     * Defaults to false, and start() never sets it, so picking mode needs a caller that puts
     * "canClick" itself.
     */
    private boolean canClick;

    public static void start(Context context) {
        Intent intent = new Intent(context, AddressManageActivity.class);
        // A non-Activity context has no task of its own, and Android requires
        // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_address_manage);
        baseLayout.setTitle("收货地址");
        canClick = getIntent().getBooleanExtra("canClick", false);

        adapter = new AddressListAdapter(mBaseContext, addresses);
        ptrlv.setAdapter(adapter);
        // Both pull directions stay on, but pull-up loading is disabled and its callback only ends
        // the refresh.
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv.setPullRefreshEnable(true);
        ptrlv.setPullLoadEnable(false);
        // Kept hidden until the first answer, so the empty tip is not shown before anything has
        // loaded.
        llNoneTips.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        super.setListener();
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                setData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The list comes in one piece; there is no next page.
                ptrlv.onRefreshComplete();
            }
        });
        ptrlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!canClick) {
                    return;
                }
                // List positions count the refresh header, so the first address is position 1.
                position = position - 1;
                if (position >= 0 && position < addresses.size()) {
                    Intent intent = new Intent();
                    intent.putExtra("address", addresses.get(position));
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        llAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddAddressActivity.startForResult(mBaseContext, null, REQUEST_EDIT_ADDRESS);
            }
        });
    }

    @Override
    public void setData() {
        MallApi.getAddressList(mBaseContext, UserManager.getInstance().getUserId(), "5",
                new BaseRequestAgent.ResponseListener<AddressListResponse>() {
                    @Override
                    public void onSuccess(AddressListResponse response) {
                        // Both callbacks end the refresh first, so the spinner stops whether the
                        // load succeeds or fails.
                        ptrlv.onRefreshComplete();
                        // Clearing before adding makes a reload replace the list; a null response
                        // or null data leaves it empty and shows the tip.
                        addresses.clear();
                        if (response != null && response.data != null) {
                            addresses.addAll(response.data);
                        }
                        adapter.notifyDataSetChanged();
                        llNoneTips.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onError(BaseBean error) {
                        ptrlv.onRefreshComplete();
                        CommonLoadingView.showErrorToast(error);
                        // On failure the old items stay on screen, and the empty tip appears only
                        // if nothing had been loaded before.
                        llNoneTips.setVisibility(addresses.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored; AddAddressActivity sets RESULT_OK
        // only after a successful save.
        if (requestCode == REQUEST_EDIT_ADDRESS && resultCode == RESULT_OK) {
            setData();
        }
    }
}
