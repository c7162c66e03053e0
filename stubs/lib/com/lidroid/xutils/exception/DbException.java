/*
 * Stand-in for xUtils 2's DbException (xUtils 2 is not served by a registry): the error of every
 * DbUtils call.
 */
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) {
        super(cause);
    }
}
