// Stand-in for ARouter's Postcard (the ARouter runtime is a stand-in, see launcher.ARouter): a route path with the extras to send.
package com.alibaba.android.arouter.facade;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Carries only a path, a group taken from its first segment and a Bundle of string, int and
 * boolean extras; ARouter's Postcard also holds flags, transitions, a timeout and other typed
 * extras.
 */
public final class Postcard {
    private final String path;
    private final String group;
    private final Bundle mBundle = new Bundle();

    public Postcard(String path) {
        this.path = path != null ? path : "";
        // As ARouter does, the group is the path's first segment.
        String[] segments = this.path.split("/");
        this.group = segments.length > 1 ? segments[1] : "";
    }

    public String getPath() {
        return path;
    }

    public Bundle getExtras() {
        return mBundle;
    }

    public Postcard withString(String key, String value) {
        mBundle.putString(key, value);
        return this;
    }

    public Postcard withInt(String key, int value) {
        mBundle.putInt(key, value);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        mBundle.putBoolean(key, value);
        return this;
    }

    public Object navigation() {
        return navigation(null, null);
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavigationCallback callback) {
        return ARouter.getInstance().navigation(context, this, callback);
    }

    @Override
    public String toString() {
        return "Postcard{path='" + path + "', group='" + group + "', extras=" + mBundle + "}";
    }
}
