/*
 * Holds a count of reviews awaiting action for reading; it is 0 when the key is absent.
 */
package com.valladex.module_base.bean;

/**
 * 待评价提醒
 */
public class RNeedReviewRemind {

    private int awaitJudgementNumber;

    public int getAwaitJudgementNumber() {
        return awaitJudgementNumber;
    }
}
