/*
 * Shows the coupon tab that requests status "2" and builds its adapter with type 2, as a paged
 * list with pull-down refresh and pull-up load-more. Rows are reloaded only by the one automatic
 * first refresh or by the user pulling. Each request passes size and start to
 * CouponModel.getCustomerCoupon, and handler replaces or appends rows and moves start forward.
 */
package com.valladex.mks.drawermenu.coupon;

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

public class CouponFragment3 extends Fragment {
    private List<CouponBean.DataBean> dataBeanList=new ArrayList<>();

    private int size=5;
    private int start=0;
    /**
     * Stays true until the first delayed auto-refresh runs, so a view recreated in the same
     * fragment does not refresh by itself again.
     */
    private Boolean isFirst=true;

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
        // A new adapter is made on each view creation, but it wraps the same dataBeanList, so rows
        // loaded earlier reappear at once.
        mRCCouponAdapter=new RCCouponAdapter(getActivity(),dataBeanList,2);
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
                // Load-more asks for the page at the current start without resetting it; whether
                // rows are appended is settled in the handler.
                CouponModel.getCustomerCoupon(getActivity(),handler,"2"
                        ,size+"",start+"", false);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh restarts from offset 0, so the handler clears the list before adding the
                // first page.
                start=0;
                CouponModel.getCustomerCoupon(getActivity(),handler,"2"
                        ,size+"",start+"", false);
            }
        });

        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

        // Posted with a 100 ms delay, so autoRefresh runs after onCreateView has returned the
        // view.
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
                    // msg.obj is cast before any check; a null obj is allowed and is skipped by
                    // the test below.
                    CouponBean couponBean= (CouponBean) msg.obj;
                    if (couponBean != null) {
                        if ("100".equals(couponBean.getResult())) {
                            if (couponBean.getData().size() != 0) {
                                if (start==0){
                                    dataBeanList.clear();
                                }

                                for (int i=0;i<couponBean.getData().size();i++){
                                    dataBeanList.add(couponBean.getData().get(i));
                                }
                                mRCCouponAdapter.notifyDataSetChanged();
                                // Advances by size, not by the number of rows received: after
                                // pages at 0 and 5, the next load-more asks for offset 10.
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
}
