/*
 * Shows the after-sale return detail screen for one order. start() puts the order into the intent.
 * initView reads it back to fill the order number, refund amount, goods image, name and spec text,
 * and shows the customer-service button only when a service key is set. setData asks
 * GoodsDetailPresenter to load the return record by order number, and the ReturnGoodsDetailView
 * callback showReturnGoodsDetail fills the problem description, apply time, up to three attachment
 * thumbnails and the status text. Clicks go through onClick to the progress screen, back, or the
 * customer-service page.
 */
package com.wellafen.mall.order.activity;

import app.setting.AppSettings;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.model.bean.response.OrderDetailResponse;
import com.wellafen.mall.model.bean.response.ReturnGoodsDetailResponse;

import mall.presenter.GoodsDetailPresenter;
import aftersale.ReturnGoodsDetailView;

import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.DateUtils;
import app.util4.StringUtils;

/**
 * @Description: 退货售后详情页面
 */
public class ReturnGoodsDetailActivity extends BaseActivity implements ReturnGoodsDetailView
{

	/**
	 * Created in initView; setData uses it to request the return record for this order.
	 */
	private GoodsDetailPresenter presenter;

	@BindView(R.id.iv_return_goods_state) ImageView ivReturnGoodsState;
	@BindView(R.id.tv_return_goods_state) TextView tvReturnGoodsState;
	@BindView(R.id.tv_return_goods_state_tips) TextView tvReturnGoodsStateTips;
	@BindView(R.id.cl_return_goods_tips) ConstraintLayout clReturnGoodsTips;
	@BindView(R.id.tv_tips_title) TextView tvTipsTitle;
	@BindView(R.id.tv_tips_content) TextView tvTipsContent;
	@BindView(R.id.iv_goods_image) ImageView ivGoodsImage;
	@BindView(R.id.tv_goods_name) TextView tvGoodsName;
	@BindView(R.id.tv_goods_spec) TextView tvGoodsSpec;
	@BindView(R.id.tv_order_no_title) TextView tvOrderNoTitle;
	@BindView(R.id.tv_return_goods_price) TextView tvReturnGoodsPrice;
	@BindView(R.id.tv_return_goods_reason) TextView tvReturnGoodsReason;
	@BindView(R.id.tv_return_goods_time) TextView tvReturnGoodsTime;
	@BindView(R.id.iv_enclosure_img1) ImageView ivEnclosureImg1;
	@BindView(R.id.iv_enclosure_img2) ImageView ivEnclosureImg2;
	@BindView(R.id.iv_enclosure_img3) ImageView ivEnclosureImg3;
	@BindView(R.id.btn_contact_customer_service) TextView btnContactCustomerService;
	/**
	 * Read from the "orderDetail" extra in initView; null when the screen is opened without it, in
	 * which case initView fills no order fields and setData loads nothing.
	 */
	private OrderDetailResponse orderDetail;

	/**
	 * The order is read back with getSerializableExtra and cast, so OrderDetailResponse must be
	 * Serializable for this hand-off to work.
	 */
	public static void start(Context context, OrderDetailResponse orderDetail)
	{
		Intent intent = new Intent(context, ReturnGoodsDetailActivity.class);
		intent.putExtra("orderDetail", orderDetail);
		context.startActivity(intent);
	}

	@Override protected Presenter[] initPresenters()
	{
		return new Presenter[] {presenter};
	}

	@Override public void initView(Bundle savedInstanceState)
	{
		setContentView(R.layout.activity_return_goods_detail);
		baseLayout.setTitleBarVisible(false, false);
		baseLayout.topBar.setVisibility(View.GONE);
		baseLayout.setTopBarBackgroundColor(R.color.white);

		presenter = new GoodsDetailPresenter(this);
		orderDetail = (OrderDetailResponse) getIntent().getSerializableExtra("orderDetail");

		// The contact button is shown only when a customer-service key is set, because onClick
		// passes that same key to CustomWebViewActivity.
		if (TextUtils.isEmpty(AppSettings.getCustomerServiceKey())) {
			btnContactCustomerService.setVisibility(View.GONE);
		} else{
			btnContactCustomerService.setVisibility(View.VISIBLE);
		}
		if (null != orderDetail) {
			int orderType = orderDetail.orderType;

			tvOrderNoTitle.setText("订单编号：\t" + orderDetail.orderNo);
			// realPaidAmount is appended as-is after the ¥ sign, with no number formatting.
			tvReturnGoodsPrice.setText("退款金额：\t¥" + orderDetail.realPaidAmount);

			OrderDetailResponse.SkuInfoBean skuInfo = orderDetail.skuInfo;
			if (skuInfo != null) {
				// The image loads only when both srcIp and src are non-empty. The URL joins them
				// with a slash, e.g. srcIp "host" and src "img/a.jpg" give "host/img/a.jpg".
				if (StringUtils.isNotEmpty(skuInfo.src) && StringUtils.isNotEmpty(orderDetail.skuInfo.srcIp)) {
					String url = orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src;
					if (orderType == 0){
						ImageLoader.loadDefault(mBaseContext, url, ivGoodsImage);
					} else {
						ImageLoader.loadDefault(mBaseContext, orderDetail.skuInfo.srcIp + "/" + orderDetail.skuInfo.src, ivGoodsImage);
					}
				}
				tvGoodsName.setText(orderDetail.skuInfo.name);
				// Each spec is written as alias：value followed by two spaces, e.g. color/red and
				// size/L give "color：red  size：L  ". With no specs the view is made INVISIBLE, so
				// it keeps its layout space.
				if (CommonUtils.isNotEmptyList(orderDetail.skuInfo.goodsSpecs)) {
					String goodsSpecs = "";
					for (OrderDetailResponse.SkuInfoBean.GoodsSpecsBean goodsSpecsBean : orderDetail.skuInfo.goodsSpecs) {
						goodsSpecs = goodsSpecs + goodsSpecsBean.specAlias + "：" + goodsSpecsBean.specValue + "  ";
					}
					tvGoodsSpec.setText(goodsSpecs);
				} else {
					tvGoodsSpec.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	/**
	 * The three ids are wired to this method by the ViewBinding class. super.onClick runs first so
	 * the base activity's own click handling still applies.
	 */
	@OnClick( {R.id.tv_return_goods_progress, R.id.iv_back ,R.id.btn_contact_customer_service}) @Override
	public void onClick(View view)
	{
		super.onClick(view);
		switch (view.getId()) {
			case R.id.tv_return_goods_progress://查看售后进度
				ReturnGoodsProgressActivity.start(this, orderDetail.orderNo);
				break;
			case R.id.iv_back:
				finish();
				break;
			case R.id.btn_contact_customer_service://联系客服
				CustomWebViewActivity.start(mBaseContext, AppSettings.getCustomerServiceKey(), "");
				break;
		}
	}


	/**
	 * Fills the parts that come from the return record rather than the order: description, apply
	 * time formatted by DateUtils, attachment thumbnails and state text.
	 */
	@Override public void showReturnGoodsDetail(ReturnGoodsDetailResponse returnGoodsDetailResponse)
	{
		tvReturnGoodsReason.setText("问题描述：\t" + returnGoodsDetailResponse.questionDesc);
		tvReturnGoodsTime.setText("申请时间：\t" + DateUtils.formatDate(returnGoodsDetailResponse.applyTime));

		//图片显示
		String questionPicList = returnGoodsDetailResponse.questionPic;
		// questionPic is a comma-separated list of image addresses, and only the first three are
		// shown, each in its own thumbnail made visible on use. The nesting means a slot is filled
		// only if the one before it was, e.g. "a,b" fills two slots and leaves the third as laid
		// out.
		if (null != questionPicList) {
			String[] questionPics = questionPicList.split(",");
			if (questionPics.length > 0) {
				ivEnclosureImg1.setVisibility(View.VISIBLE);
				ImageLoader.loadDefault(this, questionPics[0],ivEnclosureImg1);
				// The provider rounds the outline to a 4dp radius using the view's current size.
				// setClipToOutline makes the image actually draw clipped to that rounded shape.
				ivEnclosureImg1.setOutlineProvider(new ViewOutlineProvider()
				{
					@Override
					public void getOutline(View view, Outline outline)
					{
						outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
					}
				});
				ivEnclosureImg1.setClipToOutline(true);
				if (questionPics.length > 1) {
					ivEnclosureImg2.setVisibility(View.VISIBLE);
					ImageLoader.loadDefault(this, questionPics[1],ivEnclosureImg2);
					ivEnclosureImg2.setOutlineProvider(new ViewOutlineProvider()
					{
						@Override
						public void getOutline(View view, Outline outline)
						{
							outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
						}
					});
					ivEnclosureImg2.setClipToOutline(true);
					if (questionPics.length > 2) {
						ivEnclosureImg3.setVisibility(View.VISIBLE);
						ImageLoader.loadDefault(this, questionPics[2],ivEnclosureImg3);
						ivEnclosureImg3.setOutlineProvider(new ViewOutlineProvider()
						{
							@Override
							public void getOutline(View view, Outline outline)
							{
								outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DisplayUtil.dp2px(4.0F));
							}
						});
						ivEnclosureImg3.setClipToOutline(true);
					}
				}
			}
		}
		//处理状态文字提示
		switch (returnGoodsDetailResponse.serviceStatus) {
			// Any serviceStatus other than 1, 2, 4 or 5 falls to default and leaves the layout's
			// own headline and tip text unchanged.
			case 4://商家处理中
				tvReturnGoodsState.setText("商家正在处理中");
				tvReturnGoodsStateTips.setText("商家已处理您的售后申请，请耐心等待处理结果");
				break;
			case 2://退款失败
				tvReturnGoodsState.setText("退货退款失败");
				tvReturnGoodsStateTips.setText("商家已拒绝此次退货退款申请，若您的问题未解决，可联系在线客服");
				break;
			case 1://已申请
				// For a VIP order (isVipOrder == 1) the headline is hidden and only the tip text
				// is set, pointing the user to customer service.
				if (returnGoodsDetailResponse.isVipOrder == 1) {
					tvReturnGoodsState.setVisibility(View.GONE);
					tvReturnGoodsStateTips.setText("您的意见我们非常重视,为了快速解决您的问题，请您在工作时间08:00-22:00内联系平台在线客服或拨打4000000000进行反馈，感谢您的理解！");
				} else {
					tvReturnGoodsState.setText("申请已提交，等待商家处理中");
					tvReturnGoodsStateTips.setText("您已发起售后处理申请，请耐心等待商家处理");
				}
				break;
			case 5://处理完成
				tvReturnGoodsState.setText("售后处理已完成");
				tvReturnGoodsStateTips.setText("商家已处理您的售后申请，如有疑问，请联系在线客服");
				break;
			default:
				break;
		}
	}

	/**
	 * Loads the return record only when an order was passed in, keyed by its order number; the
	 * result comes back through showReturnGoodsDetail.
	 */
	@Override public void setData()
	{
		if (null != orderDetail) {
			presenter.loadReturnDetail(mBaseContext, orderDetail.orderNo);
		}
	}

}
