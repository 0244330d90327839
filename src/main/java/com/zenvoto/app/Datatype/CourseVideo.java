package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * One page of course videos, from the watch history or the collection.
 */
public class CourseVideo {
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
        private String teacher;
        private String grade;
        private String subject;
        /**
         * Watched percentage, shown with a % sign.
         */
        private int progress;

        public int getId() {
            return id;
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

        public String getGrade() {
            return grade;
        }

        public String getSubject() {
            return subject;
        }

        public int getProgress() {
            return progress;
        }
    }
}
