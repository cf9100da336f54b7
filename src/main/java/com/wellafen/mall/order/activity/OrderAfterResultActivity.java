/*
 * Shows the outcome of an after-sale application. start passes a title and a result code as
 * extras, initView copies them into fields, and onCreate shows the title and picks a success or
 * failure icon. Leaving the screen, by back key or by the title bar arrow, opens MainActivity
 * instead of returning to the previous screen.
 */
package com.wellafen.mall.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity2;
import com.wellafen.mall.index.view.activity.MainActivity;

public class OrderAfterResultActivity extends BaseActivity2 {
    @BindView(R.id.iv_result)
    ImageView ivResult;
    @BindView(R.id.tv_result)
    TextView tvTitle;
    private String title;
    //结果 0 失败 1成功
    private int resultType;

    public static void start(Context context, String title, int result) {
        Intent intent = new Intent(context, OrderAfterResultActivity.class);
        intent.putExtra("AFTER_RESULT_TITLE", title);
        intent.putExtra("AFTER_RESULT_TYPE", result);
        context.startActivity(intent);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("AFTER_RESULT_TITLE");
        // A missing extra yields 0, which onCreate shows as failure.
        resultType = getIntent().getIntExtra("AFTER_RESULT_TYPE", 0);

    }

    @Override
    public void setData() {

    }

    @Override
    public void onBackPressed() {
        MainActivity.start(mBaseContext);
    }

    @Override
    protected boolean translateStatusBar() {
        return super.translateStatusBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_after_result);
        baseLayout.setTitle("售后申请");
        baseLayout.applyDefaultStyle();
        // Routing the arrow through onBackPressed keeps both ways out going to MainActivity.
        baseLayout.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // These checks read the fields that initView fills; while they are still at their defaults
        // the layout's own text stays and the failure icon shows.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        // Only 1 counts as success; 0 and any other value show the failure icon.
        if (resultType == 1) {
            //成功
            ivResult.setImageResource(R.drawable.ic_auth_success);
        } else {
            //失败
            ivResult.setImageResource(R.drawable.ic_auth_failed);
        }

    }
}
