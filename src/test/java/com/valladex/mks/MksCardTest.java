/*
 * Checks the member-card screens: the member centre with its level, services, deposits and points,
 * the rights grid and its detail pager, the binding help page, the store map, and the bar-code
 * page. Answers come from the shared server, whose card records some tests edit in place. choose
 * taps an item in the latest list dialog, and row taps a laid-out recycler row. put writes a
 * shared-preferences key, and locate feeds a position to an AMap instance through a location
 * source installed for that purpose. Most taps end in a started intent or a toast, which the tests
 * then check.
 */
package com.valladex.mks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.Marker;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.valladex.AppTest;
import com.valladex.mks.home.BarCodeActivity;
import com.valladex.mks.home.MainActivity;
import com.valladex.mks.home.MapActivity;
import com.valladex.mks.home.WebActivity;
import com.valladex.mks.vipcenter.BoundCardActivity;
import com.valladex.mks.vipcenter.RightsDetailActivity;
import com.valladex.mks.vipcenter.VipLevelActivity;
import com.valladex.mks.vipcenter.VipRightsActivity;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.util.SharedUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class MksCardTest extends AppTest {

    /** Taps the item of the list dialog shown last. */
    private static void choose(String item) {
        // The latest dialog must be a support AlertDialog with a list; items are compared to the
        // string with equals.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                // No item view is passed; the position and the id are both i.
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private static void row(RecyclerView list, int position) {
        // Does not scroll, so the row must already be laid out, or the view holder is null.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void put(String key, String value) {
        SharedUtils.putShare(MyApplication.getInstance(), key, value);
    }

    /** The device's position as AMap's location service would report it, handed to the map through a location source. */
    private static void locate(AMap map, double lat, double lng) {
        // A list gives the anonymous source a place to hand back the listener it receives.
        List<LocationSource.OnLocationChangedListener> to = new ArrayList<>();
        map.setLocationSource(new LocationSource() {
            @Override
            public void activate(OnLocationChangedListener listener) {
                to.add(listener);
            }

            @Override
            public void deactivate() {
            }
        });
        // Turning the location layer off and on again makes the map activate the newly set source;
        // to.get(0) below needs that listener.
        map.setMyLocationEnabled(false);
        map.setMyLocationEnabled(true);
        // Only latitude and longitude are set on the location.
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        to.get(0).onLocationChanged(location);
    }

    @Test
    public void homeCardOpensMemberCentreWithLevelServicesDepositsPointsAndItsLinks() {
        MksTest.mksLogin("u1");
        launch(MainActivity.class).findViewById(R.id.iv_home_card).performClick();
        VipLevelActivity centre = next(VipLevelActivity.class);
        // Waits for the service count because the card data arrives asynchronously; the other
        // texts come from the same answer.
        waitFor("the card", () -> texts(centre).contains("剩余服务次数：9次"));
        assertTrue(texts(centre).containsAll(Arrays.asList("已超过33%的悦美汇用户", "面部护理", "6", "头皮护理", "3",
                "预存款：500.00元", "云锦坊南京西路店", "300.00", "云锦坊徐家汇店", "200.00", "会员积分:1280")));
        // 金卡 is card type 72: its level image and a 45% bar
        ImageView level = centre.findViewById(R.id.iv_vip_level);
        assertEquals(R.drawable.vipcenter_img_02, shadowOf(level.getDrawable()).getCreatedFromResId());
        // mPercent is the bar view's private field, read through field.
        assertEquals(45, (int) field(centre.findViewById(R.id.my_view), "mPercent"));

        row(centre.findViewById(R.id.rc_item_1), 0);
        choose("去附近门店");
        // asked only checks the request; the map screen is not started.
        asked(MapActivity.class);
        RecyclerView deposits = centre.findViewById(R.id.rc_item_2);
        row(deposits, 0);
        choose("高德导航");
        // No package for that map app is installed on the Robolectric device, so the screen shows
        // a toast instead of navigating.
        assertEquals("您尚未安装高德地图", toast());
        row(deposits, 1);
        choose("拨打电话");
        // The call dialog asks for confirmation first; only after the tap does the dial intent
        // carry the store's number.
        click(dialog(), "呼叫");
        assertEquals("tel:021-64380002", started().getDataString());
        centre.findViewById(R.id.ll_draw).performClick();
        // The lottery URL is the server address followed by a fixed path and the logged-in
        // customer's id, here u1.
        assertEquals(server.address() + "adminHtml/v1/integral/lottery?customerId=u1",
                asked(WebActivity.class).getStringExtra("httpurl"));
    }

    @Test
    public void memberCentreClosesWithTheServersMessageWithoutACardOrAFailureOnAMalformedAnswer() {
        MksTest.mksLogin("u2");
        VipLevelActivity centre = launch(VipLevelActivity.class);
        // User u2 has no card, so the screen finishes with the server's message and closes its
        // loading dialog.
        waitFor("the answer", centre::isFinishing);
        assertEquals("您还没有绑定会员卡", toast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        MksTest.mksLogin("u1");
        // Replaces the first service's serviceType with a JSON object, so the answer no longer
        // parses; the Before reset restores the card for later tests.
        BackendServer.find(server.list("cards"), "id", "c1").getAsJsonArray("services").get(0).getAsJsonObject()
                .add("serviceType", new JsonObject()); // a service name that is no text
        VipLevelActivity broken = launch(VipLevelActivity.class);
        // On a malformed answer the screen shows the generic failure toast and still closes.
        waitFor("the failure", () -> "请求失败".equals(toast()));
        assertTrue(broken.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void rightsGridOpensTheCardsDetailWhoseTextFollowsTheCoverFlow() {
        // No login is needed for the rights grid.
        VipRightsActivity rights = launch(VipRightsActivity.class);
        RecyclerView cards = rights.findViewById(R.id.rc_vip_cards);
        // Seven cards; tapping the one at position 2 opens the detail with its pager on page 2.
        assertEquals(7, cards.getAdapter().getItemCount());
        row(cards, 2);
        RightsDetailActivity detail = next(RightsDetailActivity.class);
        assertTrue(texts(detail).contains("在星悦各连锁店一次性消费满3000元，即可办理钻石卡1张"));
        ViewPager pager = field(detail, "mPager");
        assertEquals(2, pager.getCurrentItem());
        // Moving the pager to page 6 replaces the description, so the text follows the page and
        // not the card first tapped.
        pager.setCurrentItem(6);
        assertTrue(texts(detail).contains("消费满100元享受5次服务(包括化生活妆/美容/个性造型)"));
        assertFalse(texts(detail).contains("1.办卡条件"));
    }

    @Test
    public void bindingHelpShowsMaskedMobileAndLeadsToRightsMapAndHotline() {
        // With no mobile key stored, only the label and a single star remain.
        assertTrue(texts(launch(BoundCardActivity.class)).contains("当前登录手机*")); // no mobile stored
        put("mobile", "13800000002");
        BoundCardActivity help = launch(BoundCardActivity.class);
        // 13800000002 keeps its first three and last four digits: 138****0002.
        assertTrue(texts(help).contains("当前登录手机138****0002"));
        click(help.getWindow().getDecorView(), "会员权益");
        asked(VipRightsActivity.class);
        for (int id : new int[]{R.id.tv_bound_card_question_3, R.id.tv_bound_card_question_4}) {
            TextView question = help.findViewById(id);
            ((Spanned) question.getText()).getSpans(0, question.length(), ClickableSpan.class)[0].onClick(question);
        }
        // One span opened the call dialog and the other asked for the map; the dial request is the
        // latest, so started() returns it before asked() reaches the map request.
        click(dialog(), "呼叫");
        Intent dial = started();
        assertEquals("tel:021-000000", dial.getDataString());
        asked(MapActivity.class);
    }

    @Test
    public void storeMapShowsNearbyStoresAsMarkersAndRowsThatCallOrNavigate() {
        MapActivity map = launch(MapActivity.class);
        AMap aMap = field(map, "aMap");
        // Feeds a position that the first store's distance of 0m shows to match that store's own
        // coordinates.
        locate(aMap, 30.2781, 120.1571);
        RecyclerView stores = map.findViewById(R.id.rc_map);
        // The adapter is set only once the stores arrive, so its presence means the answer came
        // in.
        waitFor("the stores", () -> stores.getAdapter() != null);
        assertEquals(10, stores.getAdapter().getItemCount());
        assertTrue(texts(map).containsAll(Arrays.asList("美颜坊·西湖旗舰店", "0m", "美颜坊·武林广场店", "1.2km")));
        List<String> markers = new ArrayList<>();
        for (Marker marker : aMap.getMapScreenMarkers()) {
            markers.add(marker.getTitle());
        }
        assertTrue(markers.contains("美颜坊·西湖旗舰店"));

        row(stores, 0);
        choose("拨打电话");
        click(dialog(), "呼叫");
        assertEquals("tel:0571-81000000", started().getDataString());
        row(stores, 0);
        choose("百度地图");
        assertEquals("您尚未安装百度地图", toast());
        // with Gaode installed: navigation to latitude, longitude (the server's coord is "longitude,latitude")
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gaode);
        row(stores, 0);
        choose("高德地图");
        Intent navi = started();
        assertEquals("com.autonavi.minimap", navi.getPackage());
        assertTrue(navi.getDataString().contains("&lat=30.2781&lon=120.1571&"));
    }

    @Test
    public void storeMapAsksAgainOnTheNextLocationAfterAFailure() {
        MapActivity map = launch(MapActivity.class);
        // With the server stopped, the first location's request fails.
        server.stop();
        locate(field(map, "aMap"), 30.2781, 120.1571);
        waitFor("the failure", () -> "请求失败".equals(toast()));
        server.restart();
        // After the failure, a new location fix sends the request again, and this time the list
        // fills.
        locate(field(map, "aMap"), 30.2781, 120.1571);
        RecyclerView stores = map.findViewById(R.id.rc_map);
        waitFor("the stores", () -> stores.getAdapter() != null);
    }

    @Test
    public void barCodeShowsTheCardNumberAsACode128BarCode() throws Exception {
        // The bar-code screen reads the card number from the vipCardNo key.
        put("vipCardNo", "YJF2018000123");
        BarCodeActivity code = launch(BarCodeActivity.class);
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_bar_code)).getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // ZXing reads the drawn pixels back as luminance, and the Code 128 reader must decode
        // exactly the stored number.
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        assertEquals("YJF2018000123", new Code128Reader().decode(read).getText());
        assertTrue(texts(code).contains("YJF2018000123"));

        // An empty card number shows the unbound message instead of a code.
        put("vipCardNo", "");
        assertTrue(texts(launch(BarCodeActivity.class)).contains("您还没有绑定会员卡"));
    }
}
