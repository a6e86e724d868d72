/*
 * Covers the store list, both as a tab in MainActivity and inside NearbyStoreActivity, and the
 * store detail screen, all against the server's "stores" and "reviews" data. @Before fixes the
 * phone's last known network location, and each test grants location by calling allowLocation.
 * Tests that skip that call exercise the permission request and refusal paths instead. The list
 * fragment's private "mData" is read through field to count the loaded rows, and 25 stores arrive
 * as a page of 20 followed by a page of 5.
 */
package com.valladex.module_store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.valladex.AppTest;
import com.valladex.module_base.bean.RShopOutlineInfoListBean;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_home.activity.MainActivity;
import com.valladex.module_store.activity.NearbyStoreActivity;
import com.valladex.module_store.activity.StoreDetailActivity;
import com.valladex.module_store.activity.StoreMainFragment;

import java.util.List;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

public class StoreTest extends AppTest {

    /** The phone stands by the West Lake; s1 (西湖旗舰店) is 484 m away, the nearest. */
    @Before
    public void placePhone() {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.2741);
        here.setLongitude(120.1551);
        // The provider is enabled and given a last known location, so the app can find the phone
        // without a fresh fix.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    private static void allowLocation() {
        // Only coarse location is granted, the permission the tab requests.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private StoreMainFragment storeTab(MainActivity main) {
        // Clicking the tab adds the fragment, and idling commits that transaction before the
        // lookup by tag.
        main.findViewById(R.id.rb_store).performClick();
        idle();
        return (StoreMainFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG_FRAGMENT_STORE);
    }

    /**
     * The fragment's backing list, which holds every loaded row apart from the footer.
     */
    private static List<RShopOutlineInfoListBean.ListBean> rows(Fragment store) {
        return field(store, "mData");
    }

    private static RecyclerView list(Fragment store) {
        return (RecyclerView) store.getView().findViewById(R.id.rc_store);
    }

    private static void waitForRows(Fragment store, int count, String first) {
        // Checks the first name as well as the count, because a re-sorted or reloaded list has the
        // same 20 rows and only its head tells them apart.
        waitFor(count + " stores", () -> rows(store).size() == count && rows(store).get(0).getStoreName().equals(first));
    }

    @Test
    public void storeTabListsNearestStoresSortsPagesRefreshesAndRetries() {
        allowLocation();
        StoreMainFragment store = storeTab(launch(MainActivity.class));
        waitForRows(store, 20, "美颜坊·西湖旗舰店");
        List<String> shown = texts(list(store));
        // In the list's text order the distance comes two entries after the store name. Under 1 km
        // it is shown in metres, and above that in km with one decimal.
        assertEquals("距离 484m", shown.get(shown.indexOf("美颜坊·西湖旗舰店") + 2));
        assertTrue(shown.contains("距离 1.6km"));

        // best score first; the last 5 of the 25 stores come on the next page
        ((com.qmuiteam.qmui.widget.QMUITabSegment) store.getView().findViewById(R.id.tab_segment)).getChildAt(1).performClick();
        waitForRows(store, 20, "美颜坊·南山路店");
        // Position 20 is the footer after the 20 rows, and showing it loads the last 5 stores.
        list(store).scrollToPosition(20);
        waitFor("second page", () -> rows(store).size() == 25);

        // a pull happens at the top of the list
        list(store).scrollToPosition(0);
        idle();
        // The reload returns to the first page in the score order still chosen.
        pullToRefresh((SwipeRefreshLayout) store.getView().findViewById(R.id.pull_to_refresh));
        idleFor(1000);
        waitForRows(store, 20, "美颜坊·南山路店");

        server.stop();
        pullToRefresh((SwipeRefreshLayout) store.getView().findViewById(R.id.pull_to_refresh));
        idleFor(1000);
        // A failed refresh replaces the list with a retry view, and its button reloads the list.
        waitFor("retry view", () -> texts(list(store)).contains("重新加载"));
        server.restart();
        store.getView().findViewById(R.id.empty_view_button).performClick();
        waitForRows(store, 20, "美颜坊·南山路店");
    }

    @Test
    public void failedNextPageKeepsTheListAndItsFooterRetries() {
        allowLocation();
        StoreMainFragment store = storeTab(launch(MainActivity.class));
        waitForRows(store, 20, "美颜坊·西湖旗舰店");
        server.stop();
        list(store).scrollToPosition(20);
        // A failed next page leaves the 20 rows and turns the footer at position 20 into a retry
        // prompt.
        waitFor("footer failed", () -> texts(list(store)).contains("加载失败，点击重试"));
        assertEquals(20, rows(store).size());
        server.restart();
        // Scrolling again makes sure the footer is laid out before it is looked up by position.
        list(store).scrollToPosition(20);
        idle();
        View footer = list(store).getLayoutManager().findViewByPosition(20);
        footer.performClick();
        waitFor("second page after retry", () -> rows(store).size() == 25);
    }

    @Test
    public void withoutLocationTheTabAsksAndLoadsOnceGranted() {
        MainActivity main = launch(MainActivity.class);
        StoreMainFragment store = storeTab(main);
        // Without the permission the tab asks for it instead of loading.
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        idleFor(1000);
        assertTrue(rows(store).isEmpty());

        allowLocation();
        // Robolectric shows no system dialog, so the grant is delivered by calling the callback
        // with request code 1.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitForRows(store, 20, "美颜坊·西湖旗舰店");
        assertTrue(texts(list(store)).contains("距离 484m"));
        // and a pull reloads it
        pullToRefresh((SwipeRefreshLayout) store.getView().findViewById(R.id.pull_to_refresh));
        idleFor(1000);
        waitForRows(store, 20, "美颜坊·西湖旗舰店");
    }

    @Test
    public void refusedLocationShowsTheSettingsDialog() {
        MainActivity main = launch(MainActivity.class);
        StoreMainFragment store = storeTab(main);
        // Reports a denial for the same request code.
        main.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("缺少定位权限", shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        // Skips the earlier intents in the queue until the settings intent; if none is found, the
        // dereference at the next line throws.
        while (settings != null && !Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(settings.getAction())) {
            settings = shadowOf(main).getNextStartedActivity(); // the permission request came first
        }
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
        assertTrue(rows(store).isEmpty());
    }

    @Test
    public void nearbyStoresListsWithABackButton() {
        allowLocation();
        launch(MainActivity.class);
        // Started through the route helper, with MainActivity already launched as the current
        // screen.
        RouteUtils.startNearbyStoreActivity();
        NearbyStoreActivity nearby = next(NearbyStoreActivity.class);
        // The nearby screen hosts the same list fragment in its container.
        Fragment store = nearby.getSupportFragmentManager().findFragmentById(R.id.container);
        waitForRows(store, 20, "美颜坊·西湖旗舰店");
        nearby.findViewById(com.valladex.module_base.R.id.topbar_left_back_button).performClick();
        assertTrue(nearby.isFinishing());
    }

    private static RecyclerView detailList(StoreDetailActivity detail) {
        return (RecyclerView) detail.findViewById(R.id.rc_store_detail);
    }

    private static void tab(StoreDetailActivity detail, int index) {
        ((com.qmuiteam.qmui.widget.QMUITabSegment) detail.findViewById(R.id.tabSegment)).getChildAt(index).performClick();
        idle();
    }

    @Test
    public void storeDetailShowsHeaderStaffReviewsAndFollows() {
        allowLocation();
        login("u1");
        StoreMainFragment store = storeTab(launch(MainActivity.class));
        waitForRows(store, 20, "美颜坊·西湖旗舰店");
        // Row 0 is the nearest store, s1, and clicking it opens its detail.
        list(store).getLayoutManager().findViewByPosition(0).performClick();
        StoreDetailActivity detail = next(StoreDetailActivity.class);
        waitFor("header", () -> texts(detail).contains("美颜坊·西湖旗舰店"));
        assertTrue(texts(detail).containsAll(java.util.Arrays.asList("4.8", "杭州市西湖区北山街12号", "营业时间：10:00-22:00", "关注")));

        // the map gets the store's own coordinates (sent as degrees x 1e6)
        detail.findViewById(R.id.iv_shop_address).performClick();
        // Only the start of the geo URI is checked, so extra query parameters do not matter.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString().startsWith("geo:30.2781,120.1571"));

        tab(detail, 1);
        // Staff rows end with a review count, which shows the staff tab has loaded.
        waitFor("staff", () -> texts(detailList(detail)).stream().anyMatch(t -> t.endsWith("人评价")));

        tab(detail, 2);
        waitFor("reviews", () -> texts(detailList(detail)).contains("匿名评价"));
        // switching tabs rebinds the tab row: still three tabs
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.tabSegment)).getChildCount());

        detail.findViewById(R.id.qbtn_care_shop).performClick();
        waitFor("followed", () -> texts(detail).contains("已关注"));
        // The followers array is the server's live object, so it also reflects the removal checked
        // below.
        JsonArray followers = BackendServer.find(server.list("stores"), "id", "s1").getAsJsonArray("followers");
        assertTrue(followers.contains(new JsonPrimitive("u1")));
        detail.findViewById(R.id.qbtn_care_shop).performClick();
        // The list check is an exact string match, so "关注" only matches the button text again once
        // the follow is undone.
        waitFor("unfollowed", () -> texts(detail).contains("关注"));
        assertFalse(followers.contains(new JsonPrimitive("u1")));
    }

    private StoreDetailActivity openDetail(String id) {
        launch(MainActivity.class);
        RouteUtils.startStoreDetailActivity(id);
        StoreDetailActivity detail = next(StoreDetailActivity.class);
        waitFor("header", () -> detail.findViewById(R.id.tabSegment) != null);
        return detail;
    }

    private static View row(StoreDetailActivity detail, int position) {
        return detailList(detail).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void reviewsPageAsYouScrollAndALikeIsRecorded() {
        login("u1");
        StoreDetailActivity detail = openDetail("s1");
        tab(detail, 2);
        List<?> reviews = field(detail, "mJudges");
        // The reviews arrive 10 per page, and scrolling to the last row fetches the remaining 4,
        // for 14 in all.
        waitFor("first page", () -> reviews.size() == 10);
        detailList(detail).scrollToPosition(detailList(detail).getAdapter().getItemCount() - 1);
        waitFor("second page", () -> reviews.size() == 14);

        // the newest review (r7, liked by nobody) is the first row under the header and the tabs
        detailList(detail).scrollToPosition(2);
        idle();
        // The like is clicked on the row at adapter position 2, that is, the first review below
        // the header at 0 and the tab row at 1.
        row(detail, 2).findViewById(R.id.cb_like).performClick();
        waitFor("liked", () -> ((CheckBox) row(detail, 2).findViewById(R.id.cb_like)).isChecked());
        // The count becomes 1, and the server records u1 among r7's likes.
        assertEquals("1", ((TextView) row(detail, 2).findViewById(R.id.tv_like_num)).getText().toString());
        assertTrue(BackendServer.find(server.list("reviews"), "id", "r7").getAsJsonArray("likes").contains(new JsonPrimitive("u1")));
    }

    @Test
    public void loggedOutFollowAsksForLoginAndSendsNothing() {
        StoreDetailActivity detail = openDetail("s2");
        // Old ARouter log lines are cleared so only this click's routing is checked.
        ShadowLog.clear();
        detail.findViewById(R.id.qbtn_care_shop).performClick();
        idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            // the login screen is in the build
            assertEquals("/user/login", classOf(next).getAnnotation(Route.class).path());
        } else {
            assertTrue(ShadowLog.getLogsForTag("ARouter").stream().anyMatch(l -> l.msg.equals("no route for /user/login")));
        }
        // Nothing was sent, so s2 still has no followers and the button still reads "关注".
        assertEquals(0, BackendServer.find(server.list("stores"), "id", "s2").getAsJsonArray("followers").size());
        assertTrue(texts(detail).contains("关注"));
    }

    private static Class<?> classOf(Intent intent) {
        try {
            // An unloadable class fails the test as an assertion.
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void unknownStoreShowsTheServersMessage() {
        launch(MainActivity.class);
        RouteUtils.startStoreDetailActivity("nope");
        StoreDetailActivity detail = next(StoreDetailActivity.class);
        // "nope" matches no store, so the server's message is shown in the empty view.
        waitFor("error", () -> texts(detail).contains("门店不存在"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.q_empty_view).getVisibility());
    }
}
