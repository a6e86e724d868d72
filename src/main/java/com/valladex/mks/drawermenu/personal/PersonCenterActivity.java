/*
 * Shows the signed-in user's profile and lets them change it. Each time the screen resumes,
 * getCustomerInfo fetches the profile with the stored sessionId and fills the views, showing "未完善"
 * for empty values and shortening long texts. Tapping a text field opens ChangePersonActivity with
 * title, key, type and content extras. Tapping the avatar offers the camera, which goes through
 * TakePhoto with compression and ends in takeSuccess, or the system picker, which ends in
 * onActivityResult. Both paths turn the image into Base64 text and post it with
 * updateCustomerInfo, which reloads the profile after a success.
 */
package com.valladex.mks.drawermenu.personal;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoActivity;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;
import com.valladex.mks.R;
import com.valladex.mks.common.ConnectUrl;
import com.valladex.mks.ui.GlideCircleTransform;
import com.valladex.mks.ui.WaitingDialog;
import com.valladex.mks.util.PhotoUtils;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_base.util.ToastUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * 个人中心资料
 */
public class PersonCenterActivity extends TakePhotoActivity implements View.OnClickListener {

    private static final int CROP_PHOTO = 2;
    private ImageView mIvBarBack;
    private Context mContext;
    private TextView mTvBarTitle;
    private ImageView mIvPhoto;
    private TextView mTvNickName;
    private TextView mTvMobile;
    private TextView mTvBirthday;
    private TextView mTvInterest;
    private TextView mTvCompanyType;
    private TextView mTvCompanyName;

    /**
     * The last profile response parsed in getCustomerInfo, replaced on each successful load;
     * getCompanyType reads its company type id, so it must be loaded first.
     */
    private PersonBean mPersonBean;
    private CompanyType companyType;
    /**
     * Company type names in server order, filled by getCompanyType; stays an empty array until
     * that call succeeds.
     */
    private String[] mCompanyType = {};
    private File output; // 照片
    /**
     * Holds the FileProvider URI of the camera target file, then the file URI of the compressed
     * image once takeSuccess runs.
     */
    private Uri imageUri; // 照片
    /**
     * Full text kept apart from the label, which may be cut short, so onClick can pass the whole
     * value to the edit screen.
     */
    private String interests = "";// 兴趣爱好
    private String companyName = "";// 单位名称
    /**
     * Request code for the gallery pick; onActivityResult matches on it to tell the picker result
     * apart from TakePhoto's own requests.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_center);
        // The response callbacks and Glide use this reference to reach the activity.
        mContext = this;
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, with no loading dialog, so edits saved in ChangePersonActivity
        // appear on return.
        getCustomerInfo(mContext, false);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mIvBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText("个人资料");
        mIvPhoto = (ImageView) findViewById(R.id.iv_person_user_photo);
        mIvPhoto.setOnClickListener(this);
        mTvNickName = (TextView) findViewById(R.id.tv_person_nickname);
        mTvNickName.setOnClickListener(this);
        mTvMobile = (TextView) findViewById(R.id.tv_person_mobile);
        mTvBirthday = (TextView) findViewById(R.id.tv_person_birthday);
        mTvBirthday.setOnClickListener(this);
        mTvInterest = (TextView) findViewById(R.id.tv_person_interests);
        mTvInterest.setOnClickListener(this);
        mTvCompanyType = (TextView) findViewById(R.id.tv_person_companyType);
        mTvCompanyType.setOnClickListener(this);
        mTvCompanyName = (TextView) findViewById(R.id.tv_person_companyName);
        mTvCompanyName.setOnClickListener(this);
    }

    private void initData() {
        // The phone number comes from local shared storage, default "", not from the profile
        // response.
        String phone = (String) SharedUtils.getShare(mContext, "mobile", "");
        mTvMobile.setText(phone);
    }

    /**
     * 获取客户信息
     */
    public void getCustomerInfo(final Context context, Boolean isLoad) {
        // isLoad only controls showing the dialog; both callbacks call closeDialog whether or not
        // it was shown.
        if (isLoad) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        // The session id comes from shared storage; if none is stored, an empty string is sent.
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "");
        OkHttpUtils
                .get()
                .url(ConnectUrl.getCustomerInfo())
                .addParams("sessionId", sessionId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        WaitingDialog.closeDialog();
                        // A network failure closes the whole screen rather than leaving empty
                        // fields.
                        finish();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitingDialog.closeDialog();
                        Log.d("limeng", response.toString());
                        try {
                            mPersonBean = new Gson().fromJson(response, PersonBean.class);
                            // Only a result of "100" counts as success; any other value shows a
                            // toast and closes the screen.
                            if ("100".equals(mPersonBean.getResult())) {
                                Glide
                                        .with(mContext)
                                        .load(mPersonBean.getData().getAvatar())//路径
                                        .transform(new GlideCircleTransform(mContext))//圆角
                                        .error(R.drawable.user_photo_def)//错误占位图
                                        .into(mIvPhoto);//目标图片
                                // An empty nickname or birthday shows "未完善" in place of the value.
                                mTvNickName.setText("".equals(mPersonBean.getData().getNickname()) ? "未完善" : mPersonBean.getData().getNickname());
                                mTvBirthday.setText("".equals(mPersonBean.getData().getBirthday()) ? "未完善" : mPersonBean.getData().getBirthday());
                                interests = mPersonBean.getData().getInterests();
                                companyName = mPersonBean.getData().getCompanyName();
                                // Values of 9 or more characters show their first 9 plus "...":
                                // "ABCDEFGHIJK" becomes "ABCDEFGHI...", and a value of exactly 9,
                                // "ABCDEFGHI", also gains "...". Shorter values show as they are,
                                // or "未完善" when empty.
                                if (interests.length() >= 9) {
                                    mTvInterest.setText(interests.substring(0, 9) + "...");
                                } else {
                                    mTvInterest.setText("".equals(interests) ? "未完善" : interests);
                                }
                                if (companyName.length() >= 9) {
                                    mTvCompanyName.setText(companyName.substring(0, 9) + "...");
                                } else {
                                    mTvCompanyName.setText("".equals(companyName) ? "未完善" : companyName);
                                }
                                mTvCompanyType.setText("".equals(mPersonBean.getData().getCompanyTypeName()) ? "未完善" : mPersonBean.getData().getCompanyTypeName());
                            } else {
                                ToastUtils.showShortToast("加载个人数据失败");
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取单位类型名称
     */
    private String getCompanyTypeText(CompanyType companyType, String type) {
        // Linear scan over the type list; with duplicate ids the last match wins, and with no
        // match the result is "".
        String name = "";
        for (int i = 0; i < companyType.getData().size(); i++) {
            if (type.equals(companyType.getData().get(i).getId())) {
                name = companyType.getData().get(i).getName();
            }
        }
        return name;
    }

    @Override
    public void onClick(View v) {
        // One intent serves every field, and only the extras change. The type extra is "1", "2" or
        // "3" per field. Nickname, birthday and company type send their label text, which may be
        // the "未完善" placeholder, while interests and company name send the stored full values.
        Intent intent = new Intent(mContext, ChangePersonActivity.class);

        switch (v.getId()) {
            case R.id.iv_person_user_photo://头像
                showDialog();
                break;
            case R.id.tv_person_nickname://昵称
                intent.putExtra("title", "昵称");
                intent.putExtra("key", "nickname");
                intent.putExtra("type", "1");
                intent.putExtra("content", mTvNickName.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_person_birthday://生日
                intent.putExtra("title", "生日");
                intent.putExtra("key", "birthday");
                intent.putExtra("type", "2");
                intent.putExtra("content", mTvBirthday.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_person_interests://兴趣爱好
                intent.putExtra("title", "兴趣爱好");
                intent.putExtra("key", "interests");
                intent.putExtra("type", "1");
                intent.putExtra("content", interests);
                startActivity(intent);
                break;
            case R.id.tv_person_companyType://事业背景
                intent.putExtra("title", "事业背景");
                intent.putExtra("key", "companyType");
                intent.putExtra("type", "3");
                intent.putExtra("content", mTvCompanyType.getText().toString().trim());
                startActivity(intent);
                break;
            case R.id.tv_person_companyName://单位名称
                intent.putExtra("title", "单位名称");
                intent.putExtra("key", "companyName");
                intent.putExtra("type", "1");
                intent.putExtra("content", companyName);
                startActivity(intent);
                break;
        }
    }

    /**
     * 选择图片
     */
    private void showDialog() {
        new AlertDialog.Builder(this).setItems(new String[]{"拍摄照片",
                "从相册选择", "取消"},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        switch (which) {
                            // Item 0 ("拍摄照片") opens the camera through TakePhoto.
                            // Item 1 opens the system picker. "取消" (index 2) matches
                            // no case, so it only closes the dialog.
                            case 0:
                                takePhotoByCamera();
                                break;
                            case 1:
                                choosePhoto();
                                break;
                        }
                    }

                }).show();
    }

    /**
     * 从相册中选择照片
     */
    private void choosePhoto() {
        // The picked image comes back through onActivityResult under REQUEST_CODE_PICK_IMAGE.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * 拍照压缩
     */

    private void takePhotoByCamera() {
        // Each capture gets a new file named by the current time in milliseconds under a temp
        // folder on external storage; the folder is created if it does not exist.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        // FileProvider.getUriForFile needs a provider registered under this exact authority,
        // package name plus ".fileprovider", or it throws.
        imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        // 获取拍照实例
        TakePhoto takePhoto = getTakePhoto();
        // 设置压缩参数
        configCompress(takePhoto);
        // Compression and options are set before onPickFromCapture so they apply to this capture.
        configTakePhotoOption(takePhoto);
        // 根据URI拍照
        takePhoto.onPickFromCapture(imageUri);
    }

    private void configCompress(TakePhoto takePhoto) {
        takePhoto.onEnableCompress(null, false);
        // 102400 is 100 × 1024, given to setMaxSize as the size limit for the compressed image.
        int maxSize = Integer.parseInt("102400");
        int width = Integer.parseInt("800");
        int height = Integer.parseInt("800");
        boolean showProgressBar = false;
        boolean enableRawFile = false;
        CompressConfig config;
        // setMaxPixel takes the larger of width and height; with both at 800 it gets 800.
        config = new CompressConfig.Builder().setMaxSize(maxSize)
                .setMaxPixel(width >= height ? width : height)
                .enableReserveRaw(enableRawFile)
                .create();
        takePhoto.onEnableCompress(config, showProgressBar);
    }

    /**
     * 设置使用自带相册并纠正图片旋转角度
     */
    private void configTakePhotoOption(TakePhoto takePhoto) {
        TakePhotoOptions.Builder builder = new TakePhotoOptions.Builder();
        // Uses TakePhoto's own gallery and turns on correction of image rotation.
        builder.setWithOwnGallery(true);
        builder.setCorrectImage(true);
        takePhoto.setTakePhotoOptions(builder.create());
    }

    @Override
    public void takeCancel() {
        super.takeCancel();
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Only the first image in the result is used, and its compressed path, not the raw file.
        Log.d("limeng", "result.getImages()=" + result.getImages().size() + result.getImages().get(0).getCompressPath());
        File file = new File(result.getImages().get(0).getCompressPath());
        // imageUri is replaced here, so it no longer points at the FileProvider capture URI.
        imageUri = Uri.fromFile(file);
        Bitmap bitmap = null;// 转化成bitmap
        // If opening or reading the file throws IOException, bitmap stays null and is still passed
        // on below.
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The image goes from Bitmap to bytes through PhotoUtils and then to Base64 text;
        // Base64.DEFAULT also inserts line breaks into the output.
        byte[] bytes = PhotoUtils.WeChatBitmapToByteArray(bitmap);// 转化成byte[]
        String avatar = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);// 转化成String
        updateCustomerInfo(mContext, avatar, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to TakePhoto first, so its camera requests reach takeSuccess or
        // takeFail; only the gallery request is handled below.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    try {
                        // Any failure here, such as missing data, an unreadable URI or a decode
                        // error, is caught and logged, and no upload is made.
                        Uri uri = data.getData();
                        Bitmap bitmap;
                        try (InputStream in = getContentResolver().openInputStream(uri)) {
                            bitmap = BitmapFactory.decodeStream(in);//实例化一个Bitmap
                        }
                        byte[] bytes = PhotoUtils.WeChatBitmapToByteArray(bitmap);// 转化成byte[]
                        String avatar = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);// 转化成String
                        updateCustomerInfo(mContext, avatar, true);

                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.d("tag", e.toString());
                    }
                } else
                    Log.i("liang", "失败");
                break;
            default:
                break;
        }
    }

    /**
     * 客户端修改个人信息
     */
    public void updateCustomerInfo(final Context context, String avatar, Boolean isLoad) {
        // Same loading and session pattern as getCustomerInfo.
        if (isLoad) {
            WaitingDialog.createLoadingDialog(context, "");
        }
        String sessionId = (String) SharedUtils.getShare(context, "sessionId", "");
        // Only sessionId and avatar are posted, so this call changes only the avatar.
        OkHttpUtils
                .post()
                .url(ConnectUrl.updateCustomerInfo())
                .addParams("sessionId", sessionId)
                .addParams("avatar", avatar)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Unlike a failed profile load, a failed upload leaves the screen open.
                        WaitingDialog.closeDialog();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitingDialog.closeDialog();
                        Log.d("limeng", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String result = jsonObject.getString("result");
                            // On success the profile is fetched again without a dialog, so Glide
                            // loads the new avatar URL from the server.
                            if ("100".equals(result)) {
                                ToastUtils.showShortToast("提交成功");
                                getCustomerInfo(mContext, false);
                            } else {
                                // On any other result the server's msg field is shown; if the JSON
                                // has no msg, the exception is caught and only printed.
                                ToastUtils.showShortToast(jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取单位类型列表，暂时不用
     */
    public void getCompanyType(Context context, Boolean isLoad) {
        // Same loading and session pattern as getCustomerInfo.
        if (isLoad) {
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
                        WaitingDialog.closeDialog();
                        // As with the profile load, a network error closes the screen.
                        finish();
                        ToastUtils.showShortToast("请求失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        WaitingDialog.closeDialog();
                        Log.d("limeng", response.toString());
                        try {
                            // Stored in the field so getCompanyTypeText can look up names from it.
                            companyType = new Gson().fromJson(response, CompanyType.class);
                            if ("100".equals(companyType.getResult())) {
                                List<String> list = new ArrayList<String>();
                                // Collects names in the order the server lists them, which fixes
                                // the order of mCompanyType.
                                for (int i = 0; i < companyType.getData().size(); i++) {
                                    list.add(companyType.getData().get(i).getName());
                                }
                                mCompanyType = list.toArray(new String[list.size()]);
                                // Maps the profile's company type id to its name; it reads
                                // mPersonBean, so if no profile has loaded yet the exception is
                                // caught below and the label keeps its old text.
                                mTvCompanyType.setText(getCompanyTypeText(companyType, mPersonBean.getData().getCompanyType()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

}
