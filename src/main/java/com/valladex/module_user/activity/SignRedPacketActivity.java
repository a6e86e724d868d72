/*
 * Opens a sign-in red packet for one membership card, identified by the "cardId", "relatedId" and
 * "cardNo" extras. Tapping the open button sends the sign request. A successful answer hides the
 * button, shows the points won and posts UpdateSignEvent with that amount.
 */
package com.valladex.module_user.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RUserSign;
import com.valladex.module_base.event.UpdateSignEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.SignRedPacketPresenter;
import com.valladex.module_user.view.SignRedPacketView;

/**
 * 签到红包："cardId"、"relatedId"、"cardNo" 为要签到的会员卡；拆开红包即签到，显示获得的积分并通知签到页
 */
@Route(path = RouteUtils.Sign_Red_Packet_Activity)
public class SignRedPacketActivity extends BaseActivity<SignRedPacketPresenter> implements SignRedPacketView, View.OnClickListener {
    private QMUITopBar mQMUITopBar;
    private TextView mTvResult;
    private TextView mTvOpen;

    @Override
    protected int layoutRes() {
        return R.layout.activity_sign_red_packet;
    }

    @Override
    protected SignRedPacketPresenter createPresenter() {
        return new SignRedPacketPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mTvResult = findViewById(R.id.tv_sign_result);
        mTvOpen = findViewById(R.id.tv_open_red_packet);
        mTvOpen.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "签到红包");
    }

    @Override
    public void onClick(View v) {
        // Only the open button has this listener; the card extras are read at tap time and can be
        // null when absent.
        mPresenter.getUserSign(getIntent().getStringExtra("cardId"), getIntent().getStringExtra("relatedId"),
                getIntent().getStringExtra("cardNo"), this);
    }

    @Override
    public void onUserSign(Object data) {
        RUserSign sign = ((BaseResponse<RUserSign>) data).getData();
        // When the result is not a success nothing changes, so the button stays and can be tapped
        // again.
        if (sign.isSuccess()) {
            // Hiding the button prevents a second sign from this screen.
            mTvOpen.setVisibility(View.GONE);
            mTvResult.setText("恭喜获得\n" + sign.getSignIntegralNum() + "积分");
            EventBusUtils.post(new UpdateSignEvent(sign.getSignIntegralNum()));
        }
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }
}
