/*
 * Callback that receives the position of an item once it is selected.
 */
package com.valladex.mks.ui.coverflow;

public interface SelectPositonListener {
	public void onSelectItem(int position);
}
