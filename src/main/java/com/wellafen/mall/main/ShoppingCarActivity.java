/*
 * Opens the cart as a standalone screen with the base title bar hidden, hosting a CartFragment
 * whose arguments ask it to show a back control.
 */
package com.wellafen.mall.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cart.CartFragment;
import com.wellafen.mall.R;
import com.wellafen.mall.base.BaseActivity;

public class ShoppingCarActivity extends BaseActivity{


    public static void startShoppingCar(Context context) {
        context.startActivity(new Intent(context, ShoppingCarActivity.class));
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shopping_car);
        baseLayout.setTitleBarVisible(false,false);
        CartFragment cartFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(CartFragment.KEY_NEED_BACK, true);
        cartFragment.setArguments(bundle);
        // On recreation the fragment manager restores the earlier fragment, so adding only on a
        // fresh start avoids a second stacked copy; the fragment built above then goes unused.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.fl_container, cartFragment).commit();
    }

    /**
     * Left empty because the hosted fragment handles the cart data.
     */
    @Override
    public void setData() {

    }


}
