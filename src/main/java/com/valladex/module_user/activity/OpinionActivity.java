/*
 * Feedback form where the user picks a feedback type, writes text of at most 500 characters, may
 * add a phone number and one photo, and submits it all through OpinionPresenter. A TextWatcher
 * enforces the length limit and updates the counter, and a touch listener lets the multi-line
 * field scroll inside a scrolling parent. Photos come from the TakePhoto base class through a
 * bottom sheet, and takeSuccess stores the compressed file for upload and shows a preview. A
 * top-bar button opens the QiYu online-service chat. A successful upload clears the text, phone
 * and photo.
 */
package com.valladex.module_user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.valladex.module_base.base.BaseTakePhotoActivity;
import com.valladex.module_base.helper.QiYuHelper;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.StringUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.OpinionPresenter;
import com.valladex.module_user.view.OpinionView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 联系客服页面
 */
@Route(path = "/user/opinion")
public class OpinionActivity extends BaseTakePhotoActivity<OpinionPresenter> implements OpinionView, View.OnClickListener {

    private QMUITopBar mQMUITopBar;
    private EditText mEtOpinionMobile;
    private EditText mEtOpinion;
    private RadioGroup mRgOpinion;
    private TextView mTvOpinionNum;
    private ImageView mIvOpinionPhoto;
    private TextView mTvSubmit;
    private Uri mUri;
    /**
     * Attachment files passed as-is to the upload; replaced on each successful pick, cleared by
     * the delete option and after a successful submit, and may be empty.
     */
    private List<File> mFiles = new ArrayList<>();
    private RadioButton mRbOpinion1;
    private RadioButton mRbOpinion2;
    private RadioButton mRbOpinion3;
    /**
     * Feedback type sent with the upload; the default equals the value the first radio button maps
     * to, and it changes only through the radio-group listener.
     */
    private String mType = "投诉";
    /**
     * Last text of at most 500 characters, used to roll the field back when an edit goes past the
     * limit.
     */
    private String beforeText;

    @Override
    protected int layoutRes() {
        return R.layout.activity_opinion;
    }

    @Override
    protected OpinionPresenter createPresenter() {
        return new OpinionPresenter(this);
    }

    @Override
    protected void initView() {


        mQMUITopBar = findViewById(R.id.top_bar);
        mRgOpinion = findViewById(R.id.rg_opinion);
        mEtOpinion = findViewById(R.id.et_opinion);
        mEtOpinion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only text within the limit is saved, so beforeText always holds a valid state to
                // restore.
                if (s.length() <= 500)
                    beforeText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 500) {
                    String num = s.length() + "/500";
                    mTvOpinionNum.setText(num);
                } else {
                    // Example: the field holds 498 characters and 5 are pasted, giving 503, so the
                    // field is reset to the saved 498. That setText runs the watcher again with
                    // 498 ≤ 500, so the counter ends up correct either way.
                    mEtOpinion.setText(beforeText);
                    mTvOpinionNum.setText(beforeText.length() + "/500");
                }
            }
        });
        mEtOpinionMobile = findViewById(R.id.et_opinion_mobile);
        mTvOpinionNum = findViewById(R.id.tv_opinion_num);

        mIvOpinionPhoto = findViewById(R.id.iv_opinion_photo);
        mIvOpinionPhoto.setOnClickListener(this);
        mTvSubmit = findViewById(R.id.tv_submit);
        mTvSubmit.setOnClickListener(this);
        mEtOpinion.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (view.getId() == R.id.et_opinion) {
                    if (canVerticalScroll(mEtOpinion)) {
                        // When the field itself can scroll, the parent is told not to intercept
                        // the touch so a drag scrolls the text, not the page; the block is lifted
                        // again on ACTION_UP.
                        view.getParent().requestDisallowInterceptTouchEvent(true);
                        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                            view.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false leaves the event to EditText, so focus, cursor and scrolling
                // still work.
                return false;
            }
        });
    }

    private boolean canVerticalScroll(EditText editText) {
        // -1 checks whether it can scroll up and 1 whether it can scroll down; either one counts.
        return editText.canScrollVertically(-1) || editText.canScrollVertically(1);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "联系客服");
        Button btnBarRight = mQMUITopBar.addRightTextButton("在线客服", R.id.topbar_right_text_button);
        btnBarRight.setTextColor(ContextCompat.getColor(this,R.color.black_text_1));
        btnBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the customer-service chat from the QiYu helper, with "opinion" and the
                // button label as its arguments.
                QiYuHelper.getChatWindowUserInfo(getContext(), OpinionActivity.this, "opinion","在线客服");
            }
        });

        mRgOpinion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // An unknown id keeps the previous type.
                if (checkedId == R.id.rb_opinion_type_1) {
                    mType = "投诉";
                } else if (checkedId == R.id.rb_opinion_type_2) {
                    mType = "功能意见";
                } else if (checkedId == R.id.rb_opinion_type_3) {
                    mType = "其他";
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_opinion_photo) {
            takeCommentPhoto(mUri);
        } else if (v.getId() == R.id.tv_submit) {
            toSubmit();
        }
    }

    private void toSubmit() {
        String content = mEtOpinion.getText().toString().trim();
        String moblie = mEtOpinionMobile.getText().toString().trim();
        // Checks run in order and stop at the first failure: empty, then 10 characters or fewer
        // after trimming (for example "hello" with 5 fails, while 11 characters pass), then emoji.
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShortToast("请输入反馈内容");
            return;
        } else if (content.length() <= 10) {
            ToastUtils.showShortToast("意见内容必须大于10个字符");
            return;
        } else if (StringUtils.hasContainsEmoji(content)) {
            ToastUtils.showShortToast("暂时不支持表情符号输入，工程师正在维护中...");
            return;
        }

        // The phone number is not validated and may be empty; mFiles is empty when no photo was
        // chosen.
        mPresenter.getUploadFeedback(mType, content, moblie, mFiles, this);

    }

    /**
     * 弹出底部ListSheet
     */
    public void takeCommentPhoto(final Uri imageUri) {
        new QMUIBottomSheet.BottomListSheetBuilder(getContext())
                .addItem("拍摄照片")
                .addItem("从相册选择")
                .addItem("删除照片")
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        // Positions follow the order in which the items were added: camera,
                        // gallery, delete.
                        switch (position) {
                            case 0:
                                dialog.dismiss();
                                takePhotoByPickNoCrop(imageUri);
                                break;
                            case 1:
                                dialog.dismiss();
                                takePhotoByGalleryNoCrop(1);
                                break;
                            case 2:
                                dialog.dismiss();
                                // Deleting only drops the local file list and restores the
                                // add-photo placeholder.
                                mFiles.clear();
                                mIvOpinionPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_add_photo));
                                break;
                        }
                    }
                })
                .build()
                .show();
    }

    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        // Each result replaces the earlier selection rather than adding to it.
        mFiles.clear();
        for (int i = 0; i < result.getImages().size(); i++) {
            // The compressed output path is used, so the uploaded file is the compressed image.
            File file = new File(result.getImages().get(i).getCompressPath());
            mFiles.add(file);
            LogUtil.d("devtag", "result.getImages()=" + result.getImages().size() + result.getImages().get(i).getCompressPath());
        }
        Bitmap mBitmap = null;
        try {
            //通过URI加载图片
            Uri mUri = Uri.fromFile(mFiles.get(0));
            InputStream in = getContentResolver().openInputStream(mUri);
            mBitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //显示出来
        if (mBitmap != null) {
            mIvOpinionPhoto.setImageBitmap(mBitmap);
        }


    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        // The base class's failure handling runs first, then its message is shown as a toast.
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onRequestSuccessData(Object requestBean) {

    }

    @Override
    public void onUploadFeedback(Object requestBean) {
        ToastUtils.showShortToast("提交成功，感谢你对示例平台的信任与支持，我们将尽快为你解决");
        // Clearing the text runs the TextWatcher, so the counter drops back to 0/500; the chosen
        // feedback type is kept.
        mEtOpinion.setText("");
        mEtOpinionMobile.setText("");
        mFiles.clear();
        mIvOpinionPhoto.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_add_photo));
    }


}
