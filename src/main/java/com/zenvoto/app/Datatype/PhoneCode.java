package com.zenvoto.app.Datatype;

/**
 * Reply to a verification code request. Status 0 means the code was sent.
 */
public class PhoneCode {
    private int status;
    private String resmsg;

    public int getStatus() {
        return status;
    }

    public String getResmsg() {
        return resmsg;
    }
}
