/*
 * Wraps the default EventBus. register and unregister check isRegistered first, so repeated calls
 * are no-ops instead of the exception EventBus throws when registering twice.
 */
package com.valladex.module_base.util;

import com.valladex.module_base.event.UserInfoEvent;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        // Delivered to the default bus's subscribers of the event's class.
        EventBus.getDefault().post(event);
    }

    public static void userInfoEvent() {
        post(new UserInfoEvent());
    }
}
