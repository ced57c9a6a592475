/*
 * Stand-in for Umeng social 4.x com.umeng.socialize.exception.SocializeException (not served by any
 * registry): a failed sign-in or share.
 */
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

    public SocializeException(String message) {
        super(message);
    }
}
