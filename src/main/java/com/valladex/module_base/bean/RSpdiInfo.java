/*
 * Holds an integral value, a card update flag and two lists, one of counts per service type and
 * one of deposits per shop, with every number kept as a String. Its nested classes share names
 * with those in RCardInfo but are separate types with String fields, so values from one cannot be
 * assigned to the other.
 */
package com.valladex.module_base.bean;

import java.util.List;

public class RSpdiInfo {

    /**
     * A String, so it is null when unset and needs parsing before any arithmetic, unlike the long
     * in RCardInfo.
     */
    private String integral;
    private boolean updateCard;
    /**
     * The getter returns this same list, which is null when it was never set.
     */
    private List<ServiceInfoListBean> serviceInfoList;
    private List<DepositInfoListBean> depositInfoList;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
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

    public static class ServiceInfoListBean {

        private String serviceType;
        private String number;

        public String getServiceType() {
            return serviceType;
        }

        public void setServiceType(String serviceType) {
            this.serviceType = serviceType;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * depositAmount is text, so any format passes through unchanged.
     */
    public static class DepositInfoListBean {

        private String depositShopName;
        private String depositAmount;

        public String getDepositShopName() {
            return depositShopName;
        }

        public void setDepositShopName(String depositShopName) {
            this.depositShopName = depositShopName;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }
    }
}
