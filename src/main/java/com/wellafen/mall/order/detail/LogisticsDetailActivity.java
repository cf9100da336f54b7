/*
 * Shows the tracking history for one shipment. start packs the order and carrier values into an
 * Intent, and initView shows them in the header and sets up the list. setData then asks the
 * presenter to load tracking, and the presenter answers through showLogistics, which puts the
 * delivery address first and fills the list. setData and setListener use the binding and presenter
 * that initView creates, so initView has to run before them. Two copy buttons put the displayed
 * order or tracking number on the clipboard.
 */
package com.wellafen.mall.order.detail;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.LogisticsDetail;

import java.util.List;

import app.binding.LogisticsDetailBinding;
import app.shoppingorder.LogisticsAdapter;
import app.shoppingorder.LogisticsPresenter;
import app.shoppingorder.LogisticsView;

import app.toast.Toaster;

import app.util4.ImageLoader;

public class LogisticsDetailActivity extends BaseActivity implements LogisticsView {

    private LogisticsDetailBinding binding;

    private LogisticsPresenter presenter;

    private LogisticsAdapter logisticsAdapter;

    /**
     * 一键复制
     */
    private void copyToClipboard(String text) {
        // The copied text becomes the clip's content, while "Label" is only its description. A
        // toast then confirms the copy.
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("Label", text);
        manager.setPrimaryClip(clipData);
        Toaster.showLongToast("复制成功");
    }

    /**
     * Copies the text currently displayed, which initView set from the orderNo extra.
     */
    private void onCopyOrderNoClick(View view) {
        copyToClipboard(binding.tvOrderNoValue.getText().toString());
    }

    private void onCopyExpressNoClick(View view) {
        copyToClipboard(binding.tvLogisticsOrderNoValue.getText().toString());
    }

    /**
     * Each argument is sent as a string extra under its parameter name. initView and setData read
     * them back by the same keys, so renaming a key here means renaming it there too.
     */
    public static void start(Context context, String imgUrl, String expressNo, String expressName, String orderNo,
            String address) {
        Intent intent = new Intent(context, LogisticsDetailActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("expressNo", expressNo);
        intent.putExtra("expressName", expressName);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("address", address);

        if (!(context instanceof Activity)) {
            //如果不是activity的话，则意味着需要一个新的任务栈
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        context.startActivity(intent);
    }

    @Override
    public void showLogistics(List<LogisticsDetail> details) {
        // An extra entry whose text is the address passed to start. It goes in at index 0 so the
        // address heads the list.
        LogisticsDetail detail = new LogisticsDetail();
        detail.context = getIntent().getStringExtra("address");
        // The presenter's list is changed in place. When it is null, no address entry is added and
        // the adapter receives null.
        if (details != null) {
            details.add(0, detail);
        }

        logisticsAdapter.setDetails(details);
        // After the insert, index 1 holds the first real tracking entry, so its status becomes the
        // state text. For example, two tracking entries become three, and details.get(1) is the
        // presenter's first entry. With only the address entry (size 1) the state text is left
        // unchanged.
        if (details != null && details.size() > 1) {
            binding.tvLogisticsState.setText(details.get(1).status);
        }
    }


    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        binding = LogisticsDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        baseLayout.setTitle("物流详情");

        logisticsAdapter = new LogisticsAdapter();
        ImageLoader.load(mBaseContext, getIntent().getStringExtra("imgUrl"), binding.ivLogisticsLogo);
        binding.tvOrderNoValue.setText(getIntent().getStringExtra("orderNo"));
        binding.tvLogisticsCompanyValue.setText(getIntent().getStringExtra("expressName"));
        binding.tvLogisticsOrderNoValue.setText(getIntent().getStringExtra("expressNo"));

        binding.rlLogisticsDetail.setLayoutManager(new LinearLayoutManager(mBaseContext));
        binding.rlLogisticsDetail.setAdapter(logisticsAdapter);

        // Created after the views are set up, and given this activity as the LogisticsView it
        // reports back to.
        presenter = new LogisticsPresenter(this);
    }

    @Override
    public void setData() {
        // Tracking is looked up by the express number and carrier name from the starting Intent,
        // the same values the header shows.
        presenter.loadLogistics(getIntent().getStringExtra("expressNo"),
                getIntent().getStringExtra("expressName"));
    }

    @Override
    public void setListener() {
        super.setListener();

        binding.btnOrderNoCopy.setOnClickListener(view -> onCopyOrderNoClick(view));

        binding.btnLogisticsOrderNoCopy.setOnClickListener(view -> onCopyExpressNoClick(view));
    }

}
