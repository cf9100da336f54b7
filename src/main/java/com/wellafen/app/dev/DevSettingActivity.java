/*
 * Developer screen that shows build and environment details and lets the user switch the API host.
 * onCreate sets the layout, then calls initViews, populateInfo and setListener in that order,
 * because the last two use the views looked up first. Host choices made through the radio group or
 * a typed address are stored through HostSettings. The back key asks through a dialog whether to
 * close only this screen or exit the whole app, since the warning says a switch only takes effect
 * after the process is killed.
 */
package com.wellafen.app.dev;

import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wellafen.app.architecture.BaseActivity;
import com.wellafen.mall.architecture.R;

import java.util.HashMap;
import java.util.Map;

import app.activity.ActivityStack;
import app.config.ApiConfig;
import app.dialog2.WarningDialog;
import settings.HostSettings;
import app.util4.CommonUtils;
import app.toast.Toaster;

public class DevSettingActivity extends BaseActivity {

    private TextView appInfoView;
    private RadioButton apiTest3Radio;
    private RadioButton apiTest1Radio;
    private RadioButton apiTest2Radio;
    private RadioButton apiOnlineRadio;

    private RadioGroup apiRadioGroup;

    private EditText customApiInput;
    private TextView confirmApiButton;

    private EditText webAddressInput;
    private TextView confirmWebButton;

    private TextView moveResultView;

    /**
     * Each id comes from the architecture module's R, and findViewById returns null for any id
     * missing from the layout.
     */
    private void initViews() {
        appInfoView = findViewById(R.id.tv_app_info);
        apiTest3Radio = findViewById(R.id.rb_api_test3);
        apiTest1Radio = findViewById(R.id.rb_api_test1);
        apiTest2Radio = findViewById(R.id.rb_api_test2);
        apiOnlineRadio = findViewById(R.id.rb_api_online);
        apiRadioGroup = findViewById(R.id.rg);

        customApiInput = findViewById(R.id.et_my_api);
        confirmApiButton = findViewById(R.id.tv_confirm_api);

        webAddressInput = findViewById(R.id.et_web_address);
        confirmWebButton = findViewById(R.id.tv_confirm_web);

        moveResultView = findViewById(R.id.tv_move_ah_result);
    }

    private void populateInfo() {
        // The details are collected into a map and then rendered as JSON; because it is a HashMap,
        // the key order in the output is not fixed.
        Map<String, Object> info = new HashMap<>();
        info.put("domain", ApiConfig.getBaseUrl());
        info.put("versionCode", CommonUtils.getVersionCode());
        info.put("versionName", CommonUtils.getVersionName());

        // If the lookup fails, the channel key is simply left out and the rest still shows. Two
        // causes are a name that is not found, or metaData being null and the getString call
        // throwing, which the catch absorbs.
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String channelId = appInfo.metaData.getString("UMENG_CHANNEL");
            info.put("channel", channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Pretty printing puts each key on its own line, which makes the text readable in the
        // TextView.
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String infoText = gson.toJson(info);

        appInfoView.setText(infoText);

        // Each radio label shows the host it selects, so the user can see the address before
        // picking.
        apiOnlineRadio.setText("正式：" + ApiConfig.prodHost);
        apiTest3Radio.setText("测试3：" + ApiConfig.devHost);
        apiTest1Radio.setText("测试1：" + ApiConfig.stagingHost);
        apiTest2Radio.setText("测试2：" + ApiConfig.testHost);

    }

    private void setListener() {
        // The host is stored as soon as a radio is checked, with no confirm step; ids other than
        // the four radios change nothing.
        apiRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_api_test3) {
                    HostSettings.getInstance().setCustomHost(ApiConfig.devHost);
                } else if (checkedId == R.id.rb_api_online) {
                    HostSettings.getInstance().setCustomHost(ApiConfig.prodHost);
                } else if (checkedId == R.id.rb_api_test1) {
                    HostSettings.getInstance().setCustomHost(ApiConfig.stagingHost);
                } else if (checkedId == R.id.rb_api_test2) {
                    HostSettings.getInstance().setCustomHost(ApiConfig.testHost);
                }
            }
        });

        confirmApiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String apiAddress = customApiInput.getText().toString();
                if (apiAddress.isEmpty() || !apiAddress.startsWith("http")) {
                    Toaster.showLongToast("请输入有效地址");
                } else {
                    HostSettings.getInstance().setCustomHost(apiAddress);
                    Toaster.showLongToast("地址设置成功，请重新启动应用生效");
                }
            }
        });

        confirmWebButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces counts as empty and gets the
                // prompt.
                String webAddress = webAddressInput.getText().toString().trim();
                if (TextUtils.isEmpty(webAddress)) {
                    Toaster.showLongToast("请输入地址");
                }
            }
        });

    }



    @Override
    public void onBackPressed() {
        // The left button closes only this screen; the right button exits the app through
        // ActivityStack so a host switch can take effect.
        WarningDialog dialog = new WarningDialog(this);
        dialog.setContent("如果切换环境需要杀进程才能生效！");
        dialog.setButtonTexts("刀下留App", "残忍杀");
        dialog.setListener(new WarningDialog.ButtonClickListener() {
            @Override
            public void onClickLeftButton(Dialog dialog) {
                dialog.dismiss();
                DevSettingActivity.this.finish();
            }

            @Override
            public void onClickRightButton(Dialog dialog) {
                dialog.dismiss();
                ActivityStack.exitApp();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity's onCreate runs first, registering this screen in the stack and locking
        // portrait before the content is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.la_dev_activity_setting);

        initViews();

        populateInfo();

        setListener();
    }
}
