/*
 * Shows the signed-in member's VIP card screen. On creation it binds the views and then sends a
 * GET request with the session id, mobile and card number from shared preferences. A response
 * whose result is "100" is parsed into mVipLevelBean, and initHttpData fills in the level
 * progress, the level image, the service and prepaid sections, and the points. Any other result, a
 * network error or a parsing exception closes the screen with a toast. initView must run before
 * initData because the response callback writes into the views it binds.
 */
package com.valladex.mks.vipcenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.home.WebActivity;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.mks.util.ToActivityUtlis;
import com.valladex.module_base.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class VipLevelActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Null until the response callback assigns it; initHttpData reads it and must only run after a
     * successful parse.
     */
    private VipLevelBean mVipLevelBean;
    private ImageView mIvBarBack, mIvToVipRight, mIvVipLevel;
    private TextView mTvBarTitle, mTvPercent, mTvXiaoFei, mTvItem1, mTvItem2, mTvIntegral, mTVItemNum;
    private MyView mMyView;
    private RecyclerView mRcItem1, mRcItem2;
    /**
     * Both adapters receive the whole bean and differ only in the "1" or "2" argument they are
     * built with.
     */
    private RCVipLevelAdapter mRCVipLevelAdapter1, mRCVipLevelAdapter2;
    private LinearLayout mLlDraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_level);
        mContext = this;
        // Order matters: initData starts the request whose callback uses the views bound here.
        initView();
        initData();
    }

    private void initView() {
        mIvBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText("会员中心");
        mMyView = (MyView) findViewById(R.id.my_view);
        mIvVipLevel = (ImageView) findViewById(R.id.iv_vip_level);
        mTvPercent = (TextView) findViewById(R.id.tv_percent);
        mTvXiaoFei = (TextView) findViewById(R.id.tv_xiaofei);
        mTvItem1 = (TextView) findViewById(R.id.tv_remain_service);
        mTvItem2 = (TextView) findViewById(R.id.tv_storeAccountVO);
        mRcItem1 = (RecyclerView) findViewById(R.id.rc_item_1);
        mRcItem2 = (RecyclerView) findViewById(R.id.rc_item_2);
        mIvToVipRight = (ImageView) findViewById(R.id.iv_to_vip_right);
        // The icon and the draw row both send clicks to this activity's onClick, which tells them
        // apart by view id.
        mIvToVipRight.setOnClickListener(this);
        mTvIntegral = (TextView) findViewById(R.id.tv_my_integral);
        mTVItemNum = (TextView) findViewById(R.id.tv_item_level_num);
        mLlDraw = (LinearLayout) findViewById(R.id.ll_draw);
        mLlDraw.setOnClickListener(this);
    }

    private void initData() {
        getVIPCardInfo(mContext, true);
    }

    /**
     * 获取会员卡信息
     */
    public void getVIPCardInfo(Context context, Boolean isDialog) {
        // isDialog is unboxed, so a null Boolean would throw here.
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        // Each missing key falls back to an empty string, and the request is still sent with empty
        // parameters.
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "");
        String mobile = (String) SharedUtils.getShare(context, "mobile", "");
        String vipCardNo = (String) SharedUtils.getShare(context, "vipCardNo", "");
        OkHttpUtils.get()
                .url(ConnectUrl.getVIPCardInfo())
                .addParams("sessionId", sessionId)
                .addParams("mobile", mobile)
                .addParams("vipCardNo", vipCardNo)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitingDialog.closeDialog();
                        // A failed request leaves nothing to show, so the screen closes instead of
                        // staying blank.
                        finish();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.d("mks_dev", response.toString());
                        // An exception from parsing or from initHttpData closes the screen as a
                        // network error does.
                        try {
                            mVipLevelBean = new Gson().fromJson(response, VipLevelBean.class);
                            // Putting the constant first keeps a null result from throwing; it
                            // then counts as a failure and shows the server's msg.
                            if (!"100".equals(mVipLevelBean.getResult())) {
                                ToastUtils.showShortToast(mVipLevelBean.getMsg());
                                WaitingDialog.closeDialog();
                                finish();
                                // Returning here keeps initHttpData from running on a failed
                                // result.
                                return;
                            }
                            initHttpData();
                            // The dialog closes only after the views are filled; if initHttpData
                            // throws, the catch below closes it instead.
                            WaitingDialog.closeDialog();
                        } catch (Exception e) {
                            e.printStackTrace();
                            WaitingDialog.closeDialog();
                            finish();
                            ToastUtils.showShortToast("请求失败");
                        }
                    }
                });
    }

    private void initHttpData() {
        String percent = mVipLevelBean.getData().getPercent();
        // The percent string is inserted as received, so a null value would display as the text
        // "null".
        mTvPercent.setText("已超过" + percent + "%的悦美汇用户");
        String vipCardTypeId = mVipLevelBean.getData().getVipCardTypeId();
        // A switch on a null String throws, and that exception reaches the catch in onResponse,
        // which closes the screen.
        switch (vipCardTypeId) {
            // Each card type id maps to a fixed progress value and image; for example "73" gives
            // 61 and vipcenter_img_03.
            case "71":
                mMyView.setPercent(29);
                mIvVipLevel.setImageResource(R.drawable.vipcenter_img_01);
                break;
            case "72":
                mMyView.setPercent(45);
                mIvVipLevel.setImageResource(R.drawable.vipcenter_img_02);
                break;
            case "73":
                mMyView.setPercent(61);
                mIvVipLevel.setImageResource(R.drawable.vipcenter_img_03);
                break;
            case "74":
                mMyView.setPercent(73);
                mIvVipLevel.setImageResource(R.drawable.vipcenter_img_04);
                break;
            case "75":
                mMyView.setPercent(89);
                mIvVipLevel.setImageResource(R.drawable.vipcenter_img_05);
                break;
            case "76":
                mMyView.setPercent(100);
                mIvVipLevel.setImageResource(R.drawable.vipcenter_img_06);
                break;
            // "77" has the lowest value, 14, below "71" at 29.
            case "77":
                mMyView.setPercent(14);
                mIvVipLevel.setImageResource(R.drawable.vipcenter_img_07);
                break;
            // Unknown ids leave the progress and image as the layout set them.
            default:
                break;
        }

        /**
         * 请求成功后如果没有该字段则去掉
         */
        if (mVipLevelBean.getData().getRemainServiceVO() != null) {
            // Visibility is set explicitly because the else branch hides these views.
            mTvItem1.setVisibility(View.VISIBLE);
            mRcItem1.setVisibility(View.VISIBLE);
            mTvItem1.setText("剩余服务次数：" + mVipLevelBean.getData().getRemainServiceVO().getRemainSeviceTimes() + "次");
            mRCVipLevelAdapter1 = new RCVipLevelAdapter(mContext, mVipLevelBean, "1");
            // A RecyclerView lays out no items until it has a layout manager.
            mRcItem1.setLayoutManager(new LinearLayoutManager(mContext));
            mRcItem1.setAdapter(mRCVipLevelAdapter1);
        } else {
            mTvItem1.setVisibility(View.GONE);
            mRcItem1.setVisibility(View.GONE);
        }

        if (mVipLevelBean.getData().getStoreAccountVO() != null) {
            mTvItem2.setText("预存款：" + mVipLevelBean.getData().getStoreAccountVO().getAccountBalance() + "元");
            mRCVipLevelAdapter2 = new RCVipLevelAdapter(mContext, mVipLevelBean, "2");
            mRcItem2.setLayoutManager(new LinearLayoutManager(mContext));
            mRcItem2.setAdapter(mRCVipLevelAdapter2);
        } else {
            mTvItem2.setVisibility(View.GONE);
            mRcItem2.setVisibility(View.GONE);
        }

        // The draw row is made visible only when points are present; otherwise it keeps its layout
        // visibility.
        if (mVipLevelBean.getData().getIntegral() != null) {
            mTvIntegral.setText("会员积分:" + mVipLevelBean.getData().getIntegral());
            mLlDraw.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two views registered in initView reach this method; the back icon has its own
        // listener.
        switch (v.getId()) {
            case R.id.iv_to_vip_right:      //点击进入会员权益
                ToActivityUtlis.toNextActivity(mContext, VipRightsActivity.class);
                break;

            case R.id.ll_draw:      //点击进入积分抽奖
                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "积分抽奖");
                // With no stored customerId, the draw URL is built from an empty string.
                String customerId = (String) SharedUtils.getShare(mContext, "customerId", "");
                String url = ConnectUrl.ToChouJiang(customerId);
                Log.d("mks_dev", "url:" + url);
                // The page address and title are passed to WebActivity as the "httpurl" and
                // "title" extras.
                intent.putExtra("httpurl", url);
                startActivity(intent);
                break;
        }
    }

}
