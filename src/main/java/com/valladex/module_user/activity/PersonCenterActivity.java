/*
 * Shows and edits the user's profile. initData asks the presenter for the profile, and
 * onUserBaseInfoList fills each text field, using a placeholder for empty values. Tapping a field
 * opens an edit screen through RouteUtils, passing a title, a field key, a type code and the
 * current text. Tapping the photo opens a sheet to shoot or pick an image. The compressed files go
 * into mFiles and are uploaded. A successful upload posts UserInfoEvent, which this activity also
 * receives so it can reload the profile. It then shows a single uploaded image straight from the
 * local file.
 */
package com.valladex.module_user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.valladex.module_base.base.BaseTakePhotoActivity;
import com.valladex.module_base.bean.RUserBaseInfoList;
import com.valladex.module_base.event.UserInfoEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.PersonCenterPresenter;
import com.valladex.module_user.view.PersonCenterView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is registered with EventBus in initView so that onUserInfoEvent can reload the
 * profile after any UserInfoEvent, including the one this activity posts itself.
 */
@Route(path = "/user/person_center")
public class PersonCenterActivity extends BaseTakePhotoActivity<PersonCenterPresenter> implements PersonCenterView, View.OnClickListener {
    private QMUIRadiusImageView mIvPhoto;
    private TextView mTvNickName;
    private TextView mTvGender;
    private TextView mTvBirthday;
    private TextView mTvMobile;
    private TextView mTvInterest;
    private TextView mTvCompanyType;
    private TextView mTvCompanyName;
    private TextView mTvPersonSkin;
    private TextView mTvSkinCareHabit;
    private QMUITopBar mQMUITopBar;
    /**
     * Passed unchanged to both photo helpers as the target URI.
     */
    private Uri mUri;
    /**
     * Holds the compressed image files from photo picks, and the whole list is sent in each
     * update. onUpdateUserBaseInfo clears it only after showing a single image.
     */
    private List<File> mFiles = new ArrayList<>();
    private LinearLayout mLlTopInfo;
    private TextView mTvTopInfo;
    private ImageView mIvInfoClose;

    @Override
    protected int layoutRes() {
        return R.layout.activity_person_center;
    }

    @Override
    protected PersonCenterPresenter createPresenter() {
        return new PersonCenterPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mIvPhoto = findViewById(R.id.iv_person_user_photo);
        mIvPhoto.setOnClickListener(this);
        mTvNickName = findViewById(R.id.tv_person_nickname);
        mTvNickName.setOnClickListener(this);
        mTvGender = findViewById(R.id.tv_person_gender);
        mTvGender.setOnClickListener(this);
        mTvMobile = findViewById(R.id.tv_person_mobile);
        mTvBirthday = findViewById(R.id.tv_person_birthday);
        mTvBirthday.setOnClickListener(this);
        mTvInterest = findViewById(R.id.tv_person_interests);
        mTvInterest.setOnClickListener(this);
        mTvCompanyType = findViewById(R.id.tv_person_companyType);
        mTvCompanyType.setOnClickListener(this);
        mTvCompanyName = findViewById(R.id.tv_person_companyName);
        mTvCompanyName.setOnClickListener(this);
        mTvPersonSkin = findViewById(R.id.tv_person_skin);
        mTvPersonSkin.setOnClickListener(this);
        mLlTopInfo = findViewById(R.id.ll_top_info);
        mTvTopInfo = findViewById(R.id.tv_top_info);
        mTvTopInfo.setOnClickListener(this);
        mIvInfoClose = findViewById(R.id.iv_info_close);
        mIvInfoClose.setOnClickListener(this);

        mTvSkinCareHabit = findViewById(R.id.tv_skin_care_habit);
        mTvSkinCareHabit.setOnClickListener(this);
        EventBusUtils.register(this);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "个人资料");
        // Starts the profile load, and onUserBaseInfoList receives the result.
        mPresenter.getUserBaseInfoList(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_person_user_photo) {
            // The sheet item positions match the switch cases below: 0 shoots a photo, 1 picks one
            // from the gallery and 2 only closes the sheet. Each case cancels the dialog itself.
            new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                    .addItem("拍摄照片")
                    .addItem("从相册选择")
                    .addItem("取消")
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                            switch (position) {
                                case 0:
                                    takePhotoByPick(mUri);
                                    dialog.cancel();
                                    break;
                                case 1:
                                    takePhotoByGallery(mUri);
                                    dialog.cancel();
                                    break;
                                case 2:
                                    dialog.cancel();
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).build().show();
        } else if (v.getId() == R.id.tv_person_nickname) {
            // The third argument is a type code passed through as a string. Nickname and company
            // name use "1", birthday uses "2", and gender, interests, company type and skin use
            // "3".
            RouteUtils.startChangePersonActivity("昵称", "nickname", "1", mTvNickName.getText().toString().trim());
        } else if (v.getId() == R.id.tv_person_gender) {
            RouteUtils.startChangePersonActivity("性别", "gender", "3", mTvGender.getText().toString().trim());
        } else if (v.getId() == R.id.tv_person_birthday) {
            RouteUtils.startChangePersonActivity("生日", "birthday", "2", mTvBirthday.getText().toString().trim());
        } else if (v.getId() == R.id.tv_person_interests) {
            RouteUtils.startChangePersonActivity("兴趣爱好", "interests", "3", mTvInterest.getText().toString().trim());
        } else if (v.getId() == R.id.tv_person_companyType) {
            RouteUtils.startChangePersonActivity("事业背景", "companyType", "3", mTvCompanyType.getText().toString().trim());
        } else if (v.getId() == R.id.tv_person_companyName) {
            RouteUtils.startChangePersonActivity("单位名称", "companyName", "1", mTvCompanyName.getText().toString().trim());
        } else if (v.getId() == R.id.tv_person_skin) {
            RouteUtils.startChangePersonActivity("我的肤质", "skin", "3", mTvPersonSkin.getText().toString().trim());
        } else if (v.getId() == R.id.iv_info_close) {
            closeTopInfo();
        } else if (v.getId() == R.id.tv_top_info) {
        } else if (v.getId() == R.id.tv_skin_care_habit) {
            RouteUtils.startSkinCareActivity();
        }
    }

    private void closeTopInfo() {//点击关闭视图

    }


    @Override
    public void takeSuccess(TResult result) {
        // The base class handles the result first. Then each image's compress path becomes a File
        // appended to mFiles, and the whole list is uploaded in one call.
        super.takeSuccess(result);
        LogUtil.d("devuser", "result.getImages()=" + result.getImages().size() + result.getImages().get(0).getCompressPath());
        for (int i = 0; i < result.getImages().size(); i++) {
            File file = new File(result.getImages().get(i).getCompressPath());
            mFiles.add(file);
        }
        mPresenter.getUpdateUserBaseInfo(mFiles, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoEvent(UserInfoEvent event) {
        // Re-requests the full profile from the presenter, so every field is refreshed from the
        // server rather than patched locally.
        mPresenter.getUserBaseInfoList(this);
    }

    @Override
    public void onRequestSuccessData(Object data) {

    }

    @Override
    public void onUserBaseInfoList(Object data) {
        // Unchecked cast: the presenter is expected to deliver a BaseResponse wrapping
        // RUserBaseInfoList.
        BaseResponse<RUserBaseInfoList> baseResponse = (BaseResponse<RUserBaseInfoList>) data;
        RUserBaseInfoList rUserBaseInfoList = baseResponse.getData();
        String nickname = rUserBaseInfoList.getNickname();
        String img = rUserBaseInfoList.getImg();
        // Sex and cause are objects, and only their name is shown. Interests are a list whose
        // names are joined below.
        String sex = rUserBaseInfoList.getSex().getName();
        String mobile = rUserBaseInfoList.getMobile();
        String birthday = rUserBaseInfoList.getBirthday();
        String mySkin = rUserBaseInfoList.getMySkin();
        // Joins non-empty interest names with commas, e.g. A, B, C gives "A,B,C". Empty names are
        // skipped, so A followed by an empty last entry gives "A".
        String interest = "";
        if (rUserBaseInfoList.getInterest() != null) {
            for (int i = 0; i < rUserBaseInfoList.getInterest().size(); i++) {
                String text = rUserBaseInfoList.getInterest().get(i).getName();
                if (!TextUtils.isEmpty(text)) {
                    interest = interest.isEmpty() ? text : interest + "," + text;
                }
            }
        }
        String cause = rUserBaseInfoList.getCause().getName();
        String companyName = rUserBaseInfoList.getCompanyName();
        rUserBaseInfoList.isBindCard();
        LogUtil.d(img);
        // Loads the avatar from img into the rounded image view, with user_def passed as the
        // default drawable.
        GlideUtils.setRadiusPhoto(getApplicationContext(), R.drawable.user_def, img, mIvPhoto);
        // A null or empty value shows the placeholder text instead. The mobile field is the only
        // one written without that fallback.
        mTvNickName.setText(TextUtils.isEmpty(nickname) ? "未完善" : nickname);
        mTvGender.setText(TextUtils.isEmpty(sex) ? "未完善" : sex);
        mTvBirthday.setText(TextUtils.isEmpty(birthday) ? "未完善" : birthday);
        mTvMobile.setText(mobile + "");
        mTvInterest.setText(TextUtils.isEmpty(interest) ? "未完善" : interest);
        mTvCompanyType.setText(TextUtils.isEmpty(cause) ? "未完善" : cause);
        mTvCompanyName.setText(TextUtils.isEmpty(companyName) ? "未完善" : companyName);
        mTvPersonSkin.setText(TextUtils.isEmpty(mySkin) ? "未完善" : mySkin);
    }


    @Override
    public void onUpdateUserBaseInfo(Object data) {
        // Posting this event triggers onUserInfoEvent, which reloads the profile from the server.
        EventBusUtils.post(new UserInfoEvent());
        //本地图片直接显示
        if (1 == mFiles.size()) {
            Uri imageUri = Uri.fromFile(mFiles.get(0));
            try {
                InputStream in = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                mIvPhoto.setImageBitmap(bitmap);
                mFiles.clear();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
