/*
 * Callback for a tap on a page item, given its view and its position.
 */
package com.valladex.mks.ui.coverflow;

import android.view.View;

public interface PageItemClickListener {
	public void onItemClick(View view, int position);
}
