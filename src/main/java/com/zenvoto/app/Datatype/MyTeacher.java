/*
 * Holds the parsed reply naming the user's head teacher: status, message, totalrow and one
 * DataBean of contact fields. Unlike a GetTeachers row, this DataBean has no id, isFull or
 * myteacher field.
 */
package com.zenvoto.app.Datatype;

/**
 * The user's head teacher.
 */
public class MyTeacher {
    private int status;
    private String resmsg;
    /**
     * Total rows on the server over all pages; 0 when there is no data.
     */
    private int totalrow;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getResmsg() {
        return resmsg;
    }

    public int getTotalrow() {
        return totalrow;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Every field is a String, so any contact value absent from the reply stays null and needs a
     * check before display.
     */
    public static class DataBean {
        private String name;
        private String grade;
        private String phone;
        private String subject;
        private String wechat;
        private String comment;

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
    }
}
