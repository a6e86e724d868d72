/*
 * Only getters exist, so the fields keep their defaults of null, false and 0 unless they are set
 * by direct field access.
 */
package com.valladex.module_base.bean;

/**
 * 点赞评价的结果：该评价现在是否被我点赞，以及点赞数
 */
public class RUserReviewLike {

    private String orderReviewId;
    private boolean like;
    private int likeNum;

    public String getOrderReviewId() {
        return orderReviewId;
    }

    public boolean isLike() {
        return like;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
