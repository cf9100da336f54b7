/*
 * Loads and shows the trace of one order. setData passes the orderNo and traceId extras to
 * OrderTracePresenter.loadTrace, which answers through showTrace or showError. showTrace refills
 * traceList, the list the adapter was built on, and then notifies the adapter, so the list is
 * changed in place and never replaced. The base layout's content stays hidden from initView until
 * showTrace has filled every view.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.OrderTraceResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.shoppingorder.OrderTracePresenter;
import app.shoppingorder.OrderTraceView;
import app.util4.CommonUtils;
import app.util4.ImageLoader;
import app.util4.StringUtils;

import order.status.OrderStatusText;

/**
 * 订单跟踪: the trace of one order, loaded by OrderTracePresenter: the goods image, the order
 * status and number, and the trace messages newest first.
 */
public class OrderTraceActivity extends BaseActivity implements OrderTraceView {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_orderNo)
    TextView tvOrderNo;
    @BindView(R.id.lv_trace)
    ListView lvTrace;
    @BindView(R.id.clv_empty)
    CommonLoadingView clvEmpty;
    @BindView(R.id.ll_listView)
    LinearLayout llListView;

    private OrderTracePresenter presenter;
    private CommonAdapter<OrderTraceResponse.LogisticsInfoBean> traceAdapter;
    /**
     * The adapter's own backing list: only cleared and refilled here, never reassigned, or the
     * adapter would go on showing the old list.
     */
    private final ArrayList<OrderTraceResponse.LogisticsInfoBean> traceList = new ArrayList<>();

    /**
     * orderNo and traceId are passed on to the trace request.
     */
    public static void start(Context context, String orderNo, String traceId) {
        Intent intent = new Intent(context, OrderTraceActivity.class);
        // These extra keys are read back in setData and must match there.
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("traceId", traceId);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_me_order_trace);
        baseLayout.setTitle("订单跟踪");
        // Content stays hidden until the trace has loaded; an error shows the error view instead.
        baseLayout.setContentVisibiy(View.GONE);
        // Built on traceList, so rows reflect whatever that list holds at the next
        // notifyDataSetChanged.
        traceAdapter = new CommonAdapter<OrderTraceResponse.LogisticsInfoBean>(mBaseContext, R.layout.lv_trace_item, traceList) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderTraceResponse.LogisticsInfoBean item, int position) {
                viewHolder.setText2(R.id.tv_content, item.content);
                viewHolder.setText2(R.id.tv_time, item.msgTime);
                // Row 0 is the newest message: no upper line, dark text, blue dot. Every property
                // is set in both branches, because rows are reused.
                if (position == 0) {
                    viewHolder.setInvisible(R.id.view_up_line);
                    viewHolder.setTextColor2(R.id.tv_content, getResources().getColor(R.color.color_343434));
                    viewHolder.setTextColor2(R.id.tv_time, getResources().getColor(R.color.color_343434));
                    viewHolder.setImageRes(R.id.iv_circle, R.drawable.ic_circle_blue);
                } else {
                    viewHolder.setImageRes(R.id.iv_circle, R.drawable.ic_circle_grey);
                    viewHolder.setTextColor2(R.id.tv_content, getResources().getColor(R.color.color_b1b1b1));
                    viewHolder.setTextColor2(R.id.tv_time, getResources().getColor(R.color.color_b1b1b1));
                    viewHolder.setVisible(R.id.view_up_line, true);
                }
            }
        };
        lvTrace.setAdapter(traceAdapter);
        presenter = new OrderTracePresenter(this);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setData() {
        // A missing extra reaches the presenter as null, since getStringExtra returns null for an
        // absent key.
        presenter.loadTrace(getIntent().getStringExtra("orderNo"), getIntent().getStringExtra("traceId"));
    }

    @Override
    public void showTrace(OrderTraceResponse data) {
        // Clearing first means a reload that comes back with no messages leaves no old rows
        // behind.
        traceList.clear();
        // When CommonUtils.isNotEmptyList rejects data.logisticsInfo, the list area is hidden and
        // the empty view is shown in its place.
        if (CommonUtils.isNotEmptyList(data.logisticsInfo)) {
            clvEmpty.setVisibility(View.GONE);
            llListView.setVisibility(View.VISIBLE);
            // For example, the server's [A oldest, B, C newest] becomes [C, B, A] after the
            // reverse below, so C takes row 0 and gets the blue dot.
            traceList.addAll(data.logisticsInfo);
            // The server lists the oldest message first; the screen shows the newest first.
            Collections.reverse(traceList);
        } else {
            clvEmpty.setVisibility(View.VISIBLE);
            llListView.setVisibility(View.GONE);
            clvEmpty.showEmpty("抱歉，没有任何信息", "");
        }
        // Runs in both branches, so the empty case also redraws the now-cleared list.
        traceAdapter.notifyDataSetChanged();
        ImageLoader.loadDefault(mBaseContext, data.src, ivIcon);
        tvStatus.setText(OrderStatusText.getStatusText(data.status));
        // An empty order number leaves the text view as it was and adds no prefix.
        if (StringUtils.isNotEmpty(data.orderNo)) {
            tvOrderNo.setText("订单编号：" + data.orderNo);
        }
        // Shown last, after the image, status and number have been set.
        baseLayout.setContentVisibiy(View.VISIBLE);
    }

    @Override
    public void showError(BaseBean baseBean) {
        // The base layout shows the error; the content stays hidden.
        baseLayout.showError(baseBean);
    }
}
