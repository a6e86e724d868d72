/*
 * Loads the user's current card first. Once it arrives, the card header is filled and points,
 * services and deposits are requested for two nested lists. mCard, set by the card reply, is what
 * the buttons need, so clicks before it arrives are ignored. A card-changed event and the retry
 * after a failure both run the same loadCard path. The type extra makes the first card reply open
 * the member code screen once.
 */
package com.valladex.module_home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RCardInfoNew;
import com.valladex.module_base.bean.RSpdiInfo;
import com.valladex.module_base.event.CardChangedEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_base.util.ToastUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.adapter.CardDepositAdapter;
import com.valladex.module_home.adapter.CardServiceAdapter;
import com.valladex.module_home.presenter.VipCenterPresenter;
import com.valladex.module_home.view.VipCenterView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员中心：当前会员卡、积分、剩余服务和定金；可切换会员卡、看会员权益和使用记录。
 * "type" 为 "1"（首页扫码进入）时，卡片到达后直接打开会员码；切换会员卡后重新加载。
 */
@Route(path = RouteUtils.Vip_Center_Activity)
public class VipCenterActivity extends BaseActivity<VipCenterPresenter> implements VipCenterView, View.OnClickListener {
    private QMUITopBar mQMUITopBar;
    private MyEmptyView mEmptyView;
    private TextView mTvCardRank;
    private TextView mTvCardNo;
    private TextView mTvShopName;
    private TextView mTvOpenCardDate;
    private TextView mTvCardCode;
    private TextView mTvIntegral;
    /**
     * Shown or hidden by the points reply.
     */
    private TextView mTvChangeCard;
    private final List<RSpdiInfo.ServiceInfoListBean> mServices = new ArrayList<>();
    private final List<RSpdiInfo.DepositInfoListBean> mDeposits = new ArrayList<>();
    private CardServiceAdapter mServiceAdapter;
    private CardDepositAdapter mDepositAdapter;
    /**
     * Null until the first card reply; onClick returns early until then.
     */
    private RCardInfoNew mCard;
    /**
     * One-shot flag, cleared once the code screen opens, so reloads after a card switch do not
     * open it again.
     */
    private boolean mShowCode;

    @Override
    protected int layoutRes() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected VipCenterPresenter createPresenter() {
        return new VipCenterPresenter(this);
    }

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mEmptyView = findViewById(R.id.q_empty_view);
        mTvCardRank = findViewById(R.id.tv_card_rank);
        mTvCardNo = findViewById(R.id.tv_card_no);
        mTvShopName = findViewById(R.id.tv_shop_name);
        mTvOpenCardDate = findViewById(R.id.tv_open_card_date);
        mTvCardCode = findViewById(R.id.tv_card_code);
        mTvIntegral = findViewById(R.id.tv_integral);
        mTvChangeCard = findViewById(R.id.tv_change_card);
        // Every button shares onClick, which tells them apart by view id.
        int[] buttons = {R.id.tv_card_code, R.id.tv_change_card, R.id.tv_vip_rights, R.id.tv_service_detail,
                R.id.tv_deposit_detail, R.id.tv_integral_detail};
        for (int id : buttons) {
            findViewById(id).setOnClickListener(this);
        }
        mServiceAdapter = new CardServiceAdapter(R.layout.rc_item_card_level, mServices);
        mDepositAdapter = new CardDepositAdapter(R.layout.rc_item_card_level, mDeposits);
        initList((RecyclerView) findViewById(R.id.rc_service), mServiceAdapter);
        initList((RecyclerView) findViewById(R.id.rc_deposit), mDepositAdapter);
        // Registration lets onCardChanged receive CardChangedEvent on the main thread.
        EventBusUtils.register(this);
    }

    private void initList(RecyclerView list, RecyclerView.Adapter adapter) {
        list.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is off, so these lists scroll with the page instead of inside it.
        list.setNestedScrollingEnabled(false);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "会员中心");
        // Only the exact string "1" opens the code screen; a missing extra is null and leaves the
        // flag false.
        mShowCode = "1".equals(getIntent().getStringExtra("type"));
        loadCard();
    }

    private void loadCard() {
        // Every load shows the loading state, including the reload after a card switch.
        mEmptyView.show(true);
        mPresenter.getCardInfoNew(this);
    }

    @Override
    public void onCardInfoNew(Object data) {
        mCard = ((BaseResponse<RCardInfoNew>) data).getData();
        mEmptyView.hide();
        mTvCardRank.setText(mCard.getCardRank());
        mTvCardNo.setText("卡号 " + mCard.getCardNo());
        mTvShopName.setText(mCard.getShopName());
        mTvOpenCardDate.setText("开卡日期 " + mCard.getOpenCardDate());
        mTvCardCode.setText("会员码 " + mCard.getCode());
        // Requested only after a card has loaded, so points, services and deposits follow the card
        // now shown.
        mPresenter.getSpdiInfo(this);
        if (mShowCode) {
            mShowCode = false;
            RouteUtils.startBarCodeActivity(mCard.getCode());
        }
    }

    @Override
    public void onSpdiInfo(Object data) {
        RSpdiInfo info = ((BaseResponse<RSpdiInfo>) data).getData();
        // The points value is shown as the server's text, unchanged.
        mTvIntegral.setText(info.getIntegral());
        // only a user with more than one card can switch
        mTvChangeCard.setVisibility(info.isUpdateCard() ? View.VISIBLE : View.GONE);
        mServices.clear();
        // A null list from the server leaves that section empty instead of failing.
        if (info.getServiceInfoList() != null) {
            mServices.addAll(info.getServiceInfoList());
        }
        mDeposits.clear();
        if (info.getDepositInfoList() != null) {
            mDeposits.addAll(info.getDepositInfoList());
        }
        mServiceAdapter.notifyDataSetChanged();
        mDepositAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSpdiInfoFail() {
        // The card header stays as loaded; only the lower sections are missing.
        ToastUtils.showShortToast("积分、服务和定金加载失败");
    }

    @Override
    public void onNetworkFail(String netWorkFail) {
        // Retry goes back through loadCard, so the points request runs again once the card
        // arrives.
        mEmptyView.show(false, R.drawable.error_photo_wifi, netWorkFail, "", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadCard();
            }
        });
    }

    @Override
    public void onCardInfo(Object data) {
    }

    @Override
    public void onRequestSuccessData(Object data) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardChanged(CardChangedEvent event) {
        // Reloads the header and every list for the newly chosen card.
        loadCard();
    }

    @Override
    public void onClick(View v) {
        // All buttons wait for the first card, even those that do not use it.
        if (mCard == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_card_code) {
            RouteUtils.startBarCodeActivity(mCard.getCode());
        } else if (id == R.id.tv_change_card) {
            RouteUtils.startChangeVipCardActivity();
        } else if (id == R.id.tv_vip_rights) {
            RouteUtils.startVipRightsActivity();
        } else if (id == R.id.tv_service_detail) {
            // The second argument is the record type CardUseDetailActivity reads: 0 for services,
            // 1 for deposits, 2 for points.
            RouteUtils.startCardUseDetailActivity(mCard.getId(), 0);
        } else if (id == R.id.tv_deposit_detail) {
            RouteUtils.startCardUseDetailActivity(mCard.getId(), 1);
        } else if (id == R.id.tv_integral_detail) {
            RouteUtils.startCardUseDetailActivity(mCard.getId(), 2);
        }
    }
}
