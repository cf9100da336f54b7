/*
 * Response bean, typed to itself through BaseBean, holding two lists of code-and-name pairs:
 * after-sale types and backToJD types.
 */
package com.wellafen.mall.model.bean.response;

import com.wellafen.app.data.BaseBean;

import java.util.ArrayList;

public class AfterSaleTypeResponse extends BaseBean<AfterSaleTypeResponse> {

    public ArrayList<afterTypes> after_sale_types;
    public ArrayList<backTypes> backToJD_types;

    /**
     * Stores the given list references as they are, so either may be null.
     */
    public AfterSaleTypeResponse(ArrayList<AfterSaleTypeResponse.afterTypes> after_sale_types, ArrayList<backTypes> backToJD_types) {
        this.after_sale_types = after_sale_types;
        this.backToJD_types = backToJD_types;
    }

    /**
     * One after-sale type entry, an int code with its name.
     */
    public static class afterTypes {
        public int code;
        public String name;


    }

    /**
     * Same code-and-name shape as afterTypes, but a separate type used for the backToJD_types
     * list.
     */
    public static class backTypes {

        public int code;
        public String name;


    }
}
