/*
 * Plain holder for a reply shaped as result, msg and a nested data object, with getters and
 * setters and no logic of its own. Every value, including counts, scores and yes/no flags, is
 * stored as a String, so callers compare or parse text themselves. A field stays null until its
 * setter runs.
 */
package com.valladex.mks.home.entity;

public class SignBean {

    /**
     * Stays null until setData runs, so anyone reading getData must allow for null.
     */
    private DataBean data;
    private String msg;
    private String result;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Static nested, so it can be built without an outer SignBean instance; it keeps its own msg,
     * separate from the outer msg.
     */
    public static class DataBean {

        private String daysSign;
        private String integral;
        private String isBindCard;
        private String isSignToday;
        private String msg;
        private String signScore;

        public String getDaysSign() {
            return daysSign;
        }

        public void setDaysSign(String daysSign) {
            this.daysSign = daysSign;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getIsBindCard() {
            return isBindCard;
        }

        public void setIsBindCard(String isBindCard) {
            this.isBindCard = isBindCard;
        }

        public String getIsSignToday() {
            return isSignToday;
        }

        public void setIsSignToday(String isSignToday) {
            this.isSignToday = isSignToday;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getSignScore() {
            return signScore;
        }

        public void setSignScore(String signScore) {
            this.signScore = signScore;
        }
    }
}
