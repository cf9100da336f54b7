/*
 * Shows the logistics trace of one order. start packs the image URL, express number and name,
 * order number and address into the intent. initView fills the header from those extras and
 * creates the list adapter and the presenter, and setData asks the presenter for the trace by
 * order number. The presenter reports back through showTrace, which fills the list in reversed
 * order and sets the state text, or through showError.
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

import app.binding.OrderTraceFxBinding;
import order.status.OrderStatusText;
import app.shoppingorder.OrderTraceAdapter;
import app.shoppingorder.OrderTracePresenter;
import app.shoppingorder.OrderTraceView;
import com.wellafen.app.data.BaseBean;
import app.toast.Toaster;
import app.util4.ImageLoader;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.OrderTraceResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单物流跟踪
 */
public class OrderTraceFxActivity extends BaseActivity implements OrderTraceView {

    private OrderTracePresenter presenter;
    private OrderTraceFxBinding binding;

    /**
     * 跳转入口
     */
    public static void start(Context activity, String imgUrl, String expressNo, String expressName, String orderNo, String address) {
        Intent intent = new Intent(activity, OrderTraceFxActivity.class);
        intent.putExtra("expressNo", expressNo);
        intent.putExtra("expressName", expressName);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("address", address);
        intent.putExtra("imgUrl", imgUrl);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK; Android
        // throws otherwise.
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void initView(Bundle savedInstance) {
        // The binding must exist before setListener and showTrace run, since both use its views.
        binding = OrderTraceFxBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        baseLayout.setTitle("订单追踪");
        logisticsAdapter = new OrderTraceAdapter();

        ImageLoader.load(this.mBaseContext, getIntent().getStringExtra("imgUrl"), binding.ivLogisticsLogo);
        binding.tvOrderNoValue.setText(getIntent().getStringExtra("orderNo"));
        binding.tvLogisticsCompanyValue.setText(getIntent().getStringExtra("expressName"));
        binding.tvLogisticsOrderNoValue.setText(getIntent().getStringExtra("expressNo"));
        binding.rlLogisticsDetail.setLayoutManager(new LinearLayoutManager(mBaseContext));
        binding.rlLogisticsDetail.setAdapter(logisticsAdapter);
        // setData uses this presenter, so initView has to run before it.
        presenter = new OrderTracePresenter(this);
    }

    @Override
    public void setData() {
        presenter.loadTrace(getIntent().getStringExtra("orderNo"), getIntent().getStringExtra("imgUrl"));
    }

    @Override
    public void setListener() {
        super.setListener();
        binding.btnOrderNoCopy.setOnClickListener((view)->onCopyOrderNoClicked(view));
        binding.btnLogisticsOrderNoCopy.setOnClickListener((view)->onCopyExpressNoClicked(view));
    }

    private void onCopyOrderNoClicked(View view) {
        // Copies the text the view shows, which initView took from the orderNo extra.
        copyToClipboard(binding.tvOrderNoValue.getText().toString());
    }

    private void onCopyExpressNoClicked(View view) {
        copyToClipboard(binding.tvLogisticsOrderNoValue.getText().toString());
    }

    /**
     * Puts the value on the system clipboard as plain text with the label "Label", replacing the
     * current clip, then shows a long toast.
     */
    private void copyToClipboard(String value) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", value);
        clipboard.setPrimaryClip(clip);

        Toaster.showLongToast("复制成功");
    }

    /**
     * Created in initView; showTrace replaces its items on each result.
     */
    private OrderTraceAdapter logisticsAdapter;

    @Override
    public void showError(BaseBean baseBean) {
        baseLayout.showError(baseBean);
    }

    @Override
    public void showTrace(OrderTraceResponse orderTraceResponse) {
        // logisticsInfo must not be null, since reverseLogistics calls size() on it;
        // OrderStatusText turns the status into display text.
        logisticsAdapter.setItems(reverseLogistics(orderTraceResponse.logisticsInfo));
        binding.tvLogisticsState.setText(OrderStatusText.getStatusText(orderTraceResponse.status));
    }

    // 物流信息倒序排列
    private ArrayList<OrderTraceResponse.LogisticsInfoBean> reverseLogistics(List<OrderTraceResponse.LogisticsInfoBean> items) {
        // Copies from the last index down to 0, so [a, b, c] becomes [c, b, a]. An empty list
        // gives an empty list, and the input is not changed.
        ArrayList<OrderTraceResponse.LogisticsInfoBean> list = new ArrayList<>();
        for (int i = items.size()-1; i >= 0; i--) {
            list.add(items.get(i));
        }
        return list;
    }
}
