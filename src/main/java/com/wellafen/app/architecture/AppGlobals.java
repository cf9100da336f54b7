/*
 * Holds process-wide static references to the Application and a HeaderProvider, set through the
 * setters and read back by the getters. Each getter returns null until its setter has run.
 */
package com.wellafen.app.architecture;

import android.app.Application;

import app.network.HeaderProvider;

public class AppGlobals {

    private static Application application;

    private static HeaderProvider componentFactory;

    public static Application getApplication() {
        return application;
    }

    public static HeaderProvider getComponentFactory() {
        return componentFactory;
    }

    public static void setApplication(Application application2) {
        application = application2;
    }

    public static void setComponentFactory(HeaderProvider componentFactory2) {
        componentFactory = componentFactory2;
    }
}
