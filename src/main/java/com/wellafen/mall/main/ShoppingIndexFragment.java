/*
 * Drives the shopping home screen. The fragment inflates the index layout, builds a grid
 * RecyclerView over an IndexAdapter, and hands loading to a ShoppingIndexPresenter, which reports
 * back through the ShoppingIndexView methods with index data, errors, search tips, ads and
 * marketing windows. Scroll callbacks feed a running offset into the search-bar fade and the
 * sticky-line check, and both read adapter state set by showIndexData or showIndexError. EventBus
 * subscribers refresh data on login, logout and banner events, recolor the arc background, update
 * the unread badge and jump to module anchors. initView creates the adapter, layout manager and
 * presenter that the other methods dereference.
 */
package com.wellafen.mall.main;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wellafen.app.weight.ArcBgView;
import com.wellafen.mall.R;
import com.wellafen.mall.ad.data.AdResponse;
import com.wellafen.mall.base.BaseFragment;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.index.view.activity.MainActivity;
import com.wellafen.mall.index.view.activity.ShoppingSearchActivity;
import com.wellafen.mall.model.bean.local.SearchTip;
import com.wellafen.mall.model.bean.response.HandlerMarketWindowBean;
import com.wellafen.mall.model.bean.response.IndexResponseNew;
import com.wellafen.mall.model.bean.response.LoginResponse;
import com.wellafen.mall.model.bean.response.MainAuthEntranceResponse;
import com.wellafen.mall.widget.Banner;
import com.wellafen.mall.widget.CustomTextSwitcher;
import com.wellafen.mall.widget.OutRecyclerView;

import app.analytics3.TrackingEvents;
import app.home.IndexAdapter;
import app.track.SchemeRouter;
import app.util4.CommonUtils;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.StatusBarUtil;
import app.util4.TrackUtils;
import app.util4.UserInfoCache;
import app.util4.UserManager;
import app.util4.XLog;

import event.AnchorEvent;
import event.LoginSuccessEvent2;
import event.LogoutEvent;
import event.RefreshBannerEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.home.PerfLog;

public class ShoppingIndexFragment extends BaseFragment implements ShoppingIndexView {
    @BindView(R.id.main_shopping_unread_count)
    TextView real_shopping_unread_count;
    @BindView(R.id.ll_emptyView)
    LinearLayout mContainerEmptyView;
    @BindView(R.id.ll_search)
    LinearLayout real_search_Container;
    @BindView(R.id.tv_unread)
    TextView real_search_unread;
    @BindView(R.id.arc_bg_view)
    ArcBgView arcBgView;
    @BindView(R.id.iv_top)
    ImageView mBtnMoveTop;
    @BindView(R.id.cts_search_tips)
    CustomTextSwitcher mCTSSearchTips;
    @BindView(R.id.test_recyclerview)
    OutRecyclerView mRvComponentContainer;
    @BindView(R.id.statusView)
    View statusView;
    @BindView(R.id.ll_top_search)
    LinearLayout real_search_bar;
    @BindView(R.id.container_warming_credit_new)
    View mContainerWarmingCreditNew;
    @BindView(R.id.tv_warming_credit_new)
    TextView mTvWarmingCreditNew;
    @BindView(R.id.img_ad1)
    ImageView imgAd1;
    @BindView(R.id.img_ad2)
    ImageView imgAd2;
    @BindView(R.id.img_ad3)
    ImageView imgAd3;
    @BindView(R.id.container_main_shopping_unread)
    RelativeLayout containerMessage;
    /**
     * Popup whose jumpType and jumpParam are routed when the warming-credit banner is tapped;
     * onPopupClick does nothing while it is null.
     */
    private MainAuthEntranceResponse.PopupWindow popupWindow;
    /**
     * Set by onInvisible and cleared by onVisible and onDestroy, so onVisible restores header
     * visibility only when it follows a hidden state.
     */
    private boolean wasInvisible;

    /**
     * Created on the first showMarketWindows call and then reused, so later window lists replace
     * the content of the same dialog.
     */
    private MarketingWindowDialog marketingDialog;
    IndexAdapter adapter;

    /**
     * True once the search bar alpha is non-zero; while loadState is 0 the adapter header is shown
     * only when this is false.
     */
    private boolean searchBarScrolled;
    /**
     * Replayed in onVisible, so returning to the fragment restores the status bar style chosen by
     * the last setSearchBarAlpha call.
     */
    private boolean searchBarDark; // true if status is dark
    private GridLayoutManager layoutManager;
    /**
     * 0 after a successful index load and 1 after an error; setSearchBarAlpha toggles the adapter
     * header only in state 0.
     */
    private int loadState;

    /**
     * yLocation is a screen y coordinate. With the search container at screen y 60 and 100 px
     * tall, a banner top at 140 gives 80 < 100 and shows the line, while 170 gives 110 and hides
     * it. A hidden container counts as height 0, so the line cannot show then.
     */
    private void updateStickyLine(int yLocation) {
        //check whether the search bar covers the given position to hide or show gray sticky bottom line accordingly
        final int[] searchTopBarLoc = new int[2];
        real_search_Container.getLocationOnScreen(searchTopBarLoc);
        final int searchTopBarHeight = real_search_Container.getMeasuredHeight();
        final int realSearchTopBarHeight =
                real_search_Container.getVisibility() == View.VISIBLE ? searchTopBarHeight : 0;
        final boolean atTop = realSearchTopBarHeight > 0
                && (yLocation - searchTopBarLoc[1]) < realSearchTopBarHeight;
        // The stickyLineShown flag makes the adapter call happen only on a change of state, not on
        // every scroll frame.
        if (atTop) {
            if (!stickyLineShown) {
                stickyLineShown = true;
                adapter.setBannerBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.bg_bottom_line, null));
            }
        } else {
            if (stickyLineShown) {
                stickyLineShown = false;
                adapter.setBannerBackground(null);
            }
        }
    }


    /**
     * Pull-to-refresh reloads the index through refreshData. Load-more is switched off in
     * initRecyclerView and finishRefresh, and onLoadMore does nothing.
     */
    private XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            try {
                refreshData();
            } catch (Exception e) {

            }


        }

        @Override
        public void onLoadMore() {


        }
    };


    // modelCode -> first adapter position of that module
    private Map<String, Integer> anchorPositions = null;

    /**
     * True while the gray bottom line is set on the adapter.
     */
    private boolean stickyLineShown;
    private Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Runs on every scroll and looks at the item right after the sticky position, treated as the
     * banner. With sticky position 4, a laid-out item 5 passes its screen y to updateStickyLine.
     * If 4 lies past the last visible item, the line is cleared. If it lies before the first
     * visible item, updateStickyLine(0) reports the very top of the screen, which counts as
     * covered while the search bar reaches below it. A sticky position of -1 leaves everything
     * unchanged.
     */
    private void syncStickyHeader() {
        if (getAdapter().getStickyPosition() == -1) {
            return;
        }
        final View banner = layoutManager.findViewByPosition(getAdapter().getStickyPosition() + 1);
        if (banner != null) {
            XLog.errorWithTag("pmq ", " case 1 ");
            //case 1: banner is visible OK
            int[] screenLocation = new int[2];
            banner.getLocationOnScreen(screenLocation);
            updateStickyLine(screenLocation[1]);
        } else {
            final int lastVisibleItemPositoin = layoutManager.findLastVisibleItemPosition();
            final int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            if (getAdapter().getStickyPosition() > lastVisibleItemPositoin) {
                //case 2: banner is behind the lastVisibleItem,
                // hide the bottom line we already have
                adapter.setBannerBackground(null);
                XLog.errorWithTag("pmq ", " case 2 ");
            } else if (getAdapter().getStickyPosition() < firstVisibleItemPosition) {
                //case 3: banner is before firstVisibleItem,
                // create and display the bottom line if we don't have
                updateStickyLine(0);
                XLog.errorWithTag("pmq ", " case 3 ");
            }
        }
    }

    /**
     * Shared end of all three load outcomes (data, no data, error). It hides the loading view,
     * ends both XRecyclerView indicators, and re-arms pull-to-refresh while keeping load-more off.
     */
    private void finishRefresh() {
        hideLoading();
        mRvComponentContainer.loadMoreComplete();
        mRvComponentContainer.refreshComplete();
        mRvComponentContainer.setLoadingMoreEnabled(false);
        mRvComponentContainer.setPullRefreshEnabled(true);
    }


    /**
     * Fades the banner over 2000 ms and hides it only in onAnimationEnd. Without that, the view
     * returns to full opacity after a view animation ends.
     */
    private void fadeOutWarmingCredit() {
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setRepeatCount(0);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideWarmingCreditView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        alphaAnim.setDuration(2000);
        mContainerWarmingCreditNew.startAnimation(alphaAnim);
    }

    /**
     * The lambda captures this ad, so each image slot routes to its own jump target.
     */
    private void showAdImage(AdResponse model, ImageView imgShow) {
        imgShow.setVisibility(View.VISIBLE);
        ImageLoader.load(mBaseContext, model.imgUrl, imgShow);
        //处理广告的点击
        imgShow.setOnClickListener(v -> onAdClick(model, v));
    }

    /**
     * Maps each modelCode to the index of its first bean, and the null check skips later beans
     * with the same code. For codes [A, B, A], the map becomes {A=0, B=1}. The map is cleared and
     * rebuilt after every setData, so positions from an earlier load do not survive.
     */
    private void buildAnchorPositions() {
        List<IndexResponseNew.NormalBean> beans = adapter.getBeans();
        if (anchorPositions == null) {
            anchorPositions = new HashMap<>();
        } else {
            anchorPositions.clear();
        }
        for (int i = 0; i < beans.size(); i++) {
            IndexResponseNew.NormalBean data = beans.get(i);
            if (anchorPositions.get(data.modelCode) == null) {
                anchorPositions.put(data.modelCode, i);
            }
        }
    }

    /**
     * Created in initView; initDataDelay, refreshPresenter and loginSuccess check it for null
     * before use.
     */
    private ShoppingIndexPresenter presenter;

    /**
     * Returns without building anything when the fragment has no activity, which leaves adapter
     * and layoutManager null.
     */
    private void initRecyclerView() {
        if (getActivity() == null) {
            return;
        }
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point displaysize = new Point();
        display.getSize(displaysize);
        adapter = new IndexAdapter(mRvComponentContainer);
        mRvComponentContainer.setAdapter(adapter);
        layoutManager = mRvComponentContainer.initLayoutManager(getContext());
        // Span sizes by view type: type 2 takes 6, 301 takes 3, 303 takes 9 and any other type
        // takes 12. The total span count comes from initLayoutManager.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemviewType = adapter.getItemViewType(position);
                if (itemviewType == 2) {
                    return 6;
                } else if (itemviewType == 301) {
                    return 3;
                } else if (itemviewType == 303) {
                    return 9;
                }
                return 12;
            }
        });
        mRvComponentContainer.setLayoutManager(layoutManager);
        mRvComponentContainer.setLoadingMoreEnabled(false);
        mRvComponentContainer.getDefaultFootView().setLoadingHint("正在加载更多...");
        mRvComponentContainer.getDefaultFootView().setNoMoreHint("没有更多内容");
        mRvComponentContainer.setLoadingMoreProgressStyle(9);
        mRvComponentContainer.setLoadingListener(loadingListener);
        mRvComponentContainer.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running sum of dy, reset to 0 whenever item 0 is fully visible so the search bar
            // returns to transparent at the top.
            int scrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (mBaseContext == null || mBaseContext.isFinishing()) {
                    return;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        ImageLoader.pauseLoading(mBaseContext);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        ImageLoader.resumeLoading(mBaseContext);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                scrollY += dy;
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    scrollY = 0;
                }
                XLog.errorWithTag("pmq", "dy = " + dy + ",scrollY = " + scrollY);

                try {
                    onScrolledAlpha(scrollY);
                    syncStickyHeader();
                    if (!recyclerView.canScrollVertically(1)) {
                        //移到底部
                        mBtnMoveTop.setVisibility(View.VISIBLE);
                    }
                    if (!recyclerView.canScrollVertically(-1)) {
                        //移到顶部
                        mBtnMoveTop.setVisibility(View.GONE);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Shows the loading state and asks the presenter for fresh index data; finishRefresh in the
     * view callbacks ends that loading state.
     */
    private void refreshData() {
        mRvComponentContainer.setLoadingMoreEnabled(false);
        showLoading();
        // 首页
        presenter.loadIndexData();
    }

    /**
     * Tracking runs only for a non-empty buryPoint. Routing happens in every case, with jumpType
     * turned into a string by concatenation.
     */
    private void onAdClick(AdResponse item, View view) {
        if (!TextUtils.isEmpty(item.buryPoint)) {
            TrackingEvents.track(item.buryPoint, null);
        }
        SchemeRouter.route(mBaseContext, item.jumpType + "", item.jumpParam, null);
    }

    /**
     * Same steps as onAdClick, attached to the message icon container.
     */
    private void onMessageAdClick(AdResponse item, View view) {
        if (!TextUtils.isEmpty(item.buryPoint)) {
            TrackingEvents.track(item.buryPoint, null);
        }
        SchemeRouter.route(mBaseContext, item.jumpType + "", item.jumpParam, null);
    }

    private void onPopupClick() {
        if (popupWindow == null) {
            return;
        }
        SchemeRouter.route(mBaseContext, String.valueOf(popupWindow.jumpType), popupWindow.jumpParam, null);
    }


    /**
     * The host activity must be a MainActivity, or the cast throws ClassCastException. Any of the
     * three beans may be null when its group is missing.
     */
    private void sendBeansToMain(
            @Nullable IndexResponseNew.NormalBean firstModel,
            @Nullable IndexResponseNew.NormalBean secondModel,
            @Nullable IndexResponseNew.NormalBean thirdModel) {
        ((MainActivity) mBaseContext).onIndexLoaded(firstModel, secondModel, thirdModel);
    }

    /**
     * Anchors beyond the last item are ignored. A running fling is stopped first so it does not
     * keep moving the list after the jump. The measured search container height is the offset, so
     * a 120 px container puts the anchor's top 120 px below the list top. When the target is at or
     * after the sticky position, the sticky line and an opaque search bar are applied at once
     * instead of waiting for a scroll callback.
     */
    private void scrollToAnchor(int anchorPosition) {
        if (mRvComponentContainer != null) {
            if (layoutManager != null) {
                if (anchorPosition > layoutManager.getItemCount() - 1) {
                    return;
                }
                if (mRvComponentContainer.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    mRvComponentContainer.stopScroll();
                }
                layoutManager.scrollToPositionWithOffset(anchorPosition,
                        real_search_Container.getMeasuredHeight());
                //滑动的位置到达锚点之后
                if (anchorPosition >= getAdapter().getStickyPosition()) {
                    updateStickyLine(real_search_Container.getMeasuredHeight());
                    setSearchBarAlpha(1.0F);
                }
            }
        }
    }


    /**
     * Applies only on API 23 and above. It sizes the status spacer to the status bar height and
     * pushes the list down by that height plus toolBarHeight in dp. For example, a 24 px status
     * bar and 44 dp at density 3 give a top margin of 24 + 132 = 156 px.
     */
    private void adjustStatusBar(float toolBarHeight) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final ViewGroup.LayoutParams params = statusView.getLayoutParams();
            final int statusBarHeight = params.height = DisplayUtil.getStatusBarHeight();
            statusView.setLayoutParams(params);
            FrameLayout.LayoutParams toolBarLayoutParams = (FrameLayout.LayoutParams) mRvComponentContainer.getLayoutParams();
            toolBarLayoutParams.setMargins(0, statusBarHeight + DisplayUtil.dp2px(toolBarHeight), 0, 0);
            mRvComponentContainer.setLayoutParams(toolBarLayoutParams);
        }
    }


    /**
     * Alpha from 0 to 1 sets the white background opacity to alpha × 255, so 0.4 gives 102. Above
     * 0.5 the bar switches to the yellow field, gray message icon and dark status bar, and hides
     * the arc background. At 0.5 or below, the white icon and text and the light status bar
     * return. searchBarDark records which branch ran, for use in onVisible.
     */
    private void setSearchBarAlpha(final float alpha) {

        searchBarScrolled = alpha != 0F;
        if (loadState == 0) {
            adapter.setHeaderVisible(!searchBarScrolled);
        }

        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.white));
        colorDrawable.setAlpha((int) (255 * alpha));//透明度0-255
        real_search_Container.setBackground(colorDrawable);
        if (alpha > 0.5) {
            //最新图标
            real_search_bar.setBackgroundResource(R.drawable.shopping_index_search_yellow_bg);
            Drawable selectedimage = getResources().getDrawable(R.drawable.main_icon_message_gray);
            StatusBarUtil.setStatusBarDark(getActivity());
            if (arcBgView != null) {
                arcBgView.setVisibility(View.GONE);
            }
            searchBarDark = true;
            real_search_unread.setCompoundDrawablesWithIntrinsicBounds(null, selectedimage, null, null);
            real_search_unread.setTextColor(getResources().getColor(R.color.color_363636));
        } else {
            //正常图标
            Drawable selectedimage = getResources().getDrawable(R.drawable.main_icon_message_white_old);
            StatusBarUtil.setStatusBarLight(getActivity());
            if (arcBgView != null) {
                arcBgView.setVisibility(View.VISIBLE);
            }
            searchBarDark = false;
            real_search_unread.setCompoundDrawablesWithIntrinsicBounds(null, selectedimage, null, null);
            real_search_unread.setTextColor(getResources().getColor(R.color.white));
            real_search_bar.setBackgroundResource(R.drawable.shopping_index_search_bg);
        }
    }

    /**
     * Scroll distance, in the same pixels as scrollY, over which the search bar goes from
     * transparent to opaque.
     */
    private static final int MIN_DISTANCE = 150;

    /**
     * Maps the offset to alpha linearly and clamps it at 1. For example, 75 px gives 0.5 (light
     * styling), 90 px gives 0.6 (dark styling) and 300 px gives 1.
     */
    private void onScrolledAlpha(int dy) {
        // 顶部透明度
        final float alpha = (float) (dy * 1.0 / MIN_DISTANCE);
        setSearchBarAlpha(alpha > 1.0F ? 1.0F : alpha);
    }

    /**
     * A no-data result only ends the refresh; the adapter keeps its current content and the empty
     * view is not shown.
     */
    @Override
    public void showNoData() {
        finishRefresh();
    }


    /**
     * Takes the first bean of each of three typeValue groups and sends them to MainActivity,
     * passing null for a missing group. It then hides the empty view, sets loadState 0, loads the
     * adapter and rebuilds the anchor map before the redraw, so anchor events use the new
     * positions.
     */
    @Override
    public void showIndexData(IndexResponseNew data) {

        IndexResponseNew.NormalBean bean1 = null;
        IndexResponseNew.NormalBean bean2 = null;
        IndexResponseNew.NormalBean bean3 = null;
        for (IndexResponseNew.NormalBean normal : data.normal) {
            if ("CDT00029".equals(normal.typeValue) || "CDT00015".equals(normal.typeValue)) {
                // Only the first match per group is kept; later beans with these codes leave it
                // unchanged.
                if (bean1 == null) {
                    bean1 = normal;
                }
            } else if ("CDT00007".equals(normal.typeValue)) {
                if (bean2 == null) {
                    bean2 = normal;
                }
            } else if ("CDT00016".equals(normal.typeValue)) {
                if (bean3 == null) {
                    bean3 = normal;
                }
            }
        }
        sendBeansToMain(bean1, bean2, bean3);

        finishRefresh();
        mContainerEmptyView.setVisibility(View.GONE);
        loadState = 0;
        adapter.setData(data);
        buildAnchorPositions();
        adapter.requestRebind();
        adapter.notifyDataSetChanged();
        PerfLog.log("首页优化", "###获取首页数据成功，并完成刷新");
        //轻微滚动一下，触发滚动回调
        mRvComponentContainer.scrollBy(0, -1);
    }

    /**
     * Turns each decoration into a SearchTip with an empty last field and gives the list to the
     * rotating search hint. getNowText on that switcher later supplies the query opened by a tap
     * on the search bar.
     */
    @Override
    public void showSearchDecorations(List<IndexResponseNew.NormalBean.DecorationsBean> decorations) {
        List<SearchTip> tips = new ArrayList<>();
        for (IndexResponseNew.NormalBean.DecorationsBean decoration : decorations) {
            tips.add(new SearchTip(decoration.jumpType, decoration.jumpParam, decoration.words, decoration.buryPoint, ""));
        }
        mCTSSearchTips.setTextList(tips);
    }

    /**
     * A single dialog is reused; if it is already on screen, only its window list changes and show
     * is not called again.
     */
    @Override
    public void showMarketWindows(List<HandlerMarketWindowBean> windows) {
        if (marketingDialog == null) {
            marketingDialog = new MarketingWindowDialog(getAct(), this);
        }

        marketingDialog.setWindowList(windows);

        if (!marketingDialog.isShowing()) {
            marketingDialog.show();
        }
    }


    //Warming Credit
    public void hideWarmingCreditView() {
        // Called from initView, at the end of the fade-out, and after a tap on the banner.
        mContainerWarmingCreditNew.setVisibility(View.GONE);
    }

    /**
     * Loads index data when called; it does nothing until initView has created the presenter.
     */
    @Override
    public void initDataDelay() {
        if (presenter != null) {
            XLog.warn(this.getClass().getSimpleName() + " onVisible initDataDelay");
            presenter.loadIndexData();
        }
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{
                presenter
        };
    }

    /**
     * ButterKnife.bind runs before anything touches the bound views, and initRecyclerView creates
     * the adapter before the presenter that feeds it is built. Registering EventBus here lets the
     * subscribers below fire as soon as the view exists.
     */
    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PerfLog.log("首页优化", "shoppingIndexFragment的initView() start");
        baseLayout.setTitleBarVisible(false, false);
        baseLayout.setTopBarBackgroundColor(R.color.white);
        View view = View.inflate(mBaseContext, R.layout.index_layout, null);
        ButterKnife.bind(this, view);
        getLifecycle().addObserver(mCTSSearchTips);
        registerEventBus();
        initRecyclerView();
        presenter = new ShoppingIndexPresenter(this);
        //读取缓存
        presenter.loadCachedShoppingIndex();
        PerfLog.log("首页优化", "shoppingIndexFragment在唤起presenter的初始化之前");
        hideWarmingCreditView();
        updateUnreadVisibility();
        // Reserves 44 dp below the status bar for the search bar area.
        adjustStatusBar(44.0f);
        return view;
    }

    @Override
    protected void setListener() {

    }

    public IndexAdapter getAdapter() {
        return adapter;
    }

    /**
     * Reloads only the marketing windows, not the index data, and does nothing while the presenter
     * is null.
     */
    public void refreshPresenter() {
        if (presenter == null) {
            return;
        }
        presenter.loadMarketWindow();
    }

    /**
     * A fragment visible to the user refreshes at once; otherwise setDataInit(true) hands the
     * pending reload to the base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LogoutEvent event) {
        if (getUserVisibleHint()) {
            refreshIfNeeded();
        } else {
            setDataInit(true);
        }
    }

    /**
     * Like loginOut, but a visible fragment also reloads the marketing windows after login.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent2 event) {
        if (getUserVisibleHint()) {
            refreshIfNeeded();
            //获取营销弹窗
            if (presenter == null) {
                return;
            }
            presenter.loadMarketWindow();
        } else {
            setDataInit(true);
        }
    }

    /**
     * The close button fades the banner out, while a tap on the banner routes the popup and hides
     * it at once. The back-to-top button jumps without animation, the empty view retries the load,
     * and the search bar opens search with the tip currently shown.
     */
    @Override
    @OnClick({R.id.btn_warming_credit_new_close, R.id.container_warming_credit_new, R.id.iv_top, R.id.ll_emptyView, R.id.ll_top_search})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_warming_credit_new_close:
                fadeOutWarmingCredit();
                break;
            case R.id.container_warming_credit_new:
                onPopupClick();
                hideWarmingCreditView();
                break;
            case R.id.iv_top:
                mRvComponentContainer.scrollToPosition(0);
                mBtnMoveTop.setVisibility(View.GONE);
                break;
            case R.id.ll_emptyView:
                refreshData();
                break;
            case R.id.ll_top_search:

                ShoppingSearchActivity.start(mBaseContext, mCTSSearchTips.getNowText());
                TrackUtils.trackEvent(getContext(), "d_2");
                break;


        }
    }

    /**
     * Records the index-enter tracking event once per fragment creation, with perf log lines
     * around it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        PerfLog.log("首页优化", "shoppingIndexFragment的onCreate（）before");
        super.onCreate(savedInstanceState);
        TrackingEvents.trackIndexEnter();
        PerfLog.log("首页优化", "shoppingIndexFragment的onCreate（）end");
    }

    /**
     * Requests the marketing windows after the base class has built the view; refreshPresenter
     * returns early if the presenter does not exist yet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        PerfLog.log("首页优化", "shoppingIndexFragment的onCreateView（）before");
        View view = super.onCreateView(inflater, container, savedInstanceState);
        PerfLog.log("首页优化", "shoppingIndexFragment的onCreateView（）end");
        refreshPresenter();
        return view;
    }

    /**
     * Releases the adapter's view holders. Resetting wasInvisible keeps an old hidden flag from
     * affecting a later onVisible.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        wasInvisible = false;
        adapter.releaseHolders();
    }

    /**
     * Hides the adapter header when the fragment leaves view and records that, so onVisible can
     * restore the header.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        adapter.setHeaderVisible(false);
        wasInvisible = true;
    }

    /**
     * Jumps only to a modelCode present in the anchor map, and only while the list is idle, so an
     * anchor event during a fling is dropped. Any exception here is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAnchorEvent(AnchorEvent event) {
        try {
            String anchor = event.anchor;
            if (anchorPositions != null && anchorPositions.get(anchor) != null) {
                if (mRvComponentContainer.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollToAnchor(anchorPositions.get(anchor));
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Keeps the arc background in step with banner color changes: an animated transition between
     * two colors here, and a direct color in onReceiveColorEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveColorAnimEvent(Banner.ColorAnimEvent event) {
        int sc = event.startColor;
        int ec = event.endColor;
        if (arcBgView != null) {
            arcBgView.animateBgColor(sc, ec);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveColorEvent(Banner.ColorEvent event) {
        int color = event.color;
        if (arcBgView != null) {
            arcBgView.setBgColor(color);
        }

    }

    /**
     * Same visible-or-defer pattern as loginOut.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshBanner(RefreshBannerEvent event) {
        XLog.debug("onRefreshBanner-->");
        if (getUserVisibleHint()) {
            refreshIfNeeded();
        } else {
            setDataInit(true);
        }
    }


    @Override
    public void onResume() {
        PerfLog.log("首页优化", "shoppingIndexFragment的onResume() before");
        super.onResume();
        PerfLog.log("首页优化", "shoppingIndexFragment的onResume() end");
    }

    /**
     * A LoginResponse on the bus serves only as a signal to recheck the unread badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateMessageCount(LoginResponse event) {
        updateUnreadVisibility();
    }

    /**
     * When visible to the user, it reapplies the status bar style matching the last search bar
     * tint and sets the ad code id to home. The header is restored only after an onInvisible, and
     * only while the search bar is not scrolled.
     */
    @Override
    protected void onVisible() {
        super.onVisible();

        if (getUserVisibleHint()) {
            XLog.warn(this.getClass().getSimpleName() + "onVisible()");
            if (getActivity() != null) {
                if (searchBarDark) {
                    StatusBarUtil.setStatusBarDark(getActivity());
                } else {
                    StatusBarUtil.setStatusBarLight(getActivity());
                }
            }
            setAdCodeId("home");
        }

        if (wasInvisible) {
            adapter.setHeaderVisible(!searchBarScrolled);
        }
        wasInvisible = false;
    }

    /**
     * Counterpart of showIndexData for failure. It clears MainActivity's three beans, shows the
     * tap-to-retry empty view and sets loadState 1, so scrolling no longer toggles the header. It
     * also empties the adapter and rebuilds the anchor map from what the adapter holds afterwards.
     */
    @Override
    public void showIndexError() {
        mContainerWarmingCreditNew.setVisibility(View.GONE);
        sendBeansToMain(null, null, null);
        finishRefresh();
        mContainerEmptyView.setVisibility(View.VISIBLE);
        loadState = 1;
        adapter.setData(null);
        buildAnchorPositions();
        adapter.requestRebind();
        adapter.notifyDataSetChanged();
        PerfLog.log("首页优化", "###获取首页数据失败，并完成刷新");
    }

    /**
     * Refreshes only when the adapter already holds beans. With an empty list these event handlers
     * skip the reload, and the first load comes from initDataDelay or a pull-to-refresh.
     */
    public void refreshIfNeeded() {
        if (CommonUtils.isEmptyList(adapter.getBeans())) {
            return;
        }
        refreshData();
    }

    /**
     * The badge shows only for a logged-in user whose UserInfoCache unread count is positive; no
     * count text is set here.
     */
    public void updateUnreadVisibility() {
        final UserManager um = UserManager.getInstance();
        if (um.isLogin()) {
            UserInfoCache uic = UserInfoCache.getInstance();
            if (uic.getMsgUnreadCount() > 0) {
                real_shopping_unread_count.setVisibility(View.VISIBLE);
            } else {
                real_shopping_unread_count.setVisibility(View.GONE);
            }
        } else {
            real_shopping_unread_count.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all ad slots first, so a code missing from this response leaves its slot hidden.
     * searchA, searchB and searchC fill the three image slots, message shows the message container
     * with its own click route, and other codes are ignored. If a code repeats, the later ad
     * replaces the image and click target.
     */
    @Override
    public void showAds(List<AdResponse> ads) {
        imgAd1.setVisibility(View.GONE);
        imgAd2.setVisibility(View.GONE);
        imgAd3.setVisibility(View.GONE);
        containerMessage.setVisibility(View.GONE);
        for (AdResponse model : ads) {
            switch (model.code) {
                case "searchA":
                    //搜索图片1 NEW
                    showAdImage(model, imgAd1);
                    break;
                case "searchB":
                    //搜索图片2
                    showAdImage(model, imgAd2);
                    break;
                case "searchC":
                    //搜索图片3
                    showAdImage(model, imgAd3);
                    break;
                case "message":
                    //首页消息图标
                    containerMessage.setVisibility(View.VISIBLE);
                    containerMessage.setOnClickListener(v -> onMessageAdClick(model, v));
                default:
                    break;
            }
        }
    }
}
