/*
 * Opens the classify page as its own screen: start puts a type id into the intent, and initView
 * places a ShoppingClassifyFragment in fl_container with that id selected.
 */
package com.wellafen.mall.index.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.index.view.fragment.ShoppingClassifyFragment;

public class ShoppingClassifyActivity extends BaseActivity {
    public static void start(Context context, long id) {
        Intent intent = new Intent(context, ShoppingClassifyActivity.class);
        intent.putExtra("shopTypeId", id);
        // Android needs NEW_TASK to start an activity from a context that is not an Activity, so
        // it is added only then.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void setData() {

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_classify_layout);
        baseLayout.setTitleBarVisible(false, false);

        // After a restore the fragment manager already holds the fragment, so it is reused rather
        // than added again.
        ShoppingClassifyFragment classifyFragment = (ShoppingClassifyFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        boolean isNewFragment = classifyFragment == null;
        if (isNewFragment) {
            classifyFragment = new ShoppingClassifyFragment();
        }
        // A missing extra gives type id 0.
        long typeId = getIntent().getLongExtra("shopTypeId", 0);
        // The selection is set before a new fragment is handed to the fragment manager below.
        classifyFragment.setSelectedTypeId(typeId);
        if (isNewFragment) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, classifyFragment).commit();
        }
    }
}
