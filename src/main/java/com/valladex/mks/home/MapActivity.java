/*
 * Shows a map that follows the device's location, asks for the nearest stores once a location fix
 * arrives, and lists each store both as a map marker and as a row in a bottom sheet. onCreate
 * creates the map view. initView then gets the map controller and the views, and initData turns on
 * continuous location and registers the listeners. While hasInfo is false, each location update
 * sends a store request. The reply reaches handler as a NEAREST_STORE_LIST message, which stores
 * the NearBean, adds markers and sets the list adapter. Tapping a marker's info window or a list
 * row opens a dialog to call the store or navigate to it, and both read the shared mNearBean by
 * index.
 */
package com.valladex.mks.home;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.valladex.mks.R;
import com.valladex.mks.common.BaseActivity;
import com.valladex.mks.home.entity.NearBean;
import com.valladex.mks.util.AMapUtil;
import com.valladex.module_base.util.CallPhoneUtils;
import com.valladex.module_base.util.ToastUtils;

/**
 * 功能：定位查询
 */
public class MapActivity extends BaseActivity {
    //地图
    private MapView mMapView = null;
    //地图总控制器
    private AMap aMap;
    /**
     * Set to the activity itself in onCreate. It is used for inflating views, building dialogs and
     * sending the store request.
     */
    private Context mContext;

    //布局文件控件
    private ImageView mIvBarBack;
    private TextView mTvBarTitle;
    private RecyclerView mRCMap;

    /**
     * Created only when a successful reply is handled. Until then the list has a layout manager
     * but no adapter.
     */
    private RCMapAdapter mRCMapAdapter;
    private View bottomSheet;
    /**
     * Holds the stores of the first successful reply. Marker snippets and list positions are
     * indexes into its data list, so they stay valid only while this bean is the one they were
     * built from.
     */
    private NearBean mNearBean;
    /**
     * Only ever set to true in this class and never reset. It both stops new requests in the
     * location listener and blocks any further reply handling.
     */
    private Boolean hasInfo = false;

    /**
     * Constructed along with the activity on the main thread, so handleMessage runs on the main
     * thread and may touch the views and the map.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HomeModel.NEAREST_STORE_LIST:
                    NearBean nearBean = (NearBean) msg.obj;
                    Log.d("MapDebug", hasInfo + "=" + (nearBean != null) + (nearBean != null ? nearBean.getResult() : null));
                    // Only a result of "100" counts as success. A null bean or any other result
                    // leaves hasInfo false, so the next location update sends the request again.
                    // Once a reply has set hasInfo, later replies of overlapping requests are
                    // dropped: they neither replace the stores the markers show nor add them again.
                    if (!hasInfo && nearBean != null && "100".equals(nearBean.getResult())) {
                        Log.d("MapDebug", String.valueOf(hasInfo) + "=");
                        mNearBean = nearBean;
                        hasInfo = true;
                        // Each coord is split at the comma as longitude, then latitude. For
                        // "116.4,39.9" the marker goes at latitude 39.9, longitude 116.4. An entry
                        // without exactly two parts gets no marker but keeps its list row, and the
                        // loop index i is passed so the snippets still match list positions.
                        for (int i = 0; i < mNearBean.getData().size(); i++) {
                            String[] split = mNearBean.getData().get(i).getCoord().split(",");
                            if (split.length == 2) {
                                initMapData(i, Double.parseDouble(split[1]), Double.parseDouble(split[0]));
                            }
                        }
                        //显示列表
                        mRCMapAdapter = new RCMapAdapter(mContext, mNearBean);
                        mRCMap.setAdapter(mRCMapAdapter);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; a plain Handler
            // does nothing further with the message.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the map. mMapView.onCreate must run
        // before initView, because initView calls getMap.
        setContentView(R.layout.activity_map);
        this.mContext = this;
        mMapView = (MapView) findViewById(R.id.map);
        mMapView.onCreate(savedInstanceState);
        initView();
        // initData needs aMap and mRCMap, which initView sets.
        initData();
    }

    /**
     * 初始化布局文件控件
     */
    private void initView() {
        mIvBarBack = (ImageView) findViewById(R.id.iv_bar_back);
        mIvBarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvBarTitle = (TextView) findViewById(R.id.tv_bar_title);
        mTvBarTitle.setText("附件门店");

        /**
         * 设置AMap对象
         */
        if (aMap == null) {
            // The controller is taken from the MapView after the view's onCreate. The null check
            // keeps an existing controller if initView runs again.
            aMap = mMapView.getMap();
        }
        mRCMap = (RecyclerView) findViewById(R.id.rc_map);
        bottomSheet = findViewById(R.id.design_bottom_sheet);
        // The store list sheet starts collapsed, so it peeks above the bottom edge instead of
        // covering the map.
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    /**
     * 地图显示标注信息
     *
     * @param i   标注符
     * @param lat 纬度
     * @param lon 经度
     */
    private void initMapData(int i, Double lat, Double lon) {
        // The marker's title is the store name and its snippet is the list index i. The snippet is
        // the only link from a tapped marker back to mNearBean, and the info window click reads
        // it. The shop point drawable is decoded again for each marker.
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(new LatLng(lat, lon));
        markerOption.title(mNearBean.getData().get(i).getShopName());
        markerOption.snippet(i + "");
        markerOption.draggable(false);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.map_shop_point)));
        aMap.addMarker(markerOption);
    }

    /**
     * 点击底部弹出列表
     */
    private void showBottomSheet(BottomSheetBehavior behavior) {
        // A hidden sheet becomes collapsed, and any other state, expanded included, becomes
        // hidden.
        if (behavior.getState() == BottomSheetBehavior.STATE_HIDDEN) {
            behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }

    /**
     * 地图相关控制
     */
    private void initData() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        myLocationStyle.myLocationType(4);//连续定位、且将视角移动到地图中心点，定位点依照设备方向旋转，并且会跟随设备移动。
        myLocationStyle.showMyLocation(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);//设置默认定位按钮是否显示，非必需设置。
        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。

        /**
         * 定位变化回调
         */
        aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
            @Override
            public void onMyLocationChange(Location location) {
                // Under the continuous mode set above, this runs about every 2000 ms. Until a
                // successful reply is handled, each fix sends another request, longitude first and
                // both as strings. Several requests can therefore be in flight before the first
                // reply arrives.
                double longitude = location.getLongitude();
                double latitude = location.getLatitude();
                if (!hasInfo) {
                    HomeModel.getNearestStoreList(mContext, handler, longitude + "", latitude + "", false);
                }
            }
        });


        // Sets the starting zoom level to 15.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15.0f));

        /**
         * 点击Marker弹出软件相关控制
         */
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {

            @Override
            public View getInfoWindow(Marker marker) {
                // A fresh view is inflated on every call and filled by render, so nothing carries
                // over from one marker to the next.
                View infoWindow = null;
                if (infoWindow == null) {
                    infoWindow = LayoutInflater.from(mContext).inflate(R.layout.custom_info_window, null);
                }
                render(marker, infoWindow);
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            /**
             * 界面点击关联
             */
            public void render(final Marker marker, View view) {
                TextView markerText = (TextView) view.findViewById(R.id.tv_address);
                LinearLayout llCustom = (LinearLayout) view.findViewById(R.id.ll_custom_info);
                TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
                markerText.setText(marker.getTitle());
                tvDistance.setText("点击到这里去");

                llCustom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The snippet is the index written by initMapData; for example, "3"
                        // selects mNearBean.getData().get(3).
                        final int positionnum = Integer.parseInt(marker.getSnippet());
                        // The choices map to which 0 to 3: call, first navigation app, second
                        // navigation app, cancel. Cancel has no case, so picking it only closes
                        // the dialog.
                        new AlertDialog.Builder(mContext).setItems(new String[]{"拨打电话", "高德地图", "百度地图", "取消"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        String phone = mNearBean.getData().get(positionnum).getMobile();
                                        // Only an empty phone string counts as missing; it shows a
                                        // toast instead of placing a call.
                                        if (!"".equals(phone)) {
                                            CallPhoneUtils.callPhone(mContext, phone);
                                        } else {
                                            ToastUtils.showShortToast("暂无联系电话");
                                        }
                                        break;
                                    case 1:
                                        // The coord is split again and the second part is passed
                                        // before the first, the same latitude-then-longitude order
                                        // as initMapData. A coord without two parts does nothing,
                                        // and a missing app is reported by toast.
                                        String[] gaoDe = mNearBean.getData().get(positionnum).getCoord().split(",");
                                        if (gaoDe.length == 2) {
                                            if (AMapUtil.isInstallByRead("com.autonavi.minimap")) {
                                                AMapUtil.goToGaoDe(mContext, mNearBean.getData().get(positionnum).getShopName(), gaoDe[1], gaoDe[0], "0");
                                            } else {
                                                ToastUtils.showShortToast("您尚未安装高德地图");
                                            }
                                        }
                                        break;
                                    case 2:
                                        String[] baiDu = mNearBean.getData().get(positionnum).getCoord().split(",");
                                        if (baiDu.length == 2) {
                                            if (AMapUtil.isInstallByRead("com.baidu.BaiduMap")) {
                                                AMapUtil.goToBaidu(mContext, mNearBean.getData().get(positionnum).getShopName(), baiDu[1], baiDu[0]);
                                            } else {
                                                ToastUtils.showShortToast("您尚未安装百度地图");
                                            }
                                        }
                                        break;
                                }
                            }
                        }).show();
                    }
                });
            }
        });
        // The list gets its layout manager here. Its adapter is set only later, when the first
        // successful reply is handled.
        mRCMap.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时执行mMapView.onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时执行mMapView.onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //在activity执行onSaveInstanceState时执行mMapView.onSaveInstanceState (outState)，实现地图生命周期管理
        mMapView.onSaveInstanceState(outState);
    }
}
