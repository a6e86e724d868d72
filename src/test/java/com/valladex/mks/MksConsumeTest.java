/*
 * Covers the consumption screens: record lists with paging and refresh, tipping through WeChat or
 * Alipay, reviews, coupons, the profile with photo upload and field edits, and WeChat entry
 * answers. Tests steer the server's answers by editing its state in place, revoking tokens,
 * stopping it, or putting another HTTP server on its port. tab selects a pager page and finds its
 * fragment's list, row scrolls a row into view, and drag sends touch events to the pull frame
 * around a list. refreshed waits for the pull frame to leave its loading state, and record fetches
 * a consumption record from the server.
 */
package com.valladex.mks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valladex.AppTest;
import com.valladex.mks.drawermenu.consume.ConsumeActivity;
import com.valladex.mks.drawermenu.consume.ConsumeFragment3;
import com.valladex.mks.drawermenu.consume.ConsumeOpinionActivity;
import com.valladex.mks.drawermenu.consume.RewardActivity;
import com.valladex.mks.drawermenu.consume.ShopDetailActivity;
import com.valladex.mks.drawermenu.coupon.CouponActivity;
import com.valladex.mks.drawermenu.coupon.UseCouponActivity;
import com.valladex.mks.drawermenu.personal.ChangePersonActivity;
import com.valladex.mks.drawermenu.personal.PersonCenterActivity;
import com.valladex.mks.home.MainActivity;
import com.valladex.mks.wxapi.WXPayEntryActivity;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.util.SharedUtils;

import backend.BackendServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MksConsumeTest extends AppTest {

    /** A seeded user logged in as mks's login and home page leave it: session, mobile and customer id stored. */
    private static void mksLogin(String userId) {
        login(userId);
        // The session id is the same "t-" token that login registered on the server, so the server
        // accepts it.
        SharedUtils.putShare(MyApplication.getInstance(), "sessionId", "t-" + userId);
        SharedUtils.putShare(MyApplication.getInstance(), "mobile", user(userId).get("mobile").getAsString());
        SharedUtils.putShare(MyApplication.getInstance(), "customerId", userId);
    }

    /** The list of the screen's tab; waits until it shows the number of rows. */
    private static RecyclerView tab(FragmentActivity screen, int index, int rows) {
        ((android.support.v4.view.ViewPager) screen.findViewById(R.id.vp_view)).setCurrentItem(index);
        idleFor(100);
        // Finds the page's fragment by the tag FragmentPagerAdapter gives it: "android:switcher:",
        // the pager's id and the page index.
        RecyclerView list = screen.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.vp_view + ":" + index).getView()
                .findViewById(R.id.rotate_header_list_view);
        // The row count is the sign that the page's answer has arrived.
        waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first, then letting layout run, makes sure the view holder exists.
        list.scrollToPosition(position);
        idleFor(20);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag on the list's pull frame: down (dy > 0) at the top refreshes, up at the end loads more. */
    private static void drag(RecyclerView list, int dy) {
        // Scrolls fully to the top for a pull down or to the end for a pull up; drag(list, -600)
        // then moves a finger from mid-frame 600 px up in four 150 px steps.
        list.scrollBy(0, dy > 0 ? -100000 : 100000);
        View frame = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        float y = frame.getHeight() / 2f;
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int step = 1; step <= 4; step++) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + dy * step / 4f, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + dy, 0));
    }

    /** Waits until the list's pull frame has ended its refresh. */
    private static void refreshed(RecyclerView list) {
        // mStatus is the pull frame's private byte state, compared with PtrFrameLayout's loading
        // constant.
        waitFor("the refresh to end", () -> AppTest.<Byte>field(list.getParent(), "mStatus") != PtrFrameLayout.PTR_STATUS_LOADING);
    }

    private static JsonObject record(String id) {
        return BackendServer.find(server.list("consumeRecords"), "id", id);
    }

    // ---- job 1: consumption records

    @Test
    public void drawerOpensRecordsThatPageRefreshAndShowTheirProducts() {
        mksLogin("u1");
        MainActivity main = launch(MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.lv_left_menu)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ConsumeActivity consume = next(ConsumeActivity.class);
        assertTrue(texts(consume).containsAll(Arrays.asList("消费记录", "待评价", "已评价", "全部")));
        RecyclerView waiting = tab(consume, 0, 5);
        assertTrue(texts(row(waiting, 0)).containsAll(Arrays.asList("赵晶美容师", "美颜坊·西湖旗舰店",
                "2024-06-02 15:10", "共计1件商品", "￥358.00", "深层补水护理", "打赏一下", "评价")));

        row(waiting, 0).findViewById(R.id.ll_check_shop).performClick();
        ShopDetailActivity products = next(ShopDetailActivity.class);
        assertTrue(texts(products).containsAll(Arrays.asList("商品清单", "玫瑰补水面膜", "x2", "￥95.00", "1件商品共计：")));

        // Pulling up at the end loads the second page: the 5 rows become 6.
        drag(waiting, -600);
        waitFor("the second page", () -> waiting.getAdapter().getItemCount() == 6);
        // Copying cr3's review onto cr1 makes cr1 reviewed, so the refresh below drops it from the
        // first tab and another record leads the list.
        record("cr1").add("review", record("cr3").get("review"));
        drag(waiting, 600);
        waitFor("the first page again", () -> waiting.getAdapter().getItemCount() == 5);
        assertTrue(texts(row(waiting, 0)).contains("头皮养护"));
        RecyclerView reviewed = tab(consume, 1, 1);
        assertFalse(row(reviewed, 0).findViewById(R.id.btn_comment).isShown());
        RecyclerView all = tab(consume, 2, 5);
        drag(all, -600);
        waitFor("the other three", () -> all.getAdapter().getItemCount() == 8);
        // rows come back on recycled views: cr5 (index 4) has no services, cr3 (index 2) is tipped
        for (int i : new int[]{4, 7, 0, 7, 0, 1, 2, 3, 5, 6, 4, 2, 0, 3, 6}) {
            assertEquals("row " + i, i != 4, row(all, i).findViewById(R.id.btn_reward).isShown());
            assertEquals("row " + i, i != 4, row(all, i).findViewById(R.id.btn_comment).isShown());
            assertEquals("row " + i, i != 2, row(all, i).findViewById(R.id.btn_reward).isEnabled());
        }
        // the pager makes the tab's view again: its receivers stay one of each
        tab(consume, 0, 5);
        tab(consume, 2, 8);
        assertEquals(1, receivers("Consume.Has.Reward", ConsumeFragment3.class));
        assertEquals(1, receivers("Consume.Has.Opinion", ConsumeFragment3.class));
    }

    private static long receivers(String action, Class<?> fragment) {
        // Counts registered receivers whose classes are nested inside the given fragment class.
        return shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(action)).stream()
                .filter(r -> r.getClass().getEnclosingClass() == fragment).count();
    }

    // ---- job 2: tip the salesperson

    private RewardActivity tip(RecyclerView list, int position) {
        row(list, position).findViewById(R.id.btn_reward).performClick();
        return next(RewardActivity.class);
    }

    private static JsonObject lastTipOrder() {
        // The order placed last.
        return server.list("tipOrders").get(server.list("tipOrders").size() - 1).getAsJsonObject();
    }

    @Test
    public void tipGoesToWeChatOrAlipayAndAPaidAnswerThanksAndMarksTheRecord() {
        mksLogin("u1");
        ConsumeActivity consume = launch(ConsumeActivity.class);
        RecyclerView waiting = tab(consume, 0, 5);
        RewardActivity reward = tip(waiting, 0);
        reward.findViewById(R.id.tv_change_reward).performClick();
        // After the change tap, the second text on the screen is the amount, one of the nine
        // values listed below.
        String amount = texts(reward).get(1);
        assertTrue(Arrays.asList("6.6", "2.2", "6.8", "5.2", "1.8", "8.8", "2.6", "3.6", "1.1").contains(amount));
        reward.findViewById(R.id.iv_submit).performClick();
        // The list reaching two orders shows one existed before this submit.
        waitFor("the WeChat order", () -> server.list("tipOrders").size() == 2);
        assertEquals(amount, lastTipOrder().get("amount").getAsString());
        assertEquals("wxpay", lastTipOrder().get("channel").getAsString());

        reward.findViewById(R.id.ll_zhifubao).performClick();
        reward.findViewById(R.id.iv_submit).performClick();
        // The Alipay payment does not come back paid, so the screen shows its failure toast and
        // keeps the submit button.
        waitFor("Alipay's unpaid answer", () -> "支付失败".equals(toast()));
        assertTrue(reward.findViewById(R.id.iv_submit).isShown());

        // WeChat pays the first order: its server tells ours, its app answers the entry screen
        BackendServer.find(server.list("tipOrders"), "recordId", "cr1").addProperty("paid", true);
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        entry.onResp(paid);
        assertTrue(entry.isFinishing());
        View pop = reward.findViewById(R.id.rl_pop);
        waitFor("the thank-you", () -> !reward.findViewById(R.id.iv_submit).isShown());
        assertEquals(R.drawable.pop_red_succeed, shadowOf(pop.getBackground()).getCreatedFromResId());
        waitFor("the record tipped", () -> texts(row(waiting, 0)).contains("已赏￥" + amount));
        assertFalse(row(waiting, 0).findViewById(R.id.btn_reward).isEnabled());
        // About 2 s after the thank-you, the tip screen closes itself.
        idleFor(2000);
        assertTrue(reward.isFinishing());

        RewardActivity second = tip(waiting, 1);
        second.findViewById(R.id.ll_zhifubao).performClick();
        // Called before the submit, ahead of the second tip's Alipay payment.
        PayTask.answerPaidForTest();
        second.findViewById(R.id.iv_submit).performClick();
        waitFor("the thank-you", () -> !second.findViewById(R.id.iv_submit).isShown());
        assertEquals("alipay", lastTipOrder().get("channel").getAsString());
    }

    // ---- job 3: review a service

    @Test
    public void reviewSendsScoreTextAndAnonymityThenShowsReadOnly() {
        mksLogin("u1");
        ConsumeActivity consume = launch(ConsumeActivity.class);
        RecyclerView waiting = tab(consume, 0, 5);
        row(waiting, 0).findViewById(R.id.btn_comment).performClick();
        ConsumeOpinionActivity opinion = next(ConsumeOpinionActivity.class);
        assertTrue(texts(opinion).containsAll(Arrays.asList("评价", "赵晶美容师", "比较满意，仍可改善")));
        ((RatingBar) opinion.findViewById(R.id.ratingBar)).setRating(2);
        assertTrue(texts(opinion).contains("不满意，比较差"));
        type(opinion, R.id.et_opinion, "等了很久才开始");
        opinion.findViewById(R.id.iv_anon).performClick();
        opinion.findViewById(R.id.btn_submit).performClick();
        waitFor("the thanks", () -> opinion.findViewById(R.id.rl_hasopinion).isShown());
        assertTrue(texts(opinion).contains("谢谢您，我还会继续努力，么么哒，下次来店了继续找我哦！别忘了，我叫赵晶美容师 ^_^"));
        JsonObject review = record("cr1").getAsJsonObject("review");
        // The server stores the score as "2", the remark as typed, and the anonymity flag set by
        // the tap above.
        assertEquals("2", review.get("score").getAsString());
        assertEquals("等了很久才开始", review.get("remark").getAsString());
        assertTrue(review.get("isAnon").getAsBoolean());
        // Once reviewed, cr1 leaves the pending list, so another record comes first.
        waitFor("the record gone from 待评价", () -> texts(row(waiting, 0)).contains("头皮养护"));

        RecyclerView all = tab(consume, 2, 5);
        row(all, 0).findViewById(R.id.btn_comment).performClick();
        ConsumeOpinionActivity look = next(ConsumeOpinionActivity.class);
        EditText remark = look.findViewById(R.id.et_opinion);
        // Opening a reviewed record loads the review and shows it read-only: the text is disabled,
        // the rating is an indicator, and there is no submit button.
        waitFor("the review", () -> remark.getText().toString().equals("等了很久才开始"));
        assertFalse(remark.isEnabled());
        assertEquals(2f, ((RatingBar) look.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertTrue(((RatingBar) look.findViewById(R.id.ratingBar)).isIndicator());
        assertFalse(look.findViewById(R.id.btn_submit).isShown());
    }

    // ---- job 4: coupons

    @Test
    public void couponTabsListByStatusAndAnUnusedCouponIsUsedOnce() throws Exception {
        mksLogin("u1");
        MainActivity main = launch(MainActivity.class);
        ((RecyclerView) main.findViewById(R.id.lv_left_menu)).findViewHolderForAdapterPosition(1).itemView.performClick();
        CouponActivity coupons = next(CouponActivity.class);
        assertTrue(texts(coupons).containsAll(Arrays.asList("优惠卷", "未使用", "已使用", "已过期")));
        RecyclerView unused = tab(coupons, 0, 3);
        assertTrue(texts(row(unused, 0)).containsAll(Arrays.asList("30元", "新客体验券", "美颜坊·西湖旗舰店", "2099-03-31")));
        assertTrue(texts(row(tab(coupons, 2, 1), 0)).contains("会员日折扣券"));
        RecyclerView used = tab(coupons, 1, 1);
        // an error answer (the session gone) leaves the list as it was
        server.state().getAsJsonObject("tokens").remove("t-u1");
        drag(used, 600);
        refreshed(used);
        assertEquals(1, used.getAdapter().getItemCount());
        server.state().getAsJsonObject("tokens").addProperty("t-u1", "u1");
        // so does an empty answer
        RecyclerView expired = tab(coupons, 2, 1);
        // Stops the real server and binds, on the same port, one that answers 200 with no body
        // (length -1).
        server.stop();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), server.port()), 0);
        empty.createContext("/", ex -> {
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        empty.start();
        try {
            drag(expired, 600);
            refreshed(expired);
        } finally {
            empty.stop(0);
            server.restart();
        }
        assertEquals(1, expired.getAdapter().getItemCount());

        tab(coupons, 0, 3);
        // The first unused coupon is cc2; using it and confirming stamps usedTime on the server.
        row(unused, 0).performClick();
        UseCouponActivity use = next(UseCouponActivity.class);
        waitFor("the detail", () -> texts(use).contains("首次到店体验护理可用"));
        use.findViewById(R.id.tv_use_coupon).performClick();
        click(dialog(), "确定");
        waitFor("the coupon used", use::isFinishing);
        assertEquals("使用成功", toast());
        assertTrue(BackendServer.find(server.list("coupons"), "customerCouponId", "cc2").has("usedTime"));
        // The lists reload afterwards: unused goes from 3 to 2 and used from 1 to 2.
        waitFor("the lists again", () -> unused.getAdapter().getItemCount() == 2 && used.getAdapter().getItemCount() == 2);
    }

    // ---- job 5: profile

    private static PersonCenterActivity shown(PersonCenterActivity profile) {
        // Waits until the profile shows every seeded field, which arrive in the server's answer.
        waitFor("the profile", () -> texts(profile).containsAll(Arrays.asList(
                "个人资料", "小美", "13800000001", "1992-06-18", "护肤,美发", "白领", "云锦坊")));
        return profile;
    }

    private ChangePersonActivity edit(PersonCenterActivity profile, int field) {
        profile.findViewById(field).performClick();
        return next(ChangePersonActivity.class);
    }

    @Test
    public void profileFromTheMissionShowsTheServersFieldsSendsPhotosAndSavesAnEditedField() throws Exception {
        mksLogin("u1");
        View home = launch(MainActivity.class).getWindow().getDecorView();
        waitFor("the missions", () -> find(home, "已完善") != null);
        click(home, "已完善");
        PersonCenterActivity profile = shown(next(PersonCenterActivity.class));
        profile.findViewById(R.id.iv_person_user_photo).performClick();
        // Item 0 opens the camera; item 1, further down, opens the gallery picker.
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult capture = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera writes the photo where the FileProvider uri points (external storage)
        try (InputStream in = BackendServer.class.getResourceAsStream("img/p2.png")) {
            // Drops the first nine characters of the uri's path; the rest is the photo's place
            // under external storage.
            Files.copy(in, new File(Environment.getExternalStorageDirectory(), out.getPath().substring(9)).toPath());
        }
        shadowOf(profile).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The server renames an uploaded photo; "img/up1" marks the first upload and "img/up2" the
        // second.
        waitFor("the photo saved", () -> user("u1").get("img").getAsString().startsWith("img/up1"));

        profile.findViewById(R.id.iv_person_user_photo).performClick();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File picked = new File(profile.getCacheDir(), "picked.png");
        try (InputStream in = BackendServer.class.getResourceAsStream("img/p3.png")) {
            Files.copy(in, picked.toPath());
        }
        // The gallery result carries a file uri to a copy in the cache directory.
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        waitFor("the picked photo saved", () -> user("u1").get("img").getAsString().startsWith("img/up2"));

        ChangePersonActivity edit = edit(profile, R.id.tv_person_nickname);
        assertTrue(texts(edit).contains("昵称"));
        EditText nickname = edit.findViewById(R.id.et_change);
        assertEquals("小美", nickname.getText().toString());
        nickname.setText("美美");
        edit.findViewById(R.id.tv_bar_text_right).performClick();
        waitFor("the save", edit::isFinishing);
        // The profile shows the new nickname only after it comes back to the front.
        comeBackTo(profile);
        waitFor("the new nickname", () -> texts(profile).contains("美美"));
    }

    /**
     * Collects the number pickers under the view depth-first, in layout order.
     */
    private static List<NumberPicker> wheels(View view, List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private static View dialogOf(ChangePersonActivity edit, String tag) {
        // The dialog fragment's window, found by the tag the screen gave it.
        return ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }

    @Test
    public void editorPicksBirthdayAndCompanyTypeAndRefusesAnEmptyValue() {
        mksLogin("u1");
        PersonCenterActivity profile = shown(launch(PersonCenterActivity.class));
        ChangePersonActivity birthday = edit(profile, R.id.tv_person_birthday);
        birthday.findViewById(R.id.tv_birthday).performClick();
        idle();
        View picker = dialogOf(birthday, "all");
        List<NumberPicker> date = wheels(picker, new ArrayList<>());
        // Year 1990, month 3 and day 5 must be saved as "1990-03-05".
        date.get(0).setValue(1990);
        date.get(1).setValue(3);
        date.get(2).setValue(5);
        click(picker, "完成");
        birthday.findViewById(R.id.tv_bar_text_right).performClick();
        waitFor("the birthday saved", birthday::isFinishing);
        assertEquals("1990-03-05", user("u1").get("birthday").getAsString());

        ChangePersonActivity type = edit(profile, R.id.tv_person_companyType);
        type.findViewById(R.id.tv_company_type).performClick();
        // The company-type dialog has the tag "" and appears only once the types have loaded.
        waitFor("the company types", () -> type.getSupportFragmentManager().findFragmentByTag("") != null);
        idle();
        View wheel = dialogOf(type, "");
        // The wheel value 5 is the type the assertions below expect.
        wheels(wheel, new ArrayList<>()).get(0).setValue(5);
        click(wheel, "确定");
        assertEquals("公司职员", ((TextView) type.findViewById(R.id.tv_company_type)).getText().toString());
        type.findViewById(R.id.tv_bar_text_right).performClick();
        waitFor("the company type saved", type::isFinishing);
        assertEquals("公司职员", user("u1").getAsJsonObject("cause").get("name").getAsString());

        ChangePersonActivity name = edit(profile, R.id.tv_person_companyName);
        // Two spaces count as empty, so the save is refused with a toast and the screen stays
        // open.
        type(name, R.id.et_change, "  ");
        name.findViewById(R.id.tv_bar_text_right).performClick();
        assertEquals("请输入信息", toast());
        assertFalse(name.isFinishing());
    }

    @Test
    public void weChatCancelSaysSoAndASharedPageEarnsPoints() {
        mksLogin("u1");
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class);
        PayResp cancelled = new PayResp();
        // errCode -2 is WeChat's cancel code, which makes the entry screen toast and close.
        cancelled.errCode = -2;
        entry.onResp(cancelled);
        assertEquals("支付被取消", toast());
        assertTrue(entry.isFinishing());

        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = 0;
        launch(WXPayEntryActivity.class).onResp(shared);
        assertEquals("分享成功!", toast());
        JsonObject card = BackendServer.find(server.list("cards"), "id", "c1");
        // A successful share earns 5 points: card c1 goes from 1280 to 1285, with a share entry
        // first in its points records.
        waitFor("the share points", () -> card.get("integral").getAsInt() == 1285);
        assertEquals("分享", card.getAsJsonArray("integralRecords").get(0).getAsJsonObject().get("remark").getAsString());
    }
}
