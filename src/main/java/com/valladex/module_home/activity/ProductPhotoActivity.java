/*
 * Shows one product's media, either a video player or a vertical list of photos, along with its
 * title, like and collect toggles, share, back and detail links. initView wires the views and asks
 * the presenter for page info by mId. The presenter answers through onLevelOnePageInfo, or
 * onNetworkFail, which offers a retry. onLevelOnePageInfo overwrites photos, isVideo and path from
 * the response, fills mPathList and calls switchVideo to show one branch. In video mode an
 * accelerometer listener drives auto-fullscreen, and the lifecycle callbacks pause, resume and
 * release the player and that listener.
 */
package com.valladex.module_home.activity;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RLevelOnePageInfoBean;
import com.valladex.module_base.event.UpdateCollectProductEvent;
import com.valladex.module_base.helper.IsLoginHelper;
import com.valladex.module_base.helper.MobclickAgentHelper;
import com.valladex.module_base.helper.MyShareHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.adapter.ProductUltraPagerAdapter;
import com.valladex.module_home.adapter.RCProductPhotoAdapter;
import com.valladex.module_home.presenter.ProductPhotoPresenter;
import com.valladex.module_home.ui.JZMediaIjkplayer;
import com.valladex.module_home.ui.MyJZVideoPlayerStandard;
import com.valladex.module_home.view.ProductPhotoView;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/home/product")
public class ProductPhotoActivity extends BaseActivity<ProductPhotoPresenter> implements ProductPhotoView, View.OnClickListener {

    /**
     * The injector fills these four fields from intent extras. photos, isVideo and path are
     * replaced once page info arrives, while mId stays the key for every presenter request.
     */
    @Autowired(name = "photo")
    String photos;
    @Autowired(name = "isVideo")
    boolean isVideo;
    @Autowired(name = "video")
    String path;
    @Autowired(name = "id")
    String mId;
    private UltraViewPager mUltraViewPager;
    private RecyclerView mRecyclerView;

    /**
     * Holds photo URLs split out of photos, and it is the same list handed to
     * RCProductPhotoAdapter. It is appended to in onLevelOnePageInfo and never cleared.
     */
    private List<String> mPathList = new ArrayList<>();
    /**
     * 硬解码
     */
    public static final int MEDIA_CODEC_HW_DECODE = 1;
    /**
     * 软解码
     */
    public static final int MEDIA_CODEC_SW_DECODE = 0;
    /**
     * 自动选择
     */
    public static final int MEDIA_CODEC_AUTO = 2;

    private MyEmptyView mQMUIEmptyView;

    private TextView mTvDetail;
    private int mDisplayAspectRatio;
    private TextView mTvTitle;
    /**
     * mSensorEventListener and mSensorManager stay null until initJcVideoPlay runs, which happens
     * only in video mode after page info has arrived.
     */
    private MyJZVideoPlayerStandard.MyJZAutoFullscreenListener mSensorEventListener;
    private SensorManager mSensorManager;

    private MyJZVideoPlayerStandard jzVideoPlayerStandard;
    private ImageView mIvSlideDown;
    private LinearLayoutManager linearLayoutManager;
    private RCProductPhotoAdapter mRCProductPhotoAdapter;
    private CheckBox mCbCollect;
    private CheckBox mCbLike;
    private ImageView mIvBack;
    private ImageView mIvShare;

    @Override
    protected int layoutRes() {
        return R.layout.activity_product_photo;
    }

    @Override
    protected void initView() {

        mQMUIEmptyView = findViewById(R.id.q_empty_view);
        mTvTitle = findViewById(R.id.tv_title);
        mRecyclerView = findViewById(R.id.rc_product_photo);
        // The cast assumes the RecyclerView still uses its default animator, a SimpleItemAnimator.
        // Turning change animations off stops rows from cross-fading when an item is rebound.
        RecyclerView.ItemAnimator itemAnimator = mRecyclerView.getItemAnimator();
        ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        mTvDetail = findViewById(R.id.tv_todetail);
        mTvDetail.setOnClickListener(this);
        jzVideoPlayerStandard = findViewById(R.id.jc_video_view);
        mIvSlideDown = findViewById(R.id.iv_slide_down);
        mCbCollect = findViewById(R.id.iv_add_collection);
        mCbLike = findViewById(R.id.iv_add_like);
        mIvBack = findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mIvShare = findViewById(R.id.iv_share);
        mIvShare.setOnClickListener(this);
        // A CheckBox toggles itself before onClick runs. When the login check returns false the
        // toggle is undone. When it passes and the box is now checked, the box is disabled and a
        // like is sent, so a second like cannot be sent. Unchecking sends nothing.
        mCbLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsLoginHelper.judgeLosinWithOutBound(mContext)) {
                    boolean checked = mCbLike.isChecked();
                    mCbLike.setChecked(checked?false:true);
                } else {
                    if (mCbLike.isChecked()) {
                        mCbLike.setEnabled(false);
                        mPresenter.getPraiseProduct(mId, ProductPhotoActivity.this);
                    }
                }
            }
        });
        // Sends the box's new checked state, so the same request either collects or uncollects.
        // When not logged in, the toggle is reverted instead.
        mCbCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IsLoginHelper.judgeLosinWithOutBound(mContext)) {
                    boolean checked = mCbCollect.isChecked();
                    mCbCollect.setChecked(checked?false:true);
                } else {
                    mPresenter.getCollectProduct(mId, mCbCollect.isChecked(), ProductPhotoActivity.this);
                }
            }
        });
        // The result comes back asynchronously through onLevelOnePageInfo or onNetworkFail.
        mPresenter.getLevelOnePageInfo(mId, this);
    }

    @Override
    protected ProductPhotoPresenter createPresenter() {
        return new ProductPhotoPresenter(this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Shows exactly one of the player or the photo list, chosen by isVideo as set from the
     * response. The slide-down hint is visible only with the list.
     */
    public void switchVideo() {
        if (isVideo) {
            jzVideoPlayerStandard.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mIvSlideDown.setVisibility(View.GONE);
            LogUtil.d(path);
            initJcVideoPlay(path);
        } else {
            jzVideoPlayerStandard.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mIvSlideDown.setVisibility(View.VISIBLE);
            // A fresh layout manager and adapter are built over mPathList, so mPathList must
            // already be filled. Each call adds another scroll listener.
            linearLayoutManager = new LinearLayoutManager(this);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRCProductPhotoAdapter = new RCProductPhotoAdapter(R.layout.item_viewpager, mPathList);
            mRecyclerView.setAdapter(mRCProductPhotoAdapter);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The hint reacts only while row 0 is the first visible row. For example,
                    // dy=12 at position 0 hides it, a negative dy at position 0 shows it, and any
                    // scroll at position 2 changes nothing.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    if (position == 0) {
                        if (dy > 0) {
                            mIvSlideDown.setVisibility(View.GONE);
                        } else {
                            mIvSlideDown.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    private void initJcVideoPlay(String path) {
        // The accelerometer listener switches the player to and from fullscreen. It is made only
        // here, so it only exists for videos; onResume registers it again after a pause.
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        mSensorEventListener = new MyJZVideoPlayerStandard.MyJZAutoFullscreenListener();
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        // The media interface is static, so it has to be set before setUp for this player to
        // decode through JZMediaIjkplayer.
        MyJZVideoPlayerStandard.setMediaInterface(new JZMediaIjkplayer());
        jzVideoPlayerStandard.setUp(path, 0);
        // Starts playback straight away, with no user tap.
        jzVideoPlayerStandard.myStartVideo();
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player does not consume the back press itself.
        if (!MyJZVideoPlayerStandard.backPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isVideo) {
            // Pauses playback for the whole app's current player.
            JZVideoPlayer.goOnPlayOnPause();
            // the sensor is only registered once the video has been set up
            if (mSensorManager != null) {
                mSensorManager.unregisterListener(mSensorEventListener);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isVideo) {
            MyJZVideoPlayerStandard.goOnPlayOnResume();
        }
        // Unlike onPause, this is not gated by isVideo, and it relies on mSensorManager staying
        // null outside video mode. On the first resume, before page info arrives, it is still
        // null, so nothing is registered.
        if (mSensorManager != null) {
            mSensorManager.registerListener(mSensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Players exist only in video mode, so release is skipped for photo pages.
        if (isVideo)
        MyJZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

    /**
     * Sets up a vertical pager over mPathList with one full-screen page at a time, square items
     * and no looping. The indicator radius of 5dp is converted to pixels for the current screen
     * density.
     */
    private void initViewPager() {
        mUltraViewPager.setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
        ProductUltraPagerAdapter pagerAdapter = new ProductUltraPagerAdapter(false, mPathList);
        mUltraViewPager.setAdapter(pagerAdapter);
        //内置indicator初始化
        mUltraViewPager.initIndicator();
        //设置indicator样式
        mUltraViewPager.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(Color.GREEN)
                .setNormalColor(Color.WHITE)
                .setRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()));
        mUltraViewPager.setMultiScreen(1f);
        mUltraViewPager.setItemRatio(1.0);
        mUltraViewPager.setAutoMeasureHeight(false);
        mUltraViewPager.setInfiniteLoop(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_todetail) {
            // Records the click with the shown title before leaving. finish comes before the route
            // call, so going back from the detail page does not return here.
            mPresenter.addGoodsStatistics("goods_info_click",mId,mTvTitle.getText().toString(),"",this);
            MobclickAgentHelper.onGoodInfo(getContext());
            finish();
            RouteUtils.startProductDetail2Activity(mId);
        } else if (v.getId() == R.id.iv_back) {
            finish();
        } else if (v.getId() == R.id.iv_share) {
            MyShareHelper.toShareHttp(this);
        }
    }

    @Override
    public void onLevelOnePageInfo(Object data) {
        mQMUIEmptyView.hide();
        // The presenter is expected to pass a BaseResponse wrapping RLevelOnePageInfoBean, and any
        // other type fails this cast.
        BaseResponse<RLevelOnePageInfoBean> baseResponse = (BaseResponse<RLevelOnePageInfoBean>) data;
        RLevelOnePageInfoBean rLevelOnePageInfoBean = baseResponse.getData();
        // Server values replace the intent's photos and, below, isVideo and path.
        photos = rLevelOnePageInfoBean.getImages();
        String name = rLevelOnePageInfoBean.getName();
        boolean praise = rLevelOnePageInfoBean.isPraise();
        boolean collect = rLevelOnePageInfoBean.isCollect();
        isVideo = rLevelOnePageInfoBean.isHasVideo();
        mTvTitle.setText(name);
        mCbLike.setChecked(praise);
        // An already-praised product keeps the like box disabled, matching the click handler,
        // which can only add a like.
        if (praise){
            mCbLike.setEnabled(false);
        }
        mCbCollect.setChecked(collect);
        if (isVideo) {
            path = rLevelOnePageInfoBean.getVideo();
        } else {
            String[] strings = photos.split("@");
            for (int i = 0; i < strings.length; i++) {
                mPathList.add(strings[i]);
            }
        }
        switchVideo();
    }

    @Override
    public void onNetworkFail(String msg) {
        // Replaces the content with an error view whose button repeats the same page-info request.
        mQMUIEmptyView.show(false, R.drawable.error_photo_wifi, msg, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getLevelOnePageInfo(mId,ProductPhotoActivity.this);
            }
        });
    }

    @Override
    public void onPraiseProduct(Object data) {

    }

    @Override
    public void onCollectProduct(Object data) {
        // Broadcasts a collection change so other screens can refresh their collected state.
        EventBusUtils.post(new UpdateCollectProductEvent());
    }
}
