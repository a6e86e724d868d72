/*
 * Screen titled 绑卡 that shows the stored login mobile in masked form and answers several
 * questions. onCreate inflates the layout. initView then finds the views and wires the back,
 * member-rights and question-2 taps. initData fills the mobile line and builds tappable spans in
 * answers 3 and 4: one opens the nearest-store map and the other dials customer service. The
 * activity itself listens for question 2; every other tap uses an anonymous listener.
 */
package com.valladex.mks.vipcenter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.home.MapActivity;
import com.valladex.module_base.util.CallPhoneUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.mks.util.ToActivityUtlis;

public class BoundCardActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private TextView mTvBarTitleRight;
    private TextView mTvBoundMobile;
    private TextView mTvBoundCardQuestion2;
    private TextView mTvBoundCardQuestion3;
    private TextView mTvBoundCardQuestion4;
    //问题3  点击查看最近门店
    SpannableStringBuilder spannable3 ;
    //问题4  致电
    SpannableStringBuilder spannable4 ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById searches it, and initView
        // must run before initData, which writes into the views it finds.
        setContentView(R.layout.activity_bound_card);
        mContext = this;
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
        mTvBarTitle.setText("绑卡");
        mTvBarTitleRight = (TextView) findViewById(R.id.tv_bar_text_right);
        mTvBarTitleRight.setText("会员权益");
        mTvBarTitleRight.setVisibility(View.VISIBLE);
        // setFlags replaces the whole flag set, so setting the underline clears anti-aliasing and
        // the next line turns it back on.
        mTvBarTitleRight.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mTvBarTitleRight.getPaint().setAntiAlias(true);
        mTvBarTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToActivityUtlis.toNextActivity(mContext, VipRightsActivity.class);
            }
        });
        mTvBoundMobile = (TextView) findViewById(R.id.tv_bound_mobile);
        mTvBoundCardQuestion2 = (TextView) findViewById(R.id.tv_bound_card_question_2);
        // Question 2 goes through the activity's own onClick, while questions 3 and 4 are made
        // tappable only inside part of their text.
        mTvBoundCardQuestion2.setOnClickListener(this);
        mTvBoundCardQuestion3 = (TextView) findViewById(R.id.tv_bound_card_question_3);
        mTvBoundCardQuestion4 = (TextView) findViewById(R.id.tv_bound_card_question_4);
    }

    private void initData() {
        // A stored mobile of at least 7 characters is masked: 12345678901 is shown as 123****8901.
        // A shorter one (or the "*" default when none is stored) is shown as it is.
        String mobile = (String) SharedUtils.getShare(mContext, "mobile", "*");
        // A stored mobile of exactly 7 characters loses its tail, so 1234567 becomes 123****.
        mTvBoundMobile.setText("当前登录手机"+ (mobile.length() < 7 ? mobile : mobile.substring(0,3)+"****"+mobile.substring(7)));
        spannable3 = new SpannableStringBuilder("请到最近星月坊门店进行查询，点击查看最近门店");
        // LinkMovementMethod is what routes taps to the ClickableSpan; without it the span text
        // shows but does not react.
        mTvBoundCardQuestion3.setMovementMethod(LinkMovementMethod.getInstance());
        spannable3.setSpan( new ClickableSpan() {
            @Override
            public void onClick(View widget) {
               ToActivityUtlis.toNextActivity(mContext,MapActivity.class);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.title_text_1));
            }
        },14,spannable3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBoundCardQuestion3.setText(spannable3);

        spannable4 = new SpannableStringBuilder("请到会员卡办理门店进行更新；或致电客服021-000000进行咨询");
        mTvBoundCardQuestion4.setMovementMethod(LinkMovementMethod.getInstance());
        spannable4.setSpan( new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //调用拨打电话
               CallPhoneUtils.callPhone(mContext,"021-000000");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.title_text_1));
            }
        },19,29,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvBoundCardQuestion4.setText(spannable4);
    }

    @Override
    public void onClick(View v) {
        // Only question 2 is registered with this listener, so any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.tv_bound_card_question_2:
                ToActivityUtlis.toNextActivity(mContext, VipRightsActivity.class);
                break;
        }
    }
}
