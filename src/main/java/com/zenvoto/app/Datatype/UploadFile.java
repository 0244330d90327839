/*
 * Holds the parsed upload reply: status, message and a DataBean whose only field is fileUrl. data
 * is null when the reply omits it.
 */
package com.zenvoto.app.Datatype;

/**
 * Reply to a file upload.
 */
public class UploadFile {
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
         * URL of the stored file.
         */
        private String fileUrl;

        public String getFileUrl() {
            return fileUrl;
        }
    }
}
