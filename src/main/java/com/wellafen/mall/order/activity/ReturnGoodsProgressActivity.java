/*
 * Shows the after-sale progress list for one order number. start() passes the number. initView
 * builds the presenter and sets up the RecyclerView with its layout manager and adapter. setData
 * asks OrderTracePresenter to load the trace, and showOrderTrace hands the after-sale entries and
 * the audit remark to the adapter.
 */
package com.wellafen.mall.order.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.OrderTraceAfterResponse;
import com.wellafen.mall.order.adapter.ReturnGoodsProgressAdapter;

import mall.presenter.OrderTracePresenter;
import aftersale.ReturnGoodsProgressView;

/**
 * @Description: 退货售后查看进度页面
 *
 */
public class ReturnGoodsProgressActivity extends BaseActivity implements ReturnGoodsProgressView
{

	private OrderTracePresenter presenter;

	@BindView(R.id.list) RecyclerView rv;
	/**
	 * Overwritten in initView by the "orderNo" extra, which is null if the screen was not opened
	 * through start().
	 */
	private String orderNo = "";
	private ReturnGoodsProgressAdapter adapter;

	public static void start(Activity mActivity, String orderNo)
	{
		Intent intent = new Intent(mActivity, ReturnGoodsProgressActivity.class);
		intent.putExtra("orderNo", orderNo);
		mActivity.startActivity(intent);
	}

	@Override public void showOrderTrace(OrderTraceAfterResponse orderTraceAfterResponse)
	{
		adapter.setLogisticsList(orderTraceAfterResponse.afterSaleInfo, orderTraceAfterResponse.auditRemark);
	}

	@Override protected Presenter[] initPresenters()
	{
		return new Presenter[] {presenter};
	}

	@Override public void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_return_goods_progress);
		baseLayout.setTitle("进度");
		presenter = new OrderTracePresenter(this);

		orderNo = getIntent().getStringExtra("orderNo");

		// The list needs its layout manager and adapter in place before showOrderTrace can fill it.
		adapter = new ReturnGoodsProgressAdapter();
		rv.setLayoutManager(new LinearLayoutManager(this));
		rv.setAdapter(adapter);
	}

	/**
	 * Loads only once the presenter exists, which initView ensures.
	 */
	@Override public void setData()
	{
		if (presenter != null) {
			presenter.loadOrderTrace(ReturnGoodsProgressActivity.this,orderNo);
		}
	}

}
