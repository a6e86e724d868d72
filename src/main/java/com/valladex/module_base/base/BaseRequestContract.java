/*
 * Single callback through which a presenter hands a successful response's data to its view.
 */
package com.valladex.module_base.base;

/**
 * 视图回调：请求成功后把数据交给视图
 */
public interface BaseRequestContract<T> {
    void onRequestSuccessData(T data);
}
