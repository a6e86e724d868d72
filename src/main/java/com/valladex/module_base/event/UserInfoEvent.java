/*
 * Marker EventBus event without fields, posted through EventBusUtils.userInfoEvent.
 */
package com.valladex.module_base.event;

public class UserInfoEvent {
}
