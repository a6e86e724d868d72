/*
 * Robolectric tests drive the user tab's web tiles, the contact-support web page, the feedback
 * form and the plain web page, and check what each screen loads, does with links, shows, and
 * leaves in the backend's state. The private helpers wrap Robolectric shadows: the URL a WebView
 * was last given, the screen's own WebViewClient asked directly about a link, and a click on a
 * named row of the latest list dialog. Each test logs in where it needs to, launches a screen,
 * acts through clicks or direct client callbacks, then asserts on loaded URLs, started intents,
 * toasts and the server's JSON state.
 */
package com.valladex.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import backend.BackendServer;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.qiyukf.unicorn.api.ServiceMessageActivity;
import com.valladex.AppTest;
import com.valladex.module_store.activity.NearbyStoreActivity;
import com.valladex.mks.home.WebActivity;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_home.activity.MainActivity;
import com.valladex.module_home.activity.WebJsDataActivity;
import com.valladex.module_user.activity.OpinionActivity;
import com.valladex.module_user.activity.OpinionNewActivity;
import com.valladex.module_user.activity.UserMainFragment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class WebFeedbackTest extends AppTest {

    /**
     * The click only queues the fragment transaction; executing pending transactions first lets
     * the "user" tag be found straight away instead of giving null.
     */
    private UserMainFragment openUserTab() {
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.rb_user).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (UserMainFragment) main.getSupportFragmentManager().findFragmentByTag("user");
    }

    /**
     * Clicks the child at index inside the row container with the given id, so a tile is chosen by
     * its position in the layout.
     */
    private static void tap(UserMainFragment tab, int row, int index) {
        ((ViewGroup) tab.getView().findViewById(row)).getChildAt(index).performClick();
    }

    private static WebView web(Activity screen) {
        return screen.findViewById(R.id.web_view);
    }

    /**
     * Robolectric's WebView fetches nothing, so the check is on the URL the screen passed to
     * loadUrl, as the shadow recorded it.
     */
    private static String loaded(Activity screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    /** The page follows a link: the screen's WebViewClient decides, as a WebView would ask it. */
    private static boolean follow(Activity screen, String url) {
        WebView view = web(screen);
        // Calls the String overload of shouldOverrideUrlLoading; true means the screen took the
        // link itself, false leaves the WebView to load it. idle() then runs whatever the client
        // posted, such as a dialog or a started screen.
        boolean handled = shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, url);
        idle();
        return handled;
    }

    /** An image of the page, not the page itself. */
    private static class SubResource implements WebResourceRequest {
        /**
         * Same host as the support page, but isForMainFrame is false, so an error on it stands for
         * a failed image and not for the page.
         */
        public Uri getUrl() { return Uri.parse("https://cn.mikecrm.com/favicon.ico"); }
        public boolean isForMainFrame() { return false; }
        public boolean isRedirect() { return false; }
        public boolean hasGesture() { return false; }
        public String getMethod() { return "GET"; }
        public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
    }

    private static void choose(String item) {
        // Items are matched by String.valueOf, so any adapter item type works. The item's own view
        // is passed to performItemClick so that the click looks like a tap; a label that is not
        // found fails the test.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    // ---- job 1: web pages from the user tab

    @Test
    public void userTabTilesOpenTheirPagesWithTheUsersIdAndToken() throws Exception {
        login("u1");
        // Seeds the badge count at 1; the tab should clear it when the activities tile is tapped.
        SharedUtils.putShare(RuntimeEnvironment.getApplication(), "red_activity_num", 1);
        UserMainFragment tab = openUserTab();
        String base = server.address();

        tap(tab, R.id.tab_segment_integral, 1);
        // Pages on the backend get the address of the running server, while the coupon page below
        // is on an outside host and also carries key, appVersion and deviceType.
        assertEquals(base + "adminUser/v1/integralFrontWeb/index?userID=u1&token=t-u1", loaded(next(WebActivity.class)));
        tap(tab, R.id.tab_segment_integral_second, 0);
        assertEquals("https://www.shop.example/coupon?userID=u1&token=t-u1&key=k-u1&appVersion=1.2.7&deviceType=2",
                loaded(next(WebActivity.class)));
        tab.getView().findViewById(R.id.iv_skin_shop).performClick();
        WebActivity skin = next(WebActivity.class);
        assertEquals(base + "adminHtml/v1/opt/userInfo?userID=u1&token=t-u1&key=k-u1", loaded(skin));
        assertTrue(texts(skin).contains("护肤方案"));

        tap(tab, R.id.tab_segment_integral, 2);
        // The default of 1 makes a missing key fail as well, so only a stored 0 passes.
        assertEquals(0, SharedUtils.getShare(RuntimeEnvironment.getApplication(), "red_activity_num", 1));
        WebJsDataActivity activities = next(WebJsDataActivity.class);
        assertEquals("https://www.shop.example/activity/index.html", loaded(activities));
        // the page's title titles the screen, and its script reads the user's data
        shadowOf(web(activities)).getWebChromeClient().onReceivedTitle(web(activities), "精彩活动");
        assertTrue(texts(activities).contains("精彩活动"));
        Object js = shadowOf(web(activities)).getJavascriptInterface("android");
        // getMethod finds only public methods; setAccessible covers the case where the interface
        // object's class is not public, since invoke would then throw IllegalAccessException.
        Method getUserData = js.getClass().getMethod("getUserData");
        getUserData.setAccessible(true);
        JsonObject data = JsonParser.parseString((String) getUserData.invoke(js)).getAsJsonObject();
        assertEquals("u1", data.get("userID").getAsString());
        assertEquals("t-u1", data.get("token").getAsString());
    }

    // ---- job 2: contact support

    @Test
    public void contactSupportPageFollowsItsLinks() {
        login("u1");
        tap(openUserTab(), R.id.tab_segment_other, 0);
        OpinionNewActivity page = next(OpinionNewActivity.class);
        assertEquals("https://cn.mikecrm.com/UTslFq6", loaded(page));
        assertTrue(texts(page).contains("联系客服"));

        // true: the share scheme is handled by the screen, which opens the share list rather than
        // loading the link.
        assertTrue(follow(page, "mksjs://share"));
        choose("分享到微信好友");
        assertEquals("您还未安装微信客户端", toast());
        // The JSON after the scheme names, under "controller", the screen to be asked for.
        follow(page, "mksjsactivity://{\"controller\":\"NearbyStoreActivity\"}");
        asked(NearbyStoreActivity.class);
        follow(page, "mksarouter://app/user/opinion");
        next(OpinionActivity.class);
        // a failed image leaves the page in view
        shadowOf(web(page)).getWebViewClient().onReceivedError(web(page), new SubResource(), null);
        assertFalse(texts(page).contains("网络连接失败，请检查网络"));
        follow(page, "tel:4001234567");
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        // false: an ordinary http link on the same site stays in the WebView.
        assertFalse(follow(page, "http://cn.mikecrm.com/next"));
        // a page of another site opens no screen of the app
        web(page).loadUrl("https://other.example/");
        follow(page, "mksarouter://app/user/opinion");
        assertEquals(null, started());

        page.findViewById(R.id.topbar_right_text_button).performClick();
        // The chat screen starts asynchronously after the button, so the test polls until an
        // activity has been started.
        waitFor("the chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertTrue(texts(next(ServiceMessageActivity.class)).containsAll(Arrays.asList("在线客服（opinion）", "用户 u1")));
    }

    // ---- job 3: feedback form

    @Test
    public void feedbackWithAPhotoIsSentAndKept() throws Exception {
        login("u1");
        OpinionActivity form = launch(OpinionActivity.class);
        ((RadioButton) form.findViewById(R.id.rb_opinion_type_2)).setChecked(true);
        type(form, R.id.et_opinion, "希望能在预约时选择服务的技师");
        // The counter counts characters: the text has 14 Chinese characters, giving 14/500.
        assertTrue(texts(form).contains("14/500"));
        type(form, R.id.et_opinion_mobile, "13800000001");
        form.findViewById(R.id.iv_opinion_photo).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        File photo = new File(form.getCacheDir(), "picked.png");
        // The picked photo comes from the backend's bundled images and is copied into the cache
        // dir so the result can be a file Uri.
        try (InputStream in = BackendServer.class.getResourceAsStream("img/p2.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Delivers the result to the form's onActivityResult, as the gallery would.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        form.findViewById(R.id.tv_submit).performClick();
        // Upload and submit do not finish within the click, so the test waits for the success
        // toast.
        waitFor("the thanks", () -> String.valueOf(toast()).startsWith("提交成功"));
        JsonObject kept = server.list("feedbacks").get(0).getAsJsonObject();
        assertEquals("u1", kept.get("userID").getAsString());
        assertEquals("功能意见", kept.get("type").getAsString());
        assertEquals("希望能在预约时选择服务的技师", kept.get("content").getAsString());
        assertEquals("13800000001", kept.get("mobile").getAsString());
        JsonArray images = kept.getAsJsonArray("images");
        assertEquals(1, images.size());
        // The stored path stays relative as BackendServer.keep returns it ("img/up" + count + "-"
        // + cleaned filename, e.g. img/up1-… for the first upload since reset); only answers are
        // made absolute.
        assertTrue(images.get(0).getAsString().startsWith("img/up"));
        // A sent form is cleared back to an empty counter.
        assertTrue(texts(form).contains("0/500"));
    }

    @Test
    public void emptyShortOrEmojiTextIsRefusedBeforeSending() {
        OpinionActivity form = launch(OpinionActivity.class);
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入反馈内容", toast());
        // 13 characters with the spaces but 9 without; the refusal implies the length is counted
        // after trimming and must exceed 10.
        type(form, R.id.et_opinion, "  服务太慢了，不满意  ");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("意见内容必须大于10个字符", toast());
        // Long enough, so only the emoji can make this attempt fail.
        type(form, R.id.et_opinion, "技师很专业，下次还会再来😀");
        form.findViewById(R.id.tv_submit).performClick();
        assertEquals("暂时不支持表情符号输入，工程师正在维护中...", toast());
        // Leaves time for any stray request to arrive before checking that no feedbacks list was
        // ever created.
        idleFor(1000);
        assertFalse(server.state().has("feedbacks"));
    }

    @Test
    public void textPastFiveHundredCharactersIsTakenBack() {
        OpinionActivity form = launch(OpinionActivity.class);
        EditText text = form.findViewById(R.id.et_opinion);
        char[] full = new char[500];
        Arrays.fill(full, '好');
        text.setText(new String(full));
        assertTrue(texts(form).contains("500/500"));
        // Ten more characters would make 510, and the text is cut back to 500 with the counter
        // unchanged.
        text.getText().append("再多二十个字也放不下");
        assertEquals(500, text.length());
        assertTrue(texts(form).contains("500/500"));
    }

    // ---- job 4: the mks web page

    @Test
    public void mksWebPageLoadsItsUrlAndOffersTheShare() {
        String url = server.address() + "adminHtml/v1/lottery";
        WebActivity page = launch(WebActivity.class, new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "积分抽奖").putExtra("httpurl", url));
        assertEquals(url, loaded(page));
        assertTrue(texts(page).contains("积分抽奖"));
        assertTrue(follow(page, "mksjs://share"));
        choose("分享到微信朋友圈");
        // the page goes to WeChat's SDK, which finds no WeChat app to send it to
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(item -> item.msg.startsWith("sendReq failed")));
        // The back arrow finishes the screen.
        page.findViewById(R.id.iv_bar_back).performClick();
        assertTrue(page.isFinishing());
    }
}
