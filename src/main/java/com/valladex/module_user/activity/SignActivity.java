/*
 * Daily sign-in screen. initData asks SignPresenter for the user's sign info, and the answer
 * arrives in onUserSignInfo, which stores it, copies its connect flag and calls initSignData to
 * set the card flag and draw the sign button. A failed request goes to onNoHttp, which shows an
 * error view with a retry. A tap on the sign button opens the red-packet sign flow only when a
 * card is bound and the service is connected; otherwise the user sees a toast. EventBus events
 * then update the screen: UpdateSignEvent marks today as signed locally, and RefreshSignEvent
 * either shows a failure dialog or fetches the data again.
 */
package com.valladex.module_user.activity;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RUserSignInfo;
import com.valladex.module_base.event.RefreshSignEvent;
import com.valladex.module_base.event.UpdateSignEvent;
import com.valladex.module_base.helper.ConstantHelper;
import com.valladex.module_base.helper.MobclickAgentHelper;
import com.valladex.module_base.helper.WebActivityStartHelper;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.SignPresenter;
import com.valladex.module_user.view.SignView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每日签到
 */
@Route(path = "/user/sign")
public class SignActivity extends BaseActivity<SignPresenter> implements SignView, View.OnClickListener {

    private QMUITopBar mQMUITopBar;
    private MyEmptyView mEmptyView;
    private TextView mTvSign;

    private TextView mTvIntegral;
    private TextView mTvSignDay;
    private ImageView mIvCheckSign;
    /**
     * This is null until onUserSignInfo first runs. The click paths read it only after isBoundCard
     * is true, and isBoundCard can become true only in initSignData, which always receives this
     * object.
     */
    private RUserSignInfo mRUserSignInfo;
    private String mRewardDay;
    private String mRewardNum;
    private int[] mSignDay = {R.drawable.check_reward_01, R.drawable.check_reward_02, R.drawable.check_reward_03, R.drawable.check_reward_04};

    //默认登录后未绑定会员卡,当获取数据后再赋值
    private Boolean isBoundCard = false;

    private LinearLayout mLlChouJiang;
    private LinearLayout mLlToDetail;
    private Boolean isSignDayDialog = false;

    private Boolean isFirst = true;

    /**
     * This is copied from the server data in onUserSignInfo. While it is false, a user with a
     * bound card gets the busy toast instead of the sign flow.
     */
    private boolean isConnect = false;
    @Override
    protected int layoutRes() {
        return R.layout.activity_sign;
    }

    @Override
    protected SignPresenter createPresenter() {
        return new SignPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mEmptyView = findViewById(R.id.q_empty_view);
        mTvSign = findViewById(R.id.tv_to_sign);
        // The sign button, lottery row and detail row all share this activity's onClick, which
        // tells them apart by view id.
        mTvSign.setOnClickListener(this);
        mTvIntegral = findViewById(R.id.tv_integral);
        mTvSignDay = findViewById(R.id.tv_sign_day);
        mIvCheckSign = findViewById(R.id.iv_check_sign);

        mLlChouJiang = findViewById(R.id.ll_to_choujiang);
        mLlChouJiang.setOnClickListener(this);

        mLlToDetail = findViewById(R.id.ll_to_detail);
        mLlToDetail.setOnClickListener(this);
        // Registration lets updateSignInfo and refreshSignEvent below receive events on the main
        // thread.
        EventBusUtils.register(this);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar,"每日签到");
        // The result comes back through onUserSignInfo on success or onNoHttp on a network
        // failure.
        mPresenter.getUserSignInfo(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_to_sign) {
            MobclickAgentHelper.onSignCheck(getContext());
            // The checks run in this order: no card gives the bind-card toast, a card without a
            // connection gives the busy toast, and only both together start the sign flow.
            if (isBoundCard) {
                if(isConnect){
                    try {
                        // Any exception from reading the card fields or starting the route is
                        // logged and swallowed, so a failed tap leaves the screen unchanged.
                        RouteUtils.startSignRedPacketActivity(mRUserSignInfo.getCardId(), mRUserSignInfo.getRelatedId(), mRUserSignInfo.getCardNo());
                    }catch (Exception e){
                        LogUtil.d(e.toString());
                    }
                }else {
                    ToastUtils.showShortToast( "签到服务正繁忙,请稍后再试...");
                }
            } else {

                ToastUtils.showShortToast( "你尚未绑定会员卡，请先到线下门店开卡");
            }
        } else if (v.getId() == R.id.ll_to_choujiang) {
            MobclickAgentHelper.onSignExchange(getContext());
            // The analytics event is recorded first, then the points page opens through the web
            // helper, with no card check.
            WebActivityStartHelper.startJiFenActivity(this);
        } else if (v.getId() == R.id.ll_to_detail) {
            MobclickAgentHelper.onSignDetail(getContext());
            if (isBoundCard) {
                try {
                    // The detail screen gets the card id and the fixed value 2; like sign-in, it
                    // needs a bound card.
                    RouteUtils.startCardUseDetailActivity(mRUserSignInfo.getCardId(), 2);
                }catch (Exception e){
                    LogUtil.d(e.toString());
                }
            } else {
                ToastUtils.showShortToast( "你尚未绑定会员卡，请先到线下门店开卡");
            }
        }
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onUserSignInfo(Object data) {
        // This hides the error view that onNoHttp may have shown for an earlier failed attempt.
        mEmptyView.hide();
        // The cast depends on the presenter delivering a BaseResponse whose data is RUserSignInfo;
        // another payload type would fail when read.
        BaseResponse<RUserSignInfo> baseResponse = (BaseResponse<RUserSignInfo>) data;
        mRUserSignInfo = baseResponse.getData();
        isConnect = mRUserSignInfo.isConnect();
        initSignData(mRUserSignInfo);
    }

    @Override
    public void onIntegralHtml(Object data) {
        BaseResponse<String> baseResponse = (BaseResponse<String>) data;
        String url = baseResponse.getData();
        // A null or empty URL is ignored; otherwise ConstantHelper builds the full address and a
        // web screen titled for points exchange opens.
        if (!TextUtils.isEmpty(url)) {
            String htmlUrl = ConstantHelper.getHtmlUrl(url);
            RouteUtils.startWebActivity("积分兑换", htmlUrl);
        }
    }

    @Override
    public void onNoHttp(String msg) {
        // The retry listener repeats the same request as initData, so a successful retry goes
        // through onUserSignInfo and hides this view.
        mEmptyView.show(false, R.drawable.error_photo_wifi, msg, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getUserSignInfo(SignActivity.this);
            }
        });
    }

    /**
     * Draws the sign button from the given info and refreshes isBoundCard. When today is already
     * signed, the button shows the earned points on a second line and is disabled so it can't be
     * tapped again; for example, 5 points gives "今日获得\n5积分". When not signed, it gets the default
     * background and empty text and is enabled.
     */
    private void initSignData(RUserSignInfo mRUserSignInfo) {
        Boolean bindCard = mRUserSignInfo.isBindCard();
        Boolean isSign = mRUserSignInfo.isSign();
        int signIntegral = mRUserSignInfo.getToDaySignIntegralNum();
        // The card flag is refreshed on every render, including renders triggered by
        // UpdateSignEvent.
        isBoundCard = bindCard;
        if (isSign) {
            mTvSign.setBackground(ContextCompat.getDrawable(this, R.drawable.check_btn_sel));
            mTvSign.setText("今日获得\n" + signIntegral + "积分");
            mTvSign.setEnabled(false);
        } else {
            mTvSign.setBackground(ContextCompat.getDrawable(this, R.drawable.check_btn_def));
            mTvSign.setText("");
            mTvSign.setEnabled(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSignInfo(UpdateSignEvent event) {
        // The local copy is updated from the event without a new request: the points and signed
        // flag are set, then the button is redrawn.
        int signIntegralNum = event.getSignIntegralNum();
        mRUserSignInfo.setToDaySignIntegralNum(signIntegralNum);
        mRUserSignInfo.setSign(true);
        initSignData(mRUserSignInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSignEvent(RefreshSignEvent event) {
        // State 2 is the only one that shows the failure dialog, with a switch-card action and a
        // cancel; any other state fetches the sign info again.
        if (event.getmState() == 2) {
            new QMUIDialog.MessageDialogBuilder(getContext())
                    .setTitle("签到失败")
                    .setMessage("解决方案：\n1.请在会员中心切换会员卡后再次重试\n2.针对新升级的会员卡请在2个小时后重试\n3.以上都不能解决,可在\"我的\"-->\"联系客服\"反馈")

                    .addAction(0, "去切换卡", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            // This opens the VIP center, where the help text in the message says
                            // the card can be switched before retrying.
                            RouteUtils.startVipCenterActivity();
                            dialog.dismiss();
                        }
                    })
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            mPresenter.getUserSignInfo(this);
        }
    }
}
