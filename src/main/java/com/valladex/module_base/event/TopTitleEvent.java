/*
 * EventBus payload carrying one int, dy, exposed only through getDy.
 */
package com.valladex.module_base.event;

public class TopTitleEvent {
    private int dy;

    public int getDy() {
        return dy;
    }
}
