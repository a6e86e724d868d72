/*
 * Shows the user's consumption records for comment type "0" as a paged list in a pull-to-refresh
 * RecyclerView. A pull-down refresh, the first automatic refresh and either broadcast set start to
 * 0 and call ConsumeModel.getConsumeRecord, while pull-up load-more calls it with the current
 * start. Replies come back to handler, which ends the refresh animation, replaces the rows when
 * start is 0 or appends them otherwise, and then moves start on by one page. start and
 * dataBeanList are shared by all these paths and outlive a new view.
 */
package com.valladex.mks.drawermenu.consume;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valladex.mks.R;
import com.valladex.mks.drawermenu.coupon.MyLoadingFooter;
import com.valladex.mks.drawermenu.coupon.MyLoadingHeaer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ConsumeFragment3 extends Fragment{

    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView mRecyclerView;
    private RCConsumeAdapter mRCConsumeAdapter;

    /**
     * Rows loaded so far. The handler changes this list in place and then notifies the adapter
     * built over it.
     */
    private List<ConsumeBean.DataBean> dataBeanList = new ArrayList<>();

    private int size = 5;  //每页数据数量
    /**
     * Offset of the next page to request. It grows by size after each non-empty reply (0, then 5,
     * then 10) and is set back to 0 before any reload.
     */
    private int start = 0;  //开始
    /**
     * Lets the delayed auto refresh run only once per fragment instance, not each time the view is
     * made again.
     */
    private Boolean isFirst = true;
    private MyHasRewardBroadCastReceiver mMyHasRewardBroadCastReceiver;
    private MyHasOpinionBroadCastReceiver mMyHasOpinionBroadCastReceiver;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_fragment1, container, false);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.rotate_header_list_view);
        initData();
        return view;
    }

    private void initData() {

        // Both receivers are registered on the host activity once per fragment (not again when the
        // pager makes the view again) and removed in onDestroy. Either broadcast resets start to 0
        // and reloads, so the handler replaces the list rather than appending to it.
        if (mMyHasRewardBroadCastReceiver == null) {
            mMyHasRewardBroadCastReceiver = new MyHasRewardBroadCastReceiver();
            IntentFilter intentFilter = new IntentFilter("Consume.Has.Reward");
            getActivity().registerReceiver(mMyHasRewardBroadCastReceiver, intentFilter);

            mMyHasOpinionBroadCastReceiver = new MyHasOpinionBroadCastReceiver();
            IntentFilter intentFilter1 = new IntentFilter("Consume.Has.Opinion");
            getActivity().registerReceiver(mMyHasOpinionBroadCastReceiver, intentFilter1);
        }

        // A new adapter is made for each new view but over the same dataBeanList, so rows already
        // loaded show again without a request.
        mRCConsumeAdapter = new RCConsumeAdapter(getActivity(), dataBeanList,0);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mRCConsumeAdapter);

        MyLoadingHeaer header = new MyLoadingHeaer(getActivity());
        MyLoadingFooter myLoadingFooter = new MyLoadingFooter(getActivity());
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests the page at the current start. If the previous reply was empty, start
                // did not move, so this requests the same offset again.
                ConsumeModel.getConsumeRecord(getActivity(), handler, "0", size + "", start + "", false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Set to 0 before the request so the handler clears the old rows instead of
                // appending the first page after them.
                start = 0;
                ConsumeModel.getConsumeRecord(getActivity(), handler, "0", size + "", start + "", false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }
        });
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        // autoRefresh runs onRefreshBegin and shows the header while the first page loads.
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFirst) {
                    mPtrFrame.autoRefresh();
                    isFirst = false;
                }
            }
        }, 100);
    }


    /**
     * Built with no Looper, so it handles messages on the thread that creates the fragment.
     * ConsumeModel sends each reply for this list here.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case ConsumeModel.CONSUME_RECORD_INFO:
                    // Called before any checks so the header or footer closes even when the result
                    // is not "100" or the page is empty.
                    mPtrFrame.refreshComplete();
                    ConsumeBean consumeBean = (ConsumeBean) msg.obj;
                    if (consumeBean != null && "100".equals(consumeBean.getResult())) {
                        if (consumeBean.getData() != null && consumeBean.getData().size() != 0) {
                            // A start of 0 means a refresh or broadcast reload, so the old rows
                            // go. An empty reply or a result other than "100" leaves the list and
                            // start unchanged. Example: with start at 5, a 3-row reply grows a
                            // 5-row list to 8.
                            if (start == 0) {
                                dataBeanList.clear();
                            }
                            for (int i = 0; i < consumeBean.getData().size(); i++) {
                                dataBeanList.add(consumeBean.getData().get(i));
                            }
                            mRCConsumeAdapter.notifyDataSetChanged();
                            // Grows by the page size, not by the rows received, so after the 3-row
                            // reply above start goes from 5 to 10.
                            start += size;
                        }
                    }
                    break;
                case ConsumeModel.NO_HTTP_INFO:
                    mPtrFrame.refreshComplete();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    public class MyHasRewardBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from the first page without the pull header. The reply replaces the list
            // because start is 0.
            start = 0;
            ConsumeModel.getConsumeRecord(getActivity(), handler, "0", size + "", start + "", false);
        }
    }

    public class MyHasOpinionBroadCastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            start = 0;
            ConsumeModel.getConsumeRecord(getActivity(), handler, "0", size + "", start + "", false);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the single registration in initData, so each receiver is removed exactly once
        // per fragment instance.
        getActivity().unregisterReceiver(mMyHasRewardBroadCastReceiver);
        getActivity().unregisterReceiver(mMyHasOpinionBroadCastReceiver);
        super.onDestroy();
    }
}
