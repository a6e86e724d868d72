/*
 * Exposes a review page that reuses RLevelTwoPageInfoBean.ListBean, so any change there changes
 * this payload too.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * 商品评价列表（一页）
 */
public class RProductJudgeInfoListBean {

    private List<RLevelTwoPageInfoBean.ListBean> list;

    public List<RLevelTwoPageInfoBean.ListBean> getList() {
        return list;
    }
}
