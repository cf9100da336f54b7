/*
 * Shows the result screen after a points-mall checkout, with a grid of recommended goods below it.
 * setData creates the PayResultPresenter with this activity as its PayResultView and shows the
 * success state straight away. When the recommend switch is on, it also asks for page 1 of
 * recommendations. The callbacks onPaySuccess, onPayFailed and onPayPending set the same
 * containers, icon, texts and ad code, while showRecommendGoods builds or extends the list. Back
 * presses, the title-bar back button and the home container lead to the main screen; the order
 * container opens the order list and closes this screen.
 */
package com.wellafen.mall.checkout.mall.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import shop.adapter.SkuListAdapter;
import app.payresult.PayResultPresenter;
import app.payresult.PayResultView;
import app.setting.AppSettings;
import app.util4.DisplayUtil;

import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.me.view.activity.MyOrderActivity;
import com.wellafen.mall.shopping.data.RecommendGoodsResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.recyclerview.EndlessExpandStaggeredOnScrollListener;
import com.wellafen.mall.widget.recyclerview.ExpandStaggeredManager;
import com.wellafen.mall.widget.recyclerview.MyStaggeredGridDecoration;

import java.util.List;

public class JfCheckoutMallResultActivity extends BaseActivity implements PayResultView{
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


    // 推荐商品
    private SkuListAdapter recommendAdapter;
    /**
     * Created together with the adapter on the first showRecommendGoods call and null before then;
     * it is detached from the list once all items are loaded.
     */
    private EndlessExpandStaggeredOnScrollListener loadMoreListener;
    /**
     * Created in setData, and both the click handler and the load-more listener call it, so
     * neither may run before setData.
     */
    PayResultPresenter presenter;

    private void goToIndex(){
        MainActivity.start(this);
    }

    /**
     * Starts the screen with a bare intent, so a refresh that reads getIntent() gets no extras
     * from this launcher.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, JfCheckoutMallResultActivity.class);
        context.startActivity(intent);
    }

    /**
     * Success hides the refresh container, shows both navigation containers and switches the ad
     * slot to the code paySucceedOf.
     */
    @Override
    public void onPaySuccess() {
        // 支付成功
        mContainerSuccessPPM.setVisibility(View.GONE);
        mContainerRefresh.setVisibility(View.GONE);
        mContainerMoveIndex.setVisibility(View.VISIBLE);
        mContainerMoveOrder.setVisibility(View.VISIBLE);
        mIvResult.setImageResource(R.drawable.checkout_icon_result_success);
        mTvResult.setText("兑换成功");
        mTvWarming.setText("礼品兑换成功后3个工作日内发货，以下超出配送范围地区不发货：新疆、西藏、青海、宁夏、甘肃、内蒙古、海南和港澳台等，如有疑问请咨询在线客服");
        mTvWarming.setVisibility(View.VISIBLE);
        checkoutAdLayout.setCode("paySucceedOf");
    }

    /**
     * On the first call this builds a two-column staggered grid, gives the adapter the first page
     * and adds a scroll listener that asks the presenter for the next page; later calls append to
     * the adapter. count is the total available: with count 25, holding 20 items keeps paging, and
     * reaching 25 or more detaches the listener so no further pages are requested. If the first
     * page already covers count, the listener is removed right after being added.
     */
    @Override
    public void showRecommendGoods(List<RecommendGoodsResponse.SkuInfoItem> datas, int count) {
        // The adapter doubles as the first-call flag, and the recommend container stays hidden
        // until data first arrives.
        if (recommendAdapter == null) {
            clRecommendGoods.setVisibility(View.VISIBLE);
            recommendAdapter = new SkuListAdapter(datas);
            recommendAdapter.setListener(new SkuListAdapter.OnSkuClickListener() {
                @Override
                public void onSkuClick(String id) {
                    ShoppingDetailActivity.start(mBaseContext, id);
                }
            });

            final ExpandStaggeredManager staggeredGridLayoutManager = new ExpandStaggeredManager(2, 1);
            rvRecommendGoods.setLayoutManager(staggeredGridLayoutManager);
            rvRecommendGoods.addItemDecoration(new MyStaggeredGridDecoration(DisplayUtil.dp2px(9.0F)));
            loadMoreListener = new EndlessExpandStaggeredOnScrollListener(staggeredGridLayoutManager) {
                @Override
                public void onLoadMore(final int currentPage) {
                    //加载更多
                    presenter.loadRecommendGoods(currentPage);
                }
            };
            rvRecommendGoods.addOnScrollListener(loadMoreListener);
            rvRecommendGoods.setAdapter(recommendAdapter);
        } else {
            recommendAdapter.addSkus(datas);
        }
        if (recommendAdapter.getItemCount() >= count && loadMoreListener != null) {
            rvRecommendGoods.removeOnScrollListener(loadMoreListener);
        }
    }

    /**
     * The title-bar back button goes to the home screen instead of the previous one.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.checkout_mall_activity_result);
        baseLayout.setTitle("支付结果");
        baseLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToIndex();
            }
        });
        mContainerMoveOrder.requestFocus();
    }

    @OnClick({R.id.container_refresh, R.id.container_move_index, R.id.container_move_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.container_refresh:
                // Refresh hands this activity's own launch intent back to the presenter to
                // evaluate the result again.
                presenter.handleResultIntent(getIntent());
                break;
            case R.id.container_move_index:
                presenter.openHome();
                break;
            case R.id.container_move_order:
                // Opens the order list with flag "0" and finishes, so going back from the orders
                // does not return here.
                MyOrderActivity.launchWithFlag(this, "0");
                finish();
                break;
        }
    }

    /**
     * The success state is shown without asking the presenter, and recommendations load only when
     * the settings switch is on.
     */
    @Override
    public void setData() {
        presenter = new PayResultPresenter(this);
        onPaySuccess();
        if (AppSettings.isGoodsRecommendSwitch()){
            presenter.loadRecommendGoods(1);
        }
    }

    /**
     * Same container layout as success, but with the failure icon, an empty hint text and the ad
     * code payFailureOf.
     */
    @Override
    public void onPayFailed() {
        // 支付失败
        mContainerSuccessPPM.setVisibility(View.GONE);
        mContainerRefresh.setVisibility(View.GONE);
        mContainerMoveIndex.setVisibility(View.VISIBLE);
        mContainerMoveOrder.setVisibility(View.VISIBLE);
        mIvResult.setImageResource(R.drawable.checkout_icon_result_fail);
        mTvResult.setText("支付失败");
        mTvWarming.setText("");
        mTvWarming.setVisibility(View.VISIBLE);
        checkoutAdLayout.setCode("payFailureOf");
    }

    /**
     * Pending is the only state that shows the refresh container and hides the home container, so
     * the user can re-check the result.
     */
    @Override
    public void onPayPending() {
        mContainerSuccessPPM.setVisibility(View.GONE);
        mContainerRefresh.setVisibility(View.VISIBLE);
        mContainerMoveIndex.setVisibility(View.GONE);
        mContainerMoveOrder.setVisibility(View.VISIBLE);
        mIvResult.setImageResource(R.drawable.checkout_icon_result_paying);
        checkoutAdLayout.setCode("payOf");
        mTvResult.setText("支付中...");
        mTvWarming.setText("支付中，请勿重复支付。订单状态预计在30分钟内更新，请稍后查看或进入订单中心查看。如果交易出现异常，支付首付订单，首付款会在3-5个工作日原路返回。\n如果有支付返现，则返现金额将在签收后的7个工作日后打款至还款绑定的银行卡内，退款则取消打款。");
        mTvWarming.setVisibility(View.VISIBLE);
    }

    /**
     * The default back handling runs first, and then the main screen is started.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goToIndex();
    }
}
