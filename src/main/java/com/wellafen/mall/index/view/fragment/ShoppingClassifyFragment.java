/*
 * Shows a two-pane shop category screen: a left list of top-level shop types, and a right
 * three-column grid holding the selected type's groups and their children. The top-level list is
 * read from disk (ACache) when it was stored for the current user id and app version, and is then
 * always requested again from the presenter. Both the cached list and the showTypeGroups reply go
 * through setShopTypes, which turns selectedTypeId into a list index and loads that type's
 * children. Children are looked up in the static in-memory shoppingCache first and requested from
 * the presenter otherwise. A reply arrives in showShopTypes and is dropped if it no longer matches
 * the highlighted type. Both adapters read shopTypes, shoppingItems and selectedIndex, so every
 * change to them is followed by notifyDataSetChanged.
 */
package com.wellafen.mall.index.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.wellafen.mall.R;
import com.wellafen.mall.ad.AdLayout;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.ShopTypesBean;
import com.wellafen.mall.model.bean.response.ShopTypesResponse;
import com.wellafen.mall.model.bean.response.ShoppingBean;

import mall.view.ShopTypesView;
import app.shopping.ShoppingClassifyAdapter;
import app.util4.ACache;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.XLog;
import app.util4.StatusBarUtil;
import app.util4.TrackUtils;
import app.util4.UserManager;
import presenter.ShoppingClassifyPresenter;
import ui.adapter.CommonAdapter;
import ui.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShoppingClassifyFragment extends BaseFragment implements ShopTypesView {

    @BindView(R.id.status_view_holder_search)
    View mStateViewHolder;
    @BindView(R.id.shopping_classify_left_recycler)
    RecyclerView lRecyclerView;
    @BindView(R.id.shopping_classify_right_recycler)
    RecyclerView rRecyclerView;
    @BindView(R.id.ad_layout)
    AdLayout adLayout;
    private ShoppingClassifyPresenter presenter;
    /**
     * Index in shopTypes that the left adapter draws as highlighted, and the index isStaleReply
     * checks replies against; it stays -1 until setShopTypes or a click sets it.
     */
    private int selectedIndex = -1;
    /**
     * Type id asked for by the intent extra, by setSelectedTypeId or by the last click;
     * setShopTypes searches for it but does not overwrite it when it falls back to the first type.
     */
    private long selectedTypeId = -1;
    /**
     * Both lists are created once in initView and handed to the adapters, so they are refilled in
     * place (clear, then add) and never replaced; any method that touches them needs initView to
     * have run.
     */
    private ArrayList<ShopTypesResponse> shopTypes;
    private ArrayList<ShoppingBean> shoppingItems;
    private View rootView;
    private ShoppingClassifyAdapter shoppingAdapter;
    private CommonAdapter classifyAdapter;
    private GridLayoutManager gridLayoutManager;
    private TitleBarFragment titleBarFragment;
    // Right-hand items per shop type id, shared until the fragment is destroyed
    private static LongSparseArray<ArrayList<ShoppingBean>> shoppingCache;


    /**
     * On a shoppingCache hit, the cached rows are copied into shoppingItems at once; on a miss the
     * grid is left as it is and the presenter is asked for that type.
     */
    private void loadChildItems(long selectedTypeId) {

        if (shoppingCache != null && shoppingCache.get(selectedTypeId) != null) {
            shoppingItems.clear();
            // addAll copies the entries, so clearing shoppingItems later leaves the cached list
            // intact.
            shoppingItems.addAll(shoppingCache.get(selectedTypeId));
            shoppingAdapter.notifyDataSetChanged();
        } else {
            presenter.requestShopTypes(selectedTypeId);
        }
    }

    /**
     * Flattens groups into grid rows, each group followed by its children: A with children a1 and
     * a2, plus B with no children, become A, a1, a2, B. If the list fails the non-empty check,
     * neither the grid nor the cache changes.
     */
    private void setChildItems(List<ShopTypesBean> types, long selectedTypeId) {

        if (CommonUtils.isNotEmptyList(types)) {
            shoppingItems.clear();
            for (ShopTypesBean bean : types) {
                shoppingItems.add(new ShoppingBean(0, bean));
                List<ShopTypesBean> children = bean.child;
                if (children != null) {
                    for (ShopTypesBean child : children) {
                        shoppingItems.add(new ShoppingBean(1, child));
                    }
                }
            }

            if (shoppingCache == null) {
                shoppingCache = new LongSparseArray<>();
            }

            // ArrayList.clone makes a shallow copy, so the cached list keeps its rows after
            // shoppingItems is cleared, while both lists share the same ShoppingBean objects.
            shoppingCache.put(selectedTypeId, (ArrayList<ShoppingBean>) shoppingItems.clone());

            shoppingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the left list and picks the type to highlight by id. With ids 5, 8, 9 and
     * selectedTypeId 8, the index becomes 1; with -1 or any id not in the list, it falls back to
     * index 0 and id 5. An empty list changes nothing but still redraws the left adapter.
     */
    private void setShopTypes(List<ShopTypesResponse> shopTypes, boolean loadLocalCache) {

        if (CommonUtils.isNotEmptyList(shopTypes)) {

            this.shopTypes.clear();
            this.shopTypes.addAll(shopTypes);

            long selectedShopTypeId = selectedTypeId;

            boolean hasFindSelectedType = false;
            selectedIndex = 0;
            for (ShopTypesResponse shopType : this.shopTypes) {
                long shopTypeId = shopType.shopTypeId;
                if (shopTypeId == selectedShopTypeId) {
                    hasFindSelectedType = true;
                    break;
                }
                selectedIndex++;
            }

            if (!hasFindSelectedType) {
                selectedShopTypeId = this.shopTypes.get(0).shopTypeId;
                selectedIndex = 0;
            }

            // setChildItems puts a valid disk entry into shoppingCache, so loadChildItems below
            // then hits memory and sends no request; a request goes out only when neither cache
            // holds non-empty data.
            if (isChildCacheValid(selectedShopTypeId)) {
                List<ShopTypesBean> shopBeans = ((List<ShopTypesBean>) ACache.get(mBaseContext).getObject("ACACHE_SHOPE_CHILD" + selectedShopTypeId));
                setChildItems(shopBeans, selectedShopTypeId);
            }

            loadChildItems(selectedShopTypeId);
        }

        classifyAdapter.notifyDataSetChanged();

    }

    /**
     * Stored children for a type count only if the entry exists and both the stored user id and
     * the stored app version equal the current ones.
     */
    private boolean isChildCacheValid(long selectedShopTypeId) {
        return ACache.get(mBaseContext).getObject("ACACHE_SHOPE_CHILD" + selectedShopTypeId) != null
                && UserManager.getInstance().getUserId().equals(ACache.get(mBaseContext).getString("ACACHE_USER_ID"))
                && CommonUtils.getVersionCode().equals(ACache.get(mBaseContext).getString("ACACHE_APP_VERSION"));

    }

    /**
     * Same rule as isChildCacheValid, applied to the stored top-level type list.
     */
    private boolean isParentCacheValid() {
        return ACache.get(mBaseContext).getObject("ACACHE_SHOPE_PARENT") != null
                && UserManager.getInstance().getUserId().equals(ACache.get(mBaseContext).getString("ACACHE_USER_ID"))
                && CommonUtils.getVersionCode().equals(ACache.get(mBaseContext).getString("ACACHE_APP_VERSION"));
    }

    /**
     * A reply for another type than the one now highlighted came late and is dropped.
     */
    private boolean isStaleReply(long shopTypeId) {
        // While selectedIndex is out of range, e.g. -1 before the first list arrives, no reply
        // counts as stale.
        return selectedIndex >= 0 && selectedIndex < shopTypes.size()
                && shopTypes.get(selectedIndex).shopTypeId != shopTypeId;
    }

    @Override
    public void showShopTypes(List<ShopTypesBean> shopTypes, long selectedTypeId) {
        // Only replies that pass this check reach setChildItems, so only they are written into
        // shoppingCache.
        if (isStaleReply(selectedTypeId)) {
            return;
        }
        setChildItems(shopTypes, selectedTypeId);
    }

    @Override
    public void showTypeGroups(List<ShopTypesResponse> shopTypes, String typeCode) {
        // setShopTypes searches for the selectedTypeId field, so a type clicked earlier stays
        // selected when a fresh list arrives.
        setShopTypes(shopTypes, false);
    }

    @Override
    public void initDataDelay() {

        // A valid stored list is shown at once, and the request with code "SC" is sent either way;
        // the timing around it only feeds the debug log.
        if (isParentCacheValid()) {
            long startTime = System.currentTimeMillis();
            List<ShopTypesResponse> response = (List<ShopTypesResponse>) ACache.get(mBaseContext).getObject("ACACHE_SHOPE_PARENT");
            setShopTypes(response, true);
            long endTime = System.currentTimeMillis();
            long cacheTime = endTime - startTime;
            XLog.debug("左侧列表布局加载时间差--->" + cacheTime);
        }

        presenter.requestTypeGroups("SC");
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected Presenter[] initPresenters() {
        // The presenter is created once and reused if this method runs again.
        if (presenter == null) {
            presenter = new ShoppingClassifyPresenter(this);
        }
        return new Presenter[]{presenter};
    }

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        rootView = View.inflate(mBaseContext, R.layout.fragment_shopping_classify_layout, null);
        ButterKnife.bind(this, rootView);

        // Sizes the spacer to the status bar height; below Android 6.0 the spacer is removed from
        // the layout.
        ViewGroup.LayoutParams layoutParams = mStateViewHolder.getLayoutParams();
        layoutParams.height = DisplayUtil.getStatusBarHeight();
        mStateViewHolder.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mStateViewHolder.setVisibility(View.GONE);
        }

        baseLayout.setTitleBarVisible(false, false);

        baseLayout.setTopBarBackgroundColor(R.color.white);
        // Needs an attached activity, since the result of getActivity() is used directly.
        Intent intent = getActivity().getIntent();
        // With no extra, the id set through setSelectedTypeId is kept (-1 when none matches no
        // type, so the first type is selected).
        selectedTypeId = intent.getLongExtra("shopTypeId", selectedTypeId);

        Bundle bundle = new Bundle();
        bundle.putBoolean("showBackIcon", false);
        titleBarFragment = TitleBarFragment.newInstance(bundle);
        // The title bar is a child fragment placed in the shopping_classify_title container, with
        // its back icon turned off.
        getChildFragmentManager().beginTransaction().replace(R.id.shopping_classify_title, titleBarFragment).commit();

        // The lists are created here, so a setSelectedTypeId call made before initView only stores
        // the id; selectTypePosition returns early while shopTypes is null.
        shopTypes = new ArrayList<>();
        shoppingItems = new ArrayList<>();

        classifyAdapter = new CommonAdapter<ShopTypesResponse>(mBaseContext, R.layout.adapter_shopping_classify_label_item, shopTypes) {

            @Override
            protected void convert(CommonViewHolder holder, final ShopTypesResponse shopTypes, final int position) {

                // The row at selectedIndex gets a white background, a dark label and the right
                // line; every other row is transparent with a grey label.
                if (selectedIndex == position) {
                    holder.setBackgroundColor(R.id.item_layout, Color.WHITE);
                    holder.setTextColor(R.id.item_label, Color.parseColor("#343434"));
                    holder.setVisible(R.id.item_right_line, true);
                } else {
                    holder.setBackgroundColor(R.id.item_layout, 0);
                    holder.setTextColor(R.id.item_label, Color.parseColor("#b1b1b1"));
                    holder.setVisible(R.id.item_right_line, false);
                }

                holder.setText(R.id.item_label, shopTypes.name);

                holder.setOnClickListener(R.id.item_layout, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Same order as in setShopTypes: valid stored children fill shoppingCache
                        // first, so loadChildItems can use memory instead of sending a request.
                        // position is the value captured when the row was bound.
                        if (isChildCacheValid(ShoppingClassifyFragment.this.shopTypes.get(position).shopTypeId)) {
                            long startTime = System.currentTimeMillis();
                            List<ShopTypesBean> shopBeans = ((List<ShopTypesBean>) ACache.get(mBaseContext).getObject("ACACHE_SHOPE_CHILD" + ShoppingClassifyFragment.this.shopTypes.get(position).shopTypeId));
                            setChildItems(shopBeans, ShoppingClassifyFragment.this.shopTypes.get(position).shopTypeId);
                            long endTime = System.currentTimeMillis();
                            long cacheTime = endTime - startTime;
                            XLog.debug("加载时间差--->" + cacheTime);
                        }
                        // Stored so that a later showTypeGroups refresh keeps this type selected.
                        ShoppingClassifyFragment.this.selectedTypeId = ShoppingClassifyFragment.this.shopTypes.get(position).shopTypeId;
                        loadChildItems(ShoppingClassifyFragment.this.shopTypes.get(position).shopTypeId);
                        selectedIndex = position;
                        // Redraws the left list so the highlight moves to the clicked row.
                        notifyDataSetChanged();
                    }
                });

            }
        };
        lRecyclerView.setAdapter(classifyAdapter);


        shoppingAdapter = new ShoppingClassifyAdapter(mBaseContext, shoppingItems);
        rRecyclerView.setAdapter(shoppingAdapter);
        rRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Every grid cell gets a 21dp right inset.
                outRect.right = DisplayUtil.dp2px(21);
            }
        });

        lRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseContext));

        gridLayoutManager = new GridLayoutManager(mBaseContext, 3);
        // Rows of view type 0 span all three columns and every other row takes one column. A group
        // row followed by five children therefore lays out as a full-width row, then a row of
        // three, then a row of two.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (shoppingAdapter.getItemViewType(position) == 0) {
                    return 3;
                }
                return 1;
            }
        });
        rRecyclerView.setLayoutManager(gridLayoutManager);

        TrackUtils.trackEvent(mBaseContext, "h_1");

        return rootView;
    }

    /**
     * Stores the id, and applies it at once if the lists and the adapter already exist.
     */
    public void setSelectedTypeId(long id) {
        selectedTypeId = id;
        selectTypePosition();
    }

    /**
     * Unlike setShopTypes, an id that matches no type changes nothing here, so the previous
     * highlight and grid stay as they are.
     */
    public void selectTypePosition() {

        if (shopTypes == null || shopTypes.size() <= 0) {
            return;
        }

        if (classifyAdapter == null || lRecyclerView == null) {
            return;
        }

        int pos = -1;
        for (int i = 0; i < shopTypes.size(); i++) {
            long type = shopTypes.get(i).shopTypeId;
            if (type == selectedTypeId) {
                pos = i;
                break;
            }
        }

        if (pos != -1) {
            selectedIndex = pos;
            loadChildItems(shopTypes.get(selectedIndex).shopTypeId);
            classifyAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onShopSelected(long shopTypeId) {
        // Empties the right grid unless the call is for a type that is no longer highlighted.
        if (isStaleReply(shopTypeId)) {
            return;
        }
        shoppingItems.clear();
        shoppingAdapter.notifyDataSetChanged();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shoppingCache is static, so it is cleared here to keep a later instance from starting
        // with this one's entries.
        shoppingCache = null;
        adLayout.release();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // When the fragment is shown, this sets a light status bar, and it sets the ad code only
        // while the ad view is GONE.
        if (getUserVisibleHint()) {
            if (getActivity() != null) {
                StatusBarUtil.setStatusBarLight(getActivity());
            }
            if(adLayout != null && adLayout.getVisibility() == View.GONE) {
                adLayout.setCode("type");
            }
        }
    }

}
