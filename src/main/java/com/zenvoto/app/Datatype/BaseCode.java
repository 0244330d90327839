package com.zenvoto.app.Datatype;

/**
 * Reply that carries only a status and a message. Status 0 means success.
 */
public class BaseCode {
    private int status;
    private String resmsg;

    public int getStatus() {
        return status;
    }

    public String getResmsg() {
        return resmsg;
    }
}
