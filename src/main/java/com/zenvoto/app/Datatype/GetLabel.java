package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * Labels of one type, such as grades, subjects or material versions.
 */
public class GetLabel {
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
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
