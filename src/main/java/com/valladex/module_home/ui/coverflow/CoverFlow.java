/*
 * Applies the effect to a ViewPager once, at build(). The Builder collects the pager and three
 * sizes; the private constructor then sets the page margin and a PageTransformer that reads those
 * sizes from the Builder on every scroll. The returned CoverFlow holds no state and need not be
 * kept.
 */
package com.valladex.module_home.ui.coverflow;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 封面流效果：居中的卡片原大，两侧的卡片按离开中间的距离缩小，并向中间靠拢到 spaceSize 的间隔
 */
public class CoverFlow {

    private CoverFlow(final Builder builder) {
        if (builder.pager == null) {
            throw new IllegalStateException("CoverFlow needs a ViewPager: call with(pager)");
        }
        // The float margin is cast to int, so a fraction such as 12.7 becomes 12 pixels.
        builder.pager.setPageMargin((int) builder.margin);
        builder.pager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // position: 0 = centred, -1 / 1 = one page to the left / right
                float distance = Math.min(1f, Math.abs(position));
                // Beyond one page, distance stays 1, so all side cards share one size: with scale
                // 0.3 each is drawn at 0.7.
                float scale = 1f - builder.scale * distance;
                page.setScaleX(scale);
                page.setScaleY(scale);
                // shrinking leaves a gap of width * scale / 2 beside the card; close it, keeping spaceSize
                float shift = page.getWidth() * builder.scale * distance / 2f - builder.spaceSize * distance;
                // Worked case: width 400, scale 0.3, spaceSize 20 and position 1 give shift
                // 400*0.3/2 - 20 = 40 and translationX -40, toward the centre; position -1 gives
                // +40.
                page.setTranslationX(position < 0 ? shift : -shift);
            }
        });
    }

    public static class Builder {
        private ViewPager pager;
        /**
         * Unset sizes stay 0, which means no shrinking, no margin and no kept space.
         */
        private float scale;
        private float margin;
        private float spaceSize;

        public Builder with(ViewPager pager) {
            this.pager = pager;
            return this;
        }

        /**
         * @param scale 两侧卡片缩小的比例，0.3 即缩到 70%
         */
        public Builder scale(float scale) {
            this.scale = scale;
            return this;
        }

        /**
         * @param margin 页间距（像素）
         */
        public Builder pagerMargin(float margin) {
            this.margin = margin;
            return this;
        }

        /**
         * @param spaceSize 缩小后的卡片与中间卡片之间留的间隔（像素）
         */
        public Builder spaceSize(float spaceSize) {
            this.spaceSize = spaceSize;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
