/*
 * Holds one parsed list of bought courses: status, message, the server-wide totalrow and the rows
 * of this reply. Comparing the count of rows received so far with totalrow tells whether more rows
 * remain on the server.
 */
package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * Courses the user has bought.
 */
public class GetCourses {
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

    /**
     * Each row is keyed by courseId, not id. createTime and expireTime are both epoch
     * milliseconds, so the time left is expireTime minus the current time in milliseconds.
     */
    public static class DataBean {
        private int courseId;
        private String logo;
        private String name;
        private String teacher;
        /**
         * Epoch milliseconds.
         */
        private long createTime;
        /**
         * Epoch milliseconds.
         */
        private long expireTime;

        public int getCourseId() {
            return courseId;
        }

        public String getLogo() {
            return logo;
        }

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getExpireTime() {
            return expireTime;
        }
    }
}
