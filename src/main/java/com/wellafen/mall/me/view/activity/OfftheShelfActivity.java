/*
 * Tells the user that a product no longer exists; its back text opens MainActivity through
 * MainActivity.start instead of just closing this screen.
 */
package com.wellafen.mall.me.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.index.view.activity.MainActivity;

public class OfftheShelfActivity extends BaseActivity {

    @BindView(R.id.tv_back)
    TextView tvBack;


    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, OfftheShelfActivity.class));
    }

    @Override
    public void setData() {

    }

    @Override
    public void initView(Bundle saveBundleInstance) {
        setContentView(R.layout.activity_off_the_shelf);
        baseLayout.setTitle("商品过期不存在");
    }

    @Override
    public void setListener() {
        // The base listeners are set up first; this screen only adds the click on tvBack.
        super.setListener();
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.start(mBaseContext);
            }
        });
    }
}
