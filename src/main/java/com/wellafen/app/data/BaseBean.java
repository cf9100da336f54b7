/*
 * Generic bean that adds a public payload field of type T to BaseBeanParent.
 */
package com.wellafen.app.data;

public class BaseBean<T> extends BaseBeanParent {

    public T data;

}
