package com.valladex.module_home.adapter;

/**
 * HomeContentFragment 只用作一个未赋值字段的类型；商品格子由 ProductSubAdapter 显示
 */
public class HomeProductAdapter {
}
