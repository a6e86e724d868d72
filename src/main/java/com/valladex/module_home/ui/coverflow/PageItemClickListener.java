package com.valladex.module_home.ui.coverflow;

import android.view.View;

/**
 * ViewPager item click listener
 */
public interface PageItemClickListener {

	/**
	 * click the view on the position
	 */
	public void onItemClick(View v, int position);

}
