/*
 * Lets the user review one ordered service, identified by the "orderDetailID" extra. It loads the
 * service, shop, technician and order time for the header, collects two ratings, text, up to three
 * photos from the camera or gallery, and an anonymous flag. It sends everything through the
 * presenter. mFiles holds the chosen photos in order, and each file has one thumbnail in mLlPhotos
 * that removes both when tapped.
 */
package com.valladex.module_user.activity;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.valladex.module_base.base.BaseTakePhotoActivity;
import com.valladex.module_base.bean.ROrderDetailInfo;
import com.valladex.module_base.event.RedUpdateEvent;
import com.valladex.module_base.event.UpdataOrderListEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.DensityUtil;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.ServiceCommentPresenter;
import com.valladex.module_user.view.ServiceCommentView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务评价："orderDetailID" 为订单中的一项服务；服务和技师打分、写评价、最多3张照片、可匿名。提交成功后
 * 发出 UpdataOrderListEvent（订单和待评价列表重新加载）和 RedUpdateEvent(2)（"我的"页重取待评价数）并关闭
 */
@Route(path = RouteUtils.Service_Comment_Activity)
public class ServiceCommentActivity extends BaseTakePhotoActivity<ServiceCommentPresenter> implements ServiceCommentView, View.OnClickListener {
    /**
     * Photo cap, applied when the picker opens and again when results arrive.
     */
    private static final int MAX_PHOTOS = 3;
    private QMUITopBar mQMUITopBar;
    private RatingBar mRbServiceScore;
    private RatingBar mRbSkillScore;
    private EditText mEtComment;
    private LinearLayout mLlPhotos;
    private CheckBox mCbHideJudge;
    private TextView mTvSubmit;
    /**
     * Compressed photo files to upload, kept in step with the thumbnails in mLlPhotos.
     */
    private final List<File> mFiles = new ArrayList<>();

    @Override
    protected int layoutRes() {
        return R.layout.activity_service_comment;
    }

    @Override
    protected ServiceCommentPresenter createPresenter() {
        return new ServiceCommentPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mRbServiceScore = findViewById(R.id.rb_service_score);
        mRbSkillScore = findViewById(R.id.rb_skill_score);
        mEtComment = findViewById(R.id.et_comment);
        mLlPhotos = findViewById(R.id.ll_photos);
        mCbHideJudge = findViewById(R.id.cb_hide_judge);
        mTvSubmit = findViewById(R.id.tv_submit);
        findViewById(R.id.iv_add_photo).setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "服务评价");
        mPresenter.getJudgeDetailInfo(orderDetailID(), this);
    }

    private String orderDetailID() {
        // Read from the intent on every call; the header request and the submit both use it.
        return getIntent().getStringExtra("orderDetailID");
    }

    @Override
    public void onJudgeDetailInfo(Object data) {
        ROrderDetailInfo info = ((BaseResponse<ROrderDetailInfo>) data).getData();
        ((TextView) findViewById(R.id.tv_service_name)).setText(info.getProducteName());
        ((TextView) findViewById(R.id.tv_store_name)).setText(info.getStoreName() + "  " + info.getEmployeeNames());
        ((TextView) findViewById(R.id.tv_order_time)).setText(AppUtils.getFormatTime(this, info.getOrderTime()));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_add_photo) {
            // The picker is not opened at all once three photos are chosen.
            if (mFiles.size() >= MAX_PHOTOS) {
                ToastUtils.showShortToast("最多上传" + MAX_PHOTOS + "张照片");
                return;
            }
            new QMUIBottomSheet.BottomListSheetBuilder(this)
                    .addItem("拍摄照片")
                    .addItem("从相册选择")
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                            dialog.dismiss();
                            if (position == 0) {
                                // The camera returns one picture, and takeSuccess still checks the
                                // cap.
                                takePhotoByPickNoCrop(null);
                            } else {
                                // The gallery limit is the remaining room; example: with 1 photo
                                // chosen it allows 3 - 1 = 2.
                                takePhotoByGalleryNoCrop(MAX_PHOTOS - mFiles.size());
                            }
                        }
                    })
                    .build()
                    .show();
        } else if (v.getId() == R.id.tv_submit) {
            // Both ratings need at least one star.
            if (mRbServiceScore.getRating() < 1 || mRbSkillScore.getRating() < 1) {
                ToastUtils.showShortToast("请为服务和技师打分");
                return;
            }
            // Stays disabled until onOrderJudgeFail enables it again; on success the screen
            // closes.
            mTvSubmit.setEnabled(false);
            mPresenter.getOrderJudge(orderDetailID(), mFiles, mRbServiceScore.getRating(), mRbSkillScore.getRating(),
                    mEtComment.getText().toString().trim(), mCbHideJudge.isChecked() ? "2" : "1", this);
        }
    }

    /**
     * Each picked photo gets a thumbnail before the add button; a tap on a thumbnail takes the photo out again.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        int size = DensityUtil.dip2px(this, 72);
        for (TImage image : result.getImages()) {
            // Extra images beyond the cap are dropped silently.
            if (mFiles.size() >= MAX_PHOTOS) {
                break;
            }
            // The compressed copy is used for both the upload list and the thumbnail.
            final File file = new File(image.getCompressPath());
            mFiles.add(file);
            ImageView thumb = new ImageView(this);
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumb.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = DensityUtil.dip2px(this, 8);
            // Inserted at childCount - 1, so the last child stays last; example: with only that
            // child present, the thumbnail goes in at index 0.
            mLlPhotos.addView(thumb, mLlPhotos.getChildCount() - 1, lp);
            thumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener keeps this thumbnail's own File, so the matching entry is
                    // removed whatever its position has become.
                    mFiles.remove(file);
                    mLlPhotos.removeView(v);
                }
            });
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        super.takeFail(result, msg);
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onOrderJudge(Object data) {
        ToastUtils.showShortToast("评价成功");
        EventBusUtils.post(new UpdataOrderListEvent());
        EventBusUtils.post(new RedUpdateEvent(2));
        finish();
    }

    /**
     * The observer has already shown the server's message; the review can be sent again.
     */
    @Override
    public void onOrderJudgeFail(Object data) {
        mTvSubmit.setEnabled(true);
    }

    @Override
    public void onOrderAddJudge(Object data) {
    }

    @Override
    public void onSeeJudgeDetail(Object data) {
    }

    @Override
    public void onRequestSuccessData(Object data) {
    }
}
