/*
 * Edits one field of the user's profile. Router-injected extras choose the field: mType picks
 * which of three input panels initData shows and where the save button reads its value ("1" the
 * text box, "2" the birthday text, "3" a picker-filled text). mKey picks which argument of the
 * presenter's update call gets the value and which picker the type-3 text opens. Save sends a
 * single value, and the presenter's success callback posts a user-info event and closes the
 * screen. Length limits are attached only for nickname and company name.
 */
package com.valladex.module_user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.ChangePersonPresenter;
import com.valladex.module_user.view.ChangePersonView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Route(path = "/user/change_person_info")
public class ChangePersonActivity extends BaseActivity<ChangePersonPresenter> implements ChangePersonView {
    /**
     * Each field is filled from the Intent extra of the same name by the generated injector; mType
     * is expected to be "1", "2" or "3", and mContent is the current value shown for editing.
     */
    @Autowired(name = "title")
    String mTitle;
    @Autowired(name = "key")
    String mKey;
    @Autowired(name = "type")
    String mType;
    @Autowired(name = "content")
    String mContent;

    /**
     * Only one of these three containers is visible at a time, chosen in initData from mType.
     */
    private LinearLayout mLlType1;
    private LinearLayout mLlType2;
    private LinearLayout mLlType3;
    /**
     * Shared display for every type-3 key: company type, skin, gender and interests all write
     * their chosen label here, and save reads it back.
     */
    private TextView mTvCompanyType;
    private String mCompanyTypeId = "";// 公司类型选中ID
    /**
     * Choice lists for the bottom sheets and the interest dialog; the chosen label text itself,
     * not an index, becomes the saved value.
     */
    private String[] mCompanyType = new String[]{"自由职业", "政府单位", "事业单位", "个体户", "企业业主", "公司职员", "公司管理层", "其他"};
    private String[] mSkin = new String[]{"干性", "油性", "混合", "敏感"};
    private String[] mInterestType = new String[]{"爬山", "郊游", "健身房", "羽毛球", "跑步", "游泳", "单车", "瑜伽", "SAP", "舞蹈", "街舞", "暴走", "球类运动", "睡觉", "其他"};
    private String[] mGender = new String[]{"男性", "女性"};

    private QMUITopBar mQMUITopBar;
    private EditText etChange;
    private TextView tvBirthday;
    private RadioGroup rgDate;
    /**
     * 日期选择器
     */
    private TimePickerDialog mDialogAll;
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private TextView mTvBarTitleRight;
    /**
     * Last accepted text of etChange, restored by the length-limit watchers when an edit goes over
     * the limit.
     */
    private String beforeText = "";


    @Override
    protected int layoutRes() {
        return R.layout.activity_change_person;
    }

    @Override
    protected ChangePersonPresenter createPresenter() {
        return new ChangePersonPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        initTopBar(mQMUITopBar, mTitle);
        LogUtil.d(mTitle);
        // Adds the save button; its click gathers the value from the panel that mType made visible
        // and sends it to the presenter.
        Button btnBarRight = mQMUITopBar.addRightTextButton("保存", R.id.topbar_right_text_button);
        btnBarRight.setTextColor(ContextCompat.getColor(this, R.color.black_text_1));
        btnBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyvalus = "";
                if ("1".equals(mType)) {
                    keyvalus = etChange.getText().toString().trim();
                } else if ("2".equals(mType)) {
                    keyvalus = tvBirthday.getText().toString().trim();
                } else if ("3".equals(mType)) {
                    keyvalus = mTvCompanyType.getText().toString().trim();
                }
                // Blank input or the placeholder "未完善" (also treated as empty by isInfoEmpty) is
                // rejected with a toast, so no update request is made; an mType other than "1",
                // "2" or "3" always lands here because the value stays empty.
                if (TextUtils.isEmpty(keyvalus) || "未完善".equals(keyvalus)) {
                    ToastUtils.showShortToast("请输入信息");
                } else {
                    // Each key puts the value in its own argument position and leaves the others
                    // null, except birthday, which also passes the calendar flag; a key not listed
                    // here sends nothing. Example: key "skin" puts the value in the eighth slot.
                    switch (mKey) {
                        case "nickname":
                            //更改昵称
                            mPresenter.getUpdateUserBaseInfo(keyvalus, null, null, null, null, null, null, null, ChangePersonActivity.this);
                            break;
                        case "gender":
                            //更改性别
                            mPresenter.getUpdateUserBaseInfo(null, keyvalus, null, null, null, null, null, null, ChangePersonActivity.this);
                            break;
                        case "birthday":
                            //更改生日
                            Boolean isCalendar = R.id.rb_date_1 == rgDate.getCheckedRadioButtonId();
                            mPresenter.getUpdateUserBaseInfo(null, null, keyvalus, isCalendar, null, null, null, null, ChangePersonActivity.this);
                            break;
                        case "interests":
                            //更改兴趣爱好
                            mPresenter.getUpdateUserBaseInfo(null, null, null, null, keyvalus, null, null, null, ChangePersonActivity.this);
                            break;
                        case "companyType":
                            //更改公司类型
                            mPresenter.getUpdateUserBaseInfo(null, null, null, null, null, keyvalus, null, null, ChangePersonActivity.this);
                            break;
                        case "companyName":
                            //更改公司名
                            mPresenter.getUpdateUserBaseInfo(null, null, null, null, null, null, keyvalus, null, ChangePersonActivity.this);
                            break;
                        case "skin":
                            LogUtil.d(keyvalus);
                            //更改皮肤类型
                            mPresenter.getUpdateUserBaseInfo(null, null, null, null, null, null, null, keyvalus, ChangePersonActivity.this);
                            break;
                    }
                }
            }
        });
        mLlType1 = findViewById(R.id.ll_type_1);
        mLlType2 = findViewById(R.id.ll_type_2);
        mLlType3 = findViewById(R.id.ll_type_3);
        mTvCompanyType = findViewById(R.id.tv_company_type);

        // One view serves four keys, so the click picks the picker by mKey; for any other key the
        // click does nothing. Company type and skin reuse the same single-choice sheet.
        mTvCompanyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("companyType".equals(mKey)) {
                    if (mCompanyType.length != 0) {
                        showCompanyType(getContext(), mCompanyType, mTvCompanyType);
                    }
                } else if ("interests".equals(mKey)) {
                    showInterestType(getContext(), mInterestType);
                } else if ("gender".equals(mKey)) {
                    showGender(getContext(), mGender);
                } else if ("skin".equals(mKey)) {
                    if (mSkin.length != 0) {
                        showCompanyType(getContext(), mSkin, mTvCompanyType);
                    }
                }

            }
        });
        etChange = findViewById(R.id.et_change);


        tvBirthday = findViewById(R.id.tv_birthday);
        // Opens the date picker seeded with the date currently shown, so reopening starts where
        // the last pick left off.
        tvBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTimePicker(tvBirthday.getText().toString().trim());
            }
        });
        rgDate = findViewById(R.id.rg_date);
        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_date_1) {// 阳历
                } else if (checkedId == R.id.rb_date_2) {// 阴历
                }
            }
        });
        // Only nickname and company name get a length cap; other type-1 keys accept any length.
        if ("nickname".equals(mKey)) {
            //更改昵称
            etChange.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // A snapshot is taken while the text is within the 10-character limit, so it is
                    // what gets restored when typing or pasting goes past it.
                    if (s.length() <= 10) {
                        beforeText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Example: with 10 characters typed, pasting 2 more makes s 12 long, so the
                    // text returns to the 10-character snapshot and the cursor goes to its end.
                    // The setText call fires this watcher again, but at length 10 it passes
                    // without another revert.
                    if (s.length() > 10) {
                        ToastUtils.showShortToast("昵称不能超过10个字");
                        etChange.setText(beforeText);
                        etChange.setSelection(beforeText.length());
                    }
                }
            });
        } else if ("companyName".equals(mKey)) {
            //更改公司名
            etChange.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Same snapshot-and-restore scheme as the nickname watcher, with a
                    // 25-character cap.
                    if (s.length() <= 25) {
                        beforeText = s.toString();
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.length() > 25) {
                        ToastUtils.showShortToast("最多输入25个字符");
                        etChange.setText(beforeText);
                        etChange.setSelection(beforeText.length());
                    }
                }
            });
        }
    }


    /**
     * Single-choice bottom sheet that writes the chosen label into mTvCompanyType; the parameter
     * shadows the field of the same name, which is what the caller passes.
     */
    private void showGender(Context context, final String[] mGender) {
        QMUIBottomSheet.BottomListSheetBuilder sheet = new QMUIBottomSheet.BottomListSheetBuilder(context);
        for (int i = 0; i < mGender.length; i++) {
            sheet.addItem(mGender[i]);
        }
        sheet.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                mTvCompanyType.setText(tag);
            }
        }).build().show();
    }

    /**
     * Multi-choice dialog; item clicks are ignored and the selection is read only when the confirm
     * action runs.
     */
    private void showInterestType(Context context, final String[] lists) {
        final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(context)
                .addItems(lists, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Joins the checked labels with "@" in the order getCheckedItemIndexes returns
                // them, with no trailing separator. Example: checked indexes 0 and 2 give lists[0]
                // + "@" + lists[2]; none checked gives an empty string, which save then rejects.
                String result = "";
                for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                    if (i == builder.getCheckedItemIndexes().length - 1) {
                        result = result + lists[builder.getCheckedItemIndexes()[i]];
                    } else {
                        result = result + lists[builder.getCheckedItemIndexes()[i]] + "@";
                    }
                }
                mTvCompanyType.setText(result);
                dialog.dismiss();
            }
        });
        builder.show();

    }

    /**
     * Generic single-choice bottom sheet: the tapped item's text arrives as the tag and replaces
     * the text of the given view.
     */
    private void showCompanyType(Context context, final String[] lists, final TextView textView) {
        QMUIBottomSheet.BottomListSheetBuilder sheet = new QMUIBottomSheet.BottomListSheetBuilder(context);
        for (int i = 0; i < lists.length; i++) {
            sheet.addItem(lists[i]);
        }
        sheet.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                textView.setText(tag);

            }
        }).build().show();
    }


    /**
     * Treats both an empty string and the placeholder "未完善" as no value; expects a non-null
     * string.
     */
    private boolean isInfoEmpty(String s) {
        return s.isEmpty() || "未完善".equals(s);
    }

    private void startTimePicker(String time) {
        // The same pattern parses the shown date and formats the picked one, so the text
        // round-trips between the label and the picker.
        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
        Date myDate = new Date();
        // 100 × 365 days × 86,400,000 ms per day = 3,153,600,000,000 ms, used to set the earliest
        // selectable date about a century before now.
        long hundredYears = 3153600000000l;
        long deftime = System.currentTimeMillis();
        try {
            // 1985-01-01 is set first so that if parsing the shown text throws, the picker still
            // opens on that date rather than today.
            deftime = dateFormater.parse("1985-01-01").getTime();
            if (isInfoEmpty(time)) {
                deftime = dateFormater.parse("1985-01-01").getTime();// 初始时间
            } else {
                deftime = dateFormater.parse(time).getTime();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The dialog is rebuilt on every open; the picked millisecond value is formatted back into
        // tvBirthday, and the selectable range runs from a century ago up to the current moment,
        // so future dates cannot be chosen.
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
                .setMaxMillseconds(System.currentTimeMillis())// 最大时间
                .setCurrentMillseconds(deftime)
                .setThemeColor(getResources().getColor(R.color.timepicker_dialog_bg))
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSelectorColor(Color.BLACK)
                .setWheelItemTextSize(12)
                .build();
        mDialogAll.show(getSupportFragmentManager(), "all");
    }

    @Override
    protected void initData() {


        // Shows only the panel that matches mType and seeds it with mContent, using the views
        // found in initView; any other mType leaves the panels as the layout defines them.
        switch (mType) {
            case "1": {
                mLlType1.setVisibility(View.VISIBLE);
                mLlType2.setVisibility(View.GONE);
                mLlType3.setVisibility(View.GONE);
                etChange.setText(mContent);
                break;
            }
            case "2": {
                mLlType1.setVisibility(View.GONE);
                mLlType2.setVisibility(View.VISIBLE);
                mLlType3.setVisibility(View.GONE);
                tvBirthday.setText(mContent);
                break;
            }
            case "3": {
                mLlType1.setVisibility(View.GONE);
                mLlType2.setVisibility(View.GONE);
                mLlType3.setVisibility(View.VISIBLE);
                mTvCompanyType.setText(mContent);
                break;
            }
        }
    }

    @Override
    public void onRequestSuccessData(Object data) {
    }

    /**
     * Called after a successful update: the event lets other screens reload user info, then this
     * screen closes.
     */
    @Override
    public void onUpdateUserBaseInfo(Object data) {
        EventBusUtils.userInfoEvent();
        finish();
    }

}
