/*
 * Drives daily sign-in on the user's current member card against the backend held in `server`. It
 * covers the user-tab entry, signing through the red-packet screen, points history and the points
 * page, the no-card and network-error paths, a refused second sign on one day, and a reload after
 * the current card changes. Helpers edit card entries on the server before the screen loads, wait
 * until the sign screen has its info, read the navigation log to find the URL the app asked for,
 * and wait until a screen's requests have all finished.
 */
package com.valladex.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.valladex.AppTest;
import com.valladex.mks.home.ContinuouSignDayActivity;
import com.valladex.module_base.event.RefreshSignEvent;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.util.RouteUtils;
import com.valladex.module_home.activity.CardUseDetailActivity;
import com.valladex.module_home.activity.MainActivity;
import com.valladex.module_user.activity.SignActivity;
import com.valladex.module_user.activity.SignRedPacketActivity;
import com.valladex.module_user.activity.UserMainFragment;
import com.valladex.module_user.presenter.SignPresenter;

import java.time.LocalDate;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.util.OpenHashSet;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class SignTest extends AppTest {

    /**
     * signedToday and the tests write through the returned object, so they rely on it being the
     * server's own card entry.
     */
    private static JsonObject card(String id) {
        return BackendServer.find(server.list("cards"), "id", id);
    }

    private static void signedToday(String cardId) {
        // LocalDate.toString gives the ISO date of today, so the card reads as already signed
        // today, with 5 points shown as today's gain.
        card(cardId).addProperty("lastSignDate", LocalDate.now().toString());
        card(cardId).addProperty("signDays", 2);
        card(cardId).addProperty("signIntegral", 5);
    }

    private SignActivity signScreen() {
        SignActivity sign = launch(SignActivity.class);
        // mRUserSignInfo is read by reflection; it is non-null only after the sign info has
        // arrived, so tests act on a loaded screen.
        waitFor("sign info", () -> field(sign, "mRUserSignInfo") != null);
        return sign;
    }

    private static TextView signButton(Activity sign) {
        return sign.findViewById(R.id.tv_to_sign);
    }

    /** The url of the app's last request for the route (the ARouter stand-in logs each navigation). */
    private static String urlAskedFor(String path) {
        // Every matching log line overwrites url, so the last navigation to the path wins.
        String url = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ARouter")) {
            if (item.msg.startsWith("navigation Postcard{path='" + path + "'")) {
                // The regex keeps the text after "url=" up to the next comma or closing brace.
                url = item.msg.replaceAll(".*url=([^,}]*).*", "$1");
            }
        }
        // Fails the test with a message when no navigation to the path was logged.
        assertNotNull("the app did not ask for " + path, url);
        return url;
    }

    /** Waits until every request of the screen is answered (a finished observer is disposed). */
    private static void answered(Activity screen) {
        // mDisposables is read by reflection; each request of the screen adds a Disposable to it.
        CompositeDisposable requests = field(screen, "mDisposables");
        waitFor("the answers", () -> {
            // The OpenHashSet key array has null slots for empty buckets, which are skipped; an
            // empty set counts as answered.
            for (Object d : ((OpenHashSet<?>) field(requests, "resources")).keys()) {
                if (d != null && !((Disposable) d).isDisposed()) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void userTabOpensSignInShowingTodaysPointsOfTheCurrentCard() {
        // With today already signed, the button must show today's 5 points and stay disabled.
        signedToday("c1");
        login("u1");
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_user).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        UserMainFragment tab = (UserMainFragment) main.getSupportFragmentManager().findFragmentByTag("user");
        ((ViewGroup) tab.getView().findViewById(R.id.tab_segment_integral)).getChildAt(0).performClick();
        SignActivity sign = next(SignActivity.class);
        waitFor("today's points", () -> signButton(sign).getText().toString().equals("今日获得\n5积分"));
        assertFalse(signButton(sign).isEnabled());
        assertTrue(texts(sign).contains("每日签到"));
    }

    @Test
    public void signingOpensRedPacketShowsPointsAndMarksTodaySigned() {
        login("u1");
        SignActivity sign = signScreen();
        // The card has not been signed today, so the button starts enabled.
        assertTrue(signButton(sign).isEnabled());
        signButton(sign).performClick();
        SignRedPacketActivity packet = next(SignRedPacketActivity.class);
        packet.findViewById(R.id.tv_open_red_packet).performClick();
        waitFor("the points", () -> texts(packet).contains("恭喜获得\n5积分"));
        // Back on the sign screen, the button now shows today's points and is disabled without a
        // reload by the test.
        assertEquals("今日获得\n5积分", signButton(sign).getText().toString());
        assertFalse(signButton(sign).isEnabled());
        // 1285 is the card's 1280 points plus the 5 just earned; the newest points record, at
        // index 0, is "+5".
        assertEquals(1285, card("c1").get("integral").getAsInt());
        assertEquals("+5", card("c1").getAsJsonArray("integralRecords").get(0).getAsJsonObject().get("integral").getAsString());
    }

    @Test
    public void consecutiveDaysShowsTheDaysAndScoreItIsGiven() {
        // The route takes the score "5" and the day count "3", and both appear on the screen.
        RouteUtils.startContinuouSignDayActivity("5", "3");
        ContinuouSignDayActivity days = next(ContinuouSignDayActivity.class);
        assertTrue(texts(days).contains("连续3天签到"));
        assertTrue(texts(days).contains("+5"));
    }

    @Test
    public void cardUsageOpensPointsHistoryAndExchangeOpensPointsPage() {
        login("u1");
        SignActivity sign = signScreen();
        sign.findViewById(R.id.ll_to_detail).performClick();
        CardUseDetailActivity history = next(CardUseDetailActivity.class);
        // Either record type is accepted, so the history only has to list some points record.
        waitFor("points records", () -> texts(history).contains("开卡赠送") || texts(history).contains("消费积分"));
        assertTrue(texts(history).contains("积分记录"));

        sign.findViewById(R.id.ll_to_choujiang).performClick();
        // The points page opens through navigation, not an activity start, so its URL is read from
        // the log.
        String page = urlAskedFor(RouteUtils.Web_Activity);
        assertEquals(server.address() + "adminUser/v1/integralFrontWeb/index?userID=u1&token=t-u1", page);
        // the server's address of the points page leads to the same page
        ShadowLog.clear();
        SignPresenter presenter = field(sign, "mPresenter");
        // getIntegralHtml asks the server for the page address; the URL it opens must equal the
        // one built by the client.
        presenter.getIntegralHtml(sign);
        waitFor("the points page address", () -> ShadowLog.getLogsForTag("ARouter").size() > 0);
        assertEquals(page, urlAskedFor(RouteUtils.Web_Activity));
    }

    @Test
    public void userWithoutCardIsToldByServerAndErrorViewRetries() {
        // u2 has no card, so the server's message fills the empty view and the sign button answers
        // with a toast.
        login("u2");
        SignActivity sign = launch(SignActivity.class);
        MyEmptyView empty = sign.findViewById(R.id.q_empty_view);
        waitFor("no card", () -> texts(empty).contains("您还没有绑定会员卡"));
        signButton(sign).performClick();
        assertEquals("你尚未绑定会员卡，请先到线下门店开卡", ShadowToast.getTextOfLatestToast());

        // Logging in as u1 with the server stopped makes the retry fail with the network message
        // first.
        login("u1");
        server.stop();
        empty.performClick();
        waitFor("network error", () -> texts(empty).contains("网络异常,请检查WIFI或数据网络"));
        server.restart();
        empty.performClick();
        // The retry after the restart loads u1's card, hides the empty view and enables signing.
        waitFor("sign info", () -> empty.getVisibility() == View.GONE);
        assertTrue(signButton(sign).isEnabled());
    }

    @Test
    public void secondSignOnOneDayIsRefused() {
        signedToday("c1");
        login("u1");
        // The red-packet screen is launched directly with the extras it needs, skipping the sign
        // screen.
        SignRedPacketActivity packet = launch(SignRedPacketActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SignRedPacketActivity.class)
                        .putExtra("cardId", "c1").putExtra("relatedId", "u1").putExtra("cardNo", "YJF2018000123"));
        packet.findViewById(R.id.tv_open_red_packet).performClick();
        // Waiting for all requests to finish lets the refusal be checked as the absence of "恭喜获得".
        answered(packet);
        assertFalse(texts(packet).toString().contains("恭喜获得"));
        // The balance is unchanged at 1280, so the refused sign added nothing.
        assertEquals(1280, card("c1").get("integral").getAsInt());
    }

    @Test
    public void cardSwitchReloadsTheSignStateOfTheNewCard() {
        signedToday("c1");
        login("u1");
        SignActivity sign = signScreen();
        assertFalse(signButton(sign).isEnabled());
        // c2 becomes current on the server only; nothing reaches the screen until the event below.
        card("c1").addProperty("current", false);
        card("c2").addProperty("current", true);
        RefreshSignEvent switched = new RefreshSignEvent();
        // State 1 on RefreshSignEvent is what makes the sign screen reload its card here.
        switched.setmState(1);
        EventBusUtils.post(switched);
        waitFor("the new card", () -> signButton(sign).isEnabled());
        // c2 has not been signed today, so the button is enabled with empty text.
        assertEquals("", signButton(sign).getText().toString());
    }
}
