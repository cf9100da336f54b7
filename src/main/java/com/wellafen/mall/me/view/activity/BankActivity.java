/*
 * Shows the server's bank list and hands the user's pick back to any screen listening on EventBus.
 * initView builds an adapter over the banks list once. setData fetches the list, refills that same
 * list in place and notifies the adapter. onReload repeats the fetch after an error. A row tap
 * looks the bank up by its position in the list, posts its dicName, then closes the screen.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.BankListResponse;

import java.util.ArrayList;

import api.MallApi;

import app.util4.CommonUtils;
import app.util4.EventBus;
import app.util4.ImageLoader;

import event.BankSelectedEvent;

/**
 * 支持银行: the banks the server supports, each with its icon. Tapping one posts a
 * BankSelectedEvent with its name (the card forms subscribe) and closes the list.
 */
public class BankActivity extends BaseActivity {

    @BindView(R.id.lv_bank)
    ListView lvBank;

    /**
     * Cleared and refilled in place rather than replaced, with notifyDataSetChanged after each
     * refill, so the adapter built over it in initView keeps showing current rows.
     */
    private final ArrayList<BankListResponse> banks = new ArrayList<>();
    private CommonAdapter<BankListResponse> bankAdapter;

    /**
     * A context that is not an Activity starts the screen in a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, BankActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_bank);
        baseLayout.setTitle("支持银行");
        // Each row shows the bank's dicName and loads its url as the icon; dicName is also the
        // value a tap posts.
        bankAdapter = new CommonAdapter<BankListResponse>(mBaseContext, R.layout.lv_bank_item, banks) {
            @Override
            protected void convert(ViewHolder viewHolder, BankListResponse item, int position) {
                viewHolder.setText2(R.id.tv_bank_name, item.dicName);
                ImageLoader.loadDefault(mBaseContext, item.url, viewHolder.getView(R.id.iv_bank_icon));
            }
        };
        lvBank.setAdapter(bankAdapter);
    }

    @Override
    public void setListener() {
        lvBank.setOnItemClickListener((parent, view, position, id) -> onBankSelected(position));
    }

    private void onBankSelected(int position) {
        // A position that does not map to a current row returns without posting or closing the
        // screen.
        if (position < 0 || position >= banks.size()) {
            return;
        }
        EventBus.post(new BankSelectedEvent(banks.get(position).dicName));
        finish();
    }

    @Override
    public void setData() {
        MallApi.getBankList(mBaseContext, new BaseRequestAgent.ResponseListener<BankListResponse>() {
            @Override
            public void onSuccess(BankListResponse response) {
                // Clearing first means a repeated fetch never duplicates rows; on a null or empty
                // reply the list stays empty and the empty view is shown instead.
                banks.clear();
                if (response != null && CommonUtils.isNotEmptyList(response.data)) {
                    banks.addAll(response.data);
                } else {
                    baseLayout.showDefaultEmpty("暂无支持的银行");
                }
                bankAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(BaseBean error) {
                baseLayout.showError(error);
            }
        });
    }

    @Override
    public void onReload() {
        // hideLoading runs before the fetch starts again, the same order CollectionActivity uses
        // for its reload.
        baseLayout.hideLoading();
        setData();
    }
}
