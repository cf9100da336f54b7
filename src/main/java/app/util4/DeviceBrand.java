/*
 * Derives channel-based flags from ChannelUtils.getChannel, each worked out once when the class
 * loads. When AppSettings.isCommunication is true, every brand flag is false and isSpecialRom
 * returns true. isHuaweiDevice reads the channel on each call and ignores that setting.
 */
package app.util4;

import app.setting.AppSettings;

public class DeviceBrand {
    public static final boolean isOppo = AppSettings.isCommunication()?false:"Oppo".equals(ChannelUtils.getChannel());
    public static final boolean isHuawei = AppSettings.isCommunication()?false:"Huawei".equals(ChannelUtils.getChannel());
    public static final boolean isXiaomi = AppSettings.isCommunication()?false:"Xiaomi".equals(ChannelUtils.getChannel());
    public static final boolean isTencent = AppSettings.isCommunication()?false:"Tencent".equals(ChannelUtils.getChannel());
    public static final boolean isHonor = AppSettings.isCommunication()?false:"Honor".equals(ChannelUtils.getChannel());

    /**
     * Returns false unconditionally.
     */
    public static boolean isUnsupported(){
        return false;
    }

    public static boolean isHuaweiDevice(){
       return "Huawei".equals(ChannelUtils.getChannel());
    }

    public static boolean isSpecialRom() {
        return AppSettings.isCommunication()?true:false;
    }
}
