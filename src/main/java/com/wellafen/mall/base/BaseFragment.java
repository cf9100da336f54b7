package com.wellafen.mall.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.wellafen.app.architecture.ActivityProvider;
import com.wellafen.mall.widget.emptyview.CommonLoadingView;

import app.dialog2.LoadingDialog;
import app.util4.CommonUtils;
import app.util4.EventBus;

/**
 * 商城Fragment基类: wraps the page from initView in a BaseLayout, runs the presenters' lifecycle,
 * and loads data lazily: initDataDelay runs on the first onVisible while the fragment is the one
 * the user sees, and again after setDataInit(true).
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, ActivityProvider {

    /**
     * The hosting activity; set in onAttach, cleared in onDetach.
     */
    public FragmentActivity mBaseContext;
    public BaseLayout baseLayout;

    private Presenter[] mAllPresenters = new Presenter[0];
    private boolean registerEventBus;
    private boolean viewCreated;
    /**
     * True while initDataDelay still has to run on the next visible onVisible.
     */
    private boolean dataInit = true;
    private String adCodeId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // baseLayout exists before initView, so initView may configure its bars.
        baseLayout = new BaseLayout(mBaseContext);
        baseLayout.setStatusBarVisiable(translateStatusBar());
        baseLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBaseContext.finish();
            }
        });
        baseLayout.setOnClickReloadListener(new CommonLoadingView.OnClickReloadListener() {
            @Override
            public void onClickReload() {
                initDataDelay();
            }
        });
        View content = initView(inflater, container, savedInstanceState);
        baseLayout.setContentView(content);
        Presenter[] presenters = initPresenters();
        if (presenters != null) {
            mAllPresenters = presenters;
        }
        setListener();
        viewCreated = true;
        return baseLayout;
    }

    /**
     * In a ViewPager the hint tells which page the user sees; once the view exists the change is
     * passed on as onVisible or onInvisible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!viewCreated) {
            return;
        }
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    /**
     * Called on every resume and when the page becomes the shown one; subclasses check
     * getUserVisibleHint() for work that needs the page on screen.
     */
    protected void onVisible() {
        if (dataInit && getUserVisibleHint()) {
            dataInit = false;
            initDataDelay();
        }
    }

    protected void onInvisible() {
    }

    /**
     * true makes the next visible onVisible run initDataDelay again.
     */
    public void setDataInit(boolean dataInit) {
        this.dataInit = dataInit;
    }

    /**
     * Remembers the ad position code of this page.
     */
    protected void setAdCodeId(String adCodeId) {
        this.adCodeId = adCodeId;
    }

    @Override
    public void onStart() {
        Presenter.dispatchLifecycle("onStart", mAllPresenters);
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        Presenter.dispatchLifecycle("onResume", mAllPresenters);
        onVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        Presenter.dispatchLifecycle("onPause", mAllPresenters);
    }

    @Override
    public void onStop() {
        Presenter.dispatchLifecycle("onStop", mAllPresenters);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        Presenter.dispatchLifecycle("onDestroy", mAllPresenters);
        if (registerEventBus) {
            EventBus.unregister(this);
            registerEventBus = false;
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mBaseContext = null;
    }

    /**
     * Subscribes this fragment to EventBus until onDestroy.
     */
    protected void registerEventBus() {
        if (!registerEventBus) {
            registerEventBus = true;
            EventBus.register(this);
        }
    }

    @Override
    public FragmentActivity getAct() {
        return mBaseContext;
    }

    public void showLoading() {
        LoadingDialog.showLoading(mBaseContext, false);
    }

    public void hideLoading() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    public void onClick(View view) {
        // Repeated clicks on the same view id are dropped.
        if (CommonUtils.isRepeatClick(view.getId())) return;
    }

    /**
     * Whether the BaseLayout keeps a status-bar spacer above its title bar.
     */
    protected boolean translateStatusBar() {
        return false;
    }

    protected Presenter[] initPresenters() {
        return null;
    }

    /**
     * Loads the page data; see onVisible.
     */
    public void initDataDelay() {
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void setListener();
}
