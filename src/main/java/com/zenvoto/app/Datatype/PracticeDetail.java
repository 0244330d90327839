/*
 * Holds the parsed detail of one practice: status and message, plus a DataBean with the question
 * image, the label fields, collected and bought flags, and a nested AnswerBean. The fields have no
 * setters, so reflective JSON parsing fills them, and each name must match its reply key.
 */
package com.zenvoto.app.Datatype;

/**
 * Detail of one practice with its answer.
 */
public class PracticeDetail {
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
     * A missing isCollection or isBuy key reads 0, not 1, so such a practice shows as not
     * collected and not bought.
     */
    public static class DataBean {
        private int id;
        /**
         * Question image URL.
         */
        private String question;
        private String name;
        private String teacher;
        private String grade;
        private String subject;
        private String material;
        /**
         * Epoch milliseconds.
         */
        private long updateTime;
        /**
         * 1 when collected.
         */
        private int isCollection;
        /**
         * 1 when bought.
         */
        private int isBuy;
        /**
         * answer is null when the reply has no answer object, so read it only after a null check.
         */
        private AnswerBean answer;

        public int getId() {
            return id;
        }

        public String getQuestion() {
            return question;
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

        public int getIsCollection() {
            return isCollection;
        }

        public int getIsBuy() {
            return isBuy;
        }

        public AnswerBean getAnswer() {
            return answer;
        }

        /**
         * answerType decides how answerUrl is read: 0 means an image URL, and any other value,
         * such as 1, means a video.
         */
        public static class AnswerBean {
            /**
             * 0 for an image answer, otherwise a video.
             */
            private int answerType;
            private String answerUrl;
            private String answerContent;

            public int getAnswerType() {
                return answerType;
            }

            public String getAnswerUrl() {
                return answerUrl;
            }

            public String getAnswerContent() {
                return answerContent;
            }
        }
    }
}
