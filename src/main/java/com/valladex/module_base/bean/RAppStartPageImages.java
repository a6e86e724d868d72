/*
 * Describes one start page image: the image address, the page to open and whether the page shows,
 * each with a getter and a setter.
 */
package com.valladex.module_base.bean;

/**
 * 引导页图片信息
 */
public class RAppStartPageImages {

    private String imgUrl; //图片url
    private String pageRedirectUrl; //跳转页面
    private boolean showPage; //是否显示引导页面

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPageRedirectUrl() {
        return pageRedirectUrl;
    }

    public void setPageRedirectUrl(String pageRedirectUrl) {
        this.pageRedirectUrl = pageRedirectUrl;
    }

    /**
     * The flag is a primitive boolean, so a value that was never set reads as false.
     */
    public boolean isShowPage() {
        return showPage;
    }

    public void setShowPage(boolean showPage) {
        this.showPage = showPage;
    }
}
