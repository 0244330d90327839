/*
 * Holds the parsed WeChat Pay order reply, nested two levels deep: data, then payData, then the
 * six order fields. Each level is null when its key is missing, so check each one before building
 * a payment request.
 */
package com.zenvoto.app.Datatype;

/**
 * WeChat Pay order reply.
 */
public class WxDate {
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
        private PayDataBean payData;

        public PayDataBean getPayData() {
            return payData;
        }

        /**
         * Fields of the WeChat PayReq, named as the server sends them.
         */
        public static class PayDataBean {
            /**
             * The field names keep the server's snake_case keys, such as mch_id and prepay_id,
             * because no SerializedName maps them. A renamed field stays null. timestamp is a
             * String, not a number.
             */
            private String appid;
            private String mch_id;
            private String prepay_id;
            private String nonce_str;
            private String timestamp;
            private String sign;

            public String getAppid() {
                return appid;
            }

            public String getMch_id() {
                return mch_id;
            }

            public String getPrepay_id() {
                return prepay_id;
            }

            public String getNonce_str() {
                return nonce_str;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getSign() {
                return sign;
            }
        }
    }
}
