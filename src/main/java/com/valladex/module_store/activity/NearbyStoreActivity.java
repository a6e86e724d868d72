/*
 * Screen reached through the route /store/nearby_store that hosts a StoreMainFragment and posts
 * location permission results on the event bus. It creates no presenter and loads no data itself.
 * initView puts the fragment into the container with a title_type argument of "1". When the first
 * requested permission is coarse location, onRequestPermissionsResult posts a MyPermissionEvent.
 */
package com.valladex.module_store.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.valladex.module_base.base.BaseActivity;
import com.valladex.module_base.event.MyPermissionEvent;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_store.R;
import com.valladex.module_store.presenter.StoreMainPresenter;
import com.qmuiteam.qmui.widget.QMUITopBar;

@Route(path = "/store/nearby_store")
public class NearbyStoreActivity extends BaseActivity {
    private QMUITopBar mQMUITopBar;

    @Override
    protected int layoutRes() {
        return R.layout.activity_nearby_store;
    }

    @Override
    protected StoreMainPresenter createPresenter() {
        return null;
    }

    @Override
    protected void initView() {
        StoreMainFragment storeMainFragment = new StoreMainFragment();
        Bundle bundle = new Bundle();
        bundle.putString("title_type", "1");
        storeMainFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the activity state was
        // saved, though the change may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, storeMainFragment).commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    /**
     * 门店页请求的定位权限：把结果交给它（MyPermissionEvent）
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission is checked; the length test keeps grantResults[0] from being
        // read on an empty result.
        if (grantResults.length > 0 && Manifest.permission.ACCESS_COARSE_LOCATION.equals(permissions[0])) {
            // The flag is true when the permission was not granted: PERMISSION_DENIED (-1) gives
            // true and PERMISSION_GRANTED (0) gives false.
            EventBusUtils.post(new MyPermissionEvent(grantResults[0] != PackageManager.PERMISSION_GRANTED));
        }
    }
}
