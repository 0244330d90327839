/*
 * Holds the parsed profile of the signed-in user: status, message and one DataBean with account,
 * VIP, study label and region fields. The fields are private and have no setters, so reflective
 * JSON parsing fills them, and each name must match its reply key.
 */
package com.zenvoto.app.Datatype;

/**
 * The user's profile.
 */
public class ThePersonalData {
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

    public static class DataBean {
        private int uid;
        private String name;
        /**
         * Head image URL.
         */
        private String head;
        private String phone;
        /**
         * Contact phone.
         */
        private String relaPhone;
        /**
         * 0 for a user without VIP.
         */
        private int vip;
        /**
         * 0 when not set.
         */
        private int gradeId;
        /**
         * grade, subject and material are the names paired with gradeId, subjectId and materialId.
         * A profile with no grade set has gradeId 0.
         */
        private String grade;
        /**
         * 0 when not set.
         */
        private int subjectId;
        private String subject;
        /**
         * 0 when not set.
         */
        private int materialId;
        private String material;
        /**
         * teacher is a single String here, while the MyTeacher reply carries the head teacher's
         * full contact fields.
         */
        private String teacher;
        /**
         * prov, city and zone hold the three region levels. They match the province, city and area
         * columns of the City picker.
         */
        private String prov;
        private String city;
        private String zone;

        public int getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getHead() {
            return head;
        }

        public String getPhone() {
            return phone;
        }

        public String getRelaPhone() {
            return relaPhone;
        }

        public int getVip() {
            return vip;
        }

        public int getGradeId() {
            return gradeId;
        }

        public String getGrade() {
            return grade;
        }

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubject() {
            return subject;
        }

        public int getMaterialId() {
            return materialId;
        }

        public String getMaterial() {
            return material;
        }

        public String getTeacher() {
            return teacher;
        }

        public String getProv() {
            return prov;
        }

        public String getCity() {
            return city;
        }

        public String getZone() {
            return zone;
        }
    }
}
