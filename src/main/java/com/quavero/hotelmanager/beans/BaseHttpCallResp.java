/*
 * Base of the answer beans; PayActivity shows message when code is above 0. Because of the
 * defaults, an answer lacking these fields reads as success with no further pages.
 */
package com.quavero.hotelmanager.beans;

/**
 * Common part of every answer: code 0 is success, above 0 a failure told in message; hasmore
 * tells whether more pages follow.
 */
public class BaseHttpCallResp {
    private int code = 0;
    private String message = null;
    private boolean hasmore = false;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public boolean hasMoreData() {
        return hasmore;
    }
}
