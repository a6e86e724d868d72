/*
 * Shows one tab of the user's coupons as a paged list with pull-down refresh and pull-up
 * load-more. Requests go through CouponModel.getCustomerCoupon with status "0", page size size and
 * offset start. Replies come back as messages to handler, which replaces or appends rows in
 * dataBeanList and advances start. A receiver registered with the host activity resets start to 0
 * and refetches the first page whenever its action is broadcast, and onDestroy unregisters it. The
 * first refresh starts automatically, once per fragment instance.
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

public class CouponFragment1 extends Fragment {
    private List<CouponBean.DataBean> dataBeanList=new ArrayList<>();

    /**
     * size is the page size and start is the offset of the next page to request; start grows by
     * size after each non-empty page, e.g. 0, 5, 10.
     */
    private int size=5;
    private int start=0;
    /**
     * Stays true until the first delayed auto-refresh runs, so a view recreated in the same
     * fragment does not auto-refresh again.
     */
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

        // A new adapter is made each time the view is created, but it wraps the same dataBeanList,
        // so rows loaded earlier show again at once.
        mRCCouponAdapter=new RCCouponAdapter(getActivity(),dataBeanList,0);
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
                CouponModel.getCustomerCoupon(getActivity(),handler,"0"
                        ,size+"",start+"", false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from offset 0, so the handler clears the list before adding the
                // first page.
                start=0;
                CouponModel.getCustomerCoupon(getActivity(),handler,"0"
                        ,size+"",start+"", false);
            }
        });

        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        // Posted with a 100 ms delay, so autoRefresh runs after onCreateView has returned the view
        // rather than during inflation.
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


    private Handler handler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what){
                case CouponModel.CUSTOMER_COUPON:
                    mPtrFrame.refreshComplete();
                    CouponBean couponBean= (CouponBean) msg.obj;
                    if (couponBean != null) {
                        if ("100".equals(couponBean.getResult())) {
                            // A non-empty page at start 0 replaces the list, and a later one is
                            // appended. An empty page with start above 0 changes nothing and
                            // leaves start as it is, so the next load-more asks for the same
                            // offset again.
                            if (couponBean.getData().size() != 0) {
                                if (start==0){
                                    dataBeanList.clear();
                                }

                                for (int i=0;i<couponBean.getData().size();i++){
                                    dataBeanList.add(couponBean.getData().get(i));
                                }
                                mRCCouponAdapter.notifyDataSetChanged();
                                start=start+size;
                            } else if (start==0) {
                                // An empty first page empties the list.
                                dataBeanList.clear();
                                mRCCouponAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case CouponModel.COUPON_NO_HTTP:
                    // This outcome only stops the refresh animation; the list and start stay as
                    // they were.
                    mPtrFrame.refreshComplete();
                    break;
                default:
                    break;

            }
            return false;
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData, which happens only once per instance, so it is
        // undone once here.
        getActivity().unregisterReceiver(mMyHasUseCouponBroadCastReceiver);
    }

    public class MyHasUseCouponBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting start to 0 makes the handler treat the reply as a fresh first page and
            // replace the list.
            start=0;
            CouponModel.getCustomerCoupon(getActivity(),handler,"0"
                    ,size+"",start+"", false);
        }
    }
}
