package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * One page of synchronized course videos.
 */
public class SynVideo {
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
        private int id;
        private String logo;
        private String name;
        /**
         * View count, as text.
         */
        private String views;
        /**
         * Epoch milliseconds.
         */
        private long createTime;

        public int getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getViews() {
            return views;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
