/*
 * Parameter object with one public field, the user ID, set directly by callers.
 */
package com.wellafen.mall.model.bean.param;

public class MessageFilters {

    public String userId;

}
