/*
 * Holds a pair of flags for reading; both are false when their keys are absent.
 */
package com.valladex.module_base.bean;

/**
 * 当前用户对商品的状态：是否已赞、已收藏
 */
public class RProductStatus {

    private boolean praise;
    private boolean collect;

    public boolean isPraise() {
        return praise;
    }

    public boolean isCollect() {
        return collect;
    }
}
