/*
 * Static help page for binding a membership card. It shows the stored login phone number with its
 * middle digits masked and answers fixed questions. Part of one answer opens the nearby-store
 * screen, and part of another dials customer service. Customer-service chat opens from both the
 * top-bar button and the service text. There is no presenter: initView finds views and wires
 * clicks, and initData fills the text and spans.
 */
package com.valladex.module_home.activity;

import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.base.BasePresenter;
import com.valladex.module_base.helper.QiYuHelper;
import com.valladex.module_base.util.CallPhoneUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_home.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

@Route(path = "/vip/bound")
public class VipBoundActivity extends BaseActivity implements View.OnClickListener {

    private QMUITopBar mQMUITopBar;
    private TextView mTvBoundMobile;
    private TextView mTvBoundCardQuestion2;
    private TextView mTvBoundCardQuestion3;
    private TextView mTvBoundCardQuestion4;
    private TextView mTvCustomerService;
    SpannableStringBuilder spannable3;
    SpannableStringBuilder spannable4;

    @Override
    protected int layoutRes() {
        return R.layout.activity_vip_bound;
    }


    @Override
    protected BasePresenter createPresenter() {
        // The page makes no requests, so it has no presenter.
        return null;
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mTvBoundMobile = findViewById(R.id.tv_bound_mobile);
        mTvBoundCardQuestion2 = findViewById(R.id.tv_bound_card_question_2);
        mTvBoundCardQuestion2.setOnClickListener(this);
        mTvBoundCardQuestion3 = findViewById(R.id.tv_bound_card_question_3);
        mTvBoundCardQuestion4 = findViewById(R.id.tv_bound_card_question_4);
        mTvCustomerService = findViewById(R.id.tv_customer_service);
        mTvCustomerService.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "会员卡绑定");
        Button btnBarRight = mQMUITopBar.addRightTextButton("联系客服", R.id.topbar_right_text_button);
        btnBarRight.setTextColor(ContextCompat.getColor(this, R.color.black_text_1));
        btnBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QiYuHelper.getChatWindowUserInfo(getContext(), VipBoundActivity.this, "bound", "会员卡绑定");
            }
        });
        // Falls back to "*" when no mobile number has been stored.
        String mobile = (String) SharedUtils.getShare(mContext, "my_mobile", "*");
        try {
            // Keeps the first 3 characters and everything from index 7 on, so "12345678901"
            // becomes "123****8901". Strings shorter than 7 characters, such as the "*" default,
            // make substring throw, and the label is then left unchanged.
            mTvBoundMobile.setText("当前登录手机" + mobile.substring(0, 3) + "****" + mobile.substring(7));
        } catch (Exception e) {
            e.printStackTrace();
        }
        spannable3 = new SpannableStringBuilder("请到最近云锦坊门店进行查询，点击查看最近门店");
        // Without LinkMovementMethod, the ClickableSpan would be drawn but would never receive
        // taps.
        mTvBoundCardQuestion3.setMovementMethod(LinkMovementMethod.getInstance());
        // Index 14 falls just after the full-width comma, so the span covers the trailing clause
        // "点击查看最近门店" through to the end.
        spannable3.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                RouteUtils.startNearbyStoreActivity();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the colour is set and super is not called, so the default link underline is
                // not applied.
                ds.setColor(getResources().getColor(R.color.mytask_btn));
            }
        }, 14, spannable3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBoundCardQuestion3.setText(spannable3);

        spannable4 = new SpannableStringBuilder("请到会员卡办理门店进行更新；或致电客服4001234567进行咨询");
        mTvBoundCardQuestion4.setMovementMethod(LinkMovementMethod.getInstance());
        // Characters 19 to 28 (the end index 29 is exclusive) are exactly the ten digits of the
        // phone number, so only the number is tappable.
        spannable4.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Dials the same number that is shown in the text.
                CallPhoneUtils.callPhone(mContext, "咨询客服", "4001234567");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.mytask_btn));
            }
        }, 19, 29, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBoundCardQuestion4.setText(spannable4);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_bound_card_question_2) {
            // The second question has no link and answers with a short toast only.
            ToastUtils.showShortToast("请到店内咨询");
        } else if (v.getId() == R.id.tv_customer_service) {
            QiYuHelper.getChatWindowUserInfo(getContext(), this, "bound", "会员卡绑定");
        }
    }
}
