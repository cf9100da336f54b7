/*
 * A bare AppCompatDialog subclass with the default theme; only its package or subclasses can
 * construct it.
 */
package com.wellafen.app.common;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class CommonDialogWarmingStyleSimple extends AppCompatDialog {

    protected CommonDialogWarmingStyleSimple(Context context) {
        super(context);
    }
}
