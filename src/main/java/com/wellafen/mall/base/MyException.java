/*
 * An IllegalStateException subclass with the four usual constructors and no added behavior.
 */
package com.wellafen.mall.base;

public class MyException extends IllegalStateException{
    public MyException() {
    }

    public MyException(String s) {
        super(s);
    }

    public MyException(String message, Throwable cause) {
        super(message, cause);
    }

    public MyException(Throwable cause) {
        super(cause);
    }
}
