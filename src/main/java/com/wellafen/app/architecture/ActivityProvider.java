/*
 * Lets a caller get the FragmentActivity that an object works within.
 */
package com.wellafen.app.architecture;

import androidx.fragment.app.FragmentActivity;

public interface ActivityProvider {

    FragmentActivity getAct();
}
