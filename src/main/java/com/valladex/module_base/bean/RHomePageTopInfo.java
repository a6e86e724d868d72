/*
 * Holds one image string for reading; it is null when the key is absent.
 */
package com.valladex.module_base.bean;

/**
 * 首页顶部图片
 */
public class RHomePageTopInfo {

    private String topImage;

    public String getTopImage() {
        return topImage;
    }
}
