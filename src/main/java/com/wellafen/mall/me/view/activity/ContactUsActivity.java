/*
 * Runs the app's about screen: it shows the installed version name, shows an update badge when a
 * stored flag says so, and handles two rows, one opening the customer service phone screen and one
 * checking for a new version. initView sets the layout and title, and setData then fills in the
 * version. The update row first requests storage write permission, and only a granted result calls
 * the upgrade endpoint. That response either starts a silent download or shows a no-update toast.
 */
package com.wellafen.mall.me.view.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.MallApi;

import app.dialog2.PermissionTipsDialog;
import app.setting.AppSettings;
import app.toast.Toaster;
import app.util4.AppUpdater;
import app.util4.CommonUtils;
import app.util4.StringUtils;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;

import com.android.volley.mynet.BaseRequestAgent;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.wellafen.app.data.BaseBean;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.model.bean.response.ApkUgradeResponse;

import java.util.List;

/**
 *
 * 关于我们
 */
public class ContactUsActivity extends BaseActivity {

  public static void start(Activity activity) {
    activity.startActivity(new Intent(activity, ContactUsActivity.class));
  }

  @BindView(R.id.tv_version_name)
  TextView tvVersionName;
  @BindView(R.id.iv_update)
  ImageView ivUpdate;
  AppUpdater updateManager;

  @BindView(R.id.ll_call_phone)
  LinearLayout llCallPhone;
  @BindView(R.id.ll_version_update)
  LinearLayout llVersionUpdate;

  public static String WRITE_STORAGE_PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

  @SuppressLint("CheckResult")
  private void requestStoragePermission() {
    // The tips dialog is shown before the system permission request and is dismissed as soon as a
    // result comes back, whether granted or not.
    PermissionTipsDialog dialog = new PermissionTipsDialog(this, 6);
    dialog.showIfNeeded();
    new RxPermissions(mBaseContext).requestEach(WRITE_STORAGE_PERMISSION)
      .flatMap(permission -> Observable.just(permission))
      .buffer(1)
      .subscribe(permissions -> {
        dialog.dismissDialog();
        // buffer(1) wraps each single permission result in a one-item list, so this loop checks
        // one result per emission and starts the update check only when it is granted.
        for (Permission permission : (List<Permission>) permissions) {
          if (permission.granted) {
            checkApkUpdate();
            break;
          }
        }
      });
  }

  private void checkApkUpdate() {
    MallApi.checkAppUpgrade(mBaseContext, new BaseRequestAgent.ResponseListener<ApkUgradeResponse>() {
      @Override
      public void onSuccess(ApkUgradeResponse response) {
        updateManager = new AppUpdater();
        // A response with null data is handled the same as one that says no update is needed.
        if (response.data != null &&  response.data.isNeedUpdate()) {
          updateManager.downloadSilently(mBaseContext, response.data);
        }else{
          Toaster.showLongToast("暂无更新");
        }
      }

      @Override
      public void onError(BaseBean errorResponse) {
        // A failed request shows the same message as an up-to-date response.
        Toaster.showLongToast("暂无更新");
      }
    });
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_contact_us);
    baseLayout.setTitle("关于示例商城");
    // The badge follows a flag stored in app settings, not a fresh server check made on this
    // screen.
    if (AppSettings.isNeedUpdateApp()) {
      ivUpdate.setVisibility(View.VISIBLE);
    } else {
      ivUpdate.setVisibility(View.GONE);
    }

  }

  @Override
  public void setData() {
    String versionName = CommonUtils.getVersionName();
    // An empty or missing version name leaves the label's layout text unchanged.
    if (StringUtils.isNotEmpty(versionName)) {
      tvVersionName.setText(versionName);
    }
  }

  @Override
  @OnClick({R.id.ll_call_phone,R.id.ll_version_update})
  public void onClick(View view) {
    // The base class handles the click first, then the row id picks the action.
    super.onClick(view);
    switch (view.getId()) {
      case R.id.ll_call_phone:
        CustomerServicePhoneActivity.launch(mBaseContext);
        break;
      case R.id.ll_version_update:
        requestStoragePermission();
        break;
    }
  }



  @Override
  protected void onResume() {
    super.onResume();
  }

}
