/*
 * Mutable pair of platform and channel name, given to the constructor and changed through setters.
 * Unlike the response beans, it does not extend BaseBean.
 */
package com.wellafen.mall.model.bean.response;

public class ChannelInfo {

    private String platform;
    private String channelName;

    public ChannelInfo(String platform, String channelName) {
        this.platform = platform;
        this.channelName = channelName;
    }

    public String getChannelName() {
        return channelName;
    }

    public String getPlatform() {
        return platform;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
