package order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.OrderListResponseNew;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshBase;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import api.MallApi;
import app.adapter2.OrderListAdapter;
import app.presenter.OrderTracePresenter;
import app.util4.CommonUtils;
import view.OrderTraceView;

/**
 * 我的订单的一个标签页：按 "flag" 参数（0 全部、1 待付款、3 待发货、4 待收货、5 已完成、6 已关闭）分页加载订单。
 * Pulling down reloads page 1, pulling up loads the next page; an action on an order (cancel,
 * confirm receipt, delete) reloads the list.
 */
public class OrderListFragment extends BaseFragment implements OrderTraceView {

    private PullToRefreshListView ptrlv;
    private OrderListAdapter adapter;
    private OrderTracePresenter presenter;
    private final List<OrderListResponseNew.OrderItem> orders = new ArrayList<>();

    private int flag;
    /**
     * The 1-based page asked for next; it advances only after a page arrives.
     */
    private int pageNum = 1;
    private final int pageSize = 10;
    /**
     * Set once the first load has run, so selecting the tab again refreshes it.
     */
    private boolean loaded;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order_list, null);
        baseLayout.setTitleBarVisible(false, false);
        if (getArguments() != null) {
            flag = getArguments().getInt("flag", 0);
        }
        presenter = new OrderTracePresenter(this);
        ptrlv = contentView.findViewById(R.id.ptrlv);
        adapter = new OrderListAdapter(mBaseContext, orders, presenter);
        ptrlv.setAdapter(adapter);
        ptrlv.setPullRefreshEnable(true);
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv.setPullLoadEnable(false);
        ptrlv.setScrollingWhileRefreshingEnabled(true);
        return contentView;
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    protected void setListener() {
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only one request at a time: load-more waits for the reload and the other way round.
                ptrlv.setPullLoadEnable(false);
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ptrlv.setPullRefreshEnable(false);
                loadOrders();
            }
        });
    }

    /**
     * Called by MyOrderActivity when this tab is selected. The first load runs through
     * initDataDelay; later selections reload, so the tab shows changes made on other tabs.
     */
    public void onTabSelected() {
        if (loaded && ptrlv != null) {
            reload();
        }
    }

    @Override
    public void initDataDelay() {
        if (ptrlv == null) {
            return;
        }
        loaded = true;
        reload();
    }

    private void reload() {
        pageNum = 1;
        loadOrders();
    }

    private void loadOrders() {
        // The page this request asks for: a reload may still be under way when another starts.
        final int page = pageNum;
        MallApi.getOrderList(mBaseContext, flag, page, pageSize, new BaseRequestAgent.ResponseListener<OrderListResponseNew>() {
            @Override
            public void onSuccess(OrderListResponseNew response) {
                if (ptrlv == null) {
                    return;
                }
                ptrlv.setPullRefreshEnable(true);
                ptrlv.onRefreshComplete();
                ptrlv.setPullLoadEnable(false);
                OrderListResponseNew data = response == null ? null : response.data;
                if (data != null) {
                    adapter.setChannelName(data.channelName);
                }
                // Page 1 replaces the rows, so a reload never appends to old ones.
                if (page == 1) {
                    orders.clear();
                }
                if (data != null && CommonUtils.isNotEmptyList(data.orderList)) {
                    orders.addAll(data.orderList);
                    // Another page is expected only after a full page, while the total says more
                    // pages (or orders) are left.
                    if (data.orderList.size() >= pageSize && data.total > page) {
                        ptrlv.setPullLoadEnable(true);
                    } else if (page > 1) {
                        ptrlv.showEnd("没有更多数据了");
                    }
                    pageNum = page + 1;
                } else if (page > 1) {
                    ptrlv.showEnd("没有更多数据了");
                }
                adapter.notifyDataSetChanged();
                if (orders.isEmpty()) {
                    baseLayout.showDefaultEmpty("暂无订单");
                } else {
                    baseLayout.hideLoading();
                }
            }

            @Override
            public void onError(BaseBean error) {
                if (ptrlv == null) {
                    return;
                }
                ptrlv.setPullRefreshEnable(true);
                ptrlv.onRefreshComplete();
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    @Override
    public void onAddFavoriteSuccess(String orderNo) {
        reload();
    }

    @Override
    public void onRemoveFavoriteSuccess(String orderNo) {
        reload();
    }

    @Override
    public void onQueryOrderStatusSuccess(String orderNo) {
        reload();
    }

    @Override
    public void onDeleteOrderSuccess(String orderNo) {
        reload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ptrlv = null;
    }
}
