/*
 * Describes the judgement detail for one order detail id: a service flag, service info with head,
 * clerk and shop names, a product name, and a list of service products with names and images. Each
 * nested part is its own static class, and each one, like the list, is null when it was not set.
 */
package com.valladex.module_base.bean;

import java.util.List;

/**
 * orderDetailID , 点击评论接口返回的json
 */
public class RJudgeDetailInfoBean {
    /**
     * A String rather than a boolean, so any text passes through, and readers must compare the
     * text itself.
     */
    private String isService ;
    private String orderDetailID;
    private ServiceInfoBean serviceInfo;
    private RealProductInfoBean realProductInfo;
    /**
     * The getter returns this same list rather than a copy, so edits made through it change the
     * bean.
     */
    private List<ServiceProductListBean> serviceProductList;
    public String getIsService() {
        return isService;
    }

    public void setIsService(String isService) {
        this.isService = isService;
    }

    public String getOrderDetailID() {
        return orderDetailID;
    }

    public void setOrderDetailID(String orderDetailID) {
        this.orderDetailID = orderDetailID;
    }

    public ServiceInfoBean getServiceInfo() {
        return serviceInfo;
    }

    public void setServiceInfo(ServiceInfoBean serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public RealProductInfoBean getRealProductInfo() {
        return realProductInfo;
    }

    public void setRealProductInfo(RealProductInfoBean realProductInfo) {
        this.realProductInfo = realProductInfo;
    }

    public List<ServiceProductListBean> getServiceProductList() {
        return serviceProductList;
    }

    public void setServiceProductList(List<ServiceProductListBean> serviceProductList) {
        this.serviceProductList = serviceProductList;
    }

    /**
     * A static nested class, so it can be built without an outer RJudgeDetailInfoBean instance.
     */
    public static class ServiceInfoBean {

        private String head;
        private String clerkName;
        private String shopName;

        public String getHead() {
            return head;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public String getClerkName() {
            return clerkName;
        }

        public void setClerkName(String clerkName) {
            this.clerkName = clerkName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }

    public static class RealProductInfoBean {

        private String productName;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }

    /**
     * One entry of the service product list: a name and an image, both Strings.
     */
    public static class ServiceProductListBean {

        private String name;
        private String img;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }
    }
}
