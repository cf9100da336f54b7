/*
 * Runs login SDK setup off the main thread. start sends an intent carrying a private action
 * string, and onHandleIntent, which runs on the IntentService worker thread, calls the setup only
 * for that action.
 */
package com.wellafen.mall.base;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.util4.LoginSdkInit;

public class InitWithAgreePrivacyService extends IntentService {

    private final static String ACTION_INIT = "com.wellafen.mall.base.initByAgreePrivacy";

    public InitWithAgreePrivacyService() {
        super("InitWithAgreePrivacyService");
    }

    private void initSdks() {
        LoginSdkInit.init();
    }

    public static void start(Context c) {
        Intent i = new Intent(c, InitWithAgreePrivacyService.class);
        i.setAction(ACTION_INIT);
        c.startService(i);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents with any other action are ignored; setup errors are printed and swallowed.
        if (intent != null && ACTION_INIT.equals(intent.getAction())) {
            try {
                initSdks();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
