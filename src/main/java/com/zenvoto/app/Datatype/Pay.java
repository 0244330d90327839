/*
 * Holds the parsed Alipay order reply. The only payload is the payData string; data is null when
 * the reply carries no data object, so check status first.
 */
package com.zenvoto.app.Datatype;

/**
 * Alipay order reply.
 */
public class Pay {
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
        /**
         * Order string handed to the Alipay SDK.
         */
        private String payData;

        public String getPayData() {
            return payData;
        }
    }
}
