package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.mynet.BaseRequestAgent;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.model.bean.response.CollectionResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshBase;
import com.wellafen.mall.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import api.MallApi;

import app.adapter2.CollectionAdapter;
import app.toast.Toaster;
import app.util4.CommonUtils;

/**
 * 我的收藏: the user's favourite goods, paged like the messages (pull down reloads page 1, pull
 * up fetches the next). A row opens the goods; its buttons pin it to the top or cancel it. "编辑"
 * shows the check boxes and the bottom bar, which selects all and cancels the checked goods.
 */
public class CollectionActivity extends BaseActivity implements CollectionAdapter.ActionListener {

    @BindView(R.id.ptrlv)
    PullToRefreshListView ptrlv;
    @BindView(R.id.ll_bottom_delete)
    LinearLayout llBottomDelete;
    @BindView(R.id.cb_choose)
    CheckBox cbChoose;
    @BindView(R.id.tv_delete_text)
    TextView tvDeleteText;

    private CollectionAdapter collectionAdapter;
    private final ArrayList<CollectionResponse.ResultListBean> collections = new ArrayList<>();
    /**
     * The 1-based page to request next; it advances only after a non-empty page.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private boolean editing;
    /**
     * Whether the last loaded page was full, so another may follow.
     */
    private boolean hasMore;
    /**
     * Counts the list requests, so a reply to a superseded one is dropped.
     */
    private int requestSeq;

    /**
     * A context that is not an Activity starts the screen in a new task.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, CollectionActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_collection);
        baseLayout.setTitle("我的收藏");
        baseLayout.setRightTextWithListener("编辑", v -> setEditing(!editing));
        collectionAdapter = new CollectionAdapter(mBaseContext, collections);
        collectionAdapter.setActionListener(this);
        collectionAdapter.setCheckedListener((buttonView, isChecked) -> updateDeleteBar());
        ptrlv.setAdapter(collectionAdapter);
        ptrlv.setPullRefreshEnable(true);
        ptrlv.setMode(PullToRefreshBase.Mode.BOTH);
        ptrlv.setPullLoadEnable(false);
        ptrlv.setScrollingWhileRefreshingEnabled(true);
        llBottomDelete.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        ptrlv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // The two pulls never overlap: each disables the other until its request ends.
                ptrlv.setPullLoadEnable(false);
                reloadCollections();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                ptrlv.setPullRefreshEnable(false);
                loadCollections();
            }
        });
        ptrlv.setOnItemClickListener((parent, view, position, id) -> {
            // The list's header row takes position 0.
            int index = position - 1;
            if (index < 0 || index >= collections.size()) {
                return;
            }
            CollectionResponse.ResultListBean item = collections.get(index);
            if (editing) {
                item.isCheck = !item.isCheck;
                collectionAdapter.notifyDataSetChanged();
                updateDeleteBar();
            } else {
                ShoppingDetailActivity.start(mBaseContext, false, item.skuCode, 0, false);
            }
        });
        cbChoose.setOnClickListener(v -> {
            for (CollectionResponse.ResultListBean item : collections) {
                item.isCheck = cbChoose.isChecked();
            }
            collectionAdapter.notifyDataSetChanged();
            updateDeleteBar();
        });
        tvDeleteText.setOnClickListener(v -> cancelCollections(checkedSkuCodes()));
    }

    @Override
    public void setData() {
        reloadCollections();
    }

    @Override
    public void onReload() {
        baseLayout.hideLoading();
        reloadCollections();
    }

    private void reloadCollections() {
        pageNo = 1;
        loadCollections();
    }

    private void loadCollections() {
        final int seq = ++requestSeq;
        MallApi.getCollectionList(mBaseContext, pageNo, pageSize, new BaseRequestAgent.ExpandResponseListener<CollectionResponse>() {
            @Override
            public void beforeSuccessAndError() {
                // Restores the pull-down that a pull-up disabled and stops the indicator.
                ptrlv.setPullRefreshEnable(true);
                ptrlv.onRefreshComplete();
            }

            @Override
            public void onSuccess(CollectionResponse response) {
                // A reply to a request superseded by a later one is dropped.
                if (seq != requestSeq) {
                    return;
                }
                ptrlv.setPullLoadEnable(false);
                hasMore = false;
                List<CollectionResponse.ResultListBean> page = response.data == null ? null : response.data.resultList;
                // Page 1 replaces the list, so a reload never appends to stale rows.
                if (pageNo == 1) {
                    collections.clear();
                }
                if (CommonUtils.isNotEmptyList(page)) {
                    for (CollectionResponse.ResultListBean item : page) {
                        item.isShowCb = editing;
                    }
                    collections.addAll(page);
                    // A full page means there may be another.
                    if (page.size() >= pageSize) {
                        hasMore = true;
                        ptrlv.setPullLoadEnable(true);
                    } else {
                        ptrlv.showEnd("没有更多数据了");
                    }
                    pageNo++;
                    baseLayout.hideLoading();
                } else if (pageNo == 1) {
                    baseLayout.showDefaultEmpty("暂无收藏商品");
                } else {
                    ptrlv.showEnd("没有更多数据了");
                }
                collectionAdapter.notifyDataSetChanged();
                updateDeleteBar();
            }

            @Override
            public void onError(BaseBean error) {
                ptrlv.setPullLoadEnable(hasMore);
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    /**
     * Edit mode shows every row's check box and the bottom bar; leaving it clears the checks.
     */
    private void setEditing(boolean editing) {
        this.editing = editing;
        baseLayout.setRightText(editing ? "完成" : "编辑");
        for (CollectionResponse.ResultListBean item : collections) {
            item.isShowCb = editing;
            if (!editing) {
                item.isCheck = false;
            }
        }
        llBottomDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
        collectionAdapter.notifyDataSetChanged();
        updateDeleteBar();
    }

    /**
     * The bar counts the checked goods; "select all" is ticked while every row is checked.
     */
    private void updateDeleteBar() {
        int checked = checkedSkuCodes().size();
        tvDeleteText.setText("删除(" + checked + ")");
        cbChoose.setChecked(checked > 0 && checked == collections.size());
    }

    private List<String> checkedSkuCodes() {
        List<String> skuCodes = new ArrayList<>();
        for (CollectionResponse.ResultListBean item : collections) {
            if (item.isCheck) {
                skuCodes.add(item.skuCode);
            }
        }
        return skuCodes;
    }

    /**
     * Cancels the goods (their sku codes joined by commas) and reloads the list.
     */
    private void cancelCollections(List<String> skuCodes) {
        if (skuCodes.isEmpty()) {
            Toaster.showLongToast("请选择要删除的商品");
            return;
        }
        MallApi.cancelCollection(mBaseContext, TextUtils.join(",", skuCodes), new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                Toaster.showLongToast("已取消收藏");
                reloadCollections();
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    @Override
    public void onTopClick(View view, int position) {
        if (position < 0 || position >= collections.size()) {
            return;
        }
        MallApi.topCollection(mBaseContext, collections.get(position).skuCode, new BaseRequestAgent.ResponseListener<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                reloadCollections();
            }

            @Override
            public void onError(BaseBean error) {
                CommonLoadingView.showErrorToast(error);
            }
        });
    }

    @Override
    public void onCancelClick(View view, int position) {
        if (position < 0 || position >= collections.size()) {
            return;
        }
        List<String> skuCodes = new ArrayList<>();
        skuCodes.add(collections.get(position).skuCode);
        cancelCollections(skuCodes);
    }
}
