/*
 * Shows the after-sale trace of one order and lets the user cancel the application. start passes
 * the order number and an image source as extras. initView inflates the layout, hides the content
 * and attaches a list adapter backed by logisticsList, and setData then requests the trace with
 * the current user's id and token. On success the entries appear in reverse of the server order,
 * the status text and order number are filled in, and the cancel button shows only for statuses 0,
 * 1 and 4. On error the base layout shows the failure.
 */
package com.wellafen.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.lvadapter.CommonAdapter;
import com.wellafen.mall.base.lvadapter.ViewHolder;
import com.wellafen.mall.model.bean.response.OrderTraceAfterResponse;
import com.wellafen.mall.widget.dialog.ConfirmDialog;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import java.util.ArrayList;
import java.util.List;

import api.MallApi;

import app.toast.Toaster;

import app.util4.CommonUtils;
import app.util4.ImageLoader;
import app.util4.StringUtils;
import app.util4.UserManager;

import status.OrderStatusUtils;

public class OrderTraceAfterActivity extends BaseActivity {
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
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.ll_listView)
    LinearLayout llListView;
    /**
     * Renders logisticsList directly, so new entries reach the screen by adding to that list and
     * then calling notifyDataSetChanged.
     */
    private CommonAdapter<OrderTraceAfterResponse.LogisticsInfoBean> traceAdapter;
    private ArrayList<OrderTraceAfterResponse.LogisticsInfoBean> logisticsList;
    /**
     * Both fields are replaced in setData by the intent extras; src is handed to ImageLoader as
     * the icon source.
     */
    private String orderNo = "";
    private String src = "";

    public static void start(Context context, String orderNo, String src) {
        Intent intent = new Intent(context, OrderTraceAfterActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("src", src);
        context.startActivity(intent);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_trace);
        baseLayout.setTitle("售后跟踪");
        // Content stays hidden until the trace request succeeds.
        baseLayout.setContentVisibiy(View.GONE);
        logisticsList = new ArrayList<>();
        traceAdapter = new CommonAdapter<OrderTraceAfterResponse.LogisticsInfoBean>(mBaseContext, R.layout.lv_trace_item, logisticsList) {
            @Override
            protected void convert(ViewHolder viewHolder, OrderTraceAfterResponse.LogisticsInfoBean item, int position) {
                viewHolder.setText2(R.id.tv_content, item.content);
                viewHolder.setText2(R.id.tv_time, item.msgTime);

                // Because of reverseList, row 0 holds the last element of the server list. It gets
                // dark text, a blue dot and no line above it, while every other row gets grey
                // text, a grey dot and the upper connecting line.
                if (position == 0) {
                    //最新一条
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

        btnCancelOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCancelDialog();
            }
        });

    }

    @Override
    public void setData() {
        orderNo = getIntent().getStringExtra("orderNo");
        src = getIntent().getStringExtra("src");
        // Sends the fixed code "SC" with the user id, order number and token from UserManager; the
        // callbacks update the views directly.
        MallApi.getOrderTraceAfter(mBaseContext, "SC", UserManager.getInstance().getUserId(), orderNo, UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener<OrderTraceAfterResponse>() {
            @Override
            public void onSuccess(OrderTraceAfterResponse bean) {
                // When afterSaleInfo has no entries by CommonUtils' check, the empty-state view
                // replaces the list area, but the header below is still filled.
                if (CommonUtils.isNotEmptyList(bean.data.afterSaleInfo)) {
                    clvEmpty.setVisibility(View.GONE);
                    llListView.setVisibility(View.VISIBLE);
                    // addAll appends to the list the adapter already holds; for example, server
                    // entries A, B, C show as C, B, A.
                    logisticsList.addAll(reverseList(bean.data.afterSaleInfo));
                    traceAdapter.notifyDataSetChanged();
                } else {
                    clvEmpty.setVisibility(View.VISIBLE);
                    llListView.setVisibility(View.GONE);
                    clvEmpty.showEmpty("抱歉，没有任何信息", "");
                }
                ImageLoader.loadDefault(mBaseContext, src, ivIcon);
                tvStatus.setText(OrderStatusUtils.getStatusText(bean.data.status));
                // Without an order number, the label keeps its layout text.
                if (StringUtils.isNotEmpty(bean.data.orderNo)) {
                    tvOrderNo.setText("订单编号：" + bean.data.orderNo);
                }
            /*状态为 0、1、4 时允许取消*/
                if (bean.data.status == 0 || bean.data.status == 1 || bean.data.status == 4) {
                    btnCancelOrder.setVisibility(View.VISIBLE);
                } else {
                    btnCancelOrder.setVisibility(View.GONE);
                }


                // Content is revealed only now, after every header view has been set.
                baseLayout.setContentVisibiy(View.VISIBLE);


            }

            @Override
            public void onError(BaseBean bean) {
                // On failure the content stays hidden and the base layout's error view takes over.
                baseLayout.showError(bean);

            }
        });

    }

    /**
     * Builds a new list by walking the input from its last index down to 0; an empty input gives
     * an empty list, and the input itself is not modified.
     */
    private ArrayList<OrderTraceAfterResponse.LogisticsInfoBean> reverseList(List<OrderTraceAfterResponse.LogisticsInfoBean> data) {
        ArrayList<OrderTraceAfterResponse.LogisticsInfoBean> result = new ArrayList<>();
        for (int i = data.size() - 1; i >= 0; i--) {
            result.add(data.get(i));
        }
        return result;
    }

    /**
     * Asks for confirmation before sending the request tied to orderNo; choosing cancel only
     * closes the dialog.
     */
    private void showCancelDialog() {
        ConfirmDialog dialog = new ConfirmDialog(mBaseContext);
        dialog.setContent("售后申请只能提交一次，确认取消？");
        dialog.setOnChooseListener(new ConfirmDialog.OnChooseListener() {
            @Override
            public void cancel() {
                dialog.dismiss();
            }

            @Override
            public void confirm() {
                //取消
                MallApi.sendSmsCode(mBaseContext, "SC", orderNo, UserManager.getInstance().getUserId(), UserManager.getInstance().getToken(), new BaseRequestAgent.ResponseListener() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        // The screen closes only when the success response carries a non-empty
                        // message; otherwise it stays open without feedback.
                        if (bean != null && !TextUtils.isEmpty(bean.message)) {
                            Toaster.showLongToast(bean.message);
                            finish();
                        }
                    }

                    @Override
                    public void onError(BaseBean bean) {
                        if (bean != null && !TextUtils.isEmpty(bean.message)) {
                            Toaster.showLongToast(bean.message);
                        }
                    }
                });
                // The dialog closes right after the request is issued, without waiting for its
                // response.
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
