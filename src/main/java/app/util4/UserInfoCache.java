/*
 * Keeps the signed-in user's basic profile in two places: in memory, as the public info object,
 * and in SettingsStore preferences under fixed keys. The lazily created singleton loads every
 * field from preferences once. Setters update the in-memory object and write the matching key.
 * saveInfo() writes a whole response object and then adopts it as info. Most getters read info,
 * but getUserName() reads preferences directly.
 */
package app.util4;

import app.setting.SettingsStore;

import com.wellafen.mall.model.bean.response.UserBasisInfo;

public class UserInfoCache extends SettingsStore {
    public UserBasisInfo info;

    /**
     * Returned by getPrefsName() as this store's name.
     */
    private final String cacheKey = "user_basis_info";

    private static UserInfoCache instance;

    private UserInfoCache() {
        loadFromCache();
    }

    /**
     * Created on first call, which also performs the only load from preferences.
     */
    public static UserInfoCache getInstance() {
        if (instance == null) {
            instance = new UserInfoCache();
        }
        return instance;
    }

    /**
     * The first six fields fall back to empty text or 0 when a key is missing; the rest use
     * getString2 and getInt2, whose defaults SettingsStore defines.
     */
    private void loadFromCache() {
        UserBasisInfo info = new UserBasisInfo();
        info.userPic = getStringWithDefault("userPic", "");
        info.userName = getStringWithDefault("userName", "");
        info.isIdentity = getIntWithDefault("IS_IDENTITY", 0);
        info.realName = getStringWithDefault("REAL_NAME", "");
        info.msgUnReadCount = getIntWithDefault("msgUnreadCount", 0);
        info.isVip = getIntWithDefault("vip", 0);
        info.vipIcon = getString2("vipIcon");
        info.vipName = getString2("vipName");
        info.liveVipIcon = getString2("liveVipIcon");
        info.renew = getInt2("renew");

        this.info = info;
    }

    /**
     * Stored as 1 or 0, the values isIdentity() compares against.
     */
    public void setIdentity(boolean identity) {
        if (this.info != null) {
            this.info.isIdentity = identity ? 1 : 0;
            putInt2("IS_IDENTITY", this.info.isIdentity);
        }
    }

    public void setRenew(int renew) {
        if (this.info != null) {
            this.info.renew = renew;
            putInt2("renew", renew);
        }
    }

    public void setUserPic(String url) {
        if (this.info != null) {
            this.info.userPic = url;
            putString2("userPic", url);
        }
    }

    public int getMsgUnreadCount() {
        int count = 0;
        if (info != null) {
            count = info.msgUnReadCount;
        }

        return count;
    }

    public String getRealName() {
        String name = null;
        if (info != null) {
            name = info.realName;
        }

        return name;
    }

    /**
     * Reads preferences rather than info.
     */
    public String getUserName() {
        String name = getStringWithDefault("userName", "");
        return name;
    }

    public String getUserPic() {
        String pic = null;
        if (info != null) {
            pic = info.userPic;
        }

        return pic;
    }

    public int getVip() {
        int vip = 0;
        if (info != null) {
            vip = info.isVip;
        }

        return vip;
    }

    public String getVipName() {
        String vipName = null;
        if (info != null) {
            vipName = info.vipName;
        }

        return vipName;
    }

    public int getRenew() {
        int renew = 0;
        if (info != null) {
            renew = info.renew;
        }
        return renew;
    }

    public boolean isIdentity() {
        boolean isIdentity = false;
        if (info != null) {
            isIdentity = (info.isIdentity == 1);
        }

        return isIdentity;
    }

    /**
     * info must be non-null, because its fields are read before anything is stored. The object is
     * kept by reference, so later changes to it show through the getters but are not persisted.
     */
    public void saveInfo(UserBasisInfo info) {
        putString2("userPic", info.userPic);
        putString2("userName", info.userName);
        putInt2("IS_IDENTITY", info.isIdentity);
        putString2("REAL_NAME", info.realName);
        putInt2("msgUnreadCount", info.msgUnReadCount);
        putInt2("vip", info.isVip);
        putString2("vipIcon", info.vipIcon);
        putString2("vipName", info.vipName);
        putString2("liveVipIcon", info.liveVipIcon);
        putInt2("renew", info.renew);

        this.info = info;
    }

    @Override
    public String getPrefsName() {
        return cacheKey;
    }
}
