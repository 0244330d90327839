package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * One page of daily practices. Also used for history and collection lists of practices.
 */
public class AdailyPractice {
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
        private String teacher;
        private String grade;
        private String subject;
        private String material;
        /**
         * Epoch milliseconds.
         */
        private long updateTime;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getGrade() {
            return grade;
        }

        public String getSubject() {
            return subject;
        }

        public String getMaterial() {
            return material;
        }

        public long getUpdateTime() {
            return updateTime;
        }
    }
}
