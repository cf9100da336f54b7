// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk.onekeyshare): sharing to WeChat, QQ, Weibo and
// the like is a host service that is not rebuilt here. The stand-in sends nothing and reports
// every share as failed, never as done.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Takes what to share and to which platform, then shares it on show. The stand-in sends nothing,
 * so of the content only the platform name is kept, for the listener.
 */
public class OnekeyShare {

    /**
     * Action code of a share, as passed to the listener.
     */
    private static final int ACTION_SHARE = 9;

    private String platform;

    private PlatformActionListener callback;

    public void setTitle(String title) {
    }

    public void setText(String text) {
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setUrl(String url) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    /**
     * The platform to share to, by its name (Wechat.NAME, QQ.NAME, ...).
     */
    public void setPlatform(String platform) {
        this.platform = platform;
    }

    /**
     * Whether to share without showing the edit page first.
     */
    public void setSilent(boolean silent) {
    }

    /**
     * Authorising a platform uses its web page instead of its app.
     */
    public void disableSSOWhenAuthorize() {
    }

    /**
     * The listener told how the share ended.
     */
    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    /**
     * Shares to the chosen platform. No platform app or account is reachable from the stand-in,
     * so the listener is told at once that the share failed.
     */
    public void show(Context context) {
        if (callback != null) {
            callback.onError(new Platform(platform), ACTION_SHARE,
                    new IllegalStateException("sharing to " + platform + " is not available on this host"));
        }
    }
}
