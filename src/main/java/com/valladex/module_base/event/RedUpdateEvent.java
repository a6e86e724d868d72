/*
 * EventBus payload for a red-dot refresh; the no-argument constructor leaves type 0, which is
 * neither listed value until setType runs.
 */
package com.valladex.module_base.event;

/**
 * 红点刷新：type 1 底部"我的"，type 2 我的页面
 */
public class RedUpdateEvent {
    private int type;

    public RedUpdateEvent() {
    }

    public RedUpdateEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
