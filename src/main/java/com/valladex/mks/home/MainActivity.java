/*
 * Drives the home screen: it binds the views, asks HomeModel for home page data and renders each
 * reply, which arrives through a Handler. A request starts in onCreate, on every onResume, on
 * pull-to-refresh and from the retry button. Each reply goes to handleMessage. It either fills the
 * member card header, the four activity sections, the mission list and the nearest shop, or
 * switches to an offline layout with a retry button. A successful reply also writes the avatar and
 * account ids into SharedUtils, which the avatar images read back and which logout clears.
 * Scrolling fades the top bar in, and a left drawer holds a small menu.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.drawermenu.personal.PersonCenterActivity;
import com.valladex.mks.home.entity.HomePageInfo;
import com.valladex.mks.login.LoginActivity;
import com.valladex.mks.ui.GlideCircleTransform;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.mks.util.ToActivityUtlis;
import com.valladex.mks.vipcenter.BoundCardActivity;
import com.valladex.mks.vipcenter.VipLevelActivity;
import com.valladex.mks.vipcenter.VipRightsActivity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements MainScrollView.OnScrollListener, View.OnClickListener {
    private SwipeRefreshLayout mSrlHome;//刷新
    private ImageView mIvUserLogo;
    private TextView mtvUserName;
    private Context mContext;
    private Button mBtnVipRights;
    private Button mBtnBoundCard;
    private LinearLayout mLlBackground;
    private MainScrollView mainScrollView;
    private ImageView mIvAccount;
    private DrawerLayout mDl;
    private RecyclerView mRCLeftMenu;
    private LinearLayout mllExit;
    private ImageView mIvHomeCard;
    /**
     * Guards Translate so the card slide plays at most once per activity instance; nothing in this
     * class sets it back to false.
     */
    private Boolean mCardHasTranslate = false;
    private LinearLayout mLlTopHead1;
    private RelativeLayout mRlTopHead2;
    private ImageView mIvHomeUserLogo;
    private TextView mtvHomeUserName;
    private LinearLayout mLlMainInfo;
    private TextView mTvMainText;
    private ImageView mIvHomeNoHttp;
    private Button mBtnRefresh;
    private RecyclerView mRcVo1;
    private RecyclerView mRcVo2;
    private RecyclerView mRcVo3;
    private RecyclerView mRcVo4;
    private RecyclerView mRcMission;
    private TextView mTvShopName;
    private TextView mTvAddress;
    private TextView mTvDistance;
    private TextView mTvVo2;
    private TextView mTvVo3;
    private TextView mTvVo4;
    private LinearLayout mLlNearShop;
    private ImageView mIvScan;

    /**
     * Views and listeners are set up before any request because the handler writes into them.
     * isFirst is still true here, since field initializers run at construction, so creation sends
     * a request with the flag true and the onResume that follows sends another with false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        initView();
        initData();
        if (isFirst) {
            HomeModel.getHomePageInfo(mContext, handler, true);
        }
        isFirst = false;

    }


    /**
     * 初始化View
     */
    private void initView() {
        // Only looks up views and attaches listeners; most clicks route to this activity's onClick
        // by view id, so a new clickable view needs both setOnClickListener(this) here and a case
        // there.
        mSrlHome = (SwipeRefreshLayout) findViewById(R.id.srl_home);
        mIvUserLogo = (ImageView) findViewById(R.id.iv_user_logo);
        //初始化用户头像点击事件
        mIvUserLogo.setOnClickListener(this);
        mtvUserName = (TextView) findViewById(R.id.tv_user_name);
        mllExit = (LinearLayout) findViewById(R.id.ll_item_menu);
        mllExit.setOnClickListener(this);
        mBtnVipRights = (Button) findViewById(R.id.btn_vip_rights);
        mBtnVipRights.setOnClickListener(this);
        mBtnBoundCard = (Button) findViewById(R.id.btn_bound_card);
        mBtnBoundCard.setOnClickListener(this);
        mLlBackground = (LinearLayout) findViewById(R.id.ll_top);
        mainScrollView = (MainScrollView) findViewById(R.id.mainsv_content);
        mIvAccount = (ImageView) findViewById(R.id.title_iv_account);
        mDl = (DrawerLayout) findViewById(R.id.dl_left);
        mRCLeftMenu = (RecyclerView) findViewById(R.id.lv_left_menu);

        // Four activity sections: list 1 has no title view, while lists 2 to 4 each pair with the
        // title TextView below.
        mRcVo1 = (RecyclerView) findViewById(R.id.rc_vo_1);
        mRcVo2 = (RecyclerView) findViewById(R.id.rc_vo_2);
        mRcVo3 = (RecyclerView) findViewById(R.id.rc_vo_3);
        mRcVo4 = (RecyclerView) findViewById(R.id.rc_vo_4);
        mTvVo2 = (TextView) findViewById(R.id.tv_vo_2);
        mTvVo3 = (TextView) findViewById(R.id.tv_vo_3);
        mTvVo4 = (TextView) findViewById(R.id.tv_vo_4);
        mRcMission = (RecyclerView) findViewById(R.id.rc_mission);
        mTvShopName = (TextView) findViewById(R.id.tv_shopName);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvDistance = (TextView) findViewById(R.id.tv_distance);

        // The top bar's background starts fully transparent; onScroll raises its alpha as the
        // content scrolls, and the offline layout sets it to 255.
        mLlBackground.getBackground().setAlpha(0);
        mainScrollView.setScrolListener(this);
        /**
         * 会员卡
         */
        mIvHomeCard = (ImageView) findViewById(R.id.iv_home_card);
        mIvHomeCard.setOnClickListener(this);

        mLlTopHead1 = (LinearLayout) findViewById(R.id.ll_top_head_1);
        mRlTopHead2 = (RelativeLayout) findViewById(R.id.rl_top_head_2);
        mIvHomeUserLogo = (ImageView) findViewById(R.id.iv_top_img);
        /**
         * 点击用户头像传到个人信息中心
         */
        mIvHomeUserLogo.setOnClickListener(this);
        mtvHomeUserName = (TextView) findViewById(R.id.tv_top_name);
        /**
         * 点击用户名传到个人信息中心
         */
        mtvHomeUserName.setOnClickListener(this);

        mLlMainInfo = (LinearLayout) findViewById(R.id.ll_main_info);
        mTvMainText = (TextView) findViewById(R.id.tv_main_text);
        mIvHomeNoHttp = (ImageView) findViewById(R.id.iv_home_nohttp);
        mBtnRefresh = (Button) findViewById(R.id.btn_refresh);
        // The retry button repeats the first-load request with the third argument true, while
        // pull-to-refresh and onResume pass false.
        mBtnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeModel.getHomePageInfo(mContext, handler, true);
            }
        });


        mLlNearShop = (LinearLayout) findViewById(R.id.ll_near_shop);
        mLlNearShop.setOnClickListener(this);

        mIvScan = (ImageView) findViewById(R.id.imageView);
        mIvScan.setOnClickListener(this);
    }


    /**
     * 第一次进入网络请求标志
     */
    private boolean isFirst = true;


    /**
     * 网络请求数据
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This handler is built on the thread that creates the activity, so these UI updates
            // run on the main thread. What 1 carries is a HomePageInfo in obj. What 404 carries
            // only triggers the offline layout. An answer that arrives once the screen is closing
            // (back or logout) is dropped, so it cannot store the ids again that logout cleared.
            if (isFinishing()) {
                return false;
            }
            // Any other what value is ignored, and the callback returns false in every case.
            switch (msg.what) {
                case HomeModel.HOME_PAGE_INFO:
                    mainScrollView.hasHttp = true;
                    mLlMainInfo.setVisibility(View.VISIBLE);
                    mTvMainText.setVisibility(View.GONE);
                    mBtnRefresh.setVisibility(View.GONE);
                    mIvHomeNoHttp.setVisibility(View.GONE);
                    HomePageInfo homePageInfo = (HomePageInfo) msg.obj;
                    // Only a result of "100" renders the page; any other result goes to the else
                    // branch, which shows the same offline layout as HOME_PAGE_INFO_NO_HTTP.
                    if ("100".equals(homePageInfo.getResult())) {
                        // An empty card number shows the first header and hides the second. Any
                        // other value shows the second header with avatar, shortened nickname and
                        // card image. A null card number also takes the else branch, since
                        // "".equals(null) is false.
                        if ("".equals(homePageInfo.getData().getCardNo())) {
                            mLlTopHead1.setVisibility(View.VISIBLE);
                            mRlTopHead2.setVisibility(View.GONE);
                        } else {
                            mLlTopHead1.setVisibility(View.GONE);
                            mRlTopHead2.setVisibility(View.VISIBLE);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                }
                            });
                            // Reads the avatar already saved in SharedUtils. With nothing saved
                            // the "-1" default is loaded, and a failed load shows user_photo_def.
                            Glide.with(getApplicationContext())
                                    .load(SharedUtils.getShare(getApplicationContext(), "userlogo", "-1"))
                                    .transform(new GlideCircleTransform(getApplicationContext()))
                                    .error(R.drawable.user_photo_def)
                                    .into(mIvHomeUserLogo);
                            // Nicknames of four or more characters are cut to the first three plus
                            // "...": "Alexander" becomes "Ale..." and "Anna" becomes "Ann...",
                            // while "Tom" is shown whole. A null nickname throws on length().
                            String nickname = homePageInfo.getData().getNickname();
                            if (nickname.length() >= 4) {
                                mtvHomeUserName.setText(nickname.substring(0, 3) + "...");
                            } else {
                                mtvHomeUserName.setText(nickname);
                            }
                            // Card types "71" through "77" map in order to home_vip_01 through
                            // home_vip_07; any other type leaves the id at 0 when it reaches
                            // setImageResource.
                            int homeCardRes = 0;
                            switch (homePageInfo.getData().getCardType()) {
                                case "71":
                                    homeCardRes = R.drawable.home_vip_01;
                                    break;
                                case "72":
                                    homeCardRes = R.drawable.home_vip_02;
                                    break;
                                case "73":
                                    homeCardRes = R.drawable.home_vip_03;
                                    break;
                                case "74":
                                    homeCardRes = R.drawable.home_vip_04;
                                    break;
                                case "75":
                                    homeCardRes = R.drawable.home_vip_05;
                                    break;
                                case "76":
                                    homeCardRes = R.drawable.home_vip_06;
                                    break;
                                case "77":
                                    homeCardRes = R.drawable.home_vip_07;
                                    break;
                            }
                            mIvHomeCard.setImageResource(homeCardRes);
                        }
                        // If several entries share a model type, the last one wins. Each section starts
                        // from an empty bean, so one that this response omits or leaves empty is
                        // cleared instead of keeping an earlier response's items.
                        activityVOBeen1 = new HomePageInfo.DataBean.ActivityVOBean();
                        for (int i = 0; i < homePageInfo.getData().getActivityVO().size(); i++) {
                            if ("1".equals(homePageInfo.getData().getActivityVO().get(i).getModelType())) {
                                activityVOBeen1 = homePageInfo.getData().getActivityVO().get(i);
                            }
                        }
                        // A section shows only when its detail list is non-null and non-empty.
                        // Otherwise its adapter is set to null so the list shows nothing, and for
                        // sections 2 to 4 the title is hidden too.
                        if (activityVOBeen1.getDetailVOList() != null && activityVOBeen1.getDetailVOList().size() != 0) {
                            mRcVo1.setLayoutManager(new LinearLayoutManager(mContext));
                            rcVoAdapter1 = new RCVoAdapter(mContext, activityVOBeen1);
                            mRcVo1.setAdapter(rcVoAdapter1);

                        } else {
                            mRcVo1.setAdapter(null);
                        }

                        activityVOBeen2 = new HomePageInfo.DataBean.ActivityVOBean();
                        for (int i = 0; i < homePageInfo.getData().getActivityVO().size(); i++) {
                            if ("2".equals(homePageInfo.getData().getActivityVO().get(i).getModelType())) {
                                activityVOBeen2 = homePageInfo.getData().getActivityVO().get(i);
                            }
                        }
                        if (activityVOBeen2.getDetailVOList() != null && activityVOBeen2.getDetailVOList().size() != 0) {
                            mTvVo2.setVisibility(View.VISIBLE);
                            mTvVo2.setText(activityVOBeen2.getModelName() == null ? "" : activityVOBeen2.getModelName());
                            mRcVo2.setLayoutManager(new LinearLayoutManager(mContext));
                            rcVoAdapter2 = new RCVoAdapter(mContext, activityVOBeen2);
                            mRcVo2.setAdapter(rcVoAdapter2);

                        } else {
                            mTvVo2.setVisibility(View.GONE);
                            mRcVo2.setAdapter(null);
                        }
                        activityVOBeen3 = new HomePageInfo.DataBean.ActivityVOBean();
                        for (int i = 0; i < homePageInfo.getData().getActivityVO().size(); i++) {
                            if ("3".equals(homePageInfo.getData().getActivityVO().get(i).getModelType())) {
                                activityVOBeen3 = homePageInfo.getData().getActivityVO().get(i);
                            }
                        }
                        if (activityVOBeen3.getDetailVOList() != null && activityVOBeen3.getDetailVOList().size() != 0) {
                            mTvVo3.setVisibility(View.VISIBLE);
                            mTvVo3.setText(activityVOBeen3.getModelName() == null ? "" : activityVOBeen3.getModelName());
                            mRcVo3.setLayoutManager(new LinearLayoutManager(mContext));
                            rcVoAdapter3 = new RCVoAdapter(mContext, activityVOBeen3);
                            mRcVo3.setAdapter(rcVoAdapter3);

                        } else {
                            mTvVo3.setVisibility(View.GONE);
                            mRcVo3.setAdapter(null);
                        }
                        activityVOBeen4 = new HomePageInfo.DataBean.ActivityVOBean();
                        for (int i = 0; i < homePageInfo.getData().getActivityVO().size(); i++) {
                            if ("4".equals(homePageInfo.getData().getActivityVO().get(i).getModelType())) {
                                activityVOBeen4 = homePageInfo.getData().getActivityVO().get(i);
                            }
                        }
                        if (activityVOBeen4.getDetailVOList() != null && activityVOBeen4.getDetailVOList().size() != 0) {
                            mTvVo4.setVisibility(View.VISIBLE);
                            mTvVo4.setText(activityVOBeen4.getModelName() == null ? "" : activityVOBeen4.getModelName());
                            mRcVo4.setLayoutManager(new LinearLayoutManager(mContext));
                            rcVoAdapter4 = new RCVoAdapter(mContext, activityVOBeen4);
                            mRcVo4.setAdapter(rcVoAdapter4);
                        } else {
                            mTvVo4.setVisibility(View.GONE);
                            mRcVo4.setAdapter(null);
                        }


                        // When the reply has no mission list, the list from the previous reply (or
                        // the initial empty list) is kept, and the adapter is rebuilt around it.
                        if (homePageInfo.getData().getMissionVO() != null) {

                            missionVOBeanList = homePageInfo.getData().getMissionVO();

                        }

                        // Vertical scrolling is switched off on the mission list, so it does not
                        // scroll on its own inside MainScrollView.
                        mRcMission.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                            @Override
                            public boolean canScrollVertically() {
                                return false;
                            }
                        });
                        rcMissionAdapter = new RCMissionAdapter(mContext, missionVOBeanList);
                        mRcMission.setAdapter(rcMissionAdapter);



                        // Without a nearest shop in the reply, the three shop texts keep whatever
                        // an earlier reply set.
                        if (homePageInfo.getData().getNearestShopVO() != null) {
                            String shopName = homePageInfo.getData().getNearestShopVO().getShopName();
                            String address = homePageInfo.getData().getNearestShopVO().getAddress();
                            String distance = homePageInfo.getData().getNearestShopVO().getDistance();
                            mTvShopName.setText(shopName);
                            mTvAddress.setText(address);
                            mTvDistance.setText(distance);
                        }

                        // Saves this reply's avatar under "userlogo", the same key initData reads
                        // at startup, so a later launch shows this avatar before any reply
                        // arrives.
                        SharedUtils.putShare(mContext, "userlogo", homePageInfo.getData().getAvatar());
                        Glide.with(getApplicationContext())
                                .load(SharedUtils.getShare(MainActivity.this, "userlogo", "-1"))
                                .transform(new GlideCircleTransform(getApplicationContext()))
                                .error(R.drawable.user_photo_def)
                                .into(mIvUserLogo);
                        mtvUserName.setText(homePageInfo.getData().getNickname());
                        mSrlHome.setRefreshing(false);

                        // These values are written only after a "100" result, so a failed or
                        // offline reply leaves the previously saved ids in place.
                        SharedUtils.putShare(mContext, "vipId", homePageInfo.getData().getVipId());
                        SharedUtils.putShare(mContext, "customerId", homePageInfo.getData().getCustomerId());
                        SharedUtils.putShare(mContext, "vipCardNo", homePageInfo.getData().getCardNo());

                        //由判断登陆的状态，执行是否弹出欢迎界面。
                        if ("0".equals(homePageInfo.getData().getIsFirstLogin())) {
                            // FirstDialogActivity opens on every reply whose isFirstLogin is "0",
                            // including replies to onResume and refresh requests.
                            ToActivityUtlis.toNextActivity(mContext, FirstDialogActivity.class);
                        }

                    } else {
                        // Same offline layout as HOME_PAGE_INFO_NO_HTTP, but reached when a reply
                        // did arrive and its result was not "100".
                        mSrlHome.setRefreshing(false);
                        mainScrollView.hasHttp = false;
                        mLlBackground.getBackground().setAlpha(255);
                        mLlMainInfo.setVisibility(View.GONE);
                        mTvMainText.setText("");
                        mTvMainText.setVisibility(View.VISIBLE);
                        mBtnRefresh.setVisibility(View.VISIBLE);
                        mIvHomeNoHttp.setVisibility(View.VISIBLE);
                        //关闭刷新
                        mSrlHome.setRefreshing(false);
                    }
                    break;
                // This message carries no data. It hides the main content, makes the top bar
                // opaque, clears the text and shows the offline image and retry button.
                case HomeModel.HOME_PAGE_INFO_NO_HTTP:
                    mainScrollView.hasHttp = false;
                    mLlBackground.getBackground().setAlpha(255);
                    mLlMainInfo.setVisibility(View.GONE);
                    mTvMainText.setText("");
                    mTvMainText.setVisibility(View.VISIBLE);
                    mBtnRefresh.setVisibility(View.VISIBLE);
                    mIvHomeNoHttp.setVisibility(View.VISIBLE);
                    //关闭刷新
                    mSrlHome.setRefreshing(false);
                    break;
            }
            return false;
        }
    });

    /**
     * Labels of the drawer menu, passed to RCMenuAdapter as the array; list is built from the same
     * three labels.
     */
    private String[] lvs = {"消费记录", "优惠卷", "意见反馈"};
    List<String> list;
    private RCVoAdapter rcVoAdapter1;
    /**
     * One bean per model type 1 to 4. After each "100" reply, each holds that reply's section or
     * an empty bean.
     */
    private HomePageInfo.DataBean.ActivityVOBean activityVOBeen1 = new HomePageInfo.DataBean.ActivityVOBean();
    private RCMissionAdapter rcMissionAdapter;
    private List<HomePageInfo.DataBean.MissionVOBean> missionVOBeanList = new ArrayList<>();
    private RCVoAdapter rcVoAdapter2;
    private HomePageInfo.DataBean.ActivityVOBean activityVOBeen2 = new HomePageInfo.DataBean.ActivityVOBean();
    private RCVoAdapter rcVoAdapter3;
    private HomePageInfo.DataBean.ActivityVOBean activityVOBeen3 = new HomePageInfo.DataBean.ActivityVOBean();
    private RCVoAdapter rcVoAdapter4;
    private HomePageInfo.DataBean.ActivityVOBean activityVOBeen4 = new HomePageInfo.DataBean.ActivityVOBean();

    /**
     * Runs once from onCreate after initView, whose views it uses. It wires the drawer menu, the
     * account icon toggle, the saved avatar and pull-to-refresh.
     */
    private void initData() {
        list = new ArrayList<>();
        for (int i = 0; i < lvs.length; i++) {
            list.add(lvs[i]);
        }



        mRCLeftMenu.setLayoutManager(new LinearLayoutManager(mContext));
        mRCLeftMenu.setAdapter(new RCMenuAdapter(mContext, lvs));
        mIvAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawerLayout();
            }
        });


        // Shows the avatar saved by an earlier reply at once, before this launch's first reply.
        // With nothing saved the "-1" default is loaded, and a failed load shows user_photo_def.
        Glide.with(mContext)
                .load(SharedUtils.getShare(mContext, "userlogo", "-1"))
                .transform(new GlideCircleTransform(mContext))
                .error(R.drawable.user_photo_def)
                .into(mIvUserLogo);

        // Pull-to-refresh sends the request with false; both handled message types turn the
        // spinner off again.
        mSrlHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                HomeModel.getHomePageInfo(mContext, handler, false);
            }
        });
        mSrlHome.setColorSchemeResources(R.color.title_text_1);

        //滑动菜单时防止刷新
        mDl.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Refresh is disabled while the drawer is open and enabled again when it closes;
                // onScroll also toggles it, so whichever runs last decides.
                mSrlHome.setEnabled(false);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mSrlHome.setEnabled(true);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

    }

    /**
     * Acts only when hasHttp is true. Pull-to-refresh is allowed only with the content at the very
     * top, and the top bar's alpha follows the scroll offset.
     */
    @Override
    public void onScroll(int scrollY, Boolean hasHttp) {
        if (hasHttp) {
            if (scrollY == 0) {
                mSrlHome.setEnabled(true);
            } else {
                mSrlHome.setEnabled(false);
            }
            // Alpha is 1 at the top, scrollY/2 from 1 to 509 and 255 from 510 on. For example,
            // scrollY 200 gives 100, and 509 gives 254 by integer division.
            if (scrollY <= 0) {
                mLlBackground.getBackground().setAlpha(1);
            } else if (scrollY > 0 && scrollY < 510) {
                mLlBackground.getBackground().setAlpha((scrollY + 0) / 2);
            } else {
                mLlBackground.getBackground().setAlpha(255);
            }
        }
    }


    //点击侧滑，展开Drawerlayout
    private void showDrawerLayout() {
        // Toggles the left drawer, so the same account icon both opens and closes it.
        if (!mDl.isDrawerOpen(Gravity.LEFT)) {
            mDl.openDrawer(Gravity.LEFT);
        } else {
            mDl.closeDrawer(Gravity.LEFT);
        }
    }

    /**
     * Routes clicks by view id. Both avatar views, iv_top_img and iv_user_logo, open
     * PersonCenterActivity, and the scan icon opens BarCodeActivity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_vip_rights://会员权益
                ToActivityUtlis.toNextActivity(mContext, VipRightsActivity.class);
                break;
            case R.id.btn_bound_card://绑定会员卡
                ToActivityUtlis.toNextActivity(mContext, BoundCardActivity.class);
                break;
            case R.id.iv_top_img://个人信息中心
                ToActivityUtlis.toNextActivity(mContext, PersonCenterActivity.class);
                break;
            case R.id.imageView://扫一扫
                Intent intentSao = new Intent(mContext, BarCodeActivity.class);
                startActivity(intentSao);
                break;
            case R.id.iv_home_card://会员等级详情
                Intent intentVipLevel = new Intent(mContext, VipLevelActivity.class);
                startActivity(intentVipLevel);
                break;
            case R.id.ll_near_shop://附近门店
                Intent intent = new Intent(mContext, MapActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_user_logo://点击传入个人信息中心
                ToActivityUtlis.toNextActivity(mContext, PersonCenterActivity.class);
                break;
            case R.id.ll_item_menu://退出登陆
                // Logout clears everything in SharedUtils, opens LoginActivity and finishes this
                // screen. Because the activity is then finishing, a reply still in flight is
                // dropped by handleMessage.
                SharedUtils.clearShare(mContext);
                ToActivityUtlis.toNextActivity(mContext, LoginActivity.class);
                finish();
                break;
        }
    }


    /**
     * Slides the member card 150 pixels right and 150 down over 100 ms, and fillAfter keeps it in
     * the moved place; later calls do nothing once mCardHasTranslate is true.
     */
    public void Translate() {
        //仅第一次平移会员卡
        if (!mCardHasTranslate) {
            Log.d("MainActivity", "mCardHasTranslate=" + mCardHasTranslate);
            AnimationSet animationSet = new AnimationSet(true);
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 150, 0, 150);
            translateAnimation.setDuration(100);
            animationSet.addAnimation(translateAnimation);
            animationSet.setFillAfter(true);
            animationSet.setFillBefore(false);
            animationSet.setStartOffset(0);
            animationSet.setRepeatCount(1);
            mIvHomeCard.startAnimation(animationSet);
            mCardHasTranslate = true;
        }

    }


    /**
     * Requests fresh data every time the screen comes to the front, so a return from any screen
     * opened here reloads the page.
     */
    @Override
    public void onResume() {
        super.onResume();
        HomeModel.getHomePageInfo(mContext, handler, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued handler messages so that no reply reaches the views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
    }
}
