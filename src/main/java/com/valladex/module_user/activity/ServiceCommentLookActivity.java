/*
 * Shows an existing review of one ordered service, identified by the "orderDetailID" extra,
 * read-only. A single presenter request fills the header, both ratings, the text, the review time
 * and the photos in onJudgeDetailInfo. The other view callbacks are left empty.
 */
package com.valladex.module_user.activity;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.ROrderDetailInfo;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.AppUtils;
import com.valladex.module_base.util.DensityUtil;
import com.valladex.module_base.util.GlideUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.StringUtils;
import com.valladex.module_user.R;
import com.valladex.module_user.presenter.ServiceCommentLookPresenter;
import com.valladex.module_user.view.ServiceCommentLookView;

/**
 * 查看服务评价："orderDetailID" 为订单中的一项服务；显示它的两项评分、评价内容、照片和评价时间
 */
@Route(path = RouteUtils.Service_Comment_Activity_Look)
public class ServiceCommentLookActivity extends BaseActivity<ServiceCommentLookPresenter> implements ServiceCommentLookView {

    @Override
    protected int layoutRes() {
        return R.layout.activity_service_comment_look;
    }

    @Override
    protected ServiceCommentLookPresenter createPresenter() {
        return new ServiceCommentLookPresenter(this);
    }

    @Override
    protected void initView() {
        initTopBar((QMUITopBar) findViewById(R.id.top_bar), "查看评价");
    }

    @Override
    protected void initData() {
        mPresenter.getJudgeDetailInfo(getIntent().getStringExtra("orderDetailID"), this);
    }

    @Override
    public void onJudgeDetailInfo(Object data) {
        // All fields are written in this one callback; nothing is kept in fields.
        ROrderDetailInfo info = ((BaseResponse<ROrderDetailInfo>) data).getData();
        ((TextView) findViewById(R.id.tv_service_name)).setText(info.getProducteName());
        ((TextView) findViewById(R.id.tv_store_name)).setText(info.getStoreName() + "  " + info.getEmployeeNames());
        ((TextView) findViewById(R.id.tv_order_time)).setText(AppUtils.getFormatTime(this, info.getOrderTime()));
        ((RatingBar) findViewById(R.id.rb_service_score)).setRating((float) info.getServiceScore());
        ((RatingBar) findViewById(R.id.rb_skill_score)).setRating((float) info.getSkillScore());
        String content = info.getContent();
        // Any state other than 3 shows "暂无评价" whatever content holds; in state 3, empty content
        // shows a placeholder instead.
        if (info.getOrderJudgementClose() != 3) {
            content = "暂无评价";
        } else if (TextUtils.isEmpty(content)) {
            content = "未填写评价内容";
        }
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        ((TextView) findViewById(R.id.tv_judgement_time)).setText(TextUtils.isEmpty(info.getJudgementTime()) ? "" : "评价于 " + info.getJudgementTime());
        LinearLayout photos = findViewById(R.id.ll_photos);
        // Cleared first, so a repeated callback does not add the photos twice.
        photos.removeAllViews();
        int size = DensityUtil.dip2px(this, 72);
        for (String url : StringUtils.stringsToArray(info.getImages(), "@")) {
            ImageView photo = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = DensityUtil.dip2px(this, 8);
            photos.addView(photo, lp);
            // A default picture is given for while the image loads or if it fails.
            GlideUtils.setCommentPhoto(this, R.drawable.details_product_banner_def, url, photo);
        }
    }

    @Override
    public void onOrderJudge(Object data) {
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
