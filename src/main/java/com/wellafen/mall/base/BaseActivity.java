/*
 * Base activity that runs a fixed start-up sequence in onCreate: initView, initImmersionBar, an
 * optional translucent status bar, presenter setup, setListener, setData, then EventBus
 * registration. Any exception during that sequence shows a toast, logs the error and finishes the
 * activity. Presenters receive the lifecycle calls onStart, onResume, onPause, onStop and
 * onDestroy. setContentView wraps the layout in a BaseLayout with back and reload hooks, then
 * binds views with ButterKnife. getResources applies AutoSize density scaling, except in the two
 * web-view activities.
 */
package com.wellafen.mall.base;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.wellafen.mall.me.view.activity.CustomWebViewActivity;
import com.wellafen.mall.me.view.activity.CustomWebViewActivity2;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import me.jessyan.autosize.AutoSizeCompat;
import me.jessyan.autosize.AutoSizeConfig;

import app.toast.Toaster;
import app.util4.CommonUtils;
import app.util4.EventBus;
import app.util4.SafeRunner;
import app.util4.StatusBarUtil;

public abstract class BaseActivity extends com.wellafen.app.architecture.BaseActivity implements View.OnClickListener {

    private boolean registerEventBus;
    /**
     * Starts empty, so lifecycle dispatch works before or without presenters.
     */
    private Presenter[] mAllPresenters = new Presenter[0];
    public BaseLayout baseLayout;

    private void addPresenters() {
        Presenter[] presenters = initPresenters();
        if (presenters != null) {
            mAllPresenters = presenters;
        }
    }

    /**
     * Needs API 23 (M) or later and the subclass opting in through translateStatusBar().
     */
    private boolean isTranslateStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && translateStatusBar();
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // The web-view activities skip global density conversion and keep the default resources.
        if (this instanceof CustomWebViewActivity || this instanceof CustomWebViewActivity2) {
        } else {
            runOnUiThread(() -> {
                AutoSizeCompat.autoConvertDensityOfGlobal(resources);
                AutoSizeConfig.getInstance().setExcludeFontScale(true);
            });
        }
        return resources;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Repeated clicks on the same view id are ignored here. Subclasses that override onClick
        // do not get this check unless they call super.
        if (CommonUtils.isRepeatClick(id)) return;
    }

    protected Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;

        try {
            initView(savedInstanceState);
            initImmersionBar();

            if (isTranslateStatusBar()) {
                StatusBarUtil.setTranslucent(this);
            }

            // Presenters are created after initView and setData runs later, so presenters set up
            // here can be used in setData.
            addPresenters();

            setListener();
            setData();

            if (registerEventBus) {
                EventBus.register(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toaster.showLongToast("页面初始化失败，请重试");
            SafeRunner.logThrowable(e);
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Presenters are destroyed first, which clears their views, before the activity tears
        // down.
        Presenter.dispatchLifecycle("onDestroy", mAllPresenters);
        CommonUtils.hideKeyboard(this);
        if (registerEventBus) {
            EventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Presenter.dispatchLifecycle("onPause", mAllPresenters);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A failure in a presenter's onResume is only printed and does not stop the activity.
        try {
            Presenter.dispatchLifecycle("onResume", mAllPresenters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        // Presenters start before the activity and stop before it, the same pattern as onDestroy.
        Presenter.dispatchLifecycle("onStart", mAllPresenters);
        super.onStart();
    }

    @Override
    protected void onStop() {
        Presenter.dispatchLifecycle("onStop", mAllPresenters);
        super.onStop();
    }

    protected void registerEventBus() {
        // Sets the flag so onDestroy also unregisters this activity from EventBus.
        registerEventBus = true;
        EventBus.register(this);
    }


    protected Presenter[] initPresenters() {
        return null;
    }

    protected boolean translateStatusBar() {
        return true;
    }

    public abstract void initView(Bundle savedInstanceState);

    public void initImmersionBar() {
    }

    public void onReload() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflates with no parent so the view goes through the View overload and gets wrapped in
        // BaseLayout.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        if (isNeedBaseLayout()) {
            baseLayout = new BaseLayout(this);
            baseLayout.setContentView(view);
            baseLayout.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            baseLayout.setOnClickReloadListener(new CommonLoadingView.OnClickReloadListener() {
                @Override
                public void onClickReload() {
                    onReload();
                }
            });
            super.setContentView(baseLayout);
        } else {
            super.setContentView(view);
        }

        // Binding comes after the content is set, so injected views can be found.
        ButterKnife.bind(this);
        // Hides or shows the BaseLayout status bar area according to the translucent status bar
        // setting.
        if (isNeedBaseLayout()) baseLayout.setStatusBarVisiable(isTranslateStatusBar());
    }

    protected boolean isNeedBaseLayout() {
        return true;
    }

    public void setListener() {
    }

    public abstract void setData();
}
