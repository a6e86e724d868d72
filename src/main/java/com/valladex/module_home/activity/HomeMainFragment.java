/*
 * Builds the home screen: a tab strip over a ViewPager with one page per product category, a top
 * image and a scan button. onViewReallyCreated asks the presenter for the category list and the
 * top info and registers for EventBus events. The categories come from the reply on success, or on
 * failure from JSON cached under "home_bar". Either way initMagicIndicator runs before
 * initPagerView, because the pager helper is built on the indicator that the first call finds and
 * configures. The top image is loaded with Glide, with a bundled image as the fallback.
 */
package com.valladex.module_home.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BaseFragment;
import com.valladex.module_base.bean.BaseRequestBean;
import com.valladex.module_base.bean.RHomePageTopInfo;
import com.valladex.module_base.bean.ROnlieProductTypeBean;
import com.valladex.module_base.event.TopTitleEvent;
import com.valladex.module_base.helper.IsLoginHelper;
import com.valladex.module_base.helper.MobclickAgentHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.adapter.HomeContentPagerFragmentAdapter;
import com.valladex.module_home.presenter.HomeMainPresenter;
import com.valladex.module_home.view.HomeMainView;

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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/home/fragment_main")
public class HomeMainFragment extends BaseFragment<HomeMainPresenter> implements HomeMainView<BaseResponse<List<ROnlieProductTypeBean>>>, View.OnClickListener {

    private MagicIndicator magicIndicator;
    private ViewPager mViewPager;
    /**
     * Replaced in full by the reply or by the cached JSON; the same list feeds both the tab
     * adapter and the pager adapter, so tab i matches page i.
     */
    private List<ROnlieProductTypeBean> mDataList = new ArrayList<>();
    private HomeContentPagerFragmentAdapter mHomeContentPagerFragmentAdapter;
    private RelativeLayout mRlMain;
    private LinearLayout mLlTopTitle;
    private ImageView mIvTopImg;
    private int mTimes = 0;
    private ImageView mIvSaoMa;
    BaseRequestBean<Object> mBaseRequestBean;
    private String topImage;


    @Override
    protected int layoutRes() {
        return R.layout.fragment_home_main;
    }

    @Override
    protected HomeMainPresenter createPresenter() {
        return new HomeMainPresenter(this);
    }

    /**
     * The views are found before the requests go out, because the callbacks that the replies
     * trigger fill those views.
     */
    @Override
    protected void onViewReallyCreated(View view) {
        super.onViewReallyCreated(view);
        mLlTopTitle = (LinearLayout) view.findViewById(R.id.ll_top_title);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_view);
        mIvTopImg = (ImageView) view.findViewById(R.id.iv_top_img);
        mRlMain = (RelativeLayout) view.findViewById(R.id.rl_main);
        mIvSaoMa = (ImageView) findView(R.id.iv_sao_ma);
        mIvSaoMa.setOnClickListener(this);
        mPresenter.getOnlieProductType(this);
        mPresenter.getHomePageTopInfo(this);
        // Registering allows onTopTitleEvent to receive TopTitleEvent posts on the main thread.
        EventBusUtils.register(this);
    }

    /**
     * 获取指示器
     */
    private void initMagicIndicator(List<ROnlieProductTypeBean> mDataList) {
        // Finds the indicator and gives it a navigator whose tab count, titles and underline all
        // come from the given list.
        magicIndicator = (MagicIndicator) findView(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null list yields zero tabs.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index).getName());
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getActivity(), R.color.home_fragment_tab_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getActivity(), R.color.home_red_1));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The underline fits the title width, is 2 dp tall with no vertical offset, and
                // uses the selected title color.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(UIUtil.dip2px(context, 0));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(getActivity(), R.color.home_red_1));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // A ColorDrawable has no color by default, so with its width overridden to 15 dp it adds a
        // blank gap between titles, and only between them because of SHOW_DIVIDER_MIDDLE.
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(HomeMainFragment.this.getContext(), 15);
            }
        });
    }

    private void initPagerView(List<ROnlieProductTypeBean> mDataList) {
        // The helper animates the indicator over 300 ms with an overshoot of 2.0; only page
        // selections are forwarded, so the indicator moves once a page is selected instead of
        // tracking the swipe.
        final FragmentContainerHelper fragmentContainerHelper = new FragmentContainerHelper(magicIndicator);
        fragmentContainerHelper.setInterpolator(new OvershootInterpolator(2.0f));
        fragmentContainerHelper.setDuration(300);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentContainerHelper.handlePageSelected(position);
            }
        });
        mHomeContentPagerFragmentAdapter = new HomeContentPagerFragmentAdapter(getFragmentManager(), mDataList);
        mViewPager.setAdapter(mHomeContentPagerFragmentAdapter);


    }

    @Override
    public void onRequestSuccessData(BaseResponse<List<ROnlieProductTypeBean>> data) {
        // The categories from the reply replace the list and then the tabs and pages are built
        // from it.
        mDataList = data.getData();
        initMagicIndicator(mDataList);
        initPagerView(mDataList);
    }

    @Override
    public void onHomeBarFail() {
        // The fallback is the JSON list cached under "home_bar", parsed with a TypeToken so its
        // elements are category beans; an empty cache builds no tabs at all.
        String homeBar = (String) SharedUtils.getShare(MyApplication.getInstance(), "home_bar", "");
        LogUtil.d(homeBar);
        if (!TextUtils.isEmpty(homeBar)) {
            Gson gson = new Gson();
            mDataList = gson.fromJson(homeBar, new TypeToken<List<ROnlieProductTypeBean>>() {
            }.getType());
            initMagicIndicator(mDataList);
            initPagerView(mDataList);
        }

    }

    @Override
    public void onHomePageTopInfo(Object data) {
        BaseResponse<RHomePageTopInfo> baseResponse = (BaseResponse<RHomePageTopInfo>) data;
        RHomePageTopInfo rHomePageTopInfo = baseResponse.getData();
        topImage = rHomePageTopInfo.getTopImage();
        // If the remote image fails to load, Glide shows the bundled top_title_img.
        Glide.with(getContext()).load(topImage).error(R.drawable.top_title_img).into(mIvTopImg);
    }

    @Override
    public void onHomePageTopInfoFail() {
        // When the top info request fails, the bundled image is shown directly.
        Glide.with(getContext()).load(R.drawable.top_title_img).into(mIvTopImg);
    }

    @Override
    public void onClick(View view) {
        // A scan tap is always logged for analytics, but goes further only when
        // judgeLosinWithOutBound passes: a bound card opens the VIP center with "1", otherwise the
        // card-binding screen.
        if (view.getId() == R.id.iv_sao_ma) {
            MobclickAgentHelper.onScanCode(getActivity());
            if (IsLoginHelper.judgeLosinWithOutBound(this.getActivity())) {
                if (IsLoginHelper.isBoundCard()) {
                    RouteUtils.startVipCenterActivity("1");
                } else {
                    RouteUtils.startVipBoundActivity();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopTitleEvent(TopTitleEvent event) {
        int dy = event.getDy();

    }

}
