/*
 * Holds the parsed start page entries, each with an id, an image URL and a comment. There is no
 * totalrow field, and data is null when the reply lacks a data array.
 */
package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * Start page entries.
 */
public class StartPage {
    private int status;
    private String resmsg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getResmsg() {
        return resmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String image;
        private String comment;

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getComment() {
            return comment;
        }
    }
}
