/*
 * Drives the two product screens, the photo screen and the detail screen, under Robolectric
 * against the in-process `server` from AppTest. Each screen is launched with an explicit intent
 * carrying the product under the "id" extra, and the test polls with waitFor until the network
 * result reaches the views. Assertions check both the UI (texts, visibility, checkbox state) and
 * the server's stored JSON: the logged-in user's "praises", "collects" and "reviewLikes" arrays
 * and the "goodsStatistics" list. Together these confirm that each click reached the backend.
 * login switches which user both the app and the holds helper act for.
 */
package com.valladex.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.valladex.AppTest;
import com.valladex.module_base.event.UpdateCollectProductEvent;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_home.activity.MainActivity;
import com.valladex.module_home.activity.ProductDetailActivity;
import com.valladex.module_home.activity.ProductPhotoActivity;
import com.valladex.module_home.ui.MyJZVideoPlayerStandard;


import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

public class ProductTest extends AppTest {

    /**
     * Both product screens are opened through this one builder, so the tests always choose the
     * product by the "id" extra.
     */
    private static Intent intent(Class<?> screen, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("id", id);
    }

    private ProductPhotoActivity open(String id) {
        return launch(ProductPhotoActivity.class, intent(ProductPhotoActivity.class, id));
    }

    /**
     * Blocks until the product name appears among the screen's texts, which shows the product
     * request has completed. It returns the same activity so calls can be chained.
     */
    private static ProductPhotoActivity shown(ProductPhotoActivity photo, String name) {
        waitFor(name, () -> texts(photo).contains(name));
        return photo;
    }

    /**
     * Counts adapter items in the photo list, one per image of the loaded product; for product 101
     * the tests expect 2.
     */
    private static int photos(ProductPhotoActivity photo) {
        return ((RecyclerView) photo.findViewById(R.id.rc_product_photo)).getAdapter().getItemCount();
    }

    private static boolean holds(String userId, String key, String id) {
        // getAsJsonArray yields null while the user has no such key, which is why the null check
        // comes first.
        JsonArray ids = user(userId).getAsJsonArray(key);
        // JsonPrimitive equality is typed, so only the string "101" matches and the number 101
        // would not.
        return ids != null && ids.contains(new JsonPrimitive(id));
    }

    private static boolean recorded(String eventType) {
        // Searches the serialized list as text instead of parsing it, so it matches an entry of
        // that type for any product. It relies on Gson's compact output having no space after the
        // colon.
        return server.list("goodsStatistics").toString().contains("\"eventType\":\"" + eventType + "\"");
    }

    /** The app asked for the route: its activity was started, or the ARouter stand-in had no such route in this build. */
    private static boolean asked(String path) {
        // peek leaves the intent queued, so a later next() or started() in the same test still
        // sees it.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        try {
            // The started class's @Route path tells which route the app asked for; no started
            // intent leaves route null and moves on to the log check.
            Route route = next == null ? null : Class.forName(next.getComponent().getClassName()).getAnnotation(Route.class);
            if (route != null && route.path().equals(path)) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            // An unloadable class name ends the test with an error rather than a false result.
            throw new IllegalStateException(e);
        }
        // Otherwise the request counts as made if ARouter logged that it found no route for this
        // exact path.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            if (item.msg.equals("no route for " + path)) {
                return true;
            }
        }
        return false;
    }

    /** The list row that shows the text. */
    private static View rowWith(View root, String text) {
        // Starts at the view holding the text and climbs until it reaches the RecyclerView's
        // direct child, which is the row the adapter binds and handles clicks on. If the text is
        // not inside a RecyclerView, the climb reaches the window root, whose parent is not a
        // View, and the cast fails.
        View v = find(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    public static class CollectListener {
        int events;

        @Subscribe
        public void onEvent(UpdateCollectProductEvent event) {
            events++;
        }
    }

    @Test
    public void productFromHomeGridShowsItsNameAndImages() {
        MainActivity main = launch(MainActivity.class);
        // The home grid is filled from the server, so the row only exists after the load.
        waitFor("home grid", () -> find(main.getWindow().getDecorView(), "玫瑰补水面膜") != null);
        rowWith(main.getWindow().getDecorView(), "玫瑰补水面膜").performClick();
        // Clicking the row starts the photo screen, and next() takes that started activity.
        ProductPhotoActivity photo = shown(next(ProductPhotoActivity.class), "玫瑰补水面膜");
        assertEquals(2, photos(photo));
        // Product 101 has images but no video, so the player stays hidden.
        assertEquals(View.GONE, photo.findViewById(R.id.jc_video_view).getVisibility());
        // Opening from the grid also posts a "goods_click" statistic to the server.
        waitFor("click recorded", () -> recorded("goods_click"));
    }

    @Test
    public void videoProductShowsThePlayerWithItsVideo() {
        // Product 102 has a video, so the player replaces the image list.
        ProductPhotoActivity photo = shown(open("102"), "玻尿酸保湿面膜");
        MyJZVideoPlayerStandard player = photo.findViewById(R.id.jc_video_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.rc_product_photo).getVisibility());
        // The player is given the server address joined with the product's relative path
        // "img/v1.mp4".
        assertEquals(server.address() + "img/v1.mp4", player.getCurrentUrl());
    }

    @Test
    public void videoTurnsWithThePhoneAgainAfterAPause() {
        // A controller is used instead of launch so the test can step the lifecycle by hand.
        ActivityController<ProductPhotoActivity> screen = Robolectric.buildActivity(ProductPhotoActivity.class, intent(ProductPhotoActivity.class, "102")).setup();
        shown(screen.get(), "玻尿酸保湿面膜");
        // Reads the screen's private rotation listener, so it can be checked against the
        // SensorManager's registered listeners.
        SensorEventListener turn = field(screen.get(), "mSensorEventListener");
        ShadowSensorManager sensors = shadowOf((SensorManager) screen.get().getSystemService(Context.SENSOR_SERVICE));
        assertTrue(sensors.hasListener(turn));
        // Pause must unregister the listener, and resume must register the same instance again.
        screen.pause();
        assertFalse(sensors.hasListener(turn));
        screen.resume();
        assertTrue(sensors.hasListener(turn));
        // Runs the rest of the lifecycle so the screen does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void errorViewRetriesOnceTheServerIsBack() {
        // Stopping the server before launch makes the first product request fail.
        server.stop();
        ProductPhotoActivity photo = open("101");
        MyEmptyView empty = photo.findViewById(R.id.q_empty_view);
        waitFor("error view", () -> texts(empty).contains("网络异常,请检查WIFI或数据网络"));
        server.restart();
        // Clicking the error view after the restart retries the same product request.
        empty.performClick();
        shown(photo, "玫瑰补水面膜");
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(2, photos(photo));
    }

    @Test
    public void unknownProductShowsTheServersMessage() {
        // The server has no product 999, and its error message is shown in the empty view.
        ProductPhotoActivity photo = open("999");
        waitFor("message", () -> texts(photo.findViewById(R.id.q_empty_view)).contains("商品不存在"));
    }

    @Test
    public void likeAndCollectAreRecordedAndShownOnTheNextOpen() {
        login("u1");
        CollectListener collectList = new CollectListener();
        // Registered before the screen opens so no collection event is missed.
        EventBusUtils.register(collectList);
        ProductPhotoActivity photo = shown(open("101"), "玫瑰补水面膜");
        CheckBox like = photo.findViewById(R.id.iv_add_like);
        CheckBox collect = photo.findViewById(R.id.iv_add_collection);
        like.performClick();
        // The like box disables itself at once, so a like cannot be undone from this screen.
        assertFalse(like.isEnabled());
        collect.performClick();
        waitFor("like and collection recorded", () -> holds("u1", "praises", "101") && holds("u1", "collects", "101"));
        // Only the collection posts the event, so one like plus one collect gives exactly 1.
        waitFor("collection list told", () -> collectList.events == 1);

        // A fresh screen for the same product must read back both marks from the server.
        ProductPhotoActivity again = shown(open("101"), "玫瑰补水面膜");
        assertTrue(((CheckBox) again.findViewById(R.id.iv_add_like)).isChecked());
        assertFalse(again.findViewById(R.id.iv_add_like).isEnabled());
        CheckBox collectAgain = again.findViewById(R.id.iv_add_collection);
        assertTrue(collectAgain.isChecked());
        collectAgain.performClick();
        // Removing the collection deletes it on the server and posts a second event, bringing the
        // count to 2.
        waitFor("collection taken back", () -> !holds("u1", "collects", "101") && collectList.events == 2);
        EventBusUtils.unregister(collectList);
    }

    @Test
    public void loggedOutLikeAsksForLoginAndKeepsTheBoxAsItWas() {
        ProductPhotoActivity photo = shown(open("101"), "玫瑰补水面膜");
        CheckBox like = photo.findViewById(R.id.iv_add_like);
        like.performClick();
        // While logged out the click is undone, so the box stays unchecked.
        assertFalse(like.isChecked());
        assertTrue(asked("/user/login"));
        // Gives any stray request half a second to arrive before checking that no like was stored.
        idleFor(500);
        assertEquals(null, user("u1").get("praises"));
    }

    @Test
    public void shareRunsThroughWeChatsSdkAndSaysWeChatIsMissing() {
        ProductPhotoActivity photo = shown(open("101"), "玫瑰补水面膜");
        // Robolectric's package manager has no such client installed, so sharing ends in the
        // not-installed toast.
        photo.findViewById(R.id.iv_share).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    private static RecyclerView list(ProductDetailActivity detail) {
        return detail.findViewById(R.id.rc_product_detail);
    }

    @Test
    public void detailShowsInfoLikersImagesAndReviewsByTab() {
        // Seeds another user, u2, as a liker of 101 so the liker count reads 1 while the logged-in
        // u1 has not liked it.
        JsonArray liked = new JsonArray();
        liked.add("101");
        user("u2").add("praises", liked);
        login("u1");
        ProductPhotoActivity photo = shown(open("101"), "玫瑰补水面膜");
        photo.findViewById(R.id.tv_todetail).performClick();
        // Moving to the detail screen finishes the photo screen.
        assertTrue(photo.isFinishing());
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        waitFor("info", () -> texts(detail).containsAll(java.util.Arrays.asList("玫瑰补水面膜", "热卖", "¥95.00", "1人喜欢", "产品详情", "评论")));
        // Opening the detail posts a "goods_info_click" statistic.
        waitFor("details click recorded", () -> recorded("goods_info_click"));
        // info, one liker, the tab row, two images
        assertEquals(5, list(detail).getAdapter().getItemCount());

        click(detail.getWindow().getDecorView(), "评论");
        waitFor("first reviews", () -> texts(detail).contains("补水效果很好，敷完脸很润"));
        // The three rows above the tab row stay, and the review tab adds the first page of 10
        // reviews, giving 13.
        assertEquals(3 + 10, list(detail).getAdapter().getItemCount());
        // Position 12 is the last row, and reaching it loads the next page; 2 more reviews bring
        // the count to 15.
        list(detail).scrollToPosition(12);
        waitFor("second page", () -> list(detail).getAdapter().getItemCount() == 3 + 12);

        list(detail).scrollToPosition(0);
        // Scrolling back to the top rebinds the tab row.
        idle();
        // the tab row, bound again, still holds its two tabs
        assertEquals(1, java.util.Collections.frequency(texts(detail), "评论"));
        View review = rowWith(detail.getWindow().getDecorView(), "补水效果很好，敷完脸很润");
        assertTrue(texts(review).contains("0人喜欢"));
        review.findViewById(R.id.cb_like).performClick();
        // The review's id "pr1" is stored under the user's "reviewLikes".
        waitFor("review like recorded", () -> holds("u1", "reviewLikes", "pr1"));
        // The row is looked up again because the adapter may rebind it with the new count.
        waitFor("count shown", () -> texts(rowWith(detail.getWindow().getDecorView(), "补水效果很好，敷完脸很润")).contains("1人喜欢"));
    }

    @Test
    public void loggedOutReviewLikeAsksForLogin() {
        // Nobody is logged in here.
        ProductDetailActivity detail = detail("101");
        click(detail.getWindow().getDecorView(), "评论");
        waitFor("reviews", () -> texts(detail).contains("补水效果很好，敷完脸很润"));
        CheckBox like = rowWith(detail.getWindow().getDecorView(), "补水效果很好，敷完脸很润").findViewById(R.id.cb_like);
        like.performClick();
        assertTrue(asked("/user/login"));
        // The row is looked up again after idling, in case the adapter rebound it.
        idle();
        like = rowWith(detail.getWindow().getDecorView(), "补水效果很好，敷完脸很润").findViewById(R.id.cb_like);
        assertTrue(like.isEnabled());
        assertFalse(like.isChecked());
    }

    private ProductDetailActivity detail(String id) {
        ProductDetailActivity detail = launch(ProductDetailActivity.class, intent(ProductDetailActivity.class, id));
        // Ready once the section heading shows, that is, once the info row is bound.
        waitFor("info", () -> texts(detail).contains("产品详情"));
        return detail;
    }

    @Test
    public void detailButtonSendsTheLoggedOutUserToLogin() {
        ProductDetailActivity detail = detail("101");
        // The banner for a logged-out user.
        assertTrue(texts(detail).contains("成为VIP，最高可享受8.5折优惠"));
        detail.findViewById(R.id.tv_login).performClick();
        assertTrue(asked("/user/login"));
    }

    @Test
    public void detailButtonShowsTheCardHolderHisServiceCountsOrWhereToAsk() {
        login("u1");
        // Product 104 is a service the logged-in card holder gets for free, so the banner button
        // leads to the member centre.
        ProductDetailActivity service = detail("104");
        assertTrue(texts(service).contains("您是VIP,可享受免费服务"));
        click(service.getWindow().getDecorView(), "查看次数");
        assertTrue(asked("/vip/center"));

        ProductDetailActivity product = detail("101");
        // For an ordinary product the same button only shows a toast.
        click(product.getWindow().getDecorView(), "查看权益");
        assertEquals("请至嘉禾门店咨询", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailBoxesFollowTheUsersLikeAndCollection() {
        login("u1");
        // Seeds a collection for u1 before the screen opens, so the collection box must come up
        // checked from the status request.
        JsonArray collected = new JsonArray();
        collected.add("101");
        user("u1").add("collects", collected);
        ProductDetailActivity detail = detail("101");
        CheckBox like = detail.findViewById(R.id.iv_add_like);
        // The checked collection box shows that the status load is done; after that the like box
        // can be trusted as unchecked.
        waitFor("status", () -> ((CheckBox) detail.findViewById(R.id.iv_add_collection)).isChecked());
        assertFalse(like.isChecked());
        like.performClick();
        // Liking adds the user to the likers, and the count row shows 1.
        waitFor("like shown among the likers", () -> texts(detail).contains("1人喜欢"));
        assertTrue(holds("u1", "praises", "101"));
        assertFalse(like.isEnabled());
    }
}
