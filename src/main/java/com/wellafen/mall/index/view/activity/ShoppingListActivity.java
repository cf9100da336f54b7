/*
 * Opens a product list screen for one of four kinds of start input, each passed as an intent extra
 * by its own static launcher. initView reads those extras, builds a title bar fragment and a list
 * fragment, and adds both to the layout. onResume then asks the list fragment to load by exactly
 * one source, checked in the order sku codes, code, keyword code, shop type id. It does this only
 * on the first resume, because the dataLoaded flag is shared between resumes.
 */
package com.wellafen.mall.index.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;
import com.wellafen.mall.index.view.fragment.ShoppingListFragment;
import com.wellafen.mall.index.view.fragment.TitleBarFragment;

import app.util4.StringUtils;

public class ShoppingListActivity extends BaseActivity {

    private ShoppingListFragment listFragment;
    private TitleBarFragment titleBarFragment;

    private String keyWordCode;//关键词code
    private String code;
    /**
     * Holds 0 when the activity was started without a "shopTypeId" extra.
     */
    private long shopTypeId;
    /**
     * Set after the first load so that returning to this screen does not reload the list.
     */
    private boolean dataLoaded = false;
    private String keyword = null;
    private String skuCodes;


    /**
     * 跳转
     */
    public static void startWithCodeAndKeyword(Context context, String code, String keyword) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("keyword", keyword);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void startWithKeyWordCode(Context context, String keyWordCode) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        // The key is "KeyWordCode" with capitals, and initView must read it with the same
        // spelling.
        intent.putExtra("KeyWordCode", keyWordCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void startWithShopTypeId(Context context, long shopTypeId, String keyword) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        intent.putExtra("shopTypeId", shopTypeId);
        intent.putExtra("keyword", keyword);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 跳转
     */
    public static void startWithSkuCodes(Context context, String skuCodes) {
        Intent intent = new Intent(context, ShoppingListActivity.class);
        intent.putExtra("skuCodes", skuCodes);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_list);
        baseLayout.setTitleBarVisible(false, true);
        baseLayout.setTopBarBackgroundColor(R.color.white);
        shopTypeId = getIntent().getLongExtra("shopTypeId", 0);
        code = getIntent().getStringExtra("code");
        keyword = getIntent().getStringExtra("keyword");
        keyWordCode = getIntent().getStringExtra("KeyWordCode");
        skuCodes = getIntent().getStringExtra("skuCodes");
        Bundle bundle = new Bundle();
        // The title defaults to the keyword, which can be null; a non-null keyword code overrides
        // it.
        bundle.putString("title", keyword);
        if (keyWordCode != null)
            bundle.putString("title", keyWordCode);
        titleBarFragment = TitleBarFragment.newInstance(bundle);
        listFragment = ShoppingListFragment.newInstance();
        // Both fragments go into one transaction, so the list fragment is attached before onResume
        // calls its load methods.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.activity_shopping_list_content, listFragment)
                .replace(R.id.activity_shopping_list_title, titleBarFragment)
                .commit();
    }

    @Override
    public void setData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (dataLoaded) {
            return;
        }
        // Order matters, e.g. startWithCodeAndKeyword leaves skuCodes empty and sets code, so
        // loadByCode runs; with no extras at all, loadByShopTypeId(0) runs.
        if (StringUtils.isNotEmpty(skuCodes)) {
            listFragment.loadBySkuCodes(skuCodes);
        }else {
            if (StringUtils.isNotEmpty(code)) {
                listFragment.loadByCode(code);
            } else if (StringUtils.isNotEmpty(keyWordCode)) {
                listFragment.loadByKeyWordCode(keyWordCode);
            } else {
                listFragment.loadByShopTypeId(shopTypeId);
            }
        }
        dataLoaded = true;
    }
}
