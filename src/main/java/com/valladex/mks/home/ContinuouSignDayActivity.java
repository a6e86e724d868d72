/*
 * Shows a consecutive sign-in result screen: onCreate reads the "day" and "signscore" extras from
 * the launching intent, then initView looks up two text views and fills in the streak day count
 * and the score with a plus sign.
 */
package com.valladex.mks.home;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;

@Route(path = "/user/continuou_signday")
public class ContinuouSignDayActivity extends BaseActivity {

    private TextView mTvContinousSignDay;
    private TextView mTvContinousSignDayNum;
    private String score = "";
    private String day = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continuou_sign_day);
        // A missing extra makes getStringExtra return null, replacing the empty default, and
        // string concatenation then shows the text "null".
        day = getIntent().getStringExtra("day");
        score = getIntent().getStringExtra("signscore");
        initView();
    }

    private void initView() {
        mTvContinousSignDay = (TextView) findViewById(R.id.tv_continous_sign_day);
        mTvContinousSignDayNum = (TextView) findViewById(R.id.tv_continous_sign_day_num);
        // With day "7" this reads 连续7天签到; with score "10" the next line shows "+10".
        mTvContinousSignDay.setText("连续" + day + "天签到");
        mTvContinousSignDayNum.setText("+" + score);
    }
}
