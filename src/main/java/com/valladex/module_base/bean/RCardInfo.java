/*
 * Describes one card with its shop, number, rank, count, code and integral, plus two nested lists:
 * counts per service type and deposit amounts per shop. RSpdiInfo has nested classes with the same
 * names but keeps these numbers as Strings, so the two sets of types are distinct and not
 * interchangeable.
 */
package com.valladex.module_base.bean;

import java.util.List;

public class RCardInfo {

    private String id;
    private String shopName;
    private String openCardDate;
    private String cardNo;
    private String cardRank;
    private int cardNum;
    private String code;
    /**
     * A long, so it reads 0 when unset; RSpdiInfo holds a field of the same name as a String.
     */
    private long integral;
    /**
     * A primitive boolean, so it reads false until set.
     */
    private boolean updateCard;
    /**
     * Null until set; the getter hands back this same list, so changes made through it change the
     * bean.
     */
    private List<ServiceInfoListBean> serviceInfoList;
    private List<DepositInfoListBean> depositInfoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOpenCardDate() {
        return openCardDate;
    }

    public void setOpenCardDate(String openCardDate) {
        this.openCardDate = openCardDate;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardRank() {
        return cardRank;
    }

    public void setCardRank(String cardRank) {
        this.cardRank = cardRank;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public long getIntegral() {
        return integral;
    }

    public void setIntegral(long integral) {
        this.integral = integral;
    }

    public boolean isUpdateCard() {
        return updateCard;
    }

    public void setUpdateCard(boolean updateCard) {
        this.updateCard = updateCard;
    }

    public List<ServiceInfoListBean> getServiceInfoList() {
        return serviceInfoList;
    }

    public void setServiceInfoList(List<ServiceInfoListBean> serviceInfoList) {
        this.serviceInfoList = serviceInfoList;
    }

    public List<DepositInfoListBean> getDepositInfoList() {
        return depositInfoList;
    }

    public void setDepositInfoList(List<DepositInfoListBean> depositInfoList) {
        this.depositInfoList = depositInfoList;
    }

    /**
     * One service type with its count; number is a long here but a String in
     * RSpdiInfo.ServiceInfoListBean.
     */
    public static class ServiceInfoListBean {

        private String serviceType;
        private long number;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public long getNumber() {
            return number;
        }

        public void setNumber(long number) {
            this.number = number;
        }
    }

    /**
     * One shop's deposit; depositAmount is a whole long, so it cannot hold a value with a
     * fractional part.
     */
    public static class DepositInfoListBean {

        private String depositShopName;
        private long depositAmount;

        public String getDepositShopName() {
            return depositShopName;
        }

        public void setDepositShopName(String depositShopName) {
            this.depositShopName = depositShopName;
        }

        public long getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(long depositAmount) {
            this.depositAmount = depositAmount;
        }
    }
}
