package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

/**
 * The logged-in user as the login answers it; UserManager keeps it until logout.
 */
public class LoginResponse extends BaseBean<LoginResponse> {

    public String userId;
    /**
     * Token sent with the user's requests.
     */
    public String accessToken;
    /**
     * Person id (set once the real name is verified) and password, with which the login is
     * renewed at start-up.
     */
    public String idPerson;
    public String password;
    public String phone;
    public long ucAccountId;
    /**
     * Flags are ints: 1 means yes.
     */
    public int isActive;
    public int hideWallet;
    public int hasTradePassword;
    /**
     * The user's area, preselected for delivery on goods pages.
     */
    public String province;
    public String city;
    public String district;
}
