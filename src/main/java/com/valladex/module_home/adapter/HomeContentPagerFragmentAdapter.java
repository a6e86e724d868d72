/*
 * Supplies one HomeContentFragment page per product type, passing the type's name and the type
 * itself to the fragment; the same name is the page title.
 */
package com.valladex.module_home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.valladex.module_base.bean.ROnlieProductTypeBean;
import com.valladex.module_home.activity.HomeContentFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeContentPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<ROnlieProductTypeBean> mTitleList = new ArrayList<>();

    public HomeContentPagerFragmentAdapter(FragmentManager fm, List<ROnlieProductTypeBean> mTitle) {
        super(fm);
        // Keeps the caller's list itself, not a copy.
        mTitleList = mTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return HomeContentFragment.newInstance(mTitleList.get(position).getName(), mTitleList.get(position));
    }

    @Override
    public int getCount() {
        return mTitleList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitleList.get(position).getName();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不让它销毁哟
    }
}
