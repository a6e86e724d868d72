/*
 * Shows a detail screen with seven card images in a horizontal pager and, below it, up to six
 * numbered title and body text pairs describing the card in focus. onCreate reads the starting
 * card index from the "position" intent extra, then initView binds the views and initData builds
 * the pager, wires its listeners and fills the text. The string field mCardPosition is the state
 * the pager and the text share: the selection listener rewrites it and initTextData reads it.
 * Because of this ordering, the layout must be set before initView, and initView must run before
 * initData.
 */
package com.valladex.mks.vipcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.module_home.adapter.MyPagerAdapter;
import com.valladex.module_home.ui.coverflow.CoverFlow;
import com.valladex.module_home.ui.coverflow.PageItemClickListener;
import com.valladex.module_home.ui.coverflow.PagerContainer;
import com.valladex.module_home.ui.coverflow.SelectPositonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Every TextView and the pager container are looked up once in initView and reused. Each later
 * text update writes to these same fields.
 */
public class RightsDetailActivity extends AppCompatActivity {
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private TextView mTvDetails1;
    private TextView mTvDetails2;
    private TextView mTvDetails3;
    private TextView mTvDetails4;
    private TextView mTvDetails5;
    private TextView mTvDetails6;
    private TextView mTvDetailsTitle1;
    private TextView mTvDetailsTitle2;
    private TextView mTvDetailsTitle3;
    private TextView mTvDetailsTitle4;
    private TextView mTvDetailsTitle5;
    private TextView mTvDetailsTitle6;

    /**
     * Held so the pager adapter can be built with this activity as its context.
     */
    private Context mContext;
    /**
     * The container wraps the ViewPager. Item clicks and selection callbacks are registered on the
     * container rather than on the pager.
     */
    private PagerContainer mContainer;
    private ViewPager mPager;
    /**
     * Drawable resource ids in page order. Index i here is meant to line up with case "i" in
     * initTextData.
     */
    private List<Integer> lists = new ArrayList<>();
    /**
     * Kept as a string because it is read from a string extra and switched on as a string. For
     * example, page 2 becomes "2".
     */
    private String mCardPosition = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because findViewById finds nothing until the
        // layout is inflated.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rights_detail);
        mContext = this;
        // Replaces the "0" default with whatever the caller passed under "position".
        mCardPosition = getIntent().getStringExtra("position");
        initView();
        initData();
    }

    private void initView() {
        mIvBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        // The toolbar back arrow just closes this activity.
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText("权益详情");

        mTvDetailsTitle1 = (TextView) findViewById(R.id.tv_details_title_1);
        mTvDetailsTitle2 = (TextView) findViewById(R.id.tv_details_title_2);
        mTvDetailsTitle3 = (TextView) findViewById(R.id.tv_details_title_3);
        mTvDetailsTitle4 = (TextView) findViewById(R.id.tv_details_title_4);
        mTvDetailsTitle5 = (TextView) findViewById(R.id.tv_details_title_5);
        mTvDetailsTitle6 = (TextView) findViewById(R.id.tv_details_title_6);

        mTvDetails1 = (TextView) findViewById(R.id.tv_details_1);
        mTvDetails2 = (TextView) findViewById(R.id.tv_details_2);
        mTvDetails3 = (TextView) findViewById(R.id.tv_details_3);
        mTvDetails4 = (TextView) findViewById(R.id.tv_details_4);
        mTvDetails5 = (TextView) findViewById(R.id.tv_details_5);
        mTvDetails6 = (TextView) findViewById(R.id.tv_details_6);

        mContainer = (PagerContainer) findViewById(R.id.pager_container);
        // Cached for the setCurrentItem call in initData.
        mPager = mContainer.getViewPager();
    }

    private void initData() {
        // Clearing first means that a second call to initData would not duplicate the seven pages.
        lists.clear();
        lists.add(R.drawable.vipdetails_img_01);
        lists.add(R.drawable.vipdetails_img_02);
        lists.add(R.drawable.vipdetails_img_03);
        lists.add(R.drawable.vipdetails_img_04);
        lists.add(R.drawable.vipdetails_img_05);
        lists.add(R.drawable.vipdetails_img_06);
        lists.add(R.drawable.vipdetails_img_07);
        ViewPager pager = mContainer.getViewPager();
        // The adapter receives the same list object filled above, so its page count is seven.
        MyPagerAdapter adapter = new MyPagerAdapter(mContext, lists);
        pager.setAdapter(adapter);
        // Lets neighbouring pages draw outside the pager's own bounds, so the side cards show
        // around the focused one.
        pager.setClipChildren(false);
        // The limit of 15 is above the seven pages, so every page stays created instead of being
        // destroyed and rebuilt while swiping.
        pager.setOffscreenPageLimit(15);
        // Defaults to false. Only callers that pass true get the cover-flow styling.
        final boolean showTransformer = getIntent().getBooleanExtra("showTransformer", false);
        mContainer.setPageItemClickListener(new PageItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Item clicks are only logged with their position. They do not change the card or
                // the text.
                Log.d("tester", "==" + position);
            }
        });
        // Every page change rewrites mCardPosition as a string and redraws the rights text for that
        // card.
        mContainer.setSelectPositon(new SelectPositonListener() {
            @Override
            public void onSelectItem(int position) {
                // Show the rights text of the card now in focus
                mCardPosition = position + "";
                initTextData();
            }
        });
        // Moves the pager to the card the caller chose. For example, "3" parses to 3 and opens on
        // the fourth image.
        mPager.setCurrentItem(Integer.parseInt(mCardPosition));
        if (showTransformer) {

            // Cover-flow mode scales side pages by 0.3, takes the page margin from a dimension
            // resource, and adds no extra space between pages.
            new CoverFlow.Builder()
                    .with(pager)
                    .scale(0.3f)
                    .pagerMargin(getResources().getDimensionPixelSize(R.dimen.pager_margin))
                    .spaceSize(0f)
                    .build();

        } else {
            // Without the transformer, pages are simply separated by 30 pixels.
            pager.setPageMargin(30);
        }
        // Fills the text for the starting card directly, so the text matches mCardPosition right
        // after setCurrentItem without waiting for a selection callback.
        initTextData();
    }

    /**
     * Maps the card index in mCardPosition to its rights text. Each case writes all twelve views, so
     * blanking the unused slots stops text from a richer card lingering after a swipe. Any index
     * outside "0" to "6" leaves the previous text in place.
     */
    private void initTextData() {
        // A switch on a String compares the keys with equals. The value must be the exact decimal
        // text, so "03" would match no case.
        switch (mCardPosition) {
            // Cases 0 to 5 use the same four headed sections (card condition, bonus services,
            // discount, free services). Only the body wording differs, with spending thresholds
            // and bonus counts rising from case to case.
            case "0":
                mTvDetailsTitle1.setText("1.办卡条件");
                mTvDetails1.setText("在星悦各连锁店一次性消费满500元，即可办理会员卡1张");
                mTvDetailsTitle2.setText("2.赠送服务");
                mTvDetails2.setText("办理会员卡赠送3次服务，后期单次消费满500元送3次服务(包括化生活妆/美容/个性造型)");
                mTvDetailsTitle3.setText("3.折扣优惠");
                mTvDetails3.setText("凭此卡下次消费可享9.5折优惠(初次办卡不打折，优惠商品除外)");
                mTvDetailsTitle4.setText("4.免费服务");
                mTvDetails4.setText("免费修眉");
                // This card has four sections, so slots 5 and 6 are blanked. Otherwise, text left
                // by case 3, 4 or 5 would stay on screen after a swipe back.
                mTvDetailsTitle5.setText("");
                mTvDetails5.setText("");
                mTvDetailsTitle6.setText("");
                mTvDetails6.setText("");
                break;
            case "1":
                mTvDetailsTitle1.setText("1.办卡条件");
                mTvDetails1.setText("在星悦各连锁店一次性消费满1000元，即可办理金卡1张");
                mTvDetailsTitle2.setText("2.赠送服务");
                mTvDetails2.setText("办理会员卡赠送8次服务，后期单次消费满500元送3次服务，满1000元送8次服务(包括化生活妆/美容)");
                mTvDetailsTitle3.setText("3.折扣优惠");
                mTvDetails3.setText("凭此卡下次消费可享9.5折优惠(初次办卡不打折，优惠商品除外)");
                mTvDetailsTitle4.setText("4.免费服务");
                mTvDetails4.setText("拉直发，烫卷发不划卡，免费修眉");
                mTvDetailsTitle5.setText("");
                mTvDetails5.setText("");
                mTvDetailsTitle6.setText("");
                mTvDetails6.setText("");
                break;
            case "2":
                mTvDetailsTitle1.setText("1.办卡条件");
                mTvDetails1.setText("在星悦各连锁店一次性消费满3000元，即可办理钻石卡1张");
                mTvDetailsTitle2.setText("2.赠送服务");
                mTvDetails2.setText("办理会员卡赠送30次服务，后期单次消费满500元送3次服务，满1000元送8次服务，满3000元送30次服务(包括化生活妆/美容)");
                mTvDetailsTitle3.setText("3.折扣优惠");
                mTvDetails3.setText("凭此卡下次消费可享9折优惠(初次办卡不打折，优惠商品除外)");
                mTvDetailsTitle4.setText("4.免费服务");
                mTvDetails4.setText("拉直发，烫卷发不划卡，免费修眉");
                mTvDetailsTitle5.setText("");
                mTvDetails5.setText("");
                mTvDetailsTitle6.setText("");
                mTvDetails6.setText("");
                break;
            case "3":
                mTvDetailsTitle1.setText("1.办卡条件");
                mTvDetails1.setText("在星悦各连锁店一次性消费满1万元，即可办理至尊卡1张");
                mTvDetailsTitle2.setText("2.赠送服务");
                mTvDetails2.setText("办理会员卡赠送100次服务，后期单次消费满500元送3次服务，满1000元送8次服务，满3000元送30次服务，满1万元送100次服务(包括化生活妆/美容)");
                mTvDetailsTitle3.setText("3.折扣优惠");
                mTvDetails3.setText("凭此卡下次消费可享8.5折优惠(初次办卡不打折，优惠商品除外)");
                mTvDetailsTitle4.setText("4.免费服务");
                mTvDetails4.setText("拉直发，烫卷发不划卡，免费修眉");
                // From case 3 on, the card fills all six slots, adding a VIP service section and a
                // sign-up gift section.
                mTvDetailsTitle5.setText("5.VIP服务");
                mTvDetails5.setText("凭此卡可要求一级店员以上为您服务，可到VIP室接受服务");
                mTvDetailsTitle6.setText("6.办卡有礼");
                mTvDetails6.setText("办卡时赠送价值500元以内的产品");
                break;
            case "4":
                mTvDetailsTitle1.setText("1.办卡条件");
                mTvDetails1.setText("在星悦各连锁店一次性消费满3万元，即可办理凤凰卡1张");
                mTvDetailsTitle2.setText("2.赠送服务");
                mTvDetails2.setText("办理会员卡赠送300次服务(可上门服务2次)，后期单次消费满500元送3次服务，满1000元送8次服务，满3000元送30次服务，满1万元送100次服务，满3万元送300次服务(包括化生活妆/美容)");
                mTvDetailsTitle3.setText("3.折扣优惠");
                mTvDetails3.setText("凭此卡下次消费可享8.5折优惠(初次办卡不打折，优惠商品除外)");
                mTvDetailsTitle4.setText("4.免费服务");
                mTvDetails4.setText("拉直发，烫卷发不划卡，免费修眉");
                mTvDetailsTitle5.setText("5.VIP服务");
                mTvDetails5.setText("凭此卡可要求一级店员以上为您服务，可到VIP室接受服务");
                mTvDetailsTitle6.setText("6.办卡有礼");
                mTvDetails6.setText("办卡时赠送价值1000元以内的产品");
                break;
            case "5":
                mTvDetailsTitle1.setText("1.办卡条件");
                mTvDetails1.setText("在星悦各连锁店一次性消费满10万元，即可办理金尊卡1张");
                mTvDetailsTitle2.setText("2.赠送服务");
                mTvDetails2.setText("办理会员卡赠送1000次服务(可上门服务8次)，后期单次消费满500元送3次服务，满1000元送8次服务，满3000元送30次服务，满1万元送100次服务，满3万元送300次服务，满10万元送1000次服务(包括化生活妆/美容)");
                mTvDetailsTitle3.setText("3.折扣优惠");
                mTvDetails3.setText("凭此卡下次消费可享9.5折优惠(初次办卡不打折，优惠商品除外)");
                mTvDetailsTitle4.setText("4.免费服务");
                mTvDetails4.setText("拉直发，烫卷发不划卡，免费修眉");
                mTvDetailsTitle5.setText("5.VIP服务");
                mTvDetails5.setText("凭此卡可要求一级店员以上为您服务，可到VIP室接受服务");
                mTvDetailsTitle6.setText("6.办卡有礼");
                mTvDetails6.setText("办卡时赠送价值3000元以内的产品");
                break;
            case "6":
                // The last card has no numbered headings. It shows a single body line in slot 1,
                // and every other title and body is set to empty.
                mTvDetailsTitle1.setText("");
                mTvDetails1.setText("消费满100元享受5次服务(包括化生活妆/美容/个性造型)");
                mTvDetailsTitle2.setText("");
                mTvDetails2.setText("");
                mTvDetailsTitle3.setText("");
                mTvDetails3.setText("");
                mTvDetailsTitle4.setText("");
                mTvDetails4.setText("");
                mTvDetailsTitle5.setText("");
                mTvDetails5.setText("");
                mTvDetailsTitle6.setText("");
                mTvDetails6.setText("");
                break;
        }
    }
}
