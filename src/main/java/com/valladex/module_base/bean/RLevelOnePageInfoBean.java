/*
 * Exposes a product page for reading: name, '@'-joined images, an optional video, and the user's
 * praise and collect flags.
 */
package com.valladex.module_base.bean;

/**
 * 商品详情页（图片或视频）
 */
public class RLevelOnePageInfoBean {

    /**
     * Image URLs joined with '@'.
     */
    private String images;
    private String name;
    private boolean praise;
    private boolean collect;
    /**
     * Read video only when hasVideo is true; the two are separate keys, and nothing here enforces
     * a link between them.
     */
    private boolean hasVideo;
    private String video;

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public boolean isPraise() {
        return praise;
    }

    public boolean isCollect() {
        return collect;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public String getVideo() {
        return video;
    }
}
