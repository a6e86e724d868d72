/*
 * Supplies the pages of the consumption pager: page 1 is ConsumeFragment2, page 2 is
 * ConsumeFragment3 and any other index is ConsumeFragment1. The page count and the tab titles come
 * from the title list given at construction.
 */
package com.valladex.mks.drawermenu.consume;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ConsumePagerFragmentAdapter extends FragmentPagerAdapter {
    private List<String> mTitleList = new ArrayList<>();//页卡标题集合

    public ConsumePagerFragmentAdapter(FragmentManager fm, List<String> mTitle) {
        super(fm);
        mTitleList = mTitle;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns a new fragment on each call. FragmentPagerAdapter calls this only when the
        // manager has no fragment for that position, and with more than three titles the later
        // pages are ConsumeFragment1.
        return position==1?new ConsumeFragment2():position==2?new ConsumeFragment3():new ConsumeFragment1();
    }

    @Override
    public int getCount() {
        return mTitleList.size();//页卡数
    }

    // ViewPager与TabLayout绑定后，这里获取到PageTitle就是Tab的Text
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position);
    }
}
