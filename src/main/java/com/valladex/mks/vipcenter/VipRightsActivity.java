/*
 * Shows the member benefit cards as a fixed, two-column grid of seven drawable images; nothing is
 * loaded from the network.
 */
package com.valladex.mks.vipcenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class VipRightsActivity extends BaseActivity {
    private Context mContext;
    /**
     * Holds drawable resource ids and is filled once in initData; the order of the additions is
     * the order the grid shows.
     */
    private List<Integer> lists = new ArrayList<>();
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private RecyclerView mRcCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rights);
        mContext = this;
        // initData needs mRcCards, which initView binds first.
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
        mTvBarTitle.setText("悦美汇会员");
        mRcCards = (RecyclerView) findViewById(R.id.rc_vip_cards);
    }

    private void initData() {
        lists.add(R.drawable.vipbenefit_img_01);
        lists.add(R.drawable.vipbenefit_img_02);
        lists.add(R.drawable.vipbenefit_img_03);
        lists.add(R.drawable.vipbenefit_img_04);
        lists.add(R.drawable.vipbenefit_img_05);
        lists.add(R.drawable.vipbenefit_img_06);
        lists.add(R.drawable.vipbenefit_img_07);
        // Two vertical columns: the seven images fill three full rows and one row with a single
        // card.
        mRcCards.setLayoutManager(new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false));
        mRcCards.setAdapter(new RCVipCardsAdapter(VipRightsActivity.this, lists));
    }
}
