/*
 * Checked exception that pairs a message with a package-visible integer code.
 */
package com.zenvoto.app.Utils;

public class ServiceException extends Exception {

    int Code ;

    public ServiceException(String detailMessage, int code) {
        super(detailMessage);
        this.Code = code;
    }
}
