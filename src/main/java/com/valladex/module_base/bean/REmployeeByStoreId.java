/*
 * Describes one service employee of a store: the id, store id, name, two scores, judgement count,
 * ratio and picture, each with a plain getter and setter.
 */
package com.valladex.module_base.bean;

/**
 * 查询服务人员集合
 */
public class REmployeeByStoreId {

    private String id;
    private String storeId;
    private String name;
    /**
     * The two scores have different types: serviceScore is a double that reads 0.0 when unset,
     * while skillScore is a String that reads null, so they cannot be compared without parsing.
     */
    private double serviceScore;
    private String skillScore;
    /**
     * A long count, which reads 0 when unset.
     */
    private long judgeNum;
    /**
     * The ratio is a String, so any format passes through unparsed.
     */
    private String ratio;
    private String pic;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getServiceScore() {
        return serviceScore;
    }

    public void setServiceScore(double serviceScore) {
        this.serviceScore = serviceScore;
    }

    public String getSkillScore() {
        return skillScore;
    }

    public void setSkillScore(String skillScore) {
        this.skillScore = skillScore;
    }

    public long getJudgeNum() {
        return judgeNum;
    }

    public void setJudgeNum(long judgeNum) {
        this.judgeNum = judgeNum;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }
}
