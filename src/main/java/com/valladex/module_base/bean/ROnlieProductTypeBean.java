/*
 * Holds a two-level tree of id and name pairs, with each top entry owning its sub-entries.
 */
package com.valladex.module_base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 一级商品分类及其二级分类（经 Bundle 传递，所以可序列化）
 */
public class ROnlieProductTypeBean implements Serializable {

    private String id;
    private String name;
    private List<SubTypeBean> subType;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubTypeBean> getSubType() {
        return subType;
    }

    /**
     * Must stay Serializable: serializing the outer object writes every SubTypeBean in subType,
     * and a non-serializable one would throw NotSerializableException.
     */
    public static class SubTypeBean implements Serializable {

        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
