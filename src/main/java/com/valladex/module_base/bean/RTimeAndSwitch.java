/*
 * Holds one switch; prohibit is a primitive boolean that reads false until set.
 */
package com.valladex.module_base.bean;

/**
 * 开关
 */
public class RTimeAndSwitch {

    private boolean prohibit;

    public boolean isProhibit() {
        return prohibit;
    }

    public void setProhibit(boolean prohibit) {
        this.prohibit = prohibit;
    }
}
