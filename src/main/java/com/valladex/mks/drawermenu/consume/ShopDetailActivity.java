/*
 * Shows the products of one consumption record. onCreate reads a record index and a serialized
 * record list from the launching intent. initView sets up the back button, the title and a
 * vertical RecyclerView whose adapter gets that same list and index. initData then fills in the
 * total amount and the item count for the record at that index. initView must run before initData,
 * because initData writes into text views that initView looks up.
 */
package com.valladex.mks.drawermenu.consume;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;

import java.util.List;

public class ShopDetailActivity extends BaseActivity {

    private Context mContext;
    private RecyclerView mRCShop;
    private TextView mTVShopAmount;

    private RCConsumeShopAdapter mRCConsumeShopAdapter;
    private int position;

    private List<ConsumeBean.DataBean> dataBeanList;

    private ImageView mIvBarBack;//头部

    private TextView mTvBarTitle;
    private TextView mTvShopNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        mContext=this;
        // Defaults to 0 when the intent carries no index, so the first record is shown.
        position=getIntent().getIntExtra("position",0);
        dataBeanList= (List<ConsumeBean.DataBean>) getIntent().getSerializableExtra("shop");

        initView();
        initData();
    }

    private void initView() {
        mIvBarBack= (ImageView) findViewById(R.id.iv_bar_back);
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDetailActivity.this.finish();
            }
        });

        mTvBarTitle= (TextView) findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText("商品清单");

        mRCShop= (RecyclerView) findViewById(R.id.rc_shop);
        mTVShopAmount= (TextView) findViewById(R.id.tv_total_amount);
        mTvShopNum= (TextView) findViewById(R.id.tv_shop_num);
        mRCShop.setLayoutManager(new LinearLayoutManager(mContext));
        mRCConsumeShopAdapter=new RCConsumeShopAdapter(mContext,dataBeanList,position);

        mRCShop.setAdapter(mRCConsumeShopAdapter);
    }

    private void initData() {
        // Any exception here, such as from a null list or an index past its end, is caught and
        // only logged, and both texts keep whatever the layout gave them.
        try {
            mTVShopAmount.setText("￥"+dataBeanList.get(position).getTotalAmount());
            mTvShopNum.setText(dataBeanList.get(position).getCosumeItem().getProductItemList().size()+"件商品共计：");
        }catch (Exception e){
            Log.d("devlog","e.toString()="+e.toString());
        }
    }


}
