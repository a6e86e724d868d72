/*
 * Exposes a list of followed items for reading, each keyed by careObjectID with a name, an image
 * and a score.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 我的关注（门店）列表
 */
public class RMyCareListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String careObjectID;
        private String name;
        private String img;
        /**
         * A double that is 0.0 when the key is absent, which reads the same as a real zero score.
         */
        private double score;

        public String getCareObjectID() {
            return careObjectID;
        }

        public String getName() {
            return name;
        }

        public String getImg() {
            return img;
        }

        public double getScore() {
            return score;
        }
    }
}
