package com.wellafen.mall.me.view.fragment;

import com.wellafen.mall.cash.view.activity.AddressManageActivity;

import callback.Action;

/** Opens the address management page once the user is logged in. */
class AddressOpener implements Action {
    final MainMeFragment fragment;

    AddressOpener(MainMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The context is read when the action runs after login, not when the action is created.
        AddressManageActivity.start(fragment.mBaseContext);
    }
}
