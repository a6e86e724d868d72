/*
 * Immutable EventBus payload carrying an integral count that is fixed at construction and only
 * read afterwards.
 */
package com.valladex.module_base.event;

public class UpdateSignEvent {
    private int signIntegralNum;

    public UpdateSignEvent(int signIntegralNum) {
        this.signIntegralNum = signIntegralNum;
    }

    public int getSignIntegralNum() {
        return signIntegralNum;
    }
}
