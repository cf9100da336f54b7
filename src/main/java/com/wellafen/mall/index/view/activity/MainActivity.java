/*
 * Hosts the app's main screen: a ViewPager with three fixed pages (shopping at 0, me at 1,
 * classify at 2) and a RecyclerView bottom bar. The bar's tabs come from server decoration data,
 * or from a built-in JSON set when none has arrived. onIndexLoaded is the entry for loaded data;
 * it fills bottomDecorations and tabIndexMap, which switchTab then uses to keep the highlighted
 * tab (selectedTab) in step with the page shown. The same data drives a timed popup dialog and a
 * small floating lottery image. Launch intents carry the page index, an optional classify type id
 * and an optional bundle that routeNextPage passes to OuterRouterUtils.
 */
package com.wellafen.mall.index.view.activity;

import app.home.PerfLog;
import app.home.TabIconRes;
import app.setting.AppSettings;
import app.toast.Toaster;
import app.track.SchemeRouter;
import app.analytics3.TrackingEvents;
import app.upgrade.MainContract;
import app.upgrade.MainPresenter;
import app.upgrade.MainView;
import app.util4.CommonUtils;
import app.util4.Constants;
import app.util4.DisplayUtil;
import app.util4.ImageLoader;
import app.util4.OuterRouterUtils;
import app.util4.StringUtils;
import app.util4.XLog;
import dialog.LotteryDialog;
import ui.adapter.CommonAdapter;
import ui.adapter.CommonViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.index.view.fragment.ShoppingClassifyFragment;
import com.wellafen.mall.main.ShoppingIndexFragment;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.MessageActivity;
import com.wellafen.mall.me.view.fragment.MainMeFragment;
import com.wellafen.mall.model.bean.response.IndexResponseNew;

import event.ControlChangeEvent;
import event.LogoutEvent;
import event.LoginSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * description: [应用主Activity]
 */
public class MainActivity extends BaseActivity implements MainView {
    /**
     * Intent extra keys: startWithBundle writes the lock pattern and message flag, initView reads
     * the message flag, and extraData carries the classify type id that onCreate and onNewIntent
     * hand to switchTab.
     */
    public static String extraLockPatternKey = "lockPatternKey";
    public static String extraNeedTurnToMessage = "needTurnToMessageActivity";
    public static String extraData = "data";
    @BindView(R.id.iv_small_lottery)
    ImageView ivSmallLottery;
    private FragmentManager fragmentManager;

    private ArrayList<Fragment> fragmentList;
    @BindView(R.id.mainViewPager)
    ViewPager mViewPager;
    private MainPagerAdapter pagerAdapter;
    public MainMeFragment mainMeFragment;
    public ShoppingClassifyFragment shoppingClassifyFragment;
    private ShoppingIndexFragment shoppingFragment;
    /**
     * Tabs of the bottom bar in display order; showBottomTabs clears and refills this one list
     * object rather than replacing it.
     */
    private List<IndexResponseNew.NormalBean.DecorationsBean> bottomDecorations;
    private CommonAdapter<IndexResponseNew.NormalBean.DecorationsBean> bottomAdapter;
    /**
     * Position in bottomDecorations of the highlighted tab, not a page index; starts at 0.
     */
    private int selectedTab;
    /**
     * Time of the last back press in ms; starting at 0 means the first press always just shows the
     * hint.
     */
    long lastBackPressTime;
    @BindView(R.id.bottom_layout)
    RecyclerView bottomLayout;
    private MainContract indexPresenter;
    private LotteryDialog popupAdDialog = null;
    /**
     * Maps a page index in fragmentList to the tab position in bottomDecorations; rebuilt on every
     * new tab config.
     */
    private Map<Integer, Integer> tabIndexMap = null;
    /**
     * modelCodes of the configs last shown, used to skip rebuilding when the same config arrives
     * again; an empty lotteryModelCode also makes switchTab keep the lottery image hidden.
     */
    private String popupModelCode = "", lotteryModelCode = "", tabModelCode = "";
    /**
     * When 2, tab icons come from the bundled TabIconRes arrays by position instead of being
     * loaded through ImageLoader.
     */
    private int dataSource = 0;
    /**
     * Closes the popup ad 5 seconds after it is shown; the 1-second ticks do nothing.
     */
    private CountDownTimer popupCountDown = new CountDownTimer(5000, 1000) {
        @Override
        public void onTick(long l) {

        }

        @Override
        public void onFinish() {
            if (popupAdDialog != null) {
                popupAdDialog.dismissDialog();
            }
        }
    };
    /**
     * Lets ensureWindowBackground set the window background only once.
     */
    private boolean backgroundSet = false;

    /**
     * The order added here fixes the page indexes that switchTab and tabIndexMap use: shopping 0,
     * me 1, classify 2.
     */
    private void initViewPager() {
        fragmentManager = getSupportFragmentManager();
        fragmentList = new ArrayList<>();
        shoppingFragment = new ShoppingIndexFragment();
        fragmentList.add(shoppingFragment);
        pagerAdapter = new MainPagerAdapter(fragmentManager, fragmentList);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 3 covers every other page of the three, so no page is torn down when the user
        // leaves it.
        mViewPager.setOffscreenPageLimit(3);
        initFragments();
    }

    private void initFragments() {
        mainMeFragment = new MainMeFragment();
        shoppingClassifyFragment = new ShoppingClassifyFragment();
        fragmentList.add(mainMeFragment);
        fragmentList.add(shoppingClassifyFragment);

        // Needed because the adapter was given the list while it held one fragment; without it the
        // pager keeps a stale count of 1.
        pagerAdapter.notifyDataSetChanged();
    }

    private int getDrawableId(String name, String type) {
        // Resources.getIdentifier returns 0 when no resource of that name and type exists in the
        // app package.
        return getResources().getIdentifier(name, type, getPackageName());
    }

    public static void start(Context act) {
        startAtTab(0, act);
    }

    /**
     * 跳转到主页的指定Fragment
     */
    public static void startAtTab(int fragmentIndex, Context act) {
        XLog.debug(fragmentIndex + "--Fragment-->");
        startNewTask(fragmentIndex, act, null);
    }

    /**
     * 以新任务方式启动主页，并切换到指定的fragment
     *
     * @param fragmentIndex 要跳转的fragment
     * @param act           上下文
     * @param data          初始化数据
     */
    public static void startNewTask(int fragmentIndex, Context act, String data) {
        Intent intent = new Intent(act, MainActivity.class);
        intent.putExtra(Constants.MAIN_FRAGMENT_KEY, fragmentIndex);
        // NEW_TASK lets this be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(extraData, data);
        act.startActivity(intent);
    }

    /**
     * Created lazily, so setData, onResume and the tab click handler can all call this in any
     * order.
     */
    public MainContract getIndexPresenter() {
        if (indexPresenter == null) {
            indexPresenter = new MainPresenter(this);
        }

        return indexPresenter;
    }

    @Override
    public void showMessage(String message) {
        // Strips double quotes from the message and passes the rest to
        // CustomWebViewActivity.start.
        CustomWebViewActivity.start(mBaseContext, message.replace("\"", ""), null);
    }

    @Override
    public void setData() {
        // The handler runs once, when the main thread's queue next goes idle, so the update check
        // and logout call wait until pending startup work is done; returning false removes it
        // after that run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                getIndexPresenter().checkUpdate();
                getIndexPresenter().logout();
                return false;
            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        baseLayout.setTitleBarVisible(false, false);
        {
            baseLayout.setTopBarBackgroundColor(R.color.white);
            initViewPager();
        }
        registerEventBus();

        // Opens MessageActivity on top when the launch intent carries the flag that
        // startWithBundle sets.
        if (getIntent().getBooleanExtra(extraNeedTurnToMessage, false)) {
            //消息
            startActivity(new Intent(mBaseContext, MessageActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        PerfLog.log("首页优化", "MainActivity onCreate() before");
        super.onCreate(savedInstanceState);
        PerfLog.log("首页优化", "MainActivity onCreate() end");
        // The intent's page is applied only on a fresh start, so a restored activity keeps its own
        // page; index 0 is skipped because the pager already starts there.
        if (savedInstanceState == null) {
            int fragmentIndex = getIntent().getIntExtra(Constants.MAIN_FRAGMENT_KEY, 0);
            if (fragmentIndex != 0) {
                switchTab(getIntent().getStringExtra(extraData), fragmentIndex);
            }
        }
        // Runs on every create, restores included.
        routeNextPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate this switches even for index 0, so a new intent without the extra brings
        // the user back to the shopping page.
        int fragmentIndex = intent.getIntExtra(Constants.MAIN_FRAGMENT_KEY, 0);
        switchTab(intent.getStringExtra(extraData), fragmentIndex);
        // Stored so later getIntent calls see the newest extras.
        setIntent(intent);
        routeNextPage(intent);
    }

    /**
     * Takes three decoration groups: bottom tabs, popup ad and small lottery image; any of them
     * may be null.
     */
    public void onIndexLoaded(IndexResponseNew.NormalBean bottom, IndexResponseNew.NormalBean popup, IndexResponseNew.NormalBean small) {
        if (bottom == null) {
            // Captured before loadDefaultIfEmpty fills the list, since afterwards it is never
            // empty; dataSource becomes 2 only when built-in tabs were just loaded, and stays as
            // it was when earlier tabs are kept.
            boolean useDefault = CommonUtils.isEmptyList(bottomDecorations);
            loadDefaultIfEmpty();
            if (useDefault) {
                dataSource = 2;
            }
        } else {
            dataSource = 0;
            //组装数据
            showBottomTabs(bottom);
        }
        // Exceptions are swallowed here, so one thrown in showPopupAd also skips showSmallLottery.
        try {
            showPopupAd(popup);
            showSmallLottery(small);
        } catch (Exception ignore) {
        }
    }

    private void ensureWindowBackground() {
        if (!backgroundSet) {
            getWindow().setBackgroundDrawableResource(R.color.color_f2f2f2);
            backgroundSet = true;
        }
    }

    /**
     * Falls back to the built-in tabs only when no tabs are shown yet, so a later missing bottom
     * group keeps the current bar.
     */
    private void loadDefaultIfEmpty() {
        ensureWindowBackground();
        if (CommonUtils.isNotEmptyList(bottomDecorations)) {
            return;
        }
        loadDefaultIndex();
    }

    /**
     * Shows the first decoration as a popup unless its modelCode equals the stored last curtain
     * code; the code is stored on tap or cancel, so a config the user has answered is not shown
     * again.
     */
    private void showPopupAd(IndexResponseNew.NormalBean bean) {
        if (bean == null || CommonUtils.isEmptyList(bean.decorations)) {
            return;
        }
        IndexResponseNew.NormalBean.DecorationsBean a = bean.decorations.get(0);
        popupModelCode = AppSettings.getLastCurtainCode();
        if (popupModelCode.equals(bean.modelCode)) {
            return;
        }
        // One dialog is reused across calls; only its image and callback are replaced.
        if (popupAdDialog == null) {
            popupAdDialog = new LotteryDialog(mBaseContext);
        }
        popupAdDialog.loadImage(a.picSrc[0]);
        popupAdDialog.setCallback(new LotteryDialog.LotteryDialogListener() {
            @Override
            public void onLotteryClick() {
                AppSettings.setLastCurtainCode(bean.modelCode);
                if (popupCountDown != null) {
                    popupCountDown.cancel();
                }
                popupAdDialog.dismissDialog();
                if (!TextUtils.isEmpty(a.buryPoint)) {
                    TrackingEvents.track(a.buryPoint, null);
                }
                SchemeRouter.route(mBaseContext, a.jumpType, a.jumpParam, a.words);
            }

            @Override
            public void cancel() {
                AppSettings.setLastCurtainCode(bean.modelCode);
                if (popupCountDown != null) {
                    popupCountDown.cancel();
                }
            }
        });
        popupAdDialog.showDialog();
        // Starts the 5-second auto-dismiss, which tap and cancel stop.
        popupCountDown.start();
    }

    //jumpType 1 购物 ,4 我的 ,13 分类 ,16 消息
    private void showBottomTabs(IndexResponseNew.NormalBean bean) {
        ensureWindowBackground();
        // The same modelCode means the same config, so nothing is rebuilt; the built-in set
        // carries its own modelCode and is skipped the same way.
        if (tabModelCode.equals(bean.modelCode)) {
            return;
        }
        tabModelCode = bean.modelCode;
        // Kept as the same object because convert reads bottomDecorations directly and the adapter
        // was built with it.
        if (bottomDecorations == null) {
            bottomDecorations = new ArrayList<>();
        } else {
            bottomDecorations.clear();
        }
        XLog.error(new Gson().toJson(bean.decorations));
        bottomDecorations.addAll(bean.decorations);
        if (tabIndexMap == null) {
            tabIndexMap = new HashMap<>();
        } else {
            tabIndexMap.clear();
        }
        // 页面下标 -> 底部导航中的位置
        for (int i1 = 0; i1 < bottomDecorations.size(); i1++) {
            IndexResponseNew.NormalBean.DecorationsBean a = bottomDecorations.get(i1);
            if ("1".equals(a.jumpType)) {
                tabIndexMap.put(0, i1);
            } else if ("4".equals(a.jumpType)) {
                tabIndexMap.put(1, i1);
            } else if ("13".equals(a.jumpType)) {
                tabIndexMap.put(2, i1);
            }
        }
        try {
            // The layout manager and adapter are created on the first call only; later calls just
            // redraw the rows.
            if (bottomAdapter == null) {
                bottomLayout.setLayoutManager(new LinearLayoutManager(mBaseContext, RecyclerView.HORIZONTAL, false));
                bottomLayout.setAdapter(bottomAdapter = new CommonAdapter<IndexResponseNew.NormalBean.DecorationsBean>(mBaseContext, R.layout.main_bottom_layout, bottomDecorations) {
                    @Override
                    protected void convert(CommonViewHolder holder, IndexResponseNew.NormalBean.DecorationsBean item, int position) {
                        // Each tab gets an equal share of the screen width, e.g. 1080 px over 4
                        // tabs gives 270 px.
                        holder.getView().getLayoutParams().width = DisplayUtil.getScreenWidth() / bottomDecorations.size();
                        ImageView icon = (ImageView) holder.findViewById(R.id.bottom_icon);
                        TextView redPoint = (TextView) holder.findViewById(R.id.top_unread_count);
                        redPoint.setVisibility(View.GONE);
                        // Picks the selected or normal icon. With dataSource 2 the bundled
                        // drawable at this position is used; otherwise the icon string is loaded
                        // with the drawable of the same name (0 if none) as placeholder.
                        if (position == selectedTab) {
                            if (StringUtils.isNotBlank(item.iconSrcSelected[0])) {
                                if (dataSource == 2) {
                                    icon.setImageResource(TabIconRes.selectedIcons[position]);
                                } else {
                                    ImageLoader.loadWithPlaceholder(mBaseContext, item.iconSrcSelected[0], getDrawableId(item.iconSrcSelected[0], "drawable"), icon);
                                }
                            }
                        } else {
                            if (StringUtils.isNotBlank(item.iconSrc[0])) {
                                if (dataSource == 2) {
                                    icon.setImageResource(TabIconRes.icons[position]);
                                } else {
                                    ImageLoader.loadWithPlaceholder(mBaseContext, item.iconSrc[0], getDrawableId(item.iconSrc[0], "drawable"), icon);
                                }
                            }
                        }
                        holder.setOnClickListener(R.id.bottom_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shopping and me tabs change page here, redrawing the old and new
                                // rows. The classify tab does not switch itself but asks the
                                // presenter for its open state. Any other tab is tracked and
                                // routed by its jumpType.
                                if ("1".equals(item.jumpType) || "4".equals(item.jumpType)) {
                                    bottomAdapter.notifyItemChanged(selectedTab);
                                    bottomAdapter.notifyItemChanged(position);
                                    selectedTab = position;
                                    if ("1".equals(item.jumpType)) {
                                        switchTab(null, 0);
                                    } else if ("4".equals(item.jumpType)) {
                                        switchTab(null, 1);
                                    }
                                } else if ("13".equals(item.jumpType)) {
                                    getIndexPresenter().queryOpenState();
                                } else {
                                    if (!TextUtils.isEmpty(item.buryPoint)) {
                                        TrackingEvents.track(item.buryPoint, null);
                                    }
                                    SchemeRouter.route(mBaseContext, item.jumpType, item.jumpParam, "");
                                }
                            }
                        });
                    }
                });
            } else {
                bottomAdapter.notifyDataSetChanged();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Shows the first decoration's image as a clickable floating entry. A missing or empty group
     * clears lotteryModelCode and hides it, and an unchanged modelCode leaves the current entry as
     * it is.
     */
    private void showSmallLottery(IndexResponseNew.NormalBean bean) {
        if (bean == null || CommonUtils.isEmptyList(bean.decorations)) {
            lotteryModelCode = "";
            ivSmallLottery.setVisibility(View.GONE);
            return;
        }
        if (lotteryModelCode.equals(bean.modelCode)) {
            return;
        } else {
            IndexResponseNew.NormalBean.DecorationsBean a = bean.decorations.get(0);
            lotteryModelCode = bean.modelCode;
            ImageLoader.load(mBaseContext, a.picSrc[0], ivSmallLottery);
            ivSmallLottery.setVisibility(View.VISIBLE);
            ivSmallLottery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(a.buryPoint)) {
                        TrackingEvents.track(a.buryPoint, null);
                    }
                    SchemeRouter.route(mBaseContext, a.jumpType, a.jumpParam, a.words);
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two back presses within 2000 ms close the activity; a slower press shows the hint
            // and restarts the window. The key is consumed either way.
            if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                Toaster.showShortToastRes(R.string.tips_exit);
                lastBackPressTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        PerfLog.log("首页优化", "用户已经能看见屏幕 mainActivity onResume() ");
        super.onResume();
        getIndexPresenter().dismissUpdate();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer and closes the dialog so neither outlives the activity.
        popupCountDown.cancel();
        if (popupAdDialog != null) {
            popupAdDialog.dismissDialog();
        }
        super.onDestroy();
    }

    /**
     * 切换-导航的子fragment显示
     *
     * @param shopTypeId 分类页要选中的分类id
     * @param index      要显示的页面下标
     */
    private void switchTab(String shopTypeId, int index) {
        // Switching to page 0 shows the small lottery entry when one is configured; any other page
        // hides it.
        if (index != 0) {
            ivSmallLottery.setVisibility(View.GONE);
        } else {
            ivSmallLottery.setVisibility(TextUtils.isEmpty(lotteryModelCode) ? View.GONE : View.VISIBLE);
            if (shoppingFragment != null) {
                shoppingFragment.refreshPresenter();
            }
        }
        // Only the classify page uses shopTypeId; a non-numeric id leaves id at -1, and the
        // current selection is kept.
        if (index == 2 && !TextUtils.isEmpty(shopTypeId)) {
            if (shoppingClassifyFragment != null) {
                long id = -1;
                try {
                    id = Long.parseLong(shopTypeId);
                } catch (Exception e) {
                }
                if (id != -1) {
                    shoppingClassifyFragment.setSelectedTypeId(id);
                }
            }
        }
        // Passing false changes the page without the slide animation.
        mViewPager.setCurrentItem(index, false);
        if (bottomAdapter != null) {
            // Redraws the old tab, then moves the highlight to the tab mapped to this page; with
            // no mapping, such as page 2 when no classify tab exists, selectedTab stays and the
            // old tab remains highlighted.
            bottomAdapter.notifyItemChanged(selectedTab);
            if (tabIndexMap != null) {
                if (tabIndexMap.get(index) != null) {
                    selectedTab = tabIndexMap.get(index);
                    bottomAdapter.notifyItemChanged(selectedTab);
                }
            }
        }
    }

    /**
     * 收到控制变化事件后，重新加载默认的底部导航配置
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void contralChange(ControlChangeEvent event) {
        // Goes through showBottomTabs, which does nothing when the built-in set is already shown;
        // dataSource is left unchanged.
        loadDefaultIndex();
    }

    /**
     * 退出登录事件，当前无操作
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(LogoutEvent event) {

    }

    /**
     * 登录成功后，重置当前 Intent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccess(LoginSuccessEvent event) {
        // Replaces the launch intent with an empty one, so later getIntent calls find none of its
        // extras.
        setIntent(new Intent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mainMeFragment != null) {
            // Every result is forwarded to the me page, whatever its request code.
            mainMeFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void routeNextPage(Intent intent) {
        if (intent == null) {
            return;
        }
        // Reads the bundle that startWithBundle stores under the same key; when none is present,
        // null is passed on.
        Bundle nextPageBundle = intent.getBundleExtra("routeNextPageBundle");
        OuterRouterUtils.routeFromBundle(this, nextPageBundle);
    }

    /**
     * Unlike startNewTask, this adds no NEW_TASK flag and sets no extraData, so switchTab later
     * gets a null type id.
     */
    public static void startWithBundle(int tabIndex, Context context, String lockPatternKey, boolean needTurnToMessage, Bundle nextPageBundle) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(Constants.MAIN_FRAGMENT_KEY, tabIndex);
        intent.putExtra(extraLockPatternKey, lockPatternKey);
        intent.putExtra(extraNeedTurnToMessage, needTurnToMessage);
        if (nextPageBundle != null) {
            intent.putExtra("routeNextPageBundle", nextPageBundle);
        }
        context.startActivity(intent);
    }

    // 主页 ViewPager 的 Fragment 适配器
    private class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * The same list object as fragmentList, so fragments added later appear once
         * notifyDataSetChanged is called.
         */
        private ArrayList<Fragment> fragments;

        public MainPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is
            // moved to the resumed state.
            super(fm, 1);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    /**
     * app主页加载数据 默认配置
     */
    private void loadDefaultIndex() {
        // Builds the bar from an embedded response and takes its first normal entry; any failure
        // is swallowed and the bar stays as it was.
        try {
            //组装数据
            final IndexResponseNew.NormalBean bean = new Gson().fromJson("{\n" +
                    "  \"code\": \"0\",\n" +
                    "  \"data\": {\n" +
                    "    \"activity\": 1,\n" +
                    "    \"bottom\": 1,\n" +
                    "    \"coupon\": 1,\n" +
                    "    \"normal\": [\n" +
                    "      {\n" +
                    "        \"decorations\": [\n" +
                    "          {\n" +
                    "            \"couponCode\": \"\",\n" +
                    "            \"iconSrc\": [\n" +
                    "              \"ic_shopping\"\n" +
                    "            ],\n" +
                    "            \"iconSrcSelected\": [\n" +
                    "              \"ic_shopping_select\"\n" +
                    "            ],\n" +
                    "            \"jumpParam\": \"\",\n" +
                    "            \"jumpType\": 1,\n" +
                    "            \"picSrc\": [\n" +
                    "              \"\"\n" +
                    "            ],\n" +
                    "            \"skus\": {},\n" +
                    "            \"status\": 1,\n" +
                    "            \"words\": \"购物\",\n" +
                    "            \"wordsColor\": \"\",\n" +
                    "            \"wordsColorSelected\": \"\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"couponCode\": \"\",\n" +
                    "            \"iconSrc\": [\n" +
                    "              \"ic_category\"\n" +
                    "            ],\n" +
                    "            \"iconSrcSelected\": [\n" +
                    "              \"ic_category_select\"\n" +
                    "            ],\n" +
                    "            \"jumpParam\": \"0\",\n" +
                    "            \"jumpType\": 13,\n" +
                    "            \"picSrc\": [\n" +
                    "              \"\"\n" +
                    "            ],\n" +
                    "            \"skus\": {},\n" +
                    "            \"status\": 1,\n" +
                    "            \"words\": \"分类\",\n" +
                    "            \"wordsColor\": \"\",\n" +
                    "            \"wordsColorSelected\": \"\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"couponCode\": \"\",\n" +
                    "            \"iconSrc\": [\n" +
                    "              \"ic_news\"\n" +
                    "            ],\n" +
                    "            \"iconSrcSelected\": [\n" +
                    "              \"ic_news_select\"\n" +
                    "            ],\n" +
                    "            \"jumpParam\": \"\",\n" +
                    "            \"jumpType\": 16,\n" +
                    "            \"picSrc\": [\n" +
                    "              \"\"\n" +
                    "            ],\n" +
                    "            \"skus\": {},\n" +
                    "            \"status\": 1,\n" +
                    "            \"words\": \"消息\",\n" +
                    "            \"wordsColor\": \"\",\n" +
                    "            \"wordsColorSelected\": \"\"\n" +
                    "          },\n" +
                    "          {\n" +
                    "            \"couponCode\": \"\",\n" +
                    "            \"iconSrc\": [\n" +
                    "              \"ic_me\"\n" +
                    "            ],\n" +
                    "            \"iconSrcSelected\": [\n" +
                    "              \"ic_me_select\"\n" +
                    "            ],\n" +
                    "            \"jumpParam\": \"\",\n" +
                    "            \"jumpType\": 4,\n" +
                    "            \"picSrc\": [\n" +
                    "              \"\"\n" +
                    "            ],\n" +
                    "            \"skus\": {},\n" +
                    "            \"status\": 1,\n" +
                    "            \"words\": \"我的\",\n" +
                    "            \"wordsColor\": \"\",\n" +
                    "            \"wordsColorSelected\": \"\"\n" +
                    "          }\n" +
                    "        ],\n" +
                    "        \"modelCode\": \"000000\",\n" +
                    "        \"typeValue\": \"CDT00015\"\n" +
                    "      }\n" +
                    "    ]\n" +
                    "  },\n" +
                    "  \"message\": \"成功\",\n" +
                    "  \"result\": \"success\"\n" +
                    "}", IndexResponseNew.class).data.normal.get(0);
            showBottomTabs(bean);
        } catch (Exception e) {
        }
    }
}
