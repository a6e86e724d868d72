/*
 * Callback that reports the position of a newly selected item.
 */
package com.valladex.module_home.ui.coverflow;

public interface SelectPositonListener {

	public void onSelectItem(final int position);
}
