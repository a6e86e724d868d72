/*
 * Exercises the membership card screens: the scan entry, binding help, member centre, card
 * switching, the rights pager and card history, all backed by the server's "cards" list. The tests
 * treat exactly one card in that list as "current". A card switch is seen two ways: on the server
 * flag through currentCardOnServer, and through the RefreshSignEvent that SignScreen catches on
 * the event bus. Network failures are produced by stopping the server and restarting it before the
 * retry click.
 */
package com.valladex.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.qiyukf.unicorn.api.ServiceMessageActivity;
import com.suke.widget.SwitchButton;
import com.valladex.AppTest;
import com.valladex.mks.home.BarCodeActivity;
import com.valladex.module_store.activity.NearbyStoreActivity;
import com.valladex.module_base.bean.RUserCardListBean;
import com.valladex.module_base.event.RefreshSignEvent;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_home.activity.CardUseDetailActivity;
import com.valladex.module_home.activity.ChangeVipCardActivity;
import com.valladex.module_home.activity.MainActivity;
import com.valladex.module_home.activity.VipBoundActivity;
import com.valladex.module_home.activity.VipCenterActivity;
import com.valladex.module_home.activity.VipRightsActivity;
import com.valladex.module_home.ui.coverflow.PagerContainer;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class VipCardTest extends AppTest {

    /**
     * Calls the first ClickableSpan directly instead of dispatching a touch at a text offset. The
     * text must be Spanned and hold at least one span, or this throws.
     */
    private static void clickSpan(TextView view) {
        ((Spanned) view.getText()).getSpans(0, view.length(), ClickableSpan.class)[0].onClick(view);
    }

    /**
     * Opens a card's history by card id and an integer "type". The tests use 2 for the points
     * records, 1 for the deposit records and 0 for a plain lookup.
     */
    private CardUseDetailActivity history(String cardId, int type) {
        return launch(CardUseDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), CardUseDetailActivity.class)
                .putExtra("id", cardId).putExtra("type", type));
    }

    /**
     * Returns the id of the first card whose "current" flag is true, or null if none is. Every
     * card must carry a "current" member, or the lookup throws.
     */
    private static String currentCardOnServer() {
        for (JsonElement e : server.list("cards")) {
            if (e.getAsJsonObject().get("current").getAsBoolean()) {
                return e.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    /**
     * Keeps the state from the last RefreshSignEvent; it stays 0 until one arrives.
     */
    public static class SignScreen {
        int state;

        @Subscribe
        public void onRefresh(RefreshSignEvent event) {
            state = event.getmState();
        }
    }

    @Test
    public void scanIconOpensMemberCentreForBoundCardElseBindingHelp() {
        login("u1");
        MainActivity main = launch(MainActivity.class);
        View scan = main.findViewById(R.id.iv_sao_ma);
        scan.performClick();
        // u1 has a bound card, so the scan icon opens the member centre.
        VipCenterActivity centre = next(VipCenterActivity.class);
        waitFor("the card", () -> texts(centre).contains("金卡"));
        // from the scan icon ("type" "1") the centre goes on to the member code
        assertEquals("8800123456", asked(BarCodeActivity.class).getStringExtra("code"));

        // The same scan view is reused after switching to u2, who has no card, and now the binding
        // help opens.
        login("u2");
        scan.performClick();
        next(VipBoundActivity.class);
    }

    @Test
    public void bindingHelpShowsMaskedMobileAndItsLinksWork() {
        login("u2");
        VipBoundActivity help = launch(VipBoundActivity.class);
        // The mobile number is shown with its middle four digits masked.
        assertTrue(texts(help).contains("当前登录手机138****0002"));

        clickSpan((TextView) help.findViewById(R.id.tv_bound_card_question_3));
        asked(NearbyStoreActivity.class);

        clickSpan((TextView) help.findViewById(R.id.tv_bound_card_question_4));
        // The span opens a dialog, and its call button leads to a dial intent.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "呼叫");
        Intent dial = started();
        // ACTION_DIAL only fills in the dialer and needs no call permission.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());

        help.findViewById(R.id.tv_customer_service).performClick();
        // The chat screen starts asynchronously, so the test waits for a started intent before
        // taking it.
        waitFor("the chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        List<String> chat = texts(next(ServiceMessageActivity.class));
        // The chat is opened with the user's id, nickname and mobile, plus the binding screen's
        // title and tag.
        assertTrue(chat.containsAll(Arrays.asList("在线客服", "会员卡绑定（bound）", "用户 u2", "昵称：新用户", "手机：13800000002")));
        // no card, so no service store
        assertFalse(chat.toString().contains("服务门店"));
    }

    @Test
    public void memberCentreShowsCardServicesDepositsAndLeadsOn() {
        login("u1");
        VipCenterActivity centre = launch(VipCenterActivity.class);
        // The service counts load last, so a count showing means the centre is filled.
        waitFor("services", () -> texts(centre).contains("6次"));
        List<String> shown = texts(centre);
        assertTrue(shown.containsAll(Arrays.asList("金卡", "卡号 YJF2018000123", "云锦坊南京西路店", "会员码 8800123456", "1280",
                "面部护理", "头皮护理", "3次", "云锦坊徐家汇店", "300.00", "200.00")));
        // a service with none left is listed without a count
        assertTrue(shown.contains("肩颈按摩"));
        assertFalse(shown.contains("0次"));

        View change = centre.findViewById(R.id.tv_change_card);
        // u1 holds more than one card, so the switch button is shown.
        assertEquals(View.VISIBLE, change.getVisibility());
        change.performClick();
        // Each started() takes the next queued intent, so the three clicks are checked in order.
        assertEquals(ChangeVipCardActivity.class.getName(), started().getComponent().getClassName());
        centre.findViewById(R.id.tv_vip_rights).performClick();
        assertEquals(VipRightsActivity.class.getName(), started().getComponent().getClassName());
        centre.findViewById(R.id.tv_integral_detail).performClick();
        Intent detail = started();
        assertEquals(CardUseDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("c1", detail.getStringExtra("id"));
        // The points detail is opened for the current card c1 with type 2.
        assertEquals(2, detail.getIntExtra("type", -1));
    }

    @Test
    public void switchingCardMakesItCurrentAndListCentreAndSignScreenFollow() {
        login("u1");
        // The centre is opened first and kept alive so it can later follow the switch.
        VipCenterActivity centre = launch(VipCenterActivity.class);
        waitFor("the card", () -> texts(centre).contains("金卡"));
        ChangeVipCardActivity change = launch(ChangeVipCardActivity.class);
        assertTrue(texts(change).contains("切换会员卡"));
        RecyclerView list = change.findViewById(R.id.rc_card_manager);
        waitFor("three cards", () -> list.getAdapter().getItemCount() == 3);
        assertTrue(texts(list).containsAll(Arrays.asList("金卡", "银卡", "凤凰卡", "云锦坊五角场店", "2019-07-02")));

        SignScreen sign = new SignScreen();
        EventBusUtils.register(sign);
        try {
            // Row 1 is the second card, c2; clicking its switch asks the server to make it
            // current.
            list.getChildAt(1).findViewById(R.id.cb_vip_card).performClick();
            waitFor("the switch", () -> sign.state == 1);
        } finally {
            EventBusUtils.unregister(sign);
        }
        assertEquals("c2", currentCardOnServer());
        List<RUserCardListBean.ListBean> cards = field(change, "mDatas");
        // The activity's own list moves the bind flag from row 0 to row 1.
        assertFalse(cards.get(0).isBind());
        assertTrue(cards.get(1).isBind());
        // the current card's switch is locked on
        idle();
        assertFalse(list.getChildAt(1).findViewById(R.id.cb_vip_card).isEnabled());
        assertTrue(list.getChildAt(0).findViewById(R.id.cb_vip_card).isEnabled());
        waitFor("the centre shows the new card", () -> texts(centre).contains("银卡") && texts(centre).contains("身体护理"));
    }

    @Test
    public void scrollingALongCardListSwitchesNoCard() {
        login("u1");
        // Adds 12 copies of c1 with ids x0 to x11, only x11 current, and makes c1 not current.
        // That gives 3 + 12 = 15 cards.
        JsonObject first = BackendServer.find(server.list("cards"), "id", "c1");
        for (int i = 0; i < 12; i++) {
            JsonObject card = first.deepCopy();
            card.addProperty("id", "x" + i);
            card.addProperty("current", i == 11);
            server.list("cards").add(card);
        }
        first.addProperty("current", false);
        ChangeVipCardActivity change = launch(ChangeVipCardActivity.class);
        RecyclerView list = change.findViewById(R.id.rc_card_manager);
        waitFor("the cards", () -> list.getAdapter().getItemCount() == 15);
        // Twenty scrolls of 200 px each push most rows off screen and bind others in their place.
        for (int i = 0; i < 20; i++) {
            list.scrollBy(0, 200);
        }
        idleFor(1000);
        // rows bound again as they scroll report no switch, so none is asked for
        assertEquals(0, (int) field(change, "checkIndex"));
        assertEquals("x11", currentCardOnServer());
    }

    @Test
    public void rightsPageCardsWithAFixedMarginOverRightsList() {
        // Opened with no extras.
        VipRightsActivity rights = launch(VipRightsActivity.class);
        assertTrue(texts(rights).contains("会员权益"));
        PagerContainer container = rights.findViewById(R.id.pager_container);
        ViewPager pager = container.getViewPager();
        // The pager holds 7 cards, and 3 rights rows are laid out below it.
        assertEquals(7, pager.getAdapter().getCount());
        RecyclerView list = rights.findViewById(R.id.rv_rights_detail);
        assertEquals(3, list.getChildCount());

        // no extra: the plain pager, its cards a fixed 30 px apart
        assertEquals(30, pager.getPageMargin());
        // Moves to page 1 without animation so the page beside it on the left is card 0.
        pager.setCurrentItem(1, false);
        idle();

        // a tap on the card beside the pager turns to it
        long now = SystemClock.uptimeMillis();
        // x = 5 lies at the container's left edge, outside the centred pager, so the container
        // must forward this tap to the neighbouring card.
        container.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 60, 0));
        container.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 60, 0));
        idleFor(500);
        assertEquals(0, pager.getCurrentItem());
        // mCardCount holds the current page index as a String, "0" after the turn.
        assertEquals("0", field(rights, "mCardCount"));
    }

    @Test
    public void cardHistoryPagesPointsRecords() {
        login("u1");
        CardUseDetailActivity history = history("c1", 2);
        RecyclerView list = history.findViewById(R.id.rc_card_use);
        waitFor("first page", () -> texts(history).contains("消费积分"));
        assertTrue(texts(history).containsAll(Arrays.asList("积分记录", "+120", "2024-06-02 15:10")));
        // The first page holds 10 records plus the footer row, giving 11.
        assertEquals(11, list.getAdapter().getItemCount());

        list.scrollToPosition(10);
        // Reaching the footer at position 10 loads the remaining 3 records: 13 records plus the
        // footer, giving 14.
        waitFor("second page", () -> list.getAdapter().getItemCount() == 14);
        list.scrollToPosition(13);
        idle();
        // The last page ends with the no-more-data footer.
        assertTrue(texts(history).containsAll(Arrays.asList("开卡赠送", "+500", "没有更多数据")));
    }

    @Test
    public void memberCentreShowsServerMessageAndRetriesAfterNetworkError() {
        login("u2");
        VipCenterActivity centre = launch(VipCenterActivity.class);
        MyEmptyView empty = centre.findViewById(R.id.q_empty_view);
        // u2 has no card, and the server's message fills the empty view.
        waitFor("no card", () -> texts(empty).contains("您还没有绑定会员卡"));

        // Logged in as u1 with the server down, so the first retry fails with the network error.
        login("u1");
        server.stop();
        empty.performClick();
        waitFor("network error", () -> texts(empty).contains("网络异常,请检查WIFI或数据网络"));
        server.restart();
        empty.performClick();
        waitFor("the card", () -> texts(centre).contains("金卡"));
        assertEquals(View.GONE, empty.getVisibility());
    }

    @Test
    public void singleCardHasNoSwitchButton() {
        // Index 2 is removed before index 1 so the indices do not shift, which leaves only c1.
        server.list("cards").remove(2);
        server.list("cards").remove(1);
        login("u1");
        VipCenterActivity centre = launch(VipCenterActivity.class);
        waitFor("services", () -> texts(centre).contains("6次"));
        // With a single card there is nothing to switch to, so the button is hidden.
        assertEquals(View.GONE, centre.findViewById(R.id.tv_change_card).getVisibility());
    }

    @Test
    public void failedSwitchKeepsTheCurrentCard() {
        login("u1");
        ChangeVipCardActivity change = launch(ChangeVipCardActivity.class);
        RecyclerView list = change.findViewById(R.id.rc_card_manager);
        waitFor("three cards", () -> list.getAdapter().getItemCount() == 3);
        // The server is stopped before the click so the switch request fails.
        server.stop();
        SwitchButton silver = list.getChildAt(1).findViewById(R.id.cb_vip_card);
        silver.performClick();
        waitFor("the switch turns back", () -> !silver.isChecked());
        server.restart();
        assertEquals("c1", currentCardOnServer());
        // After the failure the old current card c1 keeps its switch on.
        assertTrue(((SwitchButton) list.getChildAt(0).findViewById(R.id.cb_vip_card)).isChecked());
    }

    @Test
    public void cardHistoryEmptyErrorAndOthersCards() {
        login("u1");
        CardUseDetailActivity empty = history("c2", 2);
        // c2 has no records, so the empty state is shown.
        waitFor("no records", () -> texts(empty).contains("暂无记录"));

        server.stop();
        // The deposit history is opened while the server is down, so its first load fails and the
        // empty view offers a retry.
        CardUseDetailActivity deposits = history("c1", 1);
        MyEmptyView error = deposits.findViewById(R.id.q_empty_view);
        waitFor("network error", () -> texts(error).contains("网络异常,请检查WIFI或数据网络"));
        server.restart();
        error.performClick();
        waitFor("deposits", () -> texts(deposits).contains("+500.00"));
        // The deposit history shows signed amounts with two decimals and ends with the
        // no-more-data footer.
        assertTrue(texts(deposits).containsAll(Arrays.asList("定金记录", "-200.00", "没有更多数据")));

        // another user's card is not shown
        login("u2");
        CardUseDetailActivity other = history("c1", 0);
        // Logged in as u2, the request for u1's card c1 is refused with the server's message.
        waitFor("refused", () -> texts(other).contains("会员卡不存在"));
    }
}
