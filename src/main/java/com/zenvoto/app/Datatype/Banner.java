package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * Home page banners.
 */
public class Banner {
    private int status;
    private String resmsg;
    /**
     * Total rows on the server over all pages; 0 when there is no data.
     */
    private int totalrow;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getResmsg() {
        return resmsg;
    }

    public int getTotalrow() {
        return totalrow;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Image URL.
         */
        private String image;
        private String title;
        /**
         * Page opened on tap.
         */
        private String url;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }
    }
}
