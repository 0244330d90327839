/*
 * Holds the parsed reply for one chapter video: a status and message, plus a DataBean with the
 * video URL, the course and label fields, and a collection flag. The fields are private and have
 * no setters, so reflective JSON parsing fills them, and each field name has to match its key in
 * the reply.
 */
package com.zenvoto.app.Datatype;

/**
 * Detail of one chapter video.
 */
public class ChapterDetail {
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

    /**
     * Primitive fields read 0 when their key is absent, so a reply without isCollection reads as
     * not collected. String fields that are absent stay null.
     */
    public static class DataBean {
        private int id;
        private int courseId;
        private String name;
        /**
         * Video URL.
         */
        private String url;
        /**
         * 1 when collected.
         */
        private int isCollection;
        private String teacher;
        private String grade;
        private String subject;
        private String material;
        /**
         * Epoch milliseconds.
         */
        private long updateTime;
        private String brief;

        public int getId() {
            return id;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }

        public int getIsCollection() {
            return isCollection;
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

        public String getBrief() {
            return brief;
        }
    }
}
