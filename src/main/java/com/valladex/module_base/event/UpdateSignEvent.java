package com.valladex.module_base.event;

public class UpdateSignEvent {
    private int signIntegralNum;

    public int getSignIntegralNum() {
        return signIntegralNum;
    }
}
