package com.wellafen.mall.me.view.fragment;

import com.wellafen.mall.main.ShoppingCarActivity;

import callback.Action;

/** Opens the shopping cart once the user is logged in. */
class CartOpener implements Action {
    final MainMeFragment fragment;

    CartOpener(MainMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The context is read when the action runs after login, not when the action is created.
        ShoppingCarActivity.startShoppingCar(fragment.mBaseContext);
    }
}
