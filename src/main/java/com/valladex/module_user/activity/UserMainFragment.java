/*
 * Builds the user's "我的" profile screen. It has a top bar with a settings button, four rows of
 * icon tabs, and avatar, nickname and shortcut views that each open another screen, most only
 * after a login check. On each resume while isNeedRefresh is set, it asks UserMainPresenter for
 * the pending-review count and, depending on login state, for the user's base info. The presenter
 * answers through the UserMainView callbacks, which cache results with SharedUtils and update the
 * views. Red-dot badges follow counts kept in shared preferences and RedUpdateEvent posts sent
 * over EventBus.
 */
package com.valladex.module_user.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.base.BaseFragment;
import com.valladex.module_base.bean.RNeedReviewRemind;
import com.valladex.module_base.bean.RUserBaseInfoList;
import com.valladex.module_base.event.RedUpdateEvent;
import com.valladex.module_base.event.UserInfoEvent;
import com.valladex.module_base.helper.ConstantHelper;
import com.valladex.module_base.helper.IsLoginHelper;
import com.valladex.module_base.helper.MobclickAgentHelper;
import com.valladex.module_base.helper.WebActivityStartHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.http.HttpServletAddress;
import com.valladex.module_base.util.DensityUtil;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.UserMainPresenter;
import com.valladex.module_user.view.UserMainView;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this ARouter path so the fragment can be created by path rather than by class.
 */
@Route(path = "/user/fragment_main")
public class UserMainFragment extends BaseFragment<UserMainPresenter> implements UserMainView, View.OnClickListener {
    private QMUITopBar mQMUITopBar;
    private QMUITabSegment mQMUITabSegmentIntegral;
    private QMUITabSegment mQMUITabSegmentIntegral2;
    private QMUITabSegment mQMUITabSegmentOrder;
    private QMUITabSegment mQMUITabSegmentOther;
    private QMUIRadiusImageView mQivUserPhoto;
    private TextView mTvUserNike;
    private LinearLayout mLlCollect;
    private LinearLayout mLlFollow;
    private TextView mTvVipCenter;
    private ImageView mIvIntegralShop;
    private ImageView mIvSkinShop;
    /**
     * Gates the fetches in onResume. It starts true, is cleared only when base info arrives, and
     * is set again by UserInfoEvent. When no base info is fetched (logged out, or logged in
     * without a bound mobile), it stays true, so every resume fetches again.
     */
    private boolean isNeedRefresh = true;
    /**
     * Copy of the stored "red_update_num" count, read once when the last tab row is built; only
     * whether it is above zero decides if the update tab shows a dot.
     */
    private int redUpdateNum = 0;

    @Override
    protected int layoutRes() {
        return R.layout.fragment_user_main;
    }

    @Override
    protected void onViewReallyCreated(View view) {
        super.onViewReallyCreated(view);
        // Subscribes onUserInfoEvent and onRedUpdateEvent, which EventBus delivers on the main
        // thread.
        EventBusUtils.register(this);
        mQMUITopBar = (QMUITopBar) findView(R.id.top_bar);
        mQMUITabSegmentIntegral = (QMUITabSegment) findView(R.id.tab_segment_integral);
        mQMUITabSegmentIntegral2 = (QMUITabSegment) findView(R.id.tab_segment_integral_second);
        mQMUITabSegmentOrder = (QMUITabSegment) findView(R.id.tab_segment_order);
        mQMUITabSegmentOther = (QMUITabSegment) findView(R.id.tab_segment_other);
        mQivUserPhoto = (QMUIRadiusImageView) findView(R.id.iv_user_photo);
        mQivUserPhoto.setOnClickListener(this);
        mTvUserNike = (TextView) findView(R.id.tv_user_nike);
        mTvUserNike.setOnClickListener(this);
        mLlCollect = (LinearLayout) findView(R.id.ll_collect);
        mLlCollect.setOnClickListener(this);
        mLlFollow = (LinearLayout) findView(R.id.ll_follow);
        mLlFollow.setOnClickListener(this);
        mTvVipCenter = (TextView) findView(R.id.tv_vip_center);
        mTvVipCenter.setOnClickListener(this);
        mIvIntegralShop = (ImageView) findView(R.id.iv_integral_shop);
        mIvIntegralShop.setOnClickListener(this);
        mIvSkinShop = (ImageView) findView(R.id.iv_skin_shop);
        mIvSkinShop.setOnClickListener(this);

        // Runs after every findView above because the builders and their listeners read the
        // fields, e.g. initTabSegmentOther clears its dot through mQMUITabSegmentOther.
        initTabBar();
        initTabSegmentIntegral(mQMUITabSegmentIntegral);
        initTabSegmentIntegral2(mQMUITabSegmentIntegral2);
        initTabSegment(mQMUITabSegmentOrder);
        initTabSegmentOther(mQMUITabSegmentOther);
    }

    @Override
    protected UserMainPresenter createPresenter() {
        // The presenter keeps this fragment as its view and replies through onUserBaseInfoList,
        // onNeedReviewRemind and the other UserMainView callbacks.
        return new UserMainPresenter(this);
    }

    private void initTabBar(){
        // The returned button gets its own listener, so settings taps never pass through onClick
        // below.
        mQMUITopBar.addLeftImageButton(R.drawable.me_icon_set,R.id.topbar_left_setting_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteUtils.startSettingsActivity();
            }
        });
        mQMUITopBar.setTitle("我的");
    }

    /**
     * Builds the first row: sign-in, points exchange and activities. The activities tab shows a
     * dot of count 1 while the stored "red_activity_num" is above zero. Tapping it zeroes that
     * value, hides the dot and posts RedUpdateEvent(1), so the dot stays hidden on later builds.
     */
    private void initTabSegmentIntegral(final QMUITabSegment tabSegment) {
        tabSegment.setHasIndicator(false);
        QMUITabSegment.Tab tab1 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.me_icon_signin),
                null,
                "每日签到",
                false
        );
        QMUITabSegment.Tab tab2 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.me_icon_exchange),
                null,
                "积分兑换",
                false
        );
        QMUITabSegment.Tab tab3 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.me_icon_activity),
                null,
                "精彩活动",
                false
        );
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        //图标在文字上方
        tabSegment.setDefaultTabIconPosition(1);
        //固定宽度模式
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Normal and selected colours are the same, so selectTab(0) below leaves no visible
        // selection and the row behaves as a set of buttons.
        tabSegment.setDefaultNormalColor(ContextCompat.getColor(getContext(),R.color.black_text_1));
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(getContext(),R.color.black_text_1));
        tabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                switch (index) {
                    case 0:
                        // The analytics event is recorded before the login check, so taps from
                        // logged-out users are counted too.
                        MobclickAgentHelper.onMineSign(getActivity());
                        if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                            RouteUtils.startSignActivity();
                        }
                        break;
                    case 1:
                        MobclickAgentHelper.onMineExchange(getActivity());
                        if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                           WebActivityStartHelper.startJiFenActivity(getActivity());
                        }
                        break;
                    case 2:
                        //隐藏最新活动
                        SharedUtils.putShare(getContext(), "red_activity_num", 0);
                        // onRedUpdateEvent here ignores type 1, so this post does not start a
                        // review-count fetch in this fragment.
                        EventBusUtils.post(new RedUpdateEvent(1));
                        tabSegment.hideSignCountView(2);//清除小红点
                        WebActivityStartHelper.startHuoDongActivity(getActivity());
                    default:
                        break;
                }

            }
        });
        //自定义字体大小
        tabSegment.setTabTextSize(DensityUtil.dip2px(getContext(),13));
        // tabSegment要在数据配置完成后才操作
        tabSegment.selectTab(0);
        //获取信息
        int activityNum= (int) SharedUtils.getShare(getContext(),"red_activity_num",0);
        // Any positive stored count shows a dot of 1; e.g. a stored 3 still shows 1.
        if(activityNum>0){
            //显示最新活动
            tabSegment.showSignCountView(getContext(), 2, 1);
        }
    }

    /**
     * Second row, where only the coupon tab at index 0 acts, after a login check. The two tabs
     * with empty icon and text pad the row to three tabs, so in fixed mode each tab takes a third
     * of the width, as in the other rows.
     */
    private void initTabSegmentIntegral2(final QMUITabSegment tabSegment) {
        tabSegment.setHasIndicator(false);
        QMUITabSegment.Tab tab1 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.me_icon_coupons),
                null,
                "我的优惠券",
                false
        );
        QMUITabSegment.Tab tab2 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.other_icon_empty),
                null,
                "",
                false
        );
        QMUITabSegment.Tab tab3 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.other_icon_empty),
                null,
                "",
                false
        );
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.setDefaultTabIconPosition(1);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.black_text_1));
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.black_text_1));
        tabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                switch (index) {
                    case 0:
                        if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                            WebActivityStartHelper.startCouponActivity(getActivity());
                        }
                    default:
                        break;
                }

            }
        });
        //自定义字体大小
        tabSegment.setTabTextSize(DensityUtil.dip2px(getContext(),13));
        // tabSegment要在数据配置完成后才操作
        tabSegment.selectTab(0);
    }

    /**
     * Order row. Index 0 records an analytics event and opens the awaiting-review list; index 1
     * opens all orders. Both open only after the login check. Index 0 also carries the
     * pending-review badge that onNeedReviewRemind sets.
     */
    private void initTabSegment(final QMUITabSegment tabSegment) {
        tabSegment.setHasIndicator(false);
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.order_icon_comment),
                null,
                "服务评价",
                false
        );
        QMUITabSegment.Tab tab2 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.order_icon_all),
                null,
                "全部订单",
                false
        );
        QMUITabSegment.Tab tab3 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.other_icon_empty),
                null,
                "",
                false
        );
        tabSegment.addTab(tab);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.setDefaultTabIconPosition(1);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.black_text_1));
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.black_text_1));
        tabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                switch (index) {
                    case 0:
                        MobclickAgentHelper.onToBeEvaluate(getContext());
                        if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                            RouteUtils.startWaitCommentActivity();
                        }
                        break;
                    case 1:
                        if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                            RouteUtils.startOrderActivity();
                        }
                    default:
                        break;
                }

            }
        });
        //自定义字体大小
        tabSegment.setTabTextSize(DensityUtil.dip2px(getContext(),13));
        // tabSegment要在数据配置完成后才操作
        tabSegment.selectTab(0);
    }

    /**
     * Last row, whose contact-support and check-for-updates tabs need no login. The update tab's
     * dot comes from the stored "red_update_num"; opening that tab zeroes the value and hides the
     * dot.
     */
    private void initTabSegmentOther(final QMUITabSegment tabSegment) {
        tabSegment.setHasIndicator(false);
        QMUITabSegment.Tab tab = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.other_icon_opinion),
                null,
                "联系客服",
                false
        );
        QMUITabSegment.Tab tab2 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.other_icon_verup),
                null,
                "检查更新",
                false
        );
        QMUITabSegment.Tab tab3 = new QMUITabSegment.Tab(
                ContextCompat.getDrawable(getContext(),R.drawable.other_icon_empty),
                null,
                "",
                false
        );
        // Pulls the update tab's badge 5dp to the left of its default spot, converted to pixels
        // for this screen.
        tab2.setSignCountMargin(QMUIDisplayHelper.dp2px(getContext(), -5), 0);
        tabSegment.addTab(tab);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.setDefaultTabIconPosition(1);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setDefaultNormalColor(ContextCompat.getColor(getContext(), R.color.black_text_1));
        tabSegment.setDefaultSelectedColor(ContextCompat.getColor(getContext(), R.color.black_text_1));
        tabSegment.setOnTabClickListener(new QMUITabSegment.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                switch (index) {
                    case 0:
                        MobclickAgentHelper.onMineContact(getActivity());
                        RouteUtils.startOpinionNewActivity();
                        break;
                    case 1:
                        RouteUtils.startAboutActivity();
                        //隐藏小红点
                        SharedUtils.putShare(getContext(), "red_update_num", 0);
                        // Uses the field instead of the parameter; both are the same segment
                        // because onViewReallyCreated passes mQMUITabSegmentOther in.
                        mQMUITabSegmentOther.hideSignCountView(1);//清除小红点
                        break;
                    default:
                        break;
                }

            }
        });
        //自定义字体大小
        tabSegment.setTabTextSize(DensityUtil.dip2px(getContext(), 13));
        //获取信息
        redUpdateNum = (int) SharedUtils.getShare(getContext(), "red_update_num", 0);
        if (redUpdateNum > 0) {
            //显示小红点
            tab2.showSignCountView(getContext(), 1);
        }
        // tabSegment要在数据配置完成后才操作
        tabSegment.selectTab(0);
    }
    /**
     * Dispatches by view id. Collect, follow, VIP centre, points shop and skin plan go through
     * judgeLosinWithOutBound and do nothing more here when it returns false. Avatar and nickname
     * use judgeLosinNoDialog and open the login screen when it returns false.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ll_collect){
            if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                MobclickAgent.onEvent(getActivity(), "collect");
                RouteUtils.startCollectActivity();
            }
        }
        else if(v.getId()==R.id.ll_follow){
            if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                MobclickAgent.onEvent(getActivity(), "attention");
                RouteUtils.startFollowActivity();
            }
        }
        else if(v.getId()==R.id.iv_user_photo||v.getId()==R.id.tv_user_nike){
            if(IsLoginHelper.judgeLosinNoDialog(getActivity())){
                RouteUtils.startPersonCenterActivity();
            }else{
                RouteUtils.startLoginActivity(true);
            }
        }
        else if(v.getId()==R.id.tv_vip_center){
            // Recorded before the login check, so every tap counts; collect and follow record
            // their events only after the check passes.
            MobclickAgent.onEvent(getActivity(), "vip_card");
            if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                // The stored bound-card flag chooses between the VIP centre and the card-binding
                // screen.
                boolean isBoundCard = IsLoginHelper.isBoundCard();
                if(isBoundCard){
                    RouteUtils.startVipCenterActivity();
                }else{
                    RouteUtils.startVipBoundActivity();
                }
            }
        }
        else if(v.getId()==R.id.iv_integral_shop){
            if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                RouteUtils.startSignActivity();
            }
        }
        else if(v.getId()==R.id.iv_skin_shop){
            MobclickAgent.onEvent(getActivity(), "skincare");
            if(IsLoginHelper.judgeLosinWithOutBound(getActivity())){
                // Each value defaults to an empty string when absent. The three values are
                // appended to the query as read, so userID, token and privateKey travel in the
                // page URL.
                String userId = (String) SharedUtils.getShare(MyApplication.getInstance(), "userID", "");
                String token = (String) SharedUtils.getShare(MyApplication.getInstance(), "token", "");
                String key = (String) SharedUtils.getShare(MyApplication.getInstance(), "privateKey", "");
                String mWebUrl = HttpServletAddress.getInstance().getServletAddress() + "adminHtml/v1/opt/userInfo?userID=" + userId
                        + "&token=" + token + "&key=" + key;
                RouteUtils.startWebActivity("护肤方案",mWebUrl);
            }
        }
    }


    @Override
    public void onRequestSuccessData(Object data) {

    }

    /**
     * Handles the base-info reply. It clears isNeedRefresh, so later resumes skip fetching until a
     * UserInfoEvent arrives. It then caches nickname, image and mobile (null or empty saved as "")
     * plus the bound-card flag, which case "1" of onResume shows before its next fetch returns.
     */
    @Override
    public void onUserBaseInfoList(Object data) {
        isNeedRefresh = false;
        BaseResponse<RUserBaseInfoList> baseResponse = (BaseResponse<RUserBaseInfoList>) data;
        RUserBaseInfoList rUserBaseInfoList = baseResponse.getData();
        String nickname = rUserBaseInfoList.getNickname();
        String img = rUserBaseInfoList.getImg();
        String mobile = rUserBaseInfoList.getMobile();
        boolean isBoundCard = rUserBaseInfoList.isBindCard();
        SharedUtils.putShare(getActivity().getApplicationContext(), "nike_name", TextUtils.isEmpty(nickname) ? "" : nickname);
        SharedUtils.putShare(getActivity().getApplicationContext(), "user_img", TextUtils.isEmpty(img) ? "" : img);
        SharedUtils.putShare(getActivity().getApplicationContext(), "is_bound_card",isBoundCard);
        SharedUtils.putShare(getActivity().getApplicationContext(), "my_mobile", TextUtils.isEmpty(mobile) ? "" : mobile);
        LogUtil.d((String) SharedUtils.getShare(getActivity().getApplicationContext(), "my_mobile", ""));
        // Loads the image with user_def as the default drawable. The nickname is shown as
        // received, not as the normalized cached value.
        GlideUtils.setRadiusPhoto(getActivity(), R.drawable.user_def, img, mQivUserPhoto);
        mTvUserNike.setText(nickname);
    }

    @Override
    public void onNeedReviewRemind(Object data) {
        BaseResponse<RNeedReviewRemind> baseResponse = (BaseResponse<RNeedReviewRemind>) data;
        RNeedReviewRemind rNeedReviewRemind = baseResponse.getData();
        int number = rNeedReviewRemind.getAwaitJudgementNumber();
        // Stores the count under "red_comment_num" and then posts a type-1 RedUpdateEvent, which
        // onRedUpdateEvent here ignores, so no fetch loop starts.
        SharedUtils.putShare(getContext(), "red_comment_num", number);
        RedUpdateEvent redUpdateEvent = new RedUpdateEvent();
        redUpdateEvent.setType(1);
        EventBusUtils.post(redUpdateEvent);
        // Zero hides the order badge and a positive count shows it, e.g. 4 shows 4; a negative
        // count leaves the badge unchanged.
        if(number==0){
            mQMUITabSegmentOrder.hideSignCountView(0);
        }else if(number>0){
            mQMUITabSegmentOrder.showSignCountView(getContext(), 0,number);
        }
    }

    @Override
    public void onUserInfo(Object data) {

    }

    @Override
    public void onIntegralHtml(Object data) {
        BaseResponse<String> baseResponse = (BaseResponse<String>) data;
        String url = baseResponse.getData();
        // A null or empty url opens nothing; otherwise ConstantHelper turns it into the page
        // address opened under the points-exchange title.
        if (!TextUtils.isEmpty(url)) {
            String htmlUrl = ConstantHelper.getHtmlUrl(url);
            RouteUtils.startWebActivity("积分兑换",htmlUrl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent userInfoEvent) {
        // Only marks the data stale; the fetch waits for the next onResume.
        isNeedRefresh = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedUpdateEvent(RedUpdateEvent redUpdateEvent){
        // Only type 2 fetches the pending-review count again; type 1, which this fragment posts
        // itself, is ignored.
        if(redUpdateEvent.getType()==2){
            mPresenter.getNeedReviewRemind(this);
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Skipped once base info has loaded, so neither the badge count nor the profile is fetched
        // again until isNeedRefresh is set.
        if (isNeedRefresh) {
            //不论是否登录都要去拿待评价订单数
            mPresenter.getNeedReviewRemind(this);
            // Compared as a string; any value other than "1" or "2" falls to the logged-out
            // display.
            String isLogin = IsLoginHelper.isLogin();
            switch (isLogin){
                //登录且绑定
                case "1":
                    //显示缓存头像和昵称
                    String nikename= (String) SharedUtils.getShare(getActivity().getApplicationContext(),"nike_name","");
                    String img= (String) SharedUtils.getShare(getActivity().getApplicationContext(),"user_img","");
                    GlideUtils.setRadiusPhoto(getActivity(), R.drawable.user_def, img, mQivUserPhoto);
                    mTvUserNike.setText(nikename);
                    mPresenter.getUserBaseInfoList(this);
                    break;
                    //登录未绑定
                case "2":
                    // With a bound mobile, base info is fetched as in case "1" but no cached
                    // values are shown first. Otherwise a placeholder and a bind-phone prompt
                    // appear and no base info is fetched.
                    boolean isBound = IsLoginHelper.isBoundMobile();
                    if(isBound){
                        mPresenter.getUserBaseInfoList(this);
                    }else{
                        mQivUserPhoto.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.user_def));
                        mTvUserNike.setText("去绑定电话");
                    }
                    break;
                default:
                    //未登录
                    mQivUserPhoto.setImageDrawable(ContextCompat.getDrawable(getActivity(),R.drawable.user_def));
                    mTvUserNike.setText("登录注册");
                    break;
            }
        }
    }
}
