/*
 * Only a getter exists, so collect stays false unless it is set by direct field access.
 */
package com.valladex.module_base.bean;

/**
 * 关注/取消关注门店的结果：collect 为现在是否关注
 */
public class RCareShop {

    private boolean collect;

    public boolean isCollect() {
        return collect;
    }
}
