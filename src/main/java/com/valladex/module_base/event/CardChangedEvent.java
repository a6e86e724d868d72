/*
 * Marker EventBus event without fields; subscribers react to its type alone.
 */
package com.valladex.module_base.event;

public class CardChangedEvent {
}
