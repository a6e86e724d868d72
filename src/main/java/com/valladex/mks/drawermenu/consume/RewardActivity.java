/*
 * Reward payment screen for one consumption record: it reads the retail id, seller id and name,
 * and the list index from its intent, lets the user pick an amount and choose WeChat or Alipay,
 * then submits through ConsumeModel with mHandler as the reply target. The handler turns a
 * what-100 reply into an Alipay order string and runs payV2, and turns a what-200 reply into a
 * WeiXinBean and sends a WeChat PayReq. The Alipay SDK result comes back as SDK_PAY_FLAG, and
 * status 9000 sends the package-local "MKS.Reward.Success" broadcast. The receiver registered in
 * initData handles that broadcast by showing success, rebroadcasting "Consume.Has.Reward" with the
 * index, and closing the screen two seconds later.
 */
package com.valladex.mks.drawermenu.consume;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.valladex.mks.R;
import com.valladex.mks.common.AuthResult;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.common.PayResult;
import com.valladex.module_base.util.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 平台打赏页面
 */
public class RewardActivity extends BaseActivity implements View.OnClickListener {
    public static final String PID = "";
    public static final String RSA2_PRIVATE = "";
    public static final String RSA_PRIVATE = "";
    public static final String TARGET_ID = "";

    private ImageView mIvBack;//关闭
    private TextView mTvChangeReward;//换一个打赏金额
    private TextView mTvPrice;//打赏金额
    private LinearLayout mLlWeiXin;//微信支付
    private ImageView mIvWeiXin;//是否选中微信支付
    private LinearLayout mLlChoose;//微信支付带提交按钮
    private TextView mTvWeiXin;//微信
    private LinearLayout mLlZhiFuBao;//支付宝支付
    private ImageView mIvZhiFuBao;//是否选中支付宝支付
    private TextView mTvZhiFuBao;//支付宝
    private LinearLayout mLlReward;//点赞的竖线
    private RelativeLayout mRlPop;//Pop布局
    private ImageView mIvSubmit;//打赏提交
    private Context mContext;


    /**
     * True selects the Alipay path on submit; changed only through chooseZhifu, and onCreate sets
     * it to false so WeChat starts selected.
     */
    private Boolean isZhiFubao = false;
    private String retailId, salerId, salerName;
    /**
     * Overwritten from the price text view on submit, so the amount shown in the layout is used
     * when the user never taps "change".
     */
    private String rewardPrice;
    private MyRewardBroadCastReceiver myRewardBroadCastReceiver;
    /**
     * Falls back to 0 when the extra is missing, and is sent back unchanged in the
     * "Consume.Has.Reward" broadcast.
     */
    private int position;//接收来自RCConsumeAdapter的索引

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward);
        mContext = this;
        retailId = getIntent().getStringExtra("retailId");
        salerId = getIntent().getStringExtra("salerId");
        salerName = getIntent().getStringExtra("salerName");
        position = getIntent().getIntExtra("position", 0);
        initView();
        initData();
        // Must run after initView, because it sets images on views that initView looks up.
        chooseZhifu(false);

    }

    /**
     * Preset amounts as strings; the chosen one is shown and later sent to the server exactly as
     * written here.
     */
    private String[] mRewardString = {"6.6", "2.2", "6.8", "5.2", "1.8", "8.8", "2.6", "3.6", "1.1"};
    //支付宝支付相关
    private static final int SDK_PAY_FLAG = 1;
    /**
     * These what codes share one handler with 100 and 200, so all four values must stay distinct.
     */
    private static final int SDK_AUTH_FLAG = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    String r = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(r);
                        String result = jsonObject.getString("result");
                        // A result of "100" means the server returned an order; orderInfo must be
                        // assigned before payV2, because the pay thread reads that field.
                        if ("100".equals(result)) {
                            orderInfo = jsonObject.getString("data");
                            payV2();
                        } else {
                            String msgs = jsonObject.getString("msg");
                            ToastUtils.showShortToast(msgs);
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing key is only logged, and the user gets no
                        // message.
                        e.printStackTrace();
                    }
                    break;
                case 200:
                    String response = (String) msg.obj;
                    try {
                        // Parsing or payment setup failures, including a missing data object, are
                        // only logged.
                        WeiXinBean mWeiXinBean = new Gson().fromJson(response, WeiXinBean.class);
                        payWEIXIN(mWeiXinBean);
                    } catch (Exception e) {
                        Log.d("limeng", "e:" + e.toString());
                    }
                    break;
                case SDK_PAY_FLAG: {
                    // msg.obj is the Map that payV2's thread put there, so the unchecked cast
                    // matches what is sent.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    // Only status 9000 counts as success here; any other status shows "支付失败".
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。同微信支付：经广播显示成功并刷新消费记录
                        sendBroadcast(new Intent("MKS.Reward.Success").setPackage(getPackageName()));
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(mContext,
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(mContext,
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    //启动微信支付
    private void payWEIXIN(WeiXinBean pay) {
        Log.d("limeng", "appid=" + pay.getData().getAppid());
        // The API is created and registered with the app id from the server response, and the same
        // id goes into the request.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(mContext, pay.getData().getAppid());
        //注册appid
        msgApi.registerApp(pay.getData().getAppid());
        PayReq request = new PayReq();
        request.appId = pay.getData().getAppid();
        request.partnerId = pay.getData().getPartnerid();
        request.prepayId = pay.getData().getPrepayid();
        // WeChat Pay app payments use this fixed package value; the other request fields are
        // copied straight from the server response.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = pay.getData().getNoncestr();
        request.timeStamp = pay.getData().getTimestamp();
        request.sign = pay.getData().getSign();
        // The outcome is handled by the WeChat client outside this activity; nothing in this
        // method waits for it.
        msgApi.sendReq(request);
    }

    private void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_close);
        mTvChangeReward = (TextView) findViewById(R.id.tv_change_reward);
        mTvPrice = (TextView) findViewById(R.id.tv_reward_price);
        mLlWeiXin = (LinearLayout) findViewById(R.id.ll_weixin);
        mIvWeiXin = (ImageView) findViewById(R.id.iv_weixin);
        mTvWeiXin = (TextView) findViewById(R.id.tv_weixin);
        mLlZhiFuBao = (LinearLayout) findViewById(R.id.ll_zhifubao);
        mIvZhiFuBao = (ImageView) findViewById(R.id.iv_zhifubao);
        mTvZhiFuBao = (TextView) findViewById(R.id.tv_zhifubao);
        mIvSubmit = (ImageView) findViewById(R.id.iv_submit);
        mLlChoose = (LinearLayout) findViewById(R.id.ll_choose);
        mLlReward = (LinearLayout) findViewById(R.id.ll_reward);
        mRlPop = (RelativeLayout) findViewById(R.id.rl_pop);
    }

    private void initData() {
        mIvBack.setOnClickListener(this);
        mTvChangeReward.setOnClickListener(this);
        mTvChangeReward.getPaint().setAntiAlias(true);//抗锯齿
        mTvWeiXin.getPaint().setAntiAlias(true);
        mTvZhiFuBao.getPaint().setAntiAlias(true);
        mLlWeiXin.setOnClickListener(this);
        mLlZhiFuBao.setOnClickListener(this);
        mIvSubmit.setOnClickListener(this);

        //广播：当支付打赏成功，关闭该activity
        myRewardBroadCastReceiver = new MyRewardBroadCastReceiver();
        // The receiver listens for the same action that the Alipay success branch sends, so
        // success on that path ends in paySussess.
        IntentFilter intentFilter = new IntentFilter("MKS.Reward.Success");
        mContext.registerReceiver(myRewardBroadCastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData; without it the receiver would stay registered
        // after the activity is gone.
        unregisterReceiver(myRewardBroadCastReceiver);//销毁之前，注销该广播
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_change_reward:
                Random random = new Random();
                // nextInt(9) returns 0 to 8, so the index is always inside the array, and the same
                // amount can come up twice in a row.
                int randomIndex = random.nextInt(mRewardString.length);
                if (randomIndex < mRewardString.length) {
                    rewardPrice = mRewardString[randomIndex];
                }
                mTvPrice.setText(rewardPrice);
                break;
            case R.id.ll_weixin:
                chooseZhifu(false);
                break;
            case R.id.ll_zhifubao:
                chooseZhifu(true);
                break;
            case R.id.iv_submit:
                //打赏提交
                if (isZhiFubao) {
                    // The amount is read back from the text view, so what is paid is whatever is
                    // currently displayed.
                    rewardPrice = mTvPrice.getText().toString().trim();
                    Log.d("limeng", retailId + "," + salerId + "," + salerName + "," + rewardPrice);
                    // Replies arrive on mHandler, which decides what to do based on msg.what.
                    ConsumeModel.alipayRecharge(mContext, mHandler, retailId, salerId, salerName, rewardPrice, true);
                } else {
                    rewardPrice = mTvPrice.getText().toString().trim();
                    Log.d("limeng", retailId + "," + salerId + "," + salerName + "," + rewardPrice);
                    ConsumeModel.createOrder(mContext, mHandler, retailId, salerId, salerName, rewardPrice, true);
                }

                break;

            default:
                break;
        }
    }

    //选择支付方式
    public void chooseZhifu(Boolean type) {
        // The selected method gets the filled radio drawable and the other one gets the border
        // drawable.
        isZhiFubao = type;
        if (isZhiFubao) {
            mIvZhiFuBao.setImageResource(R.drawable.radio);
            mIvWeiXin.setImageResource(R.drawable.radio_border);
        } else {
            mIvZhiFuBao.setImageResource(R.drawable.radio_border);
            mIvWeiXin.setImageResource(R.drawable.radio);
        }
    }

    //支付宝订单信息，由后台返回
    private String orderInfo = "";

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread and posts
        // its result Map back to mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(RewardActivity.this);
                // The second argument asks the SDK to show its own loading indicator while it
                // works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 打赏支付成功后，关闭该页面
     */
    public void paySussess() {
        // Hides the amount and payment controls and swaps the popup background to the success
        // image before the delayed close.
        mLlChoose.setVisibility(View.GONE);
        mTvChangeReward.setVisibility(View.GONE);
        mIvSubmit.setVisibility(View.GONE);
        mLlReward.setVisibility(View.GONE);
        mTvPrice.setVisibility(View.GONE);
        mRlPop.setBackgroundResource(R.drawable.pop_red_succeed);
        // Called from onReceive on the main thread, so this Handler posts to the main looper, and
        // finish runs there after 2000 ms.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                finish();
            }
        }, 2000);

    }

    /**
     * 接收打赏成功的广播
     */
    public class MyRewardBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // paySussess runs first so the success state is shown, then "Consume.Has.Reward" is
            // sent with the index that RCConsumeAdapter passed in.
            paySussess();//显示打赏成功并关闭页面，同时发送下面的广播
            final Intent intent1 = new Intent();
            // Unlike the success broadcast, this intent has no package set.
            intent1.setAction("Consume.Has.Reward");//用来更新打赏后数据展示
            intent1.putExtra("position",position);
            sendBroadcast(intent1);
        }
    }
}
