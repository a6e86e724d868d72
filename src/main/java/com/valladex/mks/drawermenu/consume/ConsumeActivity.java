/*
 * Sets up the consume record screen: a back button, a title, and a three-tab MagicIndicator bar
 * kept in step with a ViewPager. The same title list drives both the tab count and the pager
 * adapter, so tab index i and page i always refer to the same entry. Tapping a tab moves the
 * pager, and pager selections move the indicator through FragmentContainerHelper.
 */
package com.valladex.mks.drawermenu.consume;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;

import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 消费记录：待评价、已评价、全部三个页签（ConsumeFragment1、2、3，commentType 依次为 1、2、0）
 */
public class ConsumeActivity extends BaseActivity {
    /**
     * The order matters because each title's index is the page index for both the navigator and
     * the pager adapter, so reordering the list reorders the tabs.
     */
    private final List<String> mTitleList = Arrays.asList("待评价", "已评价", "全部");
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        findViewById(R.id.iv_bar_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_bar_title)).setText("消费记录");
        // Kept as a field because the tab click listeners created later in getTitleView need it to
        // switch pages.
        mViewPager = (ViewPager) findViewById(R.id.vp_view);
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(mTitleList.get(index));
                titleView.setNormalColor(Color.parseColor("#666666"));
                titleView.setSelectedColor(Color.parseColor("#CCAA77"));
                titleView.setTextSize(18);
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the position captured when this title was built, so tapping the
                        // third title selects page 2.
                        mViewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Lifts the underline by 3dp; dip2px converts that to pixels for the screen
                // density.
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#CCAA77"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        final FragmentContainerHelper helper = new FragmentContainerHelper(magicIndicator);
        // Only the final selection is forwarded, not scroll offsets, so the indicator changes when
        // a page settles rather than tracking the finger.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                helper.handlePageSelected(position);
            }
        });
        // Passing the same title list here is what ties the adapter's pages to getCount above.
        mViewPager.setAdapter(new ConsumePagerFragmentAdapter(getSupportFragmentManager(), mTitleList));
    }
}
