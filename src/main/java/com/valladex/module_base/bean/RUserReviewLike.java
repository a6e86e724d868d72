package com.valladex.module_base.bean;

/**
 * The liked review and its like count after the like.
 */
public class RUserReviewLike {

    private String orderReviewId;
    private int likeNum;

    public String getOrderReviewId() {
        return orderReviewId;
    }

    public int getLikeNum() {
        return likeNum;
    }
}
