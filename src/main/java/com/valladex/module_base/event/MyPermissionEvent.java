package com.valladex.module_base.event;

public class MyPermissionEvent {
    private boolean locationFail;

    public boolean isLocationFail() {
        return locationFail;
    }
}
