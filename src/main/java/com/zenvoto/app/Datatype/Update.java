/*
 * Holds the parsed latest-version reply: a DataBean with an id, a version string, a comment and a
 * download URL. Compare version numerically by part, because as plain text "1.10" sorts before
 * "1.9".
 */
package com.zenvoto.app.Datatype;

/**
 * Latest app version.
 */
public class Update {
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
        private int id;
        private String version;
        private String comment;
        /**
         * Download URL.
         */
        private String download;

        public int getId() {
            return id;
        }

        public String getVersion() {
            return version;
        }

        public String getComment() {
            return comment;
        }

        public String getDownload() {
            return download;
        }
    }
}
