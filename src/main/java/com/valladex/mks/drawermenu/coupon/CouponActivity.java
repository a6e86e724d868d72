/*
 * Builds the coupon screen: a back button and title bar, a MagicIndicator tab strip, and a
 * ViewPager whose pages come from CouponPagerFragmentAdapter. initData fills one title list that
 * both the tab navigator and the pager adapter read, so tab i and page i line up. Tapping a tab
 * moves the pager, and changing the page moves the indicator through a FragmentContainerHelper, so
 * each side keeps the other in step. initView must run first, because initData uses the indicator
 * and pager it looks up.
 */
package com.valladex.mks.drawermenu.coupon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valladex.mks.R;

import java.util.ArrayList;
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

public class CouponActivity extends AppCompatActivity {
    private Context mContext;
    private ImageView mIvBarBack;//头部
    private TextView mTvBarTitle;

    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    private LayoutInflater mInflater;
    private View view1,view2,view3;

    private CommonNavigator mCommonNavigator;

    private List<String> mTitleList = new ArrayList<>();
    private List<View> mViewList = new ArrayList<>();

    private CouponPagerFragmentAdapter mCouponPagerFragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        mContext=this;
        initView();
        initData();
    }

    private void initView() {
        mIvBarBack= (ImageView) findViewById(R.id.iv_bar_back);
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponActivity.this.finish();
            }
        });

        mTvBarTitle= (TextView) findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText("优惠卷");

        mMagicIndicator= (MagicIndicator) findViewById(R.id.magic_indicator);
        mViewPager = (ViewPager) findViewById(R.id.vp_view);

        mInflater=LayoutInflater.from(this);
    }

    private void initData() {

        //创建标题
        mTitleList.add("未使用");
        // Three titles make three tabs. The order of these adds is both the left-to-right tab
        // order and the page order, because the pager adapter is built from this same list.
        mTitleList.add("已使用");
        mTitleList.add("已过期");

        mCommonNavigator = new CommonNavigator(mContext);
        mCommonNavigator.setScrollPivotX(0.25f);
        mCommonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Reports 0 for a null list, so the navigator draws no tabs instead of failing.
                return mTitleList == null ? 0 : mTitleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitleList.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#666666"));
                // Selected text uses the same color as the indicator line, and unselected text is
                // grey; the title view blends between the two while paging.
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#CCAA77"));
                colorTransitionPagerTitleView.setTextSize(18);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);//点击指定跳转
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#CCAA77"));
                return indicator;
            }
        });
        mMagicIndicator.setNavigator(mCommonNavigator);
        LinearLayout titleContainer = mCommonNavigator.getTitleContainer(); // must after setNavigator
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        // This ColorDrawable has no color set and only reports a 15 dp intrinsic width. With
        // SHOW_DIVIDER_MIDDLE it is drawn only between tabs, not before the first or after the
        // last, so it works as a 15 dp gap.
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(mContext, 15);
            }
        });

        // The helper animates the indicator when a page is selected; an overshoot interpolator
        // with tension 2.0 over 300 ms makes it bounce slightly past the target tab.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(mMagicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        // Without this listener, swiping pages would leave the indicator on the old tab. Only the
        // selected-page event is passed on, not scroll offsets.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });

        // The adapter is set last, after the listener is added, and uses the support fragment
        // manager, so the pages are fragments managed by this activity.
        mCouponPagerFragmentAdapter=new CouponPagerFragmentAdapter(getSupportFragmentManager(),mTitleList);
        mViewPager.setAdapter(mCouponPagerFragmentAdapter);
    }



}
