/*
 * Shows a paged, sortable list of goods found by one of four kinds of query, in a pull-to-refresh
 * list view. The public load methods store the query through setQuery. setQuery reloads at once,
 * or, before the view exists, sets pendingLoad so that initView runs the load. reload resets to
 * page 1, and loadGoods sends one search with the current query, sort and page. The answer
 * replaces or extends the shared goods list that the adapter shows. requestSeq drops answers to
 * superseded requests, and the pull-down and pull-up handlers disable each other until an answer
 * turns pull-down back on.
 */
package com.wellafen.mall.index.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.model.bean.response.GoodsSearchResponse;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshBase;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import api.MallApi;
import app.shopping.ShoppingListAdapter;
import app.util4.CommonUtils;

/**
 * 商品列表：按 skuCodes、商品code、关键词或分类id 分页加载商品，可按综合、销量、价格排序。
 * Pulling down reloads page 1, pulling up loads the next page.
 */
public class ShoppingListFragment extends BaseFragment {

    /**
     * Sort orders sent with the search: 综合, 销量, 价格从低到高, 价格从高到低.
     */
    public static final int SORT_ALL = 0, SORT_SALE = 1, SORT_PRICE_ASC = 2, SORT_PRICE_DESC = 3;

    @BindView(R.id.shopping_list_listview)
    PullToRefreshListView mRefreshView;
    @BindView(R.id.shopping_list_radiogroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.shopping_list_radio_all)
    RadioButton rbAll;
    @BindView(R.id.shopping_list_radio_sale)
    RadioButton rbSale;
    @BindView(R.id.shopping_list_radio_price)
    RadioButton rbPrice;
    @BindView(R.id.shopping_empty_view)
    TextView emptyView;

    private ShoppingListAdapter adapter;
    /**
     * The adapter reads this list directly, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private final List<GoodsSearchResponse.GoodsBean> goods = new ArrayList<>();

    /**
     * The query: exactly one of these is set by the last load call.
     */
    private String skuCodes;
    private String code;
    private String keyWordCode;
    /**
     * Holds 0 whenever the query is not by category, because setQuery passes 0 for the other three
     * kinds.
     */
    private long shopTypeId;

    private int sortType = SORT_ALL;
    /**
     * The 1-based page asked for next; it advances only after a page arrives.
     */
    private int pageNum = 1;
    /**
     * Also the size of a full page: a page shorter than 20 never turns pull-up on.
     */
    private final int pageSize = 20;
    /**
     * Counts the requests sent; only the answer to the latest one is applied.
     */
    private int requestSeq;
    /**
     * A load asked for before the view exists runs once the view is created.
     */
    private boolean pendingLoad;

    public static ShoppingListFragment newInstance() {
        return new ShoppingListFragment();
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shopping_list, null);
        ButterKnife.bind(this, contentView);
        baseLayout.setTitleBarVisible(false, false);

        adapter = new ShoppingListAdapter(mBaseContext, goods);
        mRefreshView.setAdapter(adapter);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // Pull-up stays off until a page arrives showing that more goods remain.
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setScrollingWhileRefreshingEnabled(true);
        emptyView.setVisibility(View.GONE);
        // This matches the initial SORT_ALL, so even if the listener sees it, changeSort finds no
        // change and sends nothing.
        rbAll.setChecked(true);
        // A query set while mRefreshView was still null is loaded here, once.
        if (pendingLoad) {
            pendingLoad = false;
            reload();
        }
        return contentView;
    }

    @Override
    protected void setListener() {
        mRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only one request at a time: load-more waits for the reload and the other way round.
                mRefreshView.setPullLoadEnable(false);
                reload();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mRefreshView.setPullRefreshEnable(false);
                loadGoods();
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Checking the price button is not handled here; its click listener below chooses
                // the direction.
                if (checkedId == R.id.shopping_list_radio_all) {
                    changeSort(SORT_ALL);
                } else if (checkedId == R.id.shopping_list_radio_sale) {
                    changeSort(SORT_SALE);
                }
            }
        });
        // The price button sorts from low to high; each further tap flips the order.
        rbPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: from SORT_ALL or SORT_SALE the first tap gives SORT_PRICE_ASC (2), the
                // next SORT_PRICE_DESC (3), and then 2 again.
                changeSort(sortType == SORT_PRICE_ASC ? SORT_PRICE_DESC : SORT_PRICE_ASC);
            }
        });
    }

    private void changeSort(int sortType) {
        // Choosing the same order again sends no request.
        if (this.sortType == sortType) {
            return;
        }
        this.sortType = sortType;
        reload();
    }

    /**
     * 按 skuCodes 加载（逗号分隔的商品编号）
     */
    public void loadBySkuCodes(String skuCodes) {
        setQuery(skuCodes, null, null, 0);
    }

    /**
     * 按商品列表 code 加载
     */
    public void loadByCode(String code) {
        setQuery(null, code, null, 0);
    }

    /**
     * 按关键词加载（搜索）
     */
    public void loadByKeyWordCode(String keyWordCode) {
        setQuery(null, null, keyWordCode, 0);
    }

    /**
     * 按商品分类 id 加载
     */
    public void loadByShopTypeId(long shopTypeId) {
        setQuery(null, null, null, shopTypeId);
    }

    /**
     * Clearing the other three fields keeps a single criterion in the request.
     */
    private void setQuery(String skuCodes, String code, String keyWordCode, long shopTypeId) {
        this.skuCodes = skuCodes;
        this.code = code;
        this.keyWordCode = keyWordCode;
        this.shopTypeId = shopTypeId;
        // mRefreshView is bound in initView, so null means the view has not been created yet.
        if (mRefreshView == null) {
            pendingLoad = true;
            return;
        }
        reload();
    }

    private void reload() {
        pageNum = 1;
        loadGoods();
    }

    private void loadGoods() {
        // Each call takes a fresh number, which its callbacks capture and compare against the
        // counter.
        final int seq = ++requestSeq;
        MallApi.searchGoods(mBaseContext, pageNum, pageSize, skuCodes, code, keyWordCode, shopTypeId, sortType,
                new BaseRequestAgent.ResponseListener<GoodsSearchResponse>() {
                    @Override
                    public void onSuccess(GoodsSearchResponse response) {
                        // A null view means the fragment's view is gone. A different seq means a
                        // newer request was sent, for example a sort change during a load, so this
                        // stale answer must not touch goods or pageNum.
                        if (mRefreshView == null || seq != requestSeq) {
                            return;
                        }
                        // Turns back on the pull-down that onPullUpToRefresh disabled and stops
                        // the refresh indicator; pull-up stays off until the checks below decide.
                        mRefreshView.setPullRefreshEnable(true);
                        mRefreshView.onRefreshComplete();
                        mRefreshView.setPullLoadEnable(false);
                        List<GoodsSearchResponse.GoodsBean> list = response == null ? null : response.list;
                        // Page 1 replaces the rows, so a reload or a new sort never appends to old ones.
                        if (pageNum == 1) {
                            goods.clear();
                        }
                        if (CommonUtils.isNotEmptyList(list)) {
                            goods.addAll(list);
                            // Another page is expected only after a full page, while the total (the
                            // number of goods found) says more goods are left.
                            if (list.size() >= pageSize && response.total > goods.size()) {
                                // Example: page 1 brings 20 goods with a total of 45, so pull-up
                                // is enabled. Page 2 brings 20 more (40 < 45), so it is enabled
                                // again. Page 3 brings 5 and shows the end text.
                                mRefreshView.setPullLoadEnable(true);
                            } else if (pageNum > 1) {
                                mRefreshView.showEnd("没有更多数据了");
                            }
                            // pageNum advances only when rows arrived, so an empty page is asked
                            // for again on the next pull.
                            pageNum++;
                        } else if (pageNum > 1) {
                            mRefreshView.showEnd("没有更多数据了");
                        }
                        // Decided by the whole list, not by the last page alone.
                        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(BaseBean error) {
                        if (mRefreshView == null || seq != requestSeq) {
                            return;
                        }
                        // pageNum is left unchanged here, so the next pull asks for the same page
                        // again.
                        mRefreshView.setPullRefreshEnable(true);
                        mRefreshView.onRefreshComplete();
                        CommonLoadingView.showErrorToast(error);
                        emptyView.setVisibility(goods.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
