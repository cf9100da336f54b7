package com.wellafen.mall.me.view.fragment;

import com.wellafen.mall.me.view.activity.MyBankCardActivity;

import callback.Action;

/** Opens the bank card list once the user is logged in. */
class BankCardOpener implements Action {
    final MainMeFragment fragment;

    BankCardOpener(MainMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The context is read when the action runs after login, not when the action is created.
        MyBankCardActivity.start(fragment.mBaseContext, false);
    }
}
