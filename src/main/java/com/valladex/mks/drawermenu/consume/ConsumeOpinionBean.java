/*
 * Holds the review of one record as returned by getCommentReview. The score stays a string and
 * must be parsed before use as a number, and msg carries the server's message alongside the result
 * code.
 */
package com.valladex.mks.drawermenu.consume;

/**
 * 查看评价 getCommentReview：评分 reviewScore（1-5）和评价内容 remark
 */
public class ConsumeOpinionBean {
    private String result;
    private String msg;
    private DataBean data;

    public String getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String reviewScore;
        private String remark;

        public String getReviewScore() {
            return reviewScore;
        }

        public String getRemark() {
            return remark;
        }
    }
}
