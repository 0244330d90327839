/*
 * Holds the parsed list of the user's identities, each with a head image, name, grade, subject and
 * a default flag. Unlike the paged replies, it has no totalrow field.
 */
package com.zenvoto.app.Datatype;

import java.util.List;

/**
 * The user's identities.
 */
public class GetIdentityList {
    private int status;
    private String resmsg;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public String getResmsg() {
        return resmsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * isDefault reads 0 both when its key is absent and for an identity not in use.
     */
    public static class DataBean {
        private int id;
        /**
         * Head image URL.
         */
        private String head;
        private String name;
        private String grade;
        private String subject;
        /**
         * 1 for the identity in use.
         */
        private int isDefault;

        public int getId() {
            return id;
        }

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }

        public String getGrade() {
            return grade;
        }

        public String getSubject() {
            return subject;
        }

        public int getIsDefault() {
            return isDefault;
        }
    }
}
