/*
 * Daily sign-in screen: on every onResume it fetches the user's sign-in state with the stored
 * sessionId and fills in the streak text, reward image, points and sign button. Tapping the sign
 * button sends the sign request and, if it succeeds, re-runs the same fetch through onResume so
 * the screen redraws. A second button opens the points-lottery page in WebActivity. Both buttons
 * need the card number that initData reads from SharedUtils, and both requests show a shared
 * WaitingDialog that every callback closes.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.home.entity.SignBean;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class SignActivity extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private TextView mTvSignDay;
    private TextView mTvIntegral;
    private TextView mTvSign;
    private ImageView mIvCheckSign;
    /**
     * Read once in initData; an empty string is taken as an unbound card and blocks both signing
     * and the lottery.
     */
    private String cardNo;
    /**
     * Replaced by each successful getCustomerSign response.
     */
    private SignBean mSignBean;
    /**
     * Reward images by streak length; index 0 is never set by this code, so streaks under 3 days
     * keep whatever image the view already shows.
     */
    private int[] mRewardImages = {R.drawable.check_reward_01, R.drawable.check_reward_02, R.drawable.check_reward_03, R.drawable.check_reward_04};
    private LinearLayout mLlChouJiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        mContext = this;
        initView();
        // initData runs after initView and before onResume, so cardNo is set before either button
        // can be tapped.
        initData();

    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetches without a loading dialog, so the state is refreshed quietly each time the screen
        // returns to the foreground, including after toSign calls onResume.
        getCustomerSign(mContext, false);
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
        mTvBarTitle.setText("每日签到");
        mTvSign = (TextView) findViewById(R.id.tv_to_sign);
        mTvSign.setOnClickListener(this);
        mTvIntegral = (TextView) findViewById(R.id.tv_integral);
        mTvSignDay = (TextView) findViewById(R.id.tv_sign_day);
        mIvCheckSign = (ImageView) findViewById(R.id.iv_check_sign);
        mLlChouJiang = (LinearLayout) findViewById(R.id.ll_to_choujiang);
        mLlChouJiang.setOnClickListener(this);
    }

    private void initData() {
        // Defaults to "" when no card number is stored, which is the value onClick checks for.
        cardNo = (String ) SharedUtils.getShare(mContext, "vipCardNo", "");
        Log.d("limeng","vipCardNo:"+cardNo);
    }

    @Override
    public void onClick(View v){
        switch (v.getId()){
            case R.id.tv_to_sign:
                // Without a stored card number, only a toast is shown and no request is sent.
                if("".equals(cardNo)){
                    ToastUtils.showShortToast("未绑卡用户不能签到");
                }else {
                    toSign(mContext, true);
                }
                break;
            case R.id.ll_to_choujiang:
                if("".equals(cardNo)){
                    ToastUtils.showShortToast("未绑卡用户不能抽奖");
                }else {
                    Intent intent =new Intent(mContext,WebActivity.class);
                    intent.putExtra("title", "积分抽奖");
                    String customerId = (String) SharedUtils.getShare(mContext, "customerId", "");
                    // The lottery page URL is built by ConnectUrl from the stored customerId,
                    // which defaults to "" if none is stored.
                    String url = ConnectUrl.ToChouJiang(customerId);
                    Log.d("limeng","url:"+url);
                    intent.putExtra("httpurl", url);
                    mContext.startActivity(intent);
                }
                break;
        }
    }

    //获取用户签到信息
    public void getCustomerSign(final Context context, Boolean isDialog) {
        // The dialog is shown only when isDialog is true, but every callback calls
        // WaitingDialog.closeDialog().
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "");
        OkHttpUtils
                .get()
                .url(ConnectUrl.getCustomerSign())
                .addParams("sessionId", sessionId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitingDialog.closeDialog();
                        // A network error closes the whole sign-in screen, not just the dialog.
                        finish();
                        ToastUtils.showShortToast("请求失败");
                    }
                    @Override
                    public void onResponse(String response,int id) {
                        WaitingDialog.closeDialog();
                        Log.d("limeng",response.toString());
                        try {
                            mSignBean = new Gson().fromJson(response, SignBean.class);
                            // Views are updated only when result is "100"; any other result leaves
                            // the screen unchanged and shows no message.
                            if ("100".equals(mSignBean.getResult())) {
                                String day = mSignBean.getData().getDaysSign();
                                // A non-numeric daysSign throws NumberFormatException here, which
                                // the catch below turns into a "request failed" toast, leaving the
                                // views unchanged.
                                int dayInt = Integer.parseInt(day);
                                mTvSignDay.setText("已连续签到" + day + "天");
                                // The checks go from the highest threshold down, so the first one
                                // that matches wins: for example, daysSign "8" fails >= 15, passes
                                // >= 7 and shows mRewardImages[2].
                                if (dayInt >= 15) {
                                    mIvCheckSign.setImageResource(mRewardImages[3]);
                                } else if (dayInt >= 7) {
                                    mIvCheckSign.setImageResource(mRewardImages[2]);
                                } else if (dayInt >= 3) {
                                    mIvCheckSign.setImageResource(mRewardImages[1]);
                                }
                                mTvIntegral.setText(mSignBean.getData().getIntegral());
                                // When the flag is "1", the sign button is disabled and shows the
                                // points earned today; any other value re-enables it with the
                                // default background and no text.
                                if("1".equals(mSignBean.getData().getIsSignToday())){
                                    mTvSign.setEnabled(false);
                                    mTvSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_circle));
                                    mTvSign.setText("今日获得\n"+mSignBean.getData().getSignScore()+"积分");
                                }else {
                                    mTvSign.setEnabled(true);
                                    mTvSign.setBackgroundDrawable(getResources().getDrawable(R.drawable.check_btn_def));
                                    mTvSign.setText("");
                                }
                            }
                        } catch (Exception e) {
                            // A parse failure or a missing field in the response lands here.
                            e.printStackTrace();
                            ToastUtils.showShortToast("请求失败");
                        }
                    }
                });
    }
    //去签到
    public void toSign(final Context context, Boolean isDialog) {
        // Same dialog and sessionId pattern as getCustomerSign, but the response is read as a raw
        // JSONObject.
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "");
        OkHttpUtils
                .get()
                .url(ConnectUrl.sign())
                .addParams("sessionId", sessionId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitingDialog.closeDialog();
                        finish();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response,int id) {
                        WaitingDialog.closeDialog();
                        Log.d("limeng",response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if("100".equals(jsonObject.getString("result"))){
                                // After a successful sign-in, onResume is called directly to
                                // re-run getCustomerSign, so the button switches to its
                                // signed-today state.
                                onResume();
                            } else {
                                // On any other result, the server's msg text is shown as it
                                // stands.
                                ToastUtils.showShortToast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showShortToast("请求失败");
                        }
                    }
                });
    }

}
