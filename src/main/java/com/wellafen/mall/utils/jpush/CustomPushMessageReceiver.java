/*
 * Declares an empty class that has no members or behavior of its own.
 */
package com.wellafen.mall.utils.jpush;

public class CustomPushMessageReceiver {
}
