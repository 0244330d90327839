/*
 * Holds the parsed reply for a text page: status and message, plus a DataBean with a title, the
 * content and an int type; data is null when the reply carries no data object.
 */
package com.zenvoto.app.Datatype;

/**
 * A text page, such as the user agreement.
 */
public class GetContent {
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
        private String title;
        private String content;
        private int type;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getType() {
            return type;
        }
    }
}
