package com.zenvoto.app.Datatype;

/**
 * Register or auto-login reply. On status 0 the data holds the user id and the session token.
 */
public class Register {
    private int status;
    private String resmsg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getResmsg() {
        return resmsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int uid;
        private String token;

        public int getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
