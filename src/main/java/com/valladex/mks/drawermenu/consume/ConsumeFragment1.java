/*
 * Pages consume records of one comment type into a RecyclerView backed by dataBeanList. A
 * pull-down resets start to 0 and requests the first page, while a pull-up requests the next page
 * from the current start. Both replies arrive as messages to handler, which appends the records
 * and advances start. The reward and opinion broadcasts trigger the same refresh. The receiver is
 * registered in onCreateView and removed in onDestroyView, so those two calls must stay paired.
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

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 消费记录“待评价”页签（commentType 1）：每页 5 条，下拉刷新、上拉加载；打赏或评价后从头重新加载
 */
public class ConsumeFragment1 extends Fragment {
    /**
     * The list belongs to the fragment, not the view, so it survives view recreation. The adapter
     * reads this same list, and it is only changed right before notifyDataSetChanged.
     */
    private final List<ConsumeBean.DataBean> dataBeanList = new ArrayList<>();
    private final int size = 5;
    /**
     * Offset of the next page, equal to the number of records loaded since the last refresh. It
     * grows by the count actually returned, so pages of 5 and then 3 leave it at 8.
     */
    private int start = 0;
    private PtrClassicFrameLayout mPtrFrame;
    private RCConsumeAdapter mRCConsumeAdapter;

    /**
     * 请求的 commentType，也是列表的 status（1 待评价，2 已评价）
     */
    protected String commentType() {
        return "1";
    }

    private final BroadcastReceiver mReloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mPtrFrame.autoRefresh();
        }
    };

    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Ends the refresh or load indicator for every reply, including failed ones. The null
            // check covers a reply that arrives when no view has been created.
            if (mPtrFrame != null) {
                mPtrFrame.refreshComplete();
            }
            if (msg.what == ConsumeModel.CONSUME_RECORD_INFO) {
                ConsumeBean consumeBean = (ConsumeBean) msg.obj;
                if (consumeBean != null && "100".equals(consumeBean.getResult()) && consumeBean.getData() != null) {
                    // start is 0 only right after a refresh, so a first page replaces the old list
                    // while later pages are appended.
                    if (start == 0) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(consumeBean.getData());
                    start += consumeBean.getData().size();
                    mRCConsumeAdapter.notifyDataSetChanged();
                }
            }
            return true;
        }
    });

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupon_fragment1, container, false);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.rotate_header_list_view_frame);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rotate_header_list_view);
        // The comment type doubles as the adapter's status, so it must parse as an integer or this
        // line throws.
        mRCConsumeAdapter = new RCConsumeAdapter(getActivity(), dataBeanList, Integer.parseInt(commentType()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(mRCConsumeAdapter);
        mPtrFrame.disableWhenHorizontalMove(true);
        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                start = 0;
                ConsumeModel.getConsumeRecord(getActivity(), handler, commentType(), size + "", start + "", false);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                ConsumeModel.getConsumeRecord(getActivity(), handler, commentType(), size + "", start + "", false);
            }
        });
        IntentFilter filter = new IntentFilter("Consume.Has.Reward");
        filter.addAction("Consume.Has.Opinion");
        getActivity().registerReceiver(mReloadReceiver, filter);
        // Loads only when the list is empty, so a recreated view keeps the records already fetched
        // instead of reloading them.
        if (dataBeanList.isEmpty()) {
            mPtrFrame.autoRefresh();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReloadReceiver);
        super.onDestroyView();
    }
}
