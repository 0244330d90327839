package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * Head teachers to choose from.
 */
public class GetTeachers {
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
        private String grade;
        private String phone;
        private String subject;
        private String wechat;
        private String comment;
        /**
         * 0 while the teacher can take more students.
         */
        private int isFull;
        /**
         * Not 0 for the user's current teacher.
         */
        private int myteacher;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getGrade() {
            return grade;
        }

        public String getPhone() {
            return phone;
        }

        public String getSubject() {
            return subject;
        }

        public String getWechat() {
            return wechat;
        }

        public String getComment() {
            return comment;
        }

        public int getIsFull() {
            return isFull;
        }

        public int getMyteacher() {
            return myteacher;
        }
    }
}
