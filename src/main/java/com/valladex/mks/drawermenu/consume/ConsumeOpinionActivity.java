/*
 * Lets the user rate one service visit and add a remark; the shop, seller, service and time values
 * arrive as extras in the launching intent. For a new review the user sets the stars and an
 * optional anonymous flag, then submits. commitReview posts them and, on success, swaps the form
 * for a thank-you panel and broadcasts "Consume.Has.Opinion", which makes ConsumeFragment3 reload
 * its list. When iscomment is "1" the form is read-only and getCommentReview fills in the saved
 * stars and text. A reward icon opens RewardActivity unless isreward is "1".
 */
package com.valladex.mks.drawermenu.consume;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONObject;

public class ConsumeOpinionActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private TextView mTvShopName;
    private TextView mTVOpinionText;
    private RatingBar mRb;
    private EditText mEtOpinion;
    private ImageView mIvAnon;
    private Button mBtnSubmit;
    private ScrollView mScrollView;
    private RelativeLayout mRlHasOpinion;
    private ImageView mIvToReward;
    private TextView mBtnConsumeStorename;

    /**
     * Five captions for ratings 1 to 5, looked up as mOpinion[rate - 1], so a rating of 1 shows
     * the first.
     */
    private String[] mOpinion = {"非常不满意，各方面都很差", "不满意，比较差", "一般，还需改善", "比较满意，仍可改善", "非常满意，棒棒哒"};
    private Boolean isAnon = false;
    private String retailId;
    private String storeId;   //门店ID
    private String salerId;   //销售人员ID
    private String salerName;   //销售人员名称
    private String serviceIds;   //服务项目Id
    private String serviceTime;   //服务时间
    /**
     * Sent back unchanged as "position" in the success broadcast.
     */
    private int position = 0;
    /**
     * Sent as the score if the user never moves the bar, since only the rating listener changes
     * it.
     */
    private int rate = 4;
    private Context mContext;
    private ConsumeOpinionBean consumeOpinionBean;
    private String isreward;   //1 已打赏
    private String iscomment;  //1 已评论
    private TextView mTvAnon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consume_opinion);
        mContext = this;

        retailId = getIntent().getStringExtra("retailId");
        storeId = getIntent().getStringExtra("storeId");
        salerId = getIntent().getStringExtra("salerId");
        salerName = getIntent().getStringExtra("salerName");
        serviceIds = getIntent().getStringExtra("serviceIds");
        serviceTime = getIntent().getStringExtra("serviceTime");
        position = getIntent().getIntExtra("position",0);
        isreward = getIntent().getStringExtra("isreward");
        iscomment = getIntent().getStringExtra("iscomment");

        initView();
        initData();

        //1 已评论
        if ("1".equals(iscomment)) {
            // A saved review is only shown, not resubmitted, so the controls for a new one are
            // hidden before it loads.
            mIvAnon.setVisibility(View.GONE);
            mTvAnon.setVisibility(View.GONE);
            mBtnSubmit.setVisibility(View.GONE);
            getCommentReview(mContext,true);
        }
    }


    private void initView() {
        mIvBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mTvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText("评价");

        mTvShopName = (TextView) findViewById(R.id.tv_shop_name);
        mTVOpinionText = (TextView) findViewById(R.id.tv_opinion_text);

        mRb = (RatingBar) findViewById(R.id.ratingBar);
        mRb.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast truncates, so a rating of 3.5 becomes 3.
                rate = (int) rating;
                Log.d("limeng", "rating=" + rating + "=" + rate);
                if (rate == 0) {
                    // Zero stars is not kept: setting 1.0 runs this listener again with rating 1,
                    // which sets rate to 1 and shows the first caption.
                    mRb.setRating(1.0f);
                } else {
                    mTVOpinionText.setText(mOpinion[rate - 1]);
                }
            }
        });

        mEtOpinion = (EditText) findViewById(R.id.et_opinion);
        mIvAnon = (ImageView) findViewById(R.id.iv_anon);
        mIvAnon.setOnClickListener(this);
        mTvAnon = (TextView) findViewById(R.id.textView);

        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnSubmit.setOnClickListener(this);

        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mRlHasOpinion = (RelativeLayout) findViewById(R.id.rl_hasopinion);

        mIvToReward = (ImageView) findViewById(R.id.iv_to_reward);
        mIvToReward.setOnClickListener(this);

        mBtnConsumeStorename = (TextView) findViewById(R.id.btn_consume_storename);
    }


    private void initData() {
        mTvShopName.setText(salerName);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_anon:
                // Flips the flag; commitReview reads it and sends isAnon as 1 or 0.
                isAnon = isAnon ? false : true;
                if (isAnon) {
                    mIvAnon.setImageResource(R.drawable.icon_radio_sel);
                } else {
                    mIvAnon.setImageResource(R.drawable.icon_radio);
                }
                break;
            case R.id.btn_submit:
                commitReview(mContext,true);  //提交评论
                break;
            case R.id.iv_to_reward:
                // Checks the value given at launch; nothing on this screen changes it.
                if ("1".equals(isreward)) {
                    ToastUtils.showShortToast("已打赏");
                } else {
                    Intent intent = new Intent(mContext, RewardActivity.class);
                    intent.putExtra("retailId", retailId);
                    intent.putExtra("salerId", salerId);
                    intent.putExtra("salerName", salerName);
                    mContext.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * POSTs the review as form fields: the intent values, score as the current rate, the remark
     * trimmed of surrounding spaces, and isAnon. A result of "100" means success; any other result
     * shows the server's msg.
     */
    public void commitReview(Context context, Boolean isDialog) {

        int anonFlag = isAnon ? 1 : 0;
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "-1");
        OkHttpUtils.post().url(ConnectUrl.commitReview())
                .addParams("sessionId", sessionId)
                .addParams("retailId", retailId)
                .addParams("storeId", storeId)
                .addParams("salerId", salerId)
                .addParams("salerName", salerName)
                .addParams("serviceIds", serviceIds)
                .addParams("serviceTime", serviceTime)
                .addParams("score", "" + rate)
                .addParams("remark", mEtOpinion.getText().toString().trim())
                .addParams("isAnon", "" + anonFlag)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitingDialog.closeDialog();
                ToastUtils.showShortToast("请求失败");
            }

            @Override
            public void onResponse(String response, int id) {
                WaitingDialog.closeDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String result = jsonObject.getString("result");
                    if ("100".equals(result)) {
                        mScrollView.setVisibility(View.GONE);
                        mRlHasOpinion.setVisibility(View.VISIBLE);
                        mBtnConsumeStorename.setText("谢谢您，我还会继续努力，么么哒，下次来店了继续找我哦！别忘了，我叫" + salerName + " ^_^");
                        Intent intent = new Intent();
                        intent.setAction("Consume.Has.Opinion");
                        intent.putExtra("position",position);
                        // On this broadcast ConsumeFragment3 reloads its list from the first page.
                        sendBroadcast(intent);
                    } else {
                        // getString throws if "msg" is absent. That exception, like invalid JSON,
                        // is caught below, logged and told to the user.
                        String msg = jsonObject.getString("msg");
                        ToastUtils.showShortToast(msg);
                    }
                } catch (Exception e) {
                    Log.e("limeng", e.toString());
                    ToastUtils.showShortToast("请求失败");
                }
            }
        });
    }

    /**
     * GETs the saved review for this shop and seller. A failed request closes the screen, since
     * there is nothing to show.
     */
    public void getCommentReview(Context context, Boolean isDialog) {
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "-1");
        OkHttpUtils.get().url(ConnectUrl.getCommentReview())
                .addParams("sessionId", sessionId)
                .addParams("retailId", retailId)
                .addParams("salerId", salerId)
                .addParams("salerName", salerName)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                WaitingDialog.closeDialog();
                ToastUtils.showShortToast("请求失败");
                finish();
            }

            @Override
            public void onResponse(String response, int id) {
                WaitingDialog.closeDialog();
                Log.e("limeng",response);
                try {
                    consumeOpinionBean = new Gson().fromJson(response,ConsumeOpinionBean.class);
                    if ("100".equals(consumeOpinionBean.getResult())) {
                        // The score must be 1 to 5 to index mOpinion; e.g. "5" gives index 4 and
                        // five stars. Any other value throws before the form changes, and the
                        // catch only logs it.
                        int score = Integer.parseInt(consumeOpinionBean.getData().getReviewScore());
                        mTVOpinionText.setText(mOpinion[score - 1]);
                        mRb.setRating(score);
                        // Locks the stars so the shown score can't be changed; setEnabled below
                        // does the same for the text.
                        mRb.setIsIndicator(true);

                        mEtOpinion.setText(consumeOpinionBean.getData().getRemark());
                        // Clears the hint so an empty saved remark shows as blank instead of the
                        // prompt.
                        mEtOpinion.setHint("");
                        mEtOpinion.setEnabled(false);

                    } else {
                        ToastUtils.showShortToast(consumeOpinionBean.getMsg());
                    }
                } catch (Exception e) {
                    Log.e("limeng",e.toString());
                }
            }
        });
    }

}
