/*
 * Lets the user choose which member card is bound. At startup it asks the presenter for the card
 * list and appends the results to mDatas, which feeds the RecyclerView adapter. Tapping a row's
 * switch stores that position and sends the card's id to the presenter. On success only that row
 * is marked bound, the list is redrawn, and two events go out so other screens refresh their card
 * and sign-in data; on failure the list is simply redrawn.
 */
package com.valladex.module_home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.bean.RUserCardListBean;
import com.valladex.module_base.event.CardChangedEvent;
import com.valladex.module_base.event.RefreshSignEvent;
import com.valladex.module_base.http.BaseResponse;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.LogUtil;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_home.R;
import com.valladex.module_home.adapter.RcChangeVipCardAdapter;
import com.valladex.module_home.presenter.ChangeCardPresenter;
import com.valladex.module_home.view.ChangeCardView;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 切换会员卡
 */
@Route(path = RouteUtils.Change_Vip_Card_Activity)
public class ChangeVipCardActivity extends BaseActivity<ChangeCardPresenter> implements ChangeCardView {
    @Override
    protected int layoutRes() {
        return R.layout.activity_change_vip_card;
    }

    @Override
    protected ChangeCardPresenter createPresenter() {
        return new ChangeCardPresenter(this);
    }

    private QMUITopBar mQMUITopBar;
    private RecyclerView mRcCardList;
    private RcChangeVipCardAdapter mRcChangeVipCardAdapter;
    /**
     * The adapter was built with this list, and the code only changes it in place before calling
     * notifyDataSetChanged, never replacing the list object.
     */
    private List<RUserCardListBean.ListBean> mDatas = new ArrayList<>();
    private RUserCardListBean mRUserCardListBean;
    /**
     * Position of the last tapped switch, 0 until the first tap; onUpdateCardBind reads it to
     * decide which row becomes bound.
     */
    private int checkIndex;

    @Override
    protected void initView() {
        mQMUITopBar = findViewById(R.id.top_bar);
        mRcCardList = findViewById(R.id.rc_card_manager);
        mRcCardList.setLayoutManager(new LinearLayoutManager(this));
        mRcChangeVipCardAdapter = new RcChangeVipCardAdapter(R.layout.rc_item_vipcard_list, mDatas);
        mRcCardList.setAdapter(mRcChangeVipCardAdapter);
        mRcChangeVipCardAdapter.setOnSwitchChangeClickListener(new RcChangeVipCardAdapter.OnSwitchChangeClickListener() {
            @Override
            public void onSwitchClick(int pos) {
                // Stored before the request so the later success callback knows which row to flag.
                checkIndex = pos;
                String cardId = mDatas.get(pos).getId();
                mPresenter.getCardInfoNew(cardId, ChangeVipCardActivity.this);
            }
        });
        mPresenter.getUserCardList(this);
    }

    @Override
    protected void initData() {
        initTopBar(mQMUITopBar, "切换会员卡");
    }

    @Override
    public void onRequestSuccessData(Object response) {

    }

    @Override
    public void onUserCardList(Object response) {
        BaseResponse<RUserCardListBean> baseResponse = (BaseResponse<RUserCardListBean>) response;
        mRUserCardListBean = baseResponse.getData();
        // If the data or its list is null, the loop throws, the catch ignores it, and the rows
        // stay as they were. Results are appended to existing entries, not swapped in.
        try {
            for (int i = 0; i < mRUserCardListBean.getList().size(); i++) {
                mDatas.add(mRUserCardListBean.getList().get(i));
            }
            mRcChangeVipCardAdapter.notifyDataSetChanged();
        } catch (Exception e) {

        }
    }

    @Override
    public void onUpdateCardBind(Object data) {
        // Example: with three cards and checkIndex 1, rows 0 and 2 get false and row 1 gets true,
        // so exactly one card shows as bound.
        for (int i = 0; i < mDatas.size(); i++) {
            if (i == checkIndex) {
                LogUtil.d(i + "=true");
                mDatas.get(i).setBind(true);
            } else {
                LogUtil.d(i + "=false");
                mDatas.get(i).setBind(false);
            }
        }
        mRcChangeVipCardAdapter.notifyDataSetChanged();
        EventBusUtils.post(new CardChangedEvent());
        //刷新签到数据的事件
        RefreshSignEvent refreshSignEvent = new RefreshSignEvent();
        refreshSignEvent.setmState(1);
        EventBusUtils.post(refreshSignEvent);
    }

    @Override
    public void onUpdateFail() {
        // The bind flags in mDatas were not changed, so the rows show the same bind state as
        // before the tap.
        mRcChangeVipCardAdapter.notifyDataSetChanged();
    }
}
