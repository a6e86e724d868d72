/*
 * Edits one customer profile field chosen by the launching intent: "key" is the server parameter
 * name and picks a text length limit, "type" selects which of three sections is shown (free text,
 * date, or industry from a wheel), and "content" prefills it. Save reads the value from the widget
 * matching the type, rejects an empty value, and posts it with the stored sessionId; a result of
 * "100" closes the screen. Industry names are fetched on the first tap, cached in mCompanyType,
 * and the parsed CompanyType bean is kept so the chosen name can be mapped back to its id.
 */
package com.valladex.mks.drawermenu.personal;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.drawermenu.personal.widget.dialog.WheelDialogFragment;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

public class ChangePersonActivity extends BaseActivity {

    private TextView mTvBarTitle;
    private ImageView mIvBarBack;
    private TextView mTvBarTitleRight;
    private Context mContext;
    private String mTitle;
    /**
     * Sent as the POST parameter name in updateCustomerInfo and also picks which length-limiting
     * watcher, if any, is attached to etChange.
     */
    private String mKey;
    private String mContent;
    /**
     * "1" and "2" read etChange and tvBirthday on save; any other value, including "3", saves
     * mCompanyTypeId.
     */
    private String mType;
    private LinearLayout mLlType1;
    private LinearLayout mLlType2;
    private LinearLayout mLlType3;
    private TimePickerDialog mDialogAll;
    private TextView mTvCompanyType;
    /**
     * Stays empty until the wheel is confirmed, so for type 3 a prefilled industry alone cannot be
     * saved; the user must pick again.
     */
    private String mCompanyTypeId = "";//所属行业
    private CompanyType mCompanyTypeBean;
    /**
     * An empty array means the industry list has not been loaded yet, which makes the next tap on
     * mTvCompanyType fetch it instead of showing the wheel.
     */
    private String[] mCompanyType = {};
    private TextView tvBirthday;
    private EditText etChange;
    /**
     * Last text that was within the active length limit, restored into etChange when an edit
     * exceeds it.
     */
    private String beforeText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_person);
        mContext = this;
        mTitle = getIntent().getStringExtra("title");
        mKey = getIntent().getStringExtra("key");
        mType = getIntent().getStringExtra("type");
        // Content equal to the marker string becomes empty so the field starts blank; any other
        // extra, including null, is used as is.
        mContent = "未完善".equals(getIntent().getStringExtra("content")) ? "" : getIntent().getStringExtra("content");
        // initView must run first because initData writes into the views it looks up.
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
        mTvBarTitle.setText(mTitle);

        mTvBarTitleRight = (TextView) findViewById(R.id.tv_bar_text_right);
        mTvBarTitleRight.setText("保存");
        mTvBarTitleRight.setVisibility(View.VISIBLE);
        mTvBarTitleRight.getPaint().setAntiAlias(true);//抗锯齿
        mTvBarTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with type "3" and no wheel confirmation keyvalus stays "", so the toast
                // is shown and no request is sent.
                String keyvalus = "";
                if ("1".equals(mType)) {
                    keyvalus = etChange.getText().toString().trim();
                } else if ("2".equals(mType)) {
                    keyvalus = tvBirthday.getText().toString().trim();
                } else {
                    keyvalus = mCompanyTypeId;
                }
                if ("".equals(keyvalus)) {
                    ToastUtils.showShortToast("请输入信息");
                } else {
                    updateCustomerInfo(mContext, keyvalus, true);
                }

            }
        });


        mLlType1 = (LinearLayout) findViewById(R.id.ll_type_1);

        mLlType2 = (LinearLayout) findViewById(R.id.ll_type_2);

        mLlType3 = (LinearLayout) findViewById(R.id.ll_type_3);

        mTvCompanyType = (TextView) findViewById(R.id.tv_company_type);
        mTvCompanyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap loads the list, and getCompanyType opens the wheel itself on success;
                // later taps reuse the cached names without a request.
                if (mCompanyType.length == 0) {
                    getCompanyType(mContext, false);
                } else {
                    showCompanyType(mCompanyType);
                }
            }
        });
        etChange = (EditText) findViewById(R.id.et_change);
        tvBirthday = (TextView) findViewById(R.id.tv_birthday);
        tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimePicker();
            }
        });
        //昵称
        if ("nickname".equals(mKey)) {
            etChange.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // The snapshot is taken whenever the text is within the 12-character limit,
                    // as counted by length() in UTF-16 chars. That is the value restored when an
                    // edit pushes it past the limit.
                    if (s.length() <= 12) {
                        beforeText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Example: pasting 5 characters into a 10-character nickname gives 15, so the
                    // 10-character snapshot is restored and the cursor moved to its end. The
                    // setText call fires the watcher again, but the restored text is within the
                    // limit, so it does not loop.
                    if (s.length() > 12) {
                        ToastUtils.showShortToast("昵称不能超过12个字");
                        etChange.setText(beforeText);
                        etChange.setSelection(beforeText.length());
                    }
                }
            });
        }

        //爱好
        else if ("interests".equals(mKey)) {
            etChange.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s.length() <= 20) {
                        beforeText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.length() > 20) {
                        ToastUtils.showShortToast("最多输入20个字符");
                        etChange.setText(beforeText);
                        etChange.setSelection(beforeText.length());
                    }
                }
            });
        } else if ("companyName".equals(mKey)) {
            etChange.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (s.length() <= 30) {
                        beforeText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (s.length() > 30) {
                        ToastUtils.showShortToast("最多输入30个字符");
                        etChange.setText(beforeText);
                        etChange.setSelection(beforeText.length());
                    }
                }
            });
        }

    }

    /**
     * Passes false for the back, cancelable and touch-outside keys and supplies the button labels
     * and names in the bundle that WheelDialogFragment reads.
     */
    private void showCompanyType(String[] mCompanyType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("dialog_back", false);
        bundle.putBoolean("dialog_cancelable", false);
        bundle.putBoolean("dialog_cancelable_touch_out_side", false);
        bundle.putString("dialog_left", "取消");
        bundle.putString("dialog_right", "确定");
        bundle.putStringArray("dialog_wheel", mCompanyType);

        WheelDialogFragment dialog = (WheelDialogFragment) WheelDialogFragment.newInstance(WheelDialogFragment.class, bundle);
        dialog.setWheelDialogListener(new WheelDialogFragment.OnWheelDialogListener() {
            @Override
            public void onClickLeft(DialogFragment dialog, String value) {
                dialog.dismiss();
            }

            @Override
            public void onClickRight(DialogFragment dialog, String value) {
                dialog.dismiss();
                // mCompanyTypeBean is set here because the names array is only non-empty after a
                // successful fetch filled both.
                mCompanyTypeId = getCompanyTypeId(mCompanyTypeBean, value);
                mTvCompanyType.setText(value);
            }

            @Override
            public void onValueChanged(DialogFragment dialog, String value) {
                Log.i("", "current value: " + value);
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    private void startTimePicker() {
        // Dates come out as yyyy-MM-dd, e.g. a pick of 3 May 1990 shows "1990-05-03" in
        // tvBirthday, which is the string later saved.
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Date now = new Date();
        // 100 × 365 days in milliseconds is 3,153,600,000,000; the 100L makes the product a long
        // so it does not overflow int. Leap days are ignored, so the range is slightly shorter
        // than 100 calendar years.
        long hundredYears = 100L * 365 * 1000 * 60 * 60 * 24L;
        // Each tap builds a new dialog limited to the past hundred years up to now, opening on
        // today, and replaces the previous mDialogAll.
        mDialogAll = new TimePickerDialog.Builder()
                .setCallBack(new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long millseconds) {
                        tvBirthday.setText(dateFormater.format(new Date(millseconds)));
                    }
                })
                .setType(Type.YEAR_MONTH_DAY)
                .setCancelStringId("取消")
                .setSureStringId("完成")
                .setTitleStringId("日期选择")
                .setCyclic(false)
                .setMinMillseconds(System.currentTimeMillis() - hundredYears)
                .setMaxMillseconds(System.currentTimeMillis())
                .setCurrentMillseconds(System.currentTimeMillis())
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(Color.BLACK)
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    private void initData() {
        // Shows only the section for the given type and prefills it with mContent; for types other
        // than "1", "2" or "3" no view is changed.
        switch (mType) {
            case "1":
                mLlType1.setVisibility(View.VISIBLE);
                mLlType2.setVisibility(View.GONE);
                mLlType3.setVisibility(View.GONE);
                etChange.setText(mContent);
                break;
            case "2":
                mLlType1.setVisibility(View.GONE);
                mLlType2.setVisibility(View.VISIBLE);
                mLlType3.setVisibility(View.GONE);
                tvBirthday.setText(mContent);
                break;
            case "3":
                mLlType1.setVisibility(View.GONE);
                mLlType2.setVisibility(View.GONE);
                mLlType3.setVisibility(View.VISIBLE);
                mTvCompanyType.setText(mContent);
                break;
        }

    }

    /**
     * Sends two parameters, sessionId and one named after mKey, e.g. key "nickname" and value
     * "Tom" post nickname=Tom.
     */
    public void updateCustomerInfo(final Context context, final String keyvalus, Boolean isDialog) {
        //显示加载框
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        Log.d("devuser", "updateCustomerInfo:" + keyvalus);
        // Falls back to "" when no sessionId has been stored, and the request is still sent.
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "");
        OkHttpUtils
                .post()
                .url(ConnectUrl.updateCustomerInfo())
                .addParams("sessionId", sessionId)
                .addParams(mKey, keyvalus)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //关闭加载框
                        WaitingDialog.closeDialog();
                        // A network failure closes the screen, so the edited value is lost.
                        finish();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //关闭加载框
                        WaitingDialog.closeDialog();
                        Log.d("devuser", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            // Only "100" counts as success and closes the screen; any other result
                            // shows the server's msg and keeps the screen open so the user can
                            // retry.
                            if ("100".equals(result)) {
                                ToastUtils.showShortToast("提交成功");
                                finish();
                            } else {
                                ToastUtils.showShortToast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            // A malformed response is only logged; the screen stays open with no
                            // message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * GET request whose JSON is parsed with Gson into CompanyType; the names, in server order,
     * become the wheel items.
     */
    public void getCompanyType(final Context context, Boolean isDialog) {
        //显示加载框
        if (isDialog) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "");
        OkHttpUtils
                .get()
                .url(ConnectUrl.getCompanyType())
                .addParams("sessionId", sessionId)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //关闭加载框
                        WaitingDialog.closeDialog();
                        finish();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        //关闭加载框
                        WaitingDialog.closeDialog();
                        Log.d("devuser", response.toString());
                        try {
                            mCompanyTypeBean = new Gson().fromJson(response, CompanyType.class);
                            // For any other result nothing is shown and mCompanyType stays empty,
                            // so the next tap sends the request again.
                            if ("100".equals(mCompanyTypeBean.getResult())) {

                                List<String> list = new ArrayList<>();
                                for (int i = 0; i < mCompanyTypeBean.getData().size(); i++) {
                                    list.add(mCompanyTypeBean.getData().get(i).getName());
                                }
                                // The names keep the server's order, and the selected name is
                                // mapped back to its id by getCompanyTypeId.
                                mCompanyType = list.toArray(new String[list.size()]);
                                showCompanyType(mCompanyType);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获得所属行业的code值
     */
    private String getCompanyTypeId(CompanyType companyTypeBean, String typename) {

        // Scans every entry without stopping, so when two entries share a name the later id wins,
        // e.g. ids "1" and "2" both named "IT" give "2"; an unmatched name returns "".
        String id = "";
        for (int i = 0; i < companyTypeBean.getData().size(); i++) {
            if (typename.equals(companyTypeBean.getData().get(i).getName())) {
                id = companyTypeBean.getData().get(i).getId();
            }
        }
        return id;
    }
}
