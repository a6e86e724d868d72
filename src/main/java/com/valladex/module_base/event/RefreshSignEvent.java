/*
 * Mutable EventBus payload with one int state, 0 until setmState is called.
 */
package com.valladex.module_base.event;

public class RefreshSignEvent {
    private int mState;

    public int getmState() {
        return mState;
    }

    public void setmState(int mState) {
        this.mState = mState;
    }
}
