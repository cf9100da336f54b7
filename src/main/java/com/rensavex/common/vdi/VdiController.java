package com.rensavex.common.vdi;

import com.rensavex.VDIParam;
import com.rensavex.common.dsbridge.DWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.Logger;
import app.util3.VdiProvider;
import app.vdi.AppConfig;

/**
 * Holds the controls of one VDI page and passes each page event to all of them, in the order
 * they were added. The providers registered here give every new page its extra controls.
 */
public class VdiController {

    private static final List<VdiProvider> providers = new CopyOnWriteArrayList<>();

    public final List<VdiControl> controls = new ArrayList<>();

    /**
     * Registers a provider whose controls are added to every VDI page opened from now on.
     */
    public static void register(VdiProvider provider) {
        if (provider != null) {
            Logger.debug("VdiController", "register:" + provider.getName());
            providers.add(provider);
        }
    }

    /**
     * The registered providers, in registration order.
     */
    public static List<VdiProvider> getProviders() {
        return new ArrayList<>(providers);
    }

    public void addControl(VdiControl control) {
        if (control != null) {
            controls.add(control);
        }
    }

    public void bindWebView(VDIParam param, DWebView webView) {
        for (VdiControl control : controls) {
            control.attach(param, webView);
        }
    }

    public void start() {
        for (VdiControl control : controls) {
            control.init();
        }
    }

    public void setConfig(AppConfig config) {
        for (VdiControl control : controls) {
            control.setSession(config);
        }
    }

    public void sendEvent(String event) {
        for (VdiControl control : controls) {
            control.notifyEvent(event);
        }
    }

    public void close(VdiControl.CloseType type) {
        Logger.debug("VdiController", "close:" + type);
        for (VdiControl control : controls) {
            control.onClose(type);
        }
    }

    /**
     * Asks every control about the exit dialog; true when one of them handled the exit.
     */
    public boolean isHandled() {
        boolean handled = false;
        for (VdiControl control : controls) {
            if (control.onExitDialogClick()) {
                handled = true;
            }
        }
        return handled;
    }

    public void onExitDialogCancel() {
        for (VdiControl control : controls) {
            control.onExitDialogCancel();
        }
    }
}
