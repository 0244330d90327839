package com.zenvoto.app.Datatype;

import com.google.gson.JsonElement;

/**
 * Outline of a course.
 */
public class ChapterList {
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
        private String name;
        private int num;
        /**
         * Chapters grouped by section, as a JSON object: each key is a section title and
         * its value an array of {"id": int, "name": String, "createTime": long}. Its
         * toString() is that JSON text, which the chapter parser reads.
         */
        private JsonElement chapter;

        public String getName() {
            return name;
        }

        public int getNum() {
            return num;
        }

        public JsonElement getChapter() {
            return chapter;
        }
    }
}
