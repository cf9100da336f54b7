package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * One delivery address; the address list reply carries a list of them in data. Serializable, so
 * the address picker can hand one back in an Intent ("address").
 */
public class AddressListResponse extends BaseBean<List<AddressListResponse>> implements Serializable {

    public String id;
    /**
     * Receiver name and phone.
     */
    public String custName;
    public String phone;
    public String province;
    public String city;
    public String region;
    public String street;
    /**
     * The detail address after the street.
     */
    public String address;
    /**
     * "1" for the default address, "0" otherwise.
     */
    public String isDefault;
}
