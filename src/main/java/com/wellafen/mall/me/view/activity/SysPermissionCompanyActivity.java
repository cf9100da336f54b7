/*
 * Lists five permissions (camera, storage, location, calendar and notifications) with their
 * current grant state, and the button on each row opens this app's system details settings.
 * setData builds the items and the adapter. onResume calls refreshPermissions to recompute each
 * status, so the labels update when the user comes back from settings. refreshPermissions walks
 * permissionItems, so setData must have run first. Statuses follow the PackageManager codes, where
 * 0 means granted.
 */
package com.wellafen.mall.me.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.base.BaseApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.adapter.CommonAdapter;
import ui.adapter.CommonViewHolder;
import androidx.core.content.ContextCompat;

/**
 * 系统权限设置
 */

public class SysPermissionCompanyActivity extends BaseActivity {

    /**
     * Filled from R.id.permission_list by SysPermissionCompanyActivity_ViewBinding.
     */
    @BindView(R.id.permission_list)RecyclerView mRecyclerView;

    List<PermissionItem> permissionItems;
    /**
     * Null until setData runs, which is why refreshPermissions checks it before notifying.
     */
    RecyclerView.Adapter adapter;

    /**
     * One row; permission holds either a manifest permission name or the "通知" marker that selects
     * the notification check.
     */
    class PermissionItem{
        String title;
        String description;
        String permission;
        /**
         * Holds checkSelfPermission results, -1 for disabled notifications or 1 for a failed
         * check, and every nonzero value shows as not granted.
         */
        int status; //0: 已开启; 其他: 未开启

        PermissionItem(String permission, String title, String description) {
            this.permission = permission;
            this.title = title;
            this.description = description;
        }
    }

    /**
     * Starts the screen from the given context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SysPermissionCompanyActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle bundle) {
        setContentView(R.layout.activity_system_permission_layout);
        baseLayout.setTitle("系统权限");
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPermissions();
    }

    /**
     * Updates each item's status in place, then redraws all rows at once.
     */
    private void refreshPermissions() {
        for (PermissionItem item : permissionItems) {
            // 单独对通知进行处理,权限名称修改为 "通知"
            if ("通知".equals(item.permission)) {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(BaseApplication.getInstance());
                boolean isEnabled = notificationManagerCompat.areNotificationsEnabled();
                // Maps the notification switch onto permission codes, enabled to 0 and disabled to
                // -1, so the adapter treats it like any other permission.
                item.status = isEnabled ? 0 : -1;
            } else {
                try {
                    // Yields PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
                    item.status = ContextCompat.checkSelfPermission(mBaseContext, item.permission);
                } catch (RuntimeException e) {
                    // A failed check stores 1, which is not 0, so the row shows "去设置".
                    item.status = 1;
                }

            }
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setData() {
        // The ArrayList copy is the one list that both the adapter and refreshPermissions read and
        // change.
        permissionItems = new ArrayList<>(Arrays.asList(
                new PermissionItem(Manifest.permission.CAMERA,
                        getString(R.string.system_permission_camera_title),
                        getString(R.string.system_permission_camera_desc)),
                new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE,
                        getString(R.string.system_permission_gallery_title),
                        getString(R.string.system_permission_gallery_desc)),
                new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION,
                        getString(R.string.system_permission_location_title),
                        getString(R.string.system_permission_location_desc)),
                new PermissionItem(Manifest.permission.WRITE_CALENDAR,
                        getString(R.string.system_permission_calendar_title),
                        getString(R.string.system_permission_calendar_desc)),
                new PermissionItem("通知",
                        getString(R.string.system_permission_notice_title),
                        getString(R.string.system_permission_notice_desc))
        ));
        adapter = new CommonAdapter<PermissionItem>(mBaseContext,R.layout.item_sys_permisson_layout, permissionItems) {
            @Override
            protected void convert(CommonViewHolder viewHolder, final PermissionItem item, int position) {
                viewHolder.setText(R.id.tv_permission_title, item.title);
                viewHolder.setText(R.id.tv_permission_desc,item.description);
                // Only status 0 shows "已允许" in grey; any other value shows "去设置" in the second
                // colour, and the click action is the same for both.
                viewHolder.setText(R.id.tv_permission_setting, item.status == PackageManager.PERMISSION_GRANTED ?"已允许":"去设置");
                viewHolder.setTextColor(R.id.tv_permission_setting, Color.parseColor(item.status == PackageManager.PERMISSION_GRANTED ?"#868686":"#D09E55"));
                viewHolder.setOnClickListener(R.id.tv_permission_setting, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 跳转到该应用的详情设置界面
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package URI opens this app's own details page, and every row opens
                        // that same page whatever its permission.
                        Uri uri = Uri.fromParts("package", mBaseContext.getPackageName(), null);
                        intent.setData(uri);
                        mBaseContext.startActivity(intent);
                    }
                });
            }
        };
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mRecyclerView.setAdapter(adapter);
    }
}
