/*
 * Drives the user area's collection, followed-store, order and service-review screens against the
 * backend held in `server`, then checks both the views and the backend's JSON. The helpers open
 * the user tab, find order tiles and list rows, look up one service of the first stored order, and
 * launch a review screen for a given orderDetailId. Waits stand between every action and assertion
 * that depends on a network answer. Tests that need more data edit the server lists before `login`
 * and `launch`, so the first request of the screen already sees the change.
 */
package com.valladex.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RatingBar;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valladex.AppTest;
import com.valladex.module_home.activity.MainActivity;
import com.valladex.module_home.activity.ProductPhotoActivity;
import com.valladex.module_store.activity.StoreDetailActivity;
import com.valladex.module_user.activity.CollectActivity;
import com.valladex.module_user.activity.FollowActivity;
import com.valladex.module_user.activity.OrderActivity;
import com.valladex.module_user.activity.ServiceCommentActivity;
import com.valladex.module_user.activity.ServiceCommentLookActivity;
import com.valladex.module_user.activity.UserMainFragment;
import com.valladex.module_user.activity.WaitCommentActivity;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The user's collection, followed stores, orders and service reviews. u1 has collected 102, 107 and 103 (the last
 * first), follows s3 and s13, and has four orders; of o1's services od1 and od2 wait for a review and od3 is reviewed.
 */
public class OrderTest extends AppTest {

    /**
     * Clicking rb_user only schedules the fragment transaction; executePendingTransactions runs it
     * now, so the lookup by tag "user" finds the attached fragment instead of returning null.
     */
    private static UserMainFragment userTab(MainActivity main) {
        main.findViewById(R.id.rb_user).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (UserMainFragment) main.getSupportFragmentManager().findFragmentByTag("user");
    }

    /**
     * The index counts children of the tab_segment_order group: these tests use 0 to reach
     * WaitCommentActivity and 1 to reach OrderActivity.
     */
    private static View orderTile(UserMainFragment tab, int index) {
        return ((ViewGroup) tab.getView().findViewById(R.id.tab_segment_order)).getChildAt(index);
    }

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        // The view holding the text may sit deep inside a row layout, so the climb below stops at
        // the child whose direct parent is the RecyclerView; that child is the whole row, and
        // later finds or clicks are limited to it.
        View v = find(list, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Only the order at index 0 of the server's "orders" list is searched, so this reaches only
     * services of that first order (od1 to od3 in the shared data); the match is on its
     * serviceList by orderDetailId.
     */
    private static JsonObject service(String orderDetailId) {
        return BackendServer.find(server.list("orders").get(0).getAsJsonObject().getAsJsonArray("serviceList"),
                "orderDetailId", orderDetailId);
    }

    private <T extends Activity> T review(Class<T> screen, String orderDetailId) {
        // The extra key is "orderDetailID" with a capital ID, the same key the order and pending
        // lists put into the intents these tests inspect.
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("orderDetailID", orderDetailId));
    }

    /**
     * Both bars are set together; a 0 leaves that score empty, which the missing-score test relies
     * on.
     */
    private static void score(Activity review, float service, float skill) {
        ((RatingBar) review.findViewById(R.id.rb_service_score)).setRating(service);
        ((RatingBar) review.findViewById(R.id.rb_skill_score)).setRating(skill);
    }

    // ---- job 1: my collection

    @Test
    public void collectionShowsTheCollectedProductsAndDropsOneUncollectedOnItsPage() {
        login("u1");
        userTab(launch(MainActivity.class)).getView().findViewById(R.id.ll_collect).performClick();
        CollectActivity collect = next(CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.rc_product);
        // The three names are the products u1 collected; the next assertion checks the newest
        // collection is listed first.
        waitFor("the collection", () -> texts(list).containsAll(Arrays.asList("玻尿酸保湿面膜", "蚕丝紧致面膜", "竹炭清洁面膜")));
        assertEquals("玻尿酸保湿面膜", texts(list).get(0));

        click(list, "玻尿酸保湿面膜");
        ProductPhotoActivity product = next(ProductPhotoActivity.class);
        CheckBox box = product.findViewById(R.id.iv_add_collection);
        // The box starts checked because u1 has this product collected; the click below uncollects
        // it.
        waitFor("the product collected", box::isChecked);
        box.performClick();
        // The collection list is not reopened: it must drop the product by itself, and the second
        // condition keeps an empty or unloaded list from passing.
        waitFor("the list without it", () -> !texts(list).contains("玻尿酸保湿面膜") && texts(list).contains("竹炭清洁面膜"));
    }

    @Test
    public void collectionPagesByTenAndAPullReloadsIt() {
        // Twelve ids, 101 to 112, replace u1's collects so the list spans two pages of ten.
        JsonArray ids = new JsonArray();
        for (int id = 101; id <= 112; id++) {
            ids.add(String.valueOf(id));
        }
        // Gson stores the array by reference, so the later add of "113" to ids changes the
        // server's copy too.
        user("u1").add("collects", ids);
        login("u1");
        CollectActivity collect = launch(CollectActivity.class);
        RecyclerView list = collect.findViewById(R.id.rc_product);
        // mDatas is the list behind the adapter, read by reflection, so row counts hold even for
        // rows not laid out.
        List<?> rows = field(collect, "mDatas");
        waitFor("the first page", () -> rows.size() == 10);
        // Scrolling to position 10 reaches the end of the first page and asks for the next one: 10
        // plus the remaining 2 gives 12.
        list.scrollToPosition(10);
        waitFor("the second page", () -> rows.size() == 12);

        // A thirteenth id is added after the first load, so only a real reload can show it.
        ids.add("113");
        list.scrollToPosition(0);
        // A refresh restarts at page one: with 13 ids the list must hold 10 rows again, with the
        // newly added, newest collection first.
        pullToRefresh((SwipeRefreshLayout) collect.findViewById(R.id.pull_to_refresh));
        idleFor(1000);
        waitFor("the newest first", () -> rows.size() == 10 && texts(list).get(0).equals("烟酰胺精华液"));
    }

    // ---- job 2: followed stores

    @Test
    public void followsListTheFollowedStoresAndDropOneUnfollowedInItsDetail() {
        login("u1");
        userTab(launch(MainActivity.class)).getView().findViewById(R.id.ll_follow).performClick();
        FollowActivity follow = next(FollowActivity.class);
        RecyclerView list = follow.findViewById(R.id.rc_store);
        // "4.9" is checked with the store names, so the row must also show a value beside each
        // name.
        waitFor("the followed stores", () -> texts(list).containsAll(Arrays.asList("美颜坊·湖滨银泰店", "4.9", "美颜坊·南山路店")));

        click(list, "美颜坊·南山路店");
        StoreDetailActivity store = next(StoreDetailActivity.class);
        // The detail screen shows "已关注" for a followed store; clicking qbtn_care_shop below
        // unfollows it.
        waitFor("the store followed", () -> texts(store).contains("已关注"));
        store.findViewById(R.id.qbtn_care_shop).performClick();
        // The follow list must drop the store without being reopened, and must still hold the
        // other one.
        waitFor("the list without it", () -> !texts(list).contains("美颜坊·南山路店") && texts(list).contains("美颜坊·湖滨银泰店"));
    }

    @Test
    public void followsRetryFromTheErrorView() {
        login("u1");
        // The server is stopped before launch, so the screen's first request fails and it falls
        // back to its error view.
        server.stop();
        FollowActivity follow = launch(FollowActivity.class);
        View error = follow.findViewById(R.id.q_empty_view);
        waitFor("the error view", () -> error.getVisibility() == View.VISIBLE && texts(error).contains("点击重试"));
        server.restart();
        // Clicking the error view retries after the restart; the view must then hide once the
        // stores arrive.
        error.performClick();
        waitFor("the stores", () -> texts(follow.findViewById(R.id.rc_store)).contains("美颜坊·南山路店"));
        assertEquals(View.GONE, error.getVisibility());
    }

    // ---- job 3: orders

    @Test
    public void ordersShowServicesAndProductsExpandAndOpenTheReviews() {
        login("u1");
        UserMainFragment tab = userTab(launch(MainActivity.class));
        // Tile 1 of the order segment opens the full order list.
        orderTile(tab, 1).performClick();
        OrderActivity orders = next(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rc_order_list);
        waitFor("the orders", () -> texts(list).containsAll(Arrays.asList("美颜坊·西湖旗舰店", "服务项目", "面部焕亮护理", "同步中...")));
        // The row is the order showing "198.00元"; its details block starts hidden.
        View details = row(list, "198.00元").findViewById(R.id.ll_order_details_info);
        assertEquals(View.GONE, details.getVisibility());
        // The first click on "订单详情" expands the details and shows the order number; a second click
        // collapses them again.
        click(list, "订单详情");
        assertTrue(texts(list).contains("NO202406200003"));
        click(list, "订单详情");
        assertFalse(texts(list).contains("NO202406200003"));

        // Rows below the visible ones must be laid out before they can be found, so the list is
        // scrolled and then idled.
        list.scrollToPosition(8);
        idle();
        // "评价" appears only on services still waiting for a review; the started intent must name
        // od1.
        click(row(list, "深层补水护理"), "评价");
        assertEquals("od1", asked(ServiceCommentActivity.class).getStringExtra("orderDetailID"));
        // A reviewed service shows "查看评价" instead; the look screen then loads its text, skill
        // score and one photo from the server.
        click(row(list, "头皮养护"), "查看评价");
        ServiceCommentLookActivity look = next(ServiceCommentLookActivity.class);
        waitFor("the review", () -> texts(look).contains("头皮按摩很舒服，洗完很清爽"));
        assertEquals(4f, ((RatingBar) look.findViewById(R.id.rb_skill_score)).getRating(), 0);
        assertEquals(1, ((ViewGroup) look.findViewById(R.id.ll_photos)).getChildCount());
    }

    @Test
    public void ordersPageByTwentyAndAClosedReviewSaysWhy() {
        // The order at index 3 holds one product; 17 copies with distinct orderTime values bring
        // the total to 21 orders, one more than a page of 20.
        JsonArray all = server.list("orders");
        for (int i = 1; i <= 17; i++) {
            JsonObject copy = all.get(3).getAsJsonObject().deepCopy();
            copy.addProperty("orderTime", String.format("2023-01-%02d 10:00:00", i));
            all.add(copy);
        }
        login("u1");
        OrderActivity orders = launch(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rc_order_list);
        List<?> rows = field(orders, "mOrderList");
        // o3, o1, o2 make 4, 8 and 7 rows, an order of one product 4: the first 20 orders make 87 rows
        waitFor("the first page", () -> rows.size() == 87);
        // Position 87 is the end of page one; the next page adds the one remaining order of 4
        // rows, giving 91.
        list.scrollToPosition(87);
        waitFor("the last order", () -> rows.size() == 91);

        // Scrolling back to 14 lays out the row of "美白精华护理", whose review entry reads "已关闭";
        // tapping it shows the reason as a toast, not a review screen.
        list.scrollToPosition(14);
        idle();
        click(row(list, "美白精华护理"), "已关闭");
        assertEquals("下单后3天内未评价关闭对应订单评价入口", toast());
    }

    // ---- job 4: review a service

    @Test
    public void reviewSendsScoresTextAndPhotoThenTheOrderShowsItReviewed() throws Exception {
        login("u1");
        MainActivity main = launch(MainActivity.class);
        UserMainFragment tab = userTab(main);
        // The badge "2" counts u1's services still waiting for a review.
        waitFor("two reviews waiting", () -> texts(tab.getView().findViewById(R.id.tab_segment_order)).contains("2"));
        orderTile(tab, 1).performClick();
        OrderActivity orders = next(OrderActivity.class);
        RecyclerView list = orders.findViewById(R.id.rc_order_list);
        waitFor("the orders", () -> texts(list).contains("深层补水护理"));
        list.scrollToPosition(8);
        idle();
        click(row(list, "深层补水护理"), "评价");

        ServiceCommentActivity review = next(ServiceCommentActivity.class);
        waitFor("the service", () -> texts(review).contains("深层补水护理"));
        // Service 5 and skill 4 are checked in the stored service once the review is sent.
        score(review, 5, 4);
        type(review, R.id.et_comment, "补水效果很好");
        ((CheckBox) review.findViewById(R.id.cb_hide_judge)).setChecked(true);
        // Adding a photo offers a dialog; choosing the album starts an activity for result,
        // captured below.
        review.findViewById(R.id.iv_add_photo).performClick();
        click(dialog(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(review).getNextStartedActivityForResult();
        // A packaged test image is copied into the cache so the result can point at a real file
        // through its Uri.
        File photo = new File(review.getCacheDir(), "picked.png");
        try (InputStream in = BackendServer.class.getResourceAsStream("img/p2.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(review).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Once the picked photo is received, ll_photos must hold two children.
        assertEquals(2, ((ViewGroup) review.findViewById(R.id.ll_photos)).getChildCount());
        // Submitting sends scores, text, the hide flag and the photo, then the screen closes and
        // toasts "评价成功".
        review.findViewById(R.id.tv_submit).performClick();
        waitFor("the review sent", review::isFinishing);
        assertEquals("评价成功", toast());

        JsonObject od1 = service("od1");
        // orderJudgementClose moves from 1 (pending, as the missing-score test shows) to 3 once
        // reviewed.
        assertEquals(3, od1.get("orderJudgementClose").getAsInt());
        assertEquals(5, od1.get("serviceScore").getAsInt());
        assertEquals(4, od1.get("skillScore").getAsInt());
        assertEquals("补水效果很好", od1.get("content").getAsString());
        // A checked cb_hide_judge is stored as the string "2".
        assertEquals("2", od1.get("isHideJudge").getAsString());
        // The photo is stored under a server path of the form img/up, digits, a dash and a name,
        // so it must have been uploaded, not just referenced.
        assertTrue(od1.get("images").getAsString().matches("img/up\\d+-.*"));
        // The order list refreshes by itself: od1 now shows "查看评价" beside the already reviewed
        // od3, making two.
        waitFor("the order reviewed", () -> Collections.frequency(texts(list), "查看评价") == 2);
        comeBackTo(main);
        // Returning to the main screen must refresh the badge from 2 to 1.
        waitFor("one review waiting", () -> texts(tab.getView().findViewById(R.id.tab_segment_order)).contains("1"));
    }

    @Test
    public void reviewWithoutBothScoresIsNotSent() {
        login("u1");
        ServiceCommentActivity review = review(ServiceCommentActivity.class, "od1");
        // Skill stays at 0, so the screen refuses before sending and the server still holds
        // orderJudgementClose 1.
        score(review, 5, 0);
        review.findViewById(R.id.tv_submit).performClick();
        assertEquals("请为服务和技师打分", toast());
        assertEquals(1, service("od1").get("orderJudgementClose").getAsInt());
    }

    @Test
    public void aServiceIsReviewedOnceAndTheRefusedScreenCanSendAgain() {
        login("u1");
        // Both screens for od2 are open before either sends, so the second one has not seen the
        // first review.
        ServiceCommentActivity first = review(ServiceCommentActivity.class, "od2");
        ServiceCommentActivity second = review(ServiceCommentActivity.class, "od2");
        score(first, 4, 4);
        first.findViewById(R.id.tv_submit).performClick();
        waitFor("the first review", first::isFinishing);
        score(second, 1, 1);
        View submit = second.findViewById(R.id.tv_submit);
        submit.performClick();
        // The button is disabled while the request runs and enabled again after the server refuses
        // with "该服务已评价".
        assertFalse(submit.isEnabled());
        waitFor("the refusal", () -> "该服务已评价".equals(toast()) && submit.isEnabled());
        // The refused review changes nothing: the stored service score is still the first review's
        // 4.
        assertEquals(4, service("od2").get("serviceScore").getAsInt());
    }

    // ---- job 5: pending reviews

    @Test
    public void pendingReviewsOpenTheirReviewAndMoveToTheReviewedTab() {
        login("u1");
        // Tile 0 of the order segment opens the pending-review list.
        orderTile(userTab(launch(MainActivity.class)), 0).performClick();
        WaitCommentActivity pending = next(WaitCommentActivity.class);
        RecyclerView list = pending.findViewById(R.id.rc_comment);
        waitFor("the services waiting", () -> texts(list).containsAll(Arrays.asList("深层补水护理", "肩颈舒缓", "静安旗舰店")));
        // "去评价" on a pending row opens the review screen for that service.
        click(row(list, "肩颈舒缓"), "去评价");
        ServiceCommentActivity review = next(ServiceCommentActivity.class);
        waitFor("the service", () -> texts(review).contains("肩颈舒缓"));
        score(review, 3, 3);
        review.findViewById(R.id.tv_submit).performClick();
        // After sending, the pending list drops the reviewed service and keeps the other.
        waitFor("the list without it", () -> !texts(list).contains("肩颈舒缓") && texts(list).contains("深层补水护理"));

        // Switching the segment to "已评价" reloads the same RecyclerView with reviewed services
        // only.
        click(pending.findViewById(R.id.tab_segment), "已评价");
        waitFor("the reviewed ones", () -> texts(list).containsAll(Arrays.asList("肩颈舒缓", "头皮养护"))
                && !texts(list).contains("深层补水护理"));
        click(row(list, "头皮养护"), "查看评价");
        // The reviewed tab opens the look screen with od3 as "orderDetailID".
        assertEquals("od3", asked(ServiceCommentLookActivity.class).getStringExtra("orderDetailID"));
    }
}
