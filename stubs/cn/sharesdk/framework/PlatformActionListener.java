// Stand-in for ShareSDK's PlatformActionListener (cn.sharesdk.framework): the outcome of a share.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Told how an action on a platform ended: done, failed or cancelled.
 */
public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
