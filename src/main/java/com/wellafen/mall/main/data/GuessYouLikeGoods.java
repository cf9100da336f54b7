/*
 * Empty class with no fields or methods.
 */
package com.wellafen.mall.main.data;

public class GuessYouLikeGoods {
}
