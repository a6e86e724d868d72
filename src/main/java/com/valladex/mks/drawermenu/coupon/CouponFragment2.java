/*
 * Shows the coupon tab that requests status "1" and builds its adapter with type 1, as a paged
 * list with pull-down refresh and pull-up load-more. Each request passes size and start to
 * CouponModel.getCustomerCoupon, and handler takes the reply: it replaces the list on a first
 * page, appends on later pages, and moves start forward. A receiver registered with the host
 * activity refetches the first page when its action is broadcast, and onDestroy unregisters it.
 */
package com.valladex.mks.drawermenu.coupon;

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

public class CouponFragment2 extends Fragment {
    /**
     * Backing list shared with the adapter. It is changed in place and never replaced, so
     * notifyDataSetChanged is enough to redraw.
     */
    private List<CouponBean.DataBean> dataBeanList=new ArrayList<>();

    /**
     * Page size; each request asks for this many rows starting at start.
     */
    private int size=5;
    private int start=0;
    private Boolean isFirst=true;

    private MyHasUseCouponBroadCastReceiver mMyHasUseCouponBroadCastReceiver;
    //加载更多刷新
    private PtrClassicFrameLayout mPtrFrame;
    private RecyclerView mRecyclerView;

    private RCCouponAdapter mRCCouponAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_coupon_fragment1, container,false);
        mPtrFrame= (PtrClassicFrameLayout) view. findViewById(R.id.rotate_header_list_view_frame);
        mRecyclerView= (RecyclerView) view.findViewById(R.id.rotate_header_list_view);
        initData();
        return view;
    }

    private void initData() {
        // Registered once per fragment, not again when the pager recreates the view.
        if (mMyHasUseCouponBroadCastReceiver==null){
            mMyHasUseCouponBroadCastReceiver=new MyHasUseCouponBroadCastReceiver();
            IntentFilter intentFilter=new IntentFilter("Coupon.Has.Use.Coupon");
            getActivity().registerReceiver(mMyHasUseCouponBroadCastReceiver,intentFilter);
        }

        // The adapter is rebuilt with each view but keeps the same dataBeanList, so rows already
        // loaded reappear.
        mRCCouponAdapter=new RCCouponAdapter(getActivity(),dataBeanList,1);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mRCCouponAdapter);

        new MyLoadingHeaer(getActivity());

        new MyLoadingFooter(getActivity());

        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.disableWhenHorizontalMove(true);

        mPtrFrame.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return super.checkCanDoRefresh(frame, content, header);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Load-more requests the page at the current start without resetting it; the
                // handler decides whether rows are appended.
                CouponModel.getCustomerCoupon(getActivity(),handler,"1"
                        ,size+"",start+"", false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                start=0;
                CouponModel.getCustomerCoupon(getActivity(),handler,"1"
                        ,size+"",start+"", false);
            }
        });

        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires on release rather than as soon as the pull
        // passes 1.2 header heights.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFirst){
                    mPtrFrame.autoRefresh();
                    isFirst=false;
                }
            }
        }, 100);
    }


    /**
     * Built as a field, so it is bound to the looper of the thread that creates the fragment;
     * CouponModel replies here, with msg.what naming the outcome.
     */
    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case CouponModel.CUSTOMER_COUPON:
                    // The refresh or load-more indicator is closed for every reply before the
                    // result is checked, so empty or rejected replies still end the spinner.
                    mPtrFrame.refreshComplete();
                    CouponBean couponBean= (CouponBean) msg.obj;
                    // A null reply, or any result other than "100", changes nothing apart from
                    // closing the spinner.
                    if (couponBean != null && "100".equals(couponBean.getResult())) {
                        if (couponBean.getData().size() != 0) {
                            if (start==0){
                                dataBeanList.clear();
                            }

                            for (int i=0;i<couponBean.getData().size();i++){
                                dataBeanList.add(couponBean.getData().get(i));
                            }
                            mRCCouponAdapter.notifyDataSetChanged();
                            // Advances by size, not by the number of rows received, so a short
                            // page of 3 rows still moves start from 5 to 10.
                            start=start+size;
                        } else if (start==0) {
                            // An empty first page (the last used coupon gone) empties the list.
                            dataBeanList.clear();
                            mRCCouponAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case CouponModel.COUPON_NO_HTTP:
                    mPtrFrame.refreshComplete();
                    break;
                default:
                    break;

            }
            // Returning false lets the Handler's own handleMessage run as well, and this anonymous
            // Handler leaves it empty.
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, which runs only once per instance, so it is
        // undone once here.
        getActivity().unregisterReceiver(mMyHasUseCouponBroadCastReceiver);
    }

    public class MyHasUseCouponBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting start to 0 makes the handler treat the reply as a fresh first page and
            // replace the list.
            start=0;
            CouponModel.getCustomerCoupon(getActivity(),handler,"1"
                    ,size+"",start+"", false);
        }
    }
}
