/*
 * Base activity that records itself as its own context when created. It also applies a screen
 * density adjustment, registers in the activity stack and locks portrait orientation, then
 * unregisters when destroyed. showLoading and hideLoading show and dismiss a loading dialog tied
 * to this activity.
 */
package com.wellafen.app.architecture;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.activity.ActivityStack;
import app.dialog2.LoadingDialog;
import app.display.ScreenAdapter;

public class BaseActivity extends FragmentActivity implements ActivityProvider {

    protected BaseActivity mBaseContext; // 当前Activity上下文
    public boolean isLoadingAd;

    @Override
    public FragmentActivity getAct() {
        // Returns null if called before onCreate, because mBaseContext is only assigned there.
        return mBaseContext;
    }

    public void hideLoading() {
        LoadingDialog.dismissCurrent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseContext = this;
        ScreenAdapter.adjustXdpi(this);
        ActivityStack.addActivity(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);  // 强制竖屏
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    public void showLoading() {
        LoadingDialog.showLoading(mBaseContext, false);
    }
}
