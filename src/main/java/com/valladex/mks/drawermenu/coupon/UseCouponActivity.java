/*
 * Shows the detail of one coupon and lets the user spend it. onCreate reads couponId and
 * customerCouponId from the intent and requests the detail through CouponModel; the reply comes
 * back to the single handler, which fills the views. Tapping the use link opens a dialog whose
 * confirmation reaches the same handler as message 222, and that sends the status update. A result
 * of "100" toasts, broadcasts the action Coupon.Has.Use.Coupon and closes the screen.
 */
package com.valladex.mks.drawermenu.coupon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.util.DialogUtils;
import com.valladex.module_base.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class UseCouponActivity extends BaseActivity implements View.OnClickListener{
    private Context mContext;
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private TextView mTvName;
    private TextView mTvAmount;
    private TextView mTvEndTime;
    private TextView mTvUseStore;
    private TextView mTvDescription;
    private TextView mTvUseCoupon;
    private String mCouponId;
    private String mCustomerCouponId;
    /**
     * Set only when the detail reply arrives. Message 222 reads its customerCouponId, so a
     * confirmation that comes before the detail has loaded does nothing.
     */
    private CouponDetailBean couponDetailBean;
    /**
     * The Handler is built in a field initializer, so it is tied to the looper of the thread that
     * creates the activity, where these view updates run.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case CouponModel.CUSTOMER_COUPON_DETAIL:
                    couponDetailBean = (CouponDetailBean) msg.obj;
                    // Any result other than "100" shows the server's msg and closes the screen, so
                    // the views are filled only for that value.
                    if ("100".equals(couponDetailBean.getResult())){
                        mTvName.setText(couponDetailBean.getData().getCouponName());
                        mTvAmount.setText(couponDetailBean.getData().getAmount()+"元");
                        mTvUseStore.setText(couponDetailBean.getData().getUseStore());
                        mTvEndTime.setText(couponDetailBean.getData().getEndDate());
                        mTvDescription.setText(couponDetailBean.getData().getDescription());
                    }else {
                        ToastUtils.showShortToast(couponDetailBean.getMsg());
                        finish();
                    }
                    break;
                case CouponModel.UPDATE_CUSTOMER_COUPON_STATUS:
                    String response = (String) msg.obj;
                    try {
                        // A body that is not a JSON object, or one that lacks result, throws
                        // JSONException, which is only printed. A result other than "100" also
                        // leaves the screen open, with no toast.
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        if (result!=null&&"100".equals(result)){
                            ToastUtils.showShortToast("使用成功");
                            Intent intent = new Intent();
                            intent.setAction("Coupon.Has.Use.Coupon");
                            sendBroadcast(intent);
                            finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 222:
                    // confirmation from the dialog shown by DialogUtils.showNormalDialog
                    if (couponDetailBean!=null&&couponDetailBean.getData()!=null){
                        // The customerCouponId sent here comes from the detail reply, not from the
                        // intent extra, and no loading dialog is shown for this request.
                        CouponModel.updateCustomerCouponStatus(mContext,handler,couponDetailBean.getData().getCustomerCouponId(),false);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        mContext = this;
        mCouponId= getIntent().getStringExtra("couponId");
        mCustomerCouponId = getIntent().getStringExtra("customerCouponId");
        // initView must run before initData: initData styles mTvUseCoupon, and the detail reply
        // writes to the text views that initView looks up.
        initView();
        initData();
    }

    private void initView() {
        mIvBarBack = (ImageView)findViewById(R.id.iv_bar_back);
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvBarTitle = (TextView)findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText("使用优惠卷");
        mTvName = (TextView)findViewById(R.id.tv_coupon_name);
        mTvAmount = (TextView)findViewById(R.id.tv_amount);
        mTvEndTime = (TextView)findViewById(R.id.tv_end_time);
        mTvUseStore = (TextView)findViewById(R.id.tv_use_store);
        mTvDescription = (TextView)findViewById(R.id.tv_description);
        mTvUseCoupon = (TextView)findViewById(R.id.tv_use_coupon);
        mTvUseCoupon.setOnClickListener(this);
    }

    private void initData() {
        // setFlags replaces the whole flag set, so anti-aliasing has to be switched on again after
        // it.
        mTvUseCoupon.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTvUseCoupon.getPaint().setAntiAlias(true);//抗锯齿
        CouponModel.getCustomerCouponDetail(mContext,handler,mCouponId,mCustomerCouponId,true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_use_coupon:
                // Passes the handler so that the dialog can report confirmation as message 222.
                DialogUtils.showNormalDialog(mContext,handler);
                break;
        }
    }
}
