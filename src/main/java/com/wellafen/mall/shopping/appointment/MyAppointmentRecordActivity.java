/*
 * Screen listing the user's own appointments (adapter type 1) above a recommendation list (adapter
 * type 2), with both filled by a SkuIntroductionPresenter every time the screen resumes. Row
 * actions from either adapter land here: buy, open item and reserve all open the product detail
 * screen; reminder toggles go through calendar-permission checks and CalendarUtils before the
 * presenter is told; and cancel-reservation goes to the presenter. The presenter reports back
 * through onSkuUpdated, which flips the stored reminder flag for that row, and through
 * onItemRemoved, which reloads the affected list.
 */
package com.wellafen.mall.shopping.appointment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.Presenter;
import com.wellafen.mall.model.bean.response.SkuIntroductionResponse;
import com.wellafen.mall.shopping.detail.ShoppingDetailActivity;
import com.wellafen.mall.utils.CalendarUtils;

import java.util.List;

import app.toast.Toaster;
import app.dialog2.PermissionDialog2;
import androidx.core.content.ContextCompat;
import introduction.SkuIntroductionPresenter;
import introduction.SkuIntroductionView;

public class MyAppointmentRecordActivity extends BaseActivity implements AppointmentRecordAdapter.AppointmentActionListener, SkuIntroductionView {
    @BindView(R.id.rl_my_appointment)
    RecyclerView rlMyAppointment;

    @BindView(R.id.rl_appointment_recommendation)
    RecyclerView rlAppointmentRecommendation;

    SkuIntroductionPresenter presenter;
    private AppointmentRecordAdapter myAdapter;
    private AppointmentRecordAdapter recommendAdapter;

    /**
     * Both read and write are needed. A denial of either one counts as not permitted.
     */
    public static String[] calendarPermissions = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    // 判断某个权限是否被拒绝了
    private static boolean isPermissionDenied(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_DENIED;
    }

    // 判断一组权限是否存在拒绝的
    public static boolean hasDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (isPermissionDenied(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Below API 23 this always returns true. Otherwise, when something is denied, it shows the
     * explanation dialog and returns false, so the current reminder request is dropped and the
     * user must tap again after granting.
     */
    private boolean checkCalendarPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {   // Android 6.0及以上动态申请权限
            if (hasDeniedPermission(MyAppointmentRecordActivity.this, calendarPermissions)) {
                new PermissionDialog2(this, 4, new PermissionDialog2.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // The grant result is not handled in this class, so nothing retries the
                        // reminder automatically.
                        requestPermissions(calendarPermissions, 101);
                    }
                }).showIfNeeded();
                return false;
            }
        }
        return true;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MyAppointmentRecordActivity.class);
        // A non-Activity context has no task to join, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Picks the adapter by type (1 is mine, 2 is recommended) and ignores any other type. "Y"
     * becomes "N", and any other value, including null, becomes "Y". Then only that row is
     * redrawn.
     */
    @Override
    public void onSkuUpdated(final int type, int position) {
        if (1 == type) {
            if ("Y".equals(myAdapter.getSkuList().get(position).skuInfo.reserveRemind)) {
                myAdapter.getSkuList().get(position).skuInfo.reserveRemind = "N";
            } else {
                myAdapter.getSkuList().get(position).skuInfo.reserveRemind = "Y";
            }
            myAdapter.notifyItemChanged(position);
        } else if (2 == type) {
            if ("Y".equals(recommendAdapter.getSkuList().get(position).skuInfo.reserveRemind)) {
                recommendAdapter.getSkuList().get(position).skuInfo.reserveRemind = "N";
            } else {
                recommendAdapter.getSkuList().get(position).skuInfo.reserveRemind = "Y";
            }
            recommendAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onBuyNow(String skuCode) {
        ShoppingDetailActivity.start(this, skuCode);
    }

    @Override
    public void showIntroductionDetails(List<SkuIntroductionResponse> data) {
        myAdapter.setSkuList(data);
    }

    @Override
    public void onSkuItemClick(String skuCode) {
        ShoppingDetailActivity.start(this, skuCode);
    }

    @Override
    public void showIntroductionList(List<SkuIntroductionResponse> data) {
        recommendAdapter.setSkuList(data);
    }

    @Override
    public void onGoReserve(String skuCode) {
        ShoppingDetailActivity.start(this, skuCode);
    }

    @Override
    protected Presenter[] initPresenters() {
        return new Presenter[]{presenter};
    }

    @Override
    public void setData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_appointment_record);
        baseLayout.setTitle("我的预约");
        // The type values 1 and 2 created here are the ones that come back in setCalendarRemind,
        // onSkuUpdated and onItemRemoved.
        myAdapter = new AppointmentRecordAdapter(1);
        recommendAdapter = new AppointmentRecordAdapter(2);
        rlMyAppointment.setLayoutManager(new LinearLayoutManager(this));
        rlMyAppointment.setAdapter(myAdapter);
        rlAppointmentRecommendation.setLayoutManager(new LinearLayoutManager(this));
        rlAppointmentRecommendation.setAdapter(recommendAdapter);

        myAdapter.setListener(this);
        recommendAdapter.setListener(this);

        // The presenter receives this activity as its view, which is how the show and on callbacks
        // reach it.
        presenter = new SkuIntroductionPresenter(this);

    }

    /**
     * The type and position are passed through to the presenter so that its answer can be routed
     * back to the right adapter row.
     */
    @Override
    public void setCalendarRemind(int type, int position, Long seasonId, String calendarDesc, long startTime, boolean isReserveRemind) {
        // 1 判断是否有日历权限
        if (!checkCalendarPermission()) return;

        // 2 通过权限后调用接口
        CalendarUtils.onCalendarRemindListener listener = new CalendarUtils.onCalendarRemindListener() {
            @Override
            public void onFailed(Status status) {
                Toaster.showLongToast("设置提醒失败，请检查是否开启日历权限");
            }

            @Override
            public void onSuccess() {
                // Reports 0 after a reminder is added and 1 after one is removed.
                presenter.updateQuantity(type, position, seasonId, !isReserveRemind ? 1 : 0);
            }
        };

        if (isReserveRemind) {
            // The event lasts one minute from startTime. The argument after the end time is 0 if
            // the start is under 3 hours (10,800,000 ms) away and 3 otherwise. For example, a
            // start 2 hours away gives 7,200,000 < 10,800,000, so it is 0.
            long minuteTime = 60 * 1000; // 一分钟
            CalendarUtils.addCalendarRemind(this,
                    calendarDesc,
                    "",
                    startTime,
                    startTime + minuteTime,
                    startTime - System.currentTimeMillis() < 3 * 60 * minuteTime ? 0 : 3,
                    listener);
        } else {
            // Deletion is matched by the same description and start time that were used when the
            // reminder was added.
            CalendarUtils.deleteCalendarRemind(this, calendarDesc, "", startTime, listener);
        }
    }


    @Override
    public void cancelReserve(int type, String actCode, String skuCode) {
        presenter.removeItem(type, actCode, skuCode);
    }

    /**
     * Reloads only the list that lost an item: type 1 reloads my appointments and any other type
     * reloads the recommendations.
     */
    @Override
    public void onItemRemoved(int type) {
        if (type == 1) {    // 刷新数据
            presenter.loadIntroductionDetails();
        } else {
            presenter.loadIntroductionList();
        }
    }


    @Override
    protected void onDestroy() {
        // Stops both adapters' countdowns before the views go away.
        myAdapter.cancelAllTimers();
        recommendAdapter.cancelAllTimers();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume keeps the states and reminder flags fresh after returning from
        // the detail screen.
        presenter.loadIntroductionDetails();
        presenter.loadIntroductionList();

    }
}
