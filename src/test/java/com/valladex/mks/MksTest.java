/*
 * Robolectric tests that drive the mks app's splash, SMS login, home page, drawer menu and daily
 * sign-in screens against a test backend whose JSON state the tests read and edit while screens
 * are open. The private helpers launch a screen and then wait for its asynchronous answer, so each
 * assertion runs only after the network round trip. A session is seeded by storing "t-" plus the
 * user id as the session id, and most tests start that way. Tests that stop the server restart it
 * before they end. Server edits made after a screen loads show up only after a reload, a retry or
 * a pull-to-refresh.
 */
package com.valladex.mks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.valladex.AppTest;
import com.valladex.mks.home.FirstDialogActivity;
import com.valladex.mks.home.MainActivity;
import com.valladex.mks.home.SignActivity;
import com.valladex.mks.home.WebActivity;
import com.valladex.mks.login.LoginActivity;
import com.valladex.mks.login.MySplashActivity;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_user.activity.OpinionActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class MksTest extends AppTest {

    /**
     * Defaults to an empty string, so asserting "" passes both when a key was cleared and when it
     * was never written.
     */
    private static String pref(String key) {
        return (String) SharedUtils.getShare(MyApplication.getInstance(), key, "");
    }

    /** A seeded user logged in as mks's login does: the server's token is the stored session id. */
    static void mksLogin(String userId) {
        login(userId);
        // For "u1" this stores "t-u1". The splash test expects the server to accept that value as
        // a valid session.
        SharedUtils.putShare(MyApplication.getInstance(), "sessionId", "t-" + userId);
    }

    private MySplashActivity splash() {
        MySplashActivity splash = launch(MySplashActivity.class);
        // Advances the clock so the splash's delayed step can run, then polls until the splash
        // closes itself.
        idleFor(500);
        waitFor("the splash to close", splash::isFinishing);
        return splash;
    }

    private MainActivity home() {
        MainActivity main = launch(MainActivity.class);
        // The home page counts as loaded once the mission list has an adapter, which is set only
        // after the home answer arrives.
        waitFor("the home page", () -> ((RecyclerView) main.findViewById(R.id.rc_mission)).getAdapter() != null);
        return main;
    }

    private static String sentCode(String mobile) {
        // The server records a code only after it handles the send request, so the wait needs both
        // the smsCodes object and this mobile's entry.
        waitFor("the code", () -> server.state().has("smsCodes") && server.state().getAsJsonObject("smsCodes").has(mobile));
        return server.state().getAsJsonObject("smsCodes").get(mobile).getAsString();
    }

    private LoginActivity loginWith(String mobile, boolean rightCode) {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_mobile, mobile);
        login.findViewById(R.id.tv_login_code).performClick();
        String code = sentCode(mobile);
        // A wrong code is chosen so it always differs from the real one: "000000" unless that was
        // the code sent, then "111111".
        type(login, R.id.et_login_code, rightCode ? code : code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.iv_login_sumbit).performClick();
        return login;
    }

    @Test
    public void splashWithValidSessionOpensHomePage() {
        mksLogin("u1");
        splash();
        asked(MainActivity.class);
    }

    @Test
    public void splashWithUnknownSessionOrServerDownOpensLogin() {
        // A session id that no token on the server matches.
        SharedUtils.putShare(MyApplication.getInstance(), "sessionId", "gone");
        splash();
        asked(LoginActivity.class);

        mksLogin("u1");
        // With the server down, the splash must fall back to login and also clear the stored
        // session.
        server.stop();
        splash();
        asked(LoginActivity.class);
        assertEquals("", pref("sessionId"));
        server.restart();
    }

    @Test
    public void smsCodeCountsDownAndLoginStoresSessionAndOpensHomePage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_mobile, "13800000001");
        TextView send = login.findViewById(R.id.tv_login_code);
        send.performClick();
        // One second into the countdown the button is disabled and reads 59 seconds. After 60 more
        // seconds it is enabled again with its original text.
        idleFor(1000);
        assertFalse(send.isEnabled());
        assertEquals("59s后再次获取", send.getText().toString());
        type(login, R.id.et_login_code, sentCode("13800000001"));
        login.findViewById(R.id.iv_login_sumbit).performClick();
        waitFor("the login", login::isFinishing);
        asked(MainActivity.class);
        // The stored session id must be a key in the server's token map, and that key must resolve
        // to u1, the user seeded with this mobile.
        assertEquals("u1", server.state().getAsJsonObject("tokens").get(pref("sessionId")).getAsString());
        assertEquals("13800000001", pref("mobile"));
        idleFor(60000);
        assertTrue(send.isEnabled());
        assertEquals("发送验证码", send.getText().toString());
    }

    @Test
    public void wrongCodeShowsServersMessage() {
        LoginActivity login = loginWith("13800000001", false);
        waitFor("the server's message", () -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        assertEquals("", pref("sessionId"));
    }

    @Test
    public void firstLoginOfNewMobileShowsWelcomeOnce() {
        // A mobile no seeded user has, so the login creates a new user and the welcome screen
        // follows the home page.
        LoginActivity login = loginWith("13900000009", true);
        waitFor("the login", login::isFinishing);
        MainActivity main = next(MainActivity.class);
        waitFor("the welcome", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        FirstDialogActivity welcome = next(FirstDialogActivity.class);
        click(welcome.getWindow().getDecorView(), "我知道了");
        assertTrue(welcome.isFinishing());
        // The nickname is changed on the server so that returning to the home page proves a reload
        // happened. No started activity afterwards shows the welcome is not opened a second time.
        BackendServer.find(server.list("users"), "mobile", "13900000009").addProperty("nickname", "小新");
        comeBackTo(main);
        TextView name = main.findViewById(R.id.tv_user_name);
        waitFor("the home page again", () -> name.getText().toString().equals("小新"));
        assertNull(started());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi") // a phone's screen: the sections lie below its fold
    public void homePageShowsCardHeaderSectionsMissionsAndNearestShop() {
        mksLogin("u1");
        MainActivity main = home();
        // A user with a card gets the second header and the card image, while the first header
        // stays hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_top_head_2).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_top_head_1).getVisibility());
        ImageView card = main.findViewById(R.id.iv_home_card);
        assertEquals(R.drawable.home_vip_02, shadowOf(card.getDrawable()).getCreatedFromResId());
        assertTrue(texts(main).containsAll(Arrays.asList("小美", "热门活动", "新客体验", "补水护理套餐八五折",
                "会员专享", "每日签到", "去签到", "完善个人资料", "已完善")));
        assertFalse(texts(main).contains("美丽课堂"));
        assertFalse(texts(main).contains("绑定会员卡"));
        assertEquals("美颜坊·富阳店", ((TextView) main.findViewById(R.id.tv_shopName)).getText().toString());
        assertTrue(((TextView) main.findViewById(R.id.tv_distance)).getText().toString().endsWith("km"));
        // Loading the home page also stores the card number and customer id that the other screens
        // read.
        assertEquals("YJF2018000123", pref("vipCardNo"));
        assertEquals("u1", pref("customerId"));
    }

    @Test
    public void userWithoutCardGetsNoCardHeaderOfflineViewRetriesAndPullRefreshes() {
        // u2 has no card. The server is stopped before the first load so the offline view appears,
        // and retry must succeed once it is back.
        mksLogin("u2");
        server.stop();
        MainActivity main = launch(MainActivity.class);
        View retry = main.findViewById(R.id.btn_refresh);
        waitFor("the offline view", retry::isShown);
        server.restart();
        retry.performClick();
        waitFor("the home page", () -> main.findViewById(R.id.ll_main_info).isShown());
        assertFalse(retry.isShown());
        assertTrue(main.findViewById(R.id.ll_top_head_1).isShown());
        assertTrue(texts(main).contains("去绑定"));
        assertFalse(texts(main).contains("每日签到"));

        // The server-side rename shows up only after the pull-to-refresh finishes.
        user("u2").addProperty("nickname", "阿杰");
        SwipeRefreshLayout swipe = main.findViewById(R.id.srl_home);
        pullToRefresh(swipe);
        waitFor("the new name", () -> !swipe.isRefreshing());
        assertEquals("阿杰", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void recycledActivityRowDropsOldContentAndAMalformedHomePageShowsTheOfflineView() {
        mksLogin("u1");
        // Blanks the content of the first detail item in the second activity, so binding that item
        // must leave only its title.
        server.list("mksActivities").get(1).getAsJsonObject().getAsJsonArray("detailVOList").get(0).getAsJsonObject()
                .addProperty("content", "");
        MainActivity main = home();
        RecyclerView hot = main.findViewById(R.id.rc_vo_2);
        RecyclerView.ViewHolder row = hot.findViewHolderForAdapterPosition(1);
        hot.getAdapter().bindViewHolder(row, 0); // the row of 夏季焕肤季 recycled for 新客体验, which has no content
        assertEquals(Arrays.asList("新客体验"), texts(row.itemView));

        // Replacing the nickname with an object makes the answer unusable, and the screen must
        // show the offline view instead of failing.
        user("u1").add("nickname", new JsonObject()); // an answer that is not a home page
        View retry = launch(MainActivity.class).findViewById(R.id.btn_refresh);
        waitFor("the offline view", retry::isShown);
    }

    @Test
    public void homePageAnswerAfterLogoutStoresNoIds() {
        mksLogin("u1");
        // While this test holds the server's lock, the home request sent by the launch stays
        // unanswered, so the logout click runs before it.
        synchronized (server) { // the server answers only after the logout
            launch(MainActivity.class).findViewById(R.id.ll_item_menu).performClick();
        }
        // The dialog closes once the delayed answer lands. By then the ids must still be empty,
        // because the logout cleared the session.
        waitFor("the answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", pref("customerId"));
        assertEquals("", pref("vipCardNo"));
    }

    @Test
    public void sectionsMissionsDrawerMenuAndLogoutLeadOn() {
        mksLogin("u1");
        MainActivity main = home();
        click(main.getWindow().getDecorView(), "新客体验");
        Intent web = asked(WebActivity.class);
        assertEquals("新客体验", web.getStringExtra("title"));
        // The section link is the server address plus the activity's path, ending in its id a2.
        assertEquals(server.address() + "adminHtml/v1/activity/a2", web.getStringExtra("httpurl"));
        click(main.getWindow().getDecorView(), "去签到");
        asked(SignActivity.class);

        RecyclerView menu = main.findViewById(R.id.lv_left_menu);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        // These two screens are checked by class name rather than with asked.
        assertEquals("com.valladex.mks.drawermenu.consume.ConsumeActivity", started().getComponent().getClassName());
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("com.valladex.mks.drawermenu.coupon.CouponActivity", started().getComponent().getClassName());
        menu.findViewHolderForAdapterPosition(2).itemView.performClick();
        asked(OpinionActivity.class);

        // Logout opens login, closes the home page and clears the stored session.
        main.findViewById(R.id.ll_item_menu).performClick();
        asked(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", pref("sessionId"));
    }

    @Test
    public void signInFromMissionSignsOnceADayAndOpensLottery() {
        mksLogin("u1");
        MainActivity main = home();
        click(main.getWindow().getDecorView(), "去签到");
        SignActivity sign = next(SignActivity.class);
        // The card starts at 1280 points. One sign-in adds 5, making 1285, and raises the run of
        // consecutive days from 0 to 1.
        waitFor("the sign state", () -> texts(sign).contains("1280"));
        assertTrue(texts(sign).contains("已连续签到0天"));
        TextView button = sign.findViewById(R.id.tv_to_sign);
        button.performClick();
        waitFor("the sign", () -> !button.isEnabled());
        assertEquals("今日获得\n5积分", button.getText().toString());
        assertTrue(texts(sign).containsAll(Arrays.asList("已连续签到1天", "1285")));

        // Signing again the same day, called directly because the button is already disabled, must
        // be refused and leave the server's points at 1285.
        sign.toSign(sign, true);
        waitFor("the refusal", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1285, BackendServer.find(server.list("cards"), "id", "c1").get("integral").getAsInt());

        sign.findViewById(R.id.ll_to_choujiang).performClick();
        Intent web = asked(WebActivity.class);
        assertEquals("积分抽奖", web.getStringExtra("title"));
        // The lottery link carries the customer id that the home page stored.
        assertEquals(server.address() + "adminHtml/v1/integral/lottery?customerId=u1", web.getStringExtra("httpurl"));
    }

    @Test
    public void userWithoutCardCannotSign() {
        // u2 has no card, so the sign state loads but signing only shows a refusal toast.
        mksLogin("u2");
        SignActivity sign = launch(SignActivity.class);
        waitFor("the sign state", () -> texts(sign).contains("已连续签到0天"));
        sign.findViewById(R.id.tv_to_sign).performClick();
        assertEquals("未绑卡用户不能签到", toast());
    }
}
