package com.wellafen.mall.widget.imageselect;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Opens pages for a result.
 */
public class SkipUtils {

    /** The extra under which skipActivityForResult passes its Params4. */
    public static final String EXTRA_PARAMS = "params";

    /**
     * Opens cls for requestCode, from fragment when given (so its onActivityResult gets the
     * result), else from activity.
     */
    public static void skipForResult(Activity activity, Fragment fragment, Class<?> cls, int requestCode) {
        if (fragment != null) {
            fragment.startActivityForResult(new Intent(activity, cls), requestCode);
        } else {
            activity.startActivityForResult(new Intent(activity, cls), requestCode);
        }
    }

    /**
     * Opens cls for requestCode with params in the extra EXTRA_PARAMS.
     */
    public static void skipActivityForResult(Activity activity, Class<?> cls, Params4 params, int requestCode) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra(EXTRA_PARAMS, params);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Four values handed to a page.
     */
    public static class Params4 implements Serializable {
        public Object param1;
        public Object param2;
        public Object param3;
        public Object param4;

        public static Params4 getInstance(Object param1, Object param2, Object param3, Object param4) {
            Params4 params = new Params4();
            params.param1 = param1;
            params.param2 = param2;
            params.param3 = param3;
            params.param4 = param4;
            return params;
        }
    }
}
