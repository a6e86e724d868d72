/*
 * Supplies the coupon ViewPager with one fragment per title in the list given to the constructor,
 * so the page count and the tab titles both come from that one list.
 */
package com.valladex.mks.drawermenu.coupon;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CouponPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<String> mTitleList = new ArrayList<>();

    public CouponPagerFragmentAdapter(FragmentManager fm,List<String> mTitle) {
        super(fm);
        // The caller's list is kept by reference and replaces the empty list the field starts
        // with, so later edits to it change getCount.
        mTitleList=mTitle;
    }

    /**
     * Position 1 gives CouponFragment2 and 2 gives CouponFragment3. Position 0 or any other index
     * gives CouponFragment1; with four titles, for example, pages 0 and 3 both show
     * CouponFragment1.
     */
    @Override
    public Fragment getItem(int position) {
        Fragment f = null;
        if (position==1){
            f=new CouponFragment2();
        }else if (position==2){
            f=new CouponFragment3();
        }else {
            f=new CouponFragment1();
        }
        return f;
    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }

}
