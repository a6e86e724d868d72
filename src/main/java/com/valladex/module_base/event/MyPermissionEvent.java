/*
 * Immutable EventBus payload: the flag is fixed in the constructor and only read afterwards.
 */
package com.valladex.module_base.event;

/**
 * 定位权限请求的结果（门店页订阅）：locationFail 为没有得到权限
 */
public class MyPermissionEvent {
    private boolean locationFail;

    public MyPermissionEvent(boolean locationFail) {
        this.locationFail = locationFail;
    }

    public boolean isLocationFail() {
        return locationFail;
    }
}
