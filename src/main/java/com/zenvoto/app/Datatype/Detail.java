package com.zenvoto.app.Datatype;

import com.google.gson.JsonElement;

/**
 * Detail of a course or course package.
 */
public class Detail {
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
        private int id;
        private String logo;
        private String name;
        private String teacher;
        private String grade;
        private String subject;
        private String material;
        /**
         * Price in fen, as text.
         */
        private String money;
        /**
         * VIP price in fen, as text.
         */
        private String vipMoney;
        /**
         * 0 when not bought.
         */
        private int isBuy;
        /**
         * Epoch milliseconds.
         */
        private long updateTime;
        /**
         * Epoch milliseconds.
         */
        private long expireTime;
        /**
         * Chapters grouped by section, as a JSON object: each key is a section title and
         * its value an array of {"id": int, "name": String, "createTime": long}. Its
         * toString() is that JSON text, which the chapter parser reads.
         */
        private JsonElement chapter;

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

        public String getMaterial() {
            return material;
        }

        public String getMoney() {
            return money;
        }

        public String getVipMoney() {
            return vipMoney;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public JsonElement getChapter() {
            return chapter;
        }
    }
}
