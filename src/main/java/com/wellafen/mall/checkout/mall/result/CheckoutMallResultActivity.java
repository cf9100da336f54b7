/*
 * Shows the outcome of a mall checkout payment together with a paged feed of recommended goods.
 * start packs a state string and an extra bundle into the intent. setData creates the
 * PayResultPresenter, which reads that intent and calls back onPaySuccess, onPayFailed or
 * onPayPending to switch the icon, text, buttons and ad code. In the lazy-refresh state the
 * pending layout shows first and the result is requested again after 1.5 seconds. When
 * recommendations are switched on, pages of goods arrive through showRecommendGoods, starting at
 * page 1 and continuing as the list scrolls.
 */
package com.wellafen.mall.checkout.mall.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import app.payresult.PayResultPresenter;
import app.payresult.PayResultView;
import app.setting.AppSettings;
import app.util4.DisplayUtil;
import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;
import shop.adapter.SkuListAdapter;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.recyclerview.EndlessExpandStaggeredOnScrollListener;
import com.wellafen.mall.widget.recyclerview.ExpandStaggeredManager;
import com.wellafen.mall.widget.recyclerview.MyStaggeredGridDecoration;

import java.util.List;

public class CheckoutMallResultActivity extends BaseActivity implements PayResultView {

    @BindView(R.id.iv_result)
    ImageView mIvResult;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_warming)
    TextView mTvWarming;
    @BindView(R.id.container_refresh)
    View mContainerRefresh;
    @BindView(R.id.container_move_index)
    View mContainerMoveIndex;
    @BindView(R.id.tv_move_index)
    TextView mTvMoveIndex;
    @BindView(R.id.container_move_order)
    View mContainerMoveOrder;
    @BindView(R.id.checkout_ad_layout)
    AdLayout checkoutAdLayout;
    @BindView(R.id.container_success_ppm)
    View mContainerSuccessPPM;
    @BindView(R.id.rv_recommend_goods)
    RecyclerView rvRecommendGoods;
    @BindView(R.id.cl_recommend_goods)
    ConstraintLayout clRecommendGoods;

    /**
     * Null until the first page of recommendations arrives. showRecommendGoods uses this null
     * check to choose between building the list and appending to it.
     */
    private SkuListAdapter adapter;

    /**
     * The binding class routes the three containers here. Refresh runs the presenter again on the
     * same intent, so its extras are read a second time.
     */
    @OnClick({R.id.container_refresh, R.id.container_move_index, R.id.container_move_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container_refresh:
                presenter.handleResultIntent(getIntent());
                break;
            case R.id.container_move_index:
                presenter.openHome();
                break;
            case R.id.container_move_order:
                // finish removes this screen, so going back from the orders list does not return
                // to the result.
                MyOrderActivity.launchWithFlag(this, "0");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Assigned in setData. Every use here, including clicks and the delayed reload, assumes it is
     * already set.
     */
    PayResultPresenter presenter;

    //重新获取支付结果
    private void reloadResult() {
        presenter.handleResultIntent(getIntent());
    }

    private void backToIndex() {
        MainActivity.start(this);
    }

    /**
     * EXTRA_STATE selects the path taken in setData. STATE_LAZY_REFRESH gives the delayed reload,
     * while any other value, along with the EXTRA_EXTEND bundle, is left for the presenter to read
     * from the intent.
     */
    public static void start(Context context, String state, Bundle bundle) {
        Intent intent = new Intent(context, CheckoutMallResultActivity.class);
        intent.putExtra("EXTRA_STATE", state); //支付状态
        intent.putExtra("EXTRA_EXTEND", bundle);
        context.startActivity(intent);
    }

    //支付成功
    @Override
    public void onPaySuccess() {
        // Success and failure both hide refresh and show the home and order buttons. Only the
        // icon, text, warning and ad code differ between them.
        mContainerSuccessPPM.setVisibility(View.GONE);
        mContainerRefresh.setVisibility(View.GONE);
        mContainerMoveIndex.setVisibility(View.VISIBLE);
        mContainerMoveOrder.setVisibility(View.VISIBLE);
        mIvResult.setImageResource(R.drawable.checkout_icon_result_success);
        mTvResult.setText("支付成功，订单确认中");
        mTvWarming.setText("如果交易出现异常关闭，支付首付订单，首付款会在3-5个工作日原路返回。\n如果有支付返现，则返现金额将在签收后的7个工作日后打款至还款绑定的银行卡内，退款则取消打款。");
        mTvWarming.setVisibility(View.VISIBLE);
        checkoutAdLayout.setCode("paySucceedOf");
    }

    //支付失败
    @Override
    public void onPayFailed() {
        mContainerSuccessPPM.setVisibility(View.GONE);
        mContainerRefresh.setVisibility(View.GONE);
        mContainerMoveIndex.setVisibility(View.VISIBLE);
        mContainerMoveOrder.setVisibility(View.VISIBLE);
        mIvResult.setImageResource(R.drawable.checkout_icon_result_fail);
        mTvResult.setText("支付失败");
        // The warning is emptied as well as hidden, so no success or pending notice is left
        // behind.
        mTvWarming.setText("");
        mTvWarming.setVisibility(View.GONE);
        checkoutAdLayout.setCode("payFailureOf");
    }

    //支付中
    @Override
    public void onPayPending() {
        mContainerSuccessPPM.setVisibility(View.GONE);
        // Pending is the only state that shows the refresh button and hides the home button, so
        // the user can query the result again.
        mContainerRefresh.setVisibility(View.VISIBLE);
        mContainerMoveIndex.setVisibility(View.GONE);
        mContainerMoveOrder.setVisibility(View.VISIBLE);
        mIvResult.setImageResource(R.drawable.checkout_icon_result_paying);
        checkoutAdLayout.setCode("payOf");
        mTvResult.setText("支付中...");
        mTvWarming.setText("支付中，请勿重复支付。订单状态预计在30分钟内更新，请稍后查看或进入订单中心查看。如果交易出现异常，支付首付订单，首付款会在3-5个工作日原路返回。\n如果有支付返现，则返现金额将在签收后的7个工作日后打款至还款绑定的银行卡内，退款则取消打款。");
        mTvWarming.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling and then opens the main screen.
        super.onBackPressed();
        backToIndex();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.checkout_mall_activity_result);
        baseLayout.setTitle("支付结果");
        baseLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backToIndex();
            }
        });
        // Gives the order button the initial focus.
        mContainerMoveOrder.requestFocus();
    }

    @Override
    public void setData() {
        presenter = new PayResultPresenter(this);
        // Special case: the pending layout shows at once and the result is queried again after
        // 1500 ms. Posting on the main looper makes reloadResult run on the UI thread.
        if ("STATE_LAZY_REFRESH".equals(getIntent().getStringExtra("EXTRA_STATE"))) { // 特殊情况
            onPayPending();
            new Handler(getMainLooper()).postDelayed(() -> reloadResult(), 1500);
        } else { // 正常情况
            presenter.handleResultIntent(getIntent());
        }
        //显示推荐商品
        if (AppSettings.isGoodsRecommendSwitch()) {
            presenter.loadRecommendGoods(1);
        }
    }

    private EndlessExpandStaggeredOnScrollListener scrollListener;
    //显示推荐商品
    @Override
    public void showRecommendGoods(List<RecommendGoodsResponse.SkuInfoItem> items, int total) {
        // On the first page this reveals the block and builds a two-column vertical staggered grid
        // with 9 dp gaps. It also adds a scroll listener that requests whatever page number the
        // listener tracks.
        if (adapter == null) {
            clRecommendGoods.setVisibility(View.VISIBLE);
            adapter = new SkuListAdapter(items);
            adapter.setListener(new SkuListAdapter.OnSkuClickListener() {
                @Override
                public void onSkuClick(String skuId) {
                    ShoppingDetailActivity.start(mBaseContext, skuId);//商品详情
                }
            });
            ExpandStaggeredManager expandStaggeredManager = new ExpandStaggeredManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvRecommendGoods.setLayoutManager(expandStaggeredManager);
            rvRecommendGoods.addItemDecoration(new MyStaggeredGridDecoration(DisplayUtil.dp2px(9.0f)));
            scrollListener = new EndlessExpandStaggeredOnScrollListener(expandStaggeredManager) {
                @Override
                public void onLoadMore(int currentPage) {
                    presenter.loadRecommendGoods(currentPage);
                }
            };
            rvRecommendGoods.addOnScrollListener(scrollListener);
            rvRecommendGoods.setAdapter(adapter);
        } else {
            adapter.addSkus(items);
        }
        // 移除scorll
        if (adapter.getItemCount() >= total && scrollListener != null) {
            rvRecommendGoods.removeOnScrollListener(scrollListener);
        }
    }
}
