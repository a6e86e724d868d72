/*
 * Drives login by SMS code and the mobile-binding path, the bottom tabs and user page, settings,
 * the about screen's version check, and the profile with photo upload and single-field edits.
 * Effects are checked in the stored preferences read through SharedUtils and in the server's JSON
 * state. `opens` checks which activity a tap asked for without starting it, so one test can check
 * several entries in turn. Logging in always requests a code first, reads the code the server
 * recorded for that mobile under smsCodes, types it and submits.
 */
package com.valladex.module_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.BackendServer;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.valladex.AppTest;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_home.activity.MainActivity;
import com.valladex.module_user.activity.AboutActivity;
import com.valladex.module_user.activity.ChangePersonActivity;
import com.valladex.module_user.activity.LoginActivity;
import com.valladex.module_user.activity.PersonCenterActivity;
import com.valladex.module_user.activity.SettingsActivity;
import com.valladex.module_user.activity.SkinCareActivity;
import com.valladex.module_user.activity.UserMainFragment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class UserTest extends AppTest {

    private static Context app() {
        return MyApplication.getInstance();
    }

    /**
     * The default also sets the expected type: tests pass "" for strings and false or true for
     * flags.
     */
    private static Object pref(String key, Object def) {
        return SharedUtils.getShare(app(), key, def);
    }

    /** Taps "我的" on the main screen and returns its page. */
    private static UserMainFragment userTab(MainActivity main) {
        main.findViewById(R.id.rb_user).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        return (UserMainFragment) main.getSupportFragmentManager().findFragmentByTag("user");
    }

    /**
     * row is the id of a tile container on the user page and index picks one tile inside it.
     */
    private static View tile(UserMainFragment tab, int row, int index) {
        return ((ViewGroup) tab.getView().findViewById(row)).getChildAt(index);
    }

    /** Taps the view and checks which screen the app asked for (without starting it). */
    private static void opens(View view, Class<?> screen) {
        // The tap must start exactly one activity; Robolectric's getNextStartedActivity removes
        // the intent it returns, so repeated calls check taps in order.
        view.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** The code the stand-in "sent by SMS" to the mobile. */
    private static String smsCode(String mobile) {
        // The code exists only after the app's request reaches the server, so the wait covers both
        // the missing smsCodes object and a missing entry for this mobile.
        waitFor("SMS to " + mobile, () -> server.state().has("smsCodes")
                && server.state().getAsJsonObject("smsCodes").has(mobile));
        return server.state().getAsJsonObject("smsCodes").get(mobile).getAsString();
    }

    private static void logIn(LoginActivity login, String mobile) {
        type(login, R.id.et_login_mobile, mobile);
        // The code is requested before smsCode is called, since smsCode waits for that request's
        // result.
        login.findViewById(R.id.tv_login_code).performClick();
        type(login, R.id.et_login_code, smsCode(mobile));
        login.findViewById(R.id.tv_login_submit).performClick();
        waitFor("the login screen to close", login::isFinishing);
    }

    // ---- job 1: log in

    @Test
    public void loginFromTheUserTabStoresTheLoginAndReturns() {
        MainActivity main = launch(MainActivity.class);
        UserMainFragment tab = userTab(main);
        // Logged out, the user page shows "登录注册" and guarded entries such as the collection ask
        // for the login screen.
        assertTrue(texts(tab.getView()).contains("登录注册"));
        opens(tab.getView().findViewById(R.id.ll_collect), LoginActivity.class);
        tab.getView().findViewById(R.id.tv_user_nike).performClick();
        logIn(next(LoginActivity.class), "13800000001");

        String token = (String) pref("token", "");
        assertEquals("u1", pref("userID", ""));
        // The stored token must be one the server issued for u1.
        assertEquals("u1", server.state().getAsJsonObject("tokens").get(token).getAsString());
        assertNotEquals("", pref("privateKey", ""));
        assertEquals(true, pref("is_login_mobile", false));
        assertEquals(true, pref("is_bound_mobile", false));
        assertEquals("13800000001", pref("my_mobile", ""));
        assertEquals(true, pref("is_bound_card", false));
        // The shared request bean carries the new token, so later requests go out as u1 without a
        // restart.
        assertEquals(token, MyApplication.getBaseRequestBean().getToken());
        comeBackTo(main);
        // Back on the main screen, the tab must pick up the server's nickname.
        waitFor("the user's name on the tab", () -> texts(tab.getView()).contains("小美"));
    }

    @Test
    public void wrongCodeIsRefusedWithTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.et_login_mobile, "13800000001");
        login.findViewById(R.id.tv_login_code).performClick();
        // Chooses a code that surely differs from the one sent: "111111" if the real code is
        // "000000", else "000000".
        type(login, R.id.et_login_code, "000000".equals(smsCode("13800000001")) ? "111111" : "000000");
        login.findViewById(R.id.tv_login_submit).performClick();
        waitFor("the refusal", () -> "验证码错误".equals(toast()));
        // The screen stays open and no user is stored after the refusal.
        assertFalse(login.isFinishing());
        assertEquals("", pref("userID", ""));
    }

    @Test
    public void emptyMobileOrCodeIsCaughtBeforeSending() {
        LoginActivity login = launch(LoginActivity.class);
        // With no mobile typed, the code request is caught locally and the button stays usable.
        login.findViewById(R.id.tv_login_code).performClick();
        assertEquals("请输入手机号码", toast());
        assertTrue(login.findViewById(R.id.tv_login_code).isEnabled());
        type(login, R.id.et_login_mobile, "13800000001");
        login.findViewById(R.id.tv_login_submit).performClick();
        assertEquals("请输入验证码", toast());
        // The clock advances so any stray request would have reached the server; none did, and no
        // token was issued.
        idleFor(1000);
        assertFalse(server.state().has("smsCodes"));
        assertEquals(0, server.state().getAsJsonObject("tokens").size());
    }

    @Test
    public void codeButtonWaitsOutTheCountdownOrTheServersRefusal() {
        LoginActivity login = launch(LoginActivity.class);
        TextView code = login.findViewById(R.id.tv_login_code);
        type(login, R.id.et_login_mobile, "13800000001");
        code.performClick();
        // Idling lets the countdown start: the button is disabled and shows 60 seconds.
        idle();
        assertFalse(code.isEnabled());
        assertEquals("60s后再次获取", code.getText().toString());
        // Running 60 seconds of the clock ends the countdown and restores the button.
        idleFor(60000);
        assertTrue(code.isEnabled());
        assertEquals("发送验证码", code.getText().toString());

        // "12345" is not a valid mobile; the button comes back after the server refuses, with its
        // message as a toast.
        type(login, R.id.et_login_mobile, "12345");
        code.performClick();
        waitFor("the button back", code::isEnabled);
        assertEquals("请输入正确的手机号码", toast());
    }

    @Test
    public void weiXinLoginNeedsTheWeiXinApp() {
        LoginActivity login = launch(LoginActivity.class);
        login.findViewById(R.id.tv_login_weixin).performClick();
        assertEquals("您还没有安装微信", toast());
    }

    @Test
    public void weiXinUserBindsAMobile() {
        // what a WeChat sign-in keeps of the WeChat account
        SharedUtils.putShare(app(), "weixin_openid", "wx-open-1");
        SharedUtils.putShare(app(), "weixin_name", "微信昵称");
        SharedUtils.putShare(app(), "weixin_iconurl", "http://wx.qlogo.cn/mmopen/a1/132");
        // "isLogin" false turns the login screen into mobile binding: its title changes and the
        // weixin button is hidden.
        LoginActivity login = launch(LoginActivity.class, new Intent(app(), LoginActivity.class).putExtra("isLogin", false));
        assertTrue(texts(login).contains("绑定手机号"));
        assertEquals(View.GONE, login.findViewById(R.id.tv_login_weixin).getVisibility());
        logIn(login, "13800000002");

        assertEquals("u2", pref("userID", ""));
        assertEquals(true, pref("is_bound_mobile", false));
        // is_login_mobile stays false, while is_bound_mobile turns true, after binding a mobile.
        assertEquals(false, pref("is_login_mobile", true));
        // The server user u2 takes openId and img from the stored preferences, but its nickname is
        // "新用户", not weixin_name.
        assertEquals("wx-open-1", user("u2").get("openId").getAsString());
        assertEquals("新用户", user("u2").get("nickname").getAsString());
        assertEquals("http://wx.qlogo.cn/mmopen/a1/132", user("u2").get("img").getAsString());
    }

    // ---- job 2: the user tab

    @Test
    public void bottomTabsSwitchBetweenTheHomeAndUserPages() {
        MainActivity main = launch(MainActivity.class);
        // The home page is shown first; each tab click hides the other page.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("home");
        assertTrue(home.isVisible());
        UserMainFragment user = userTab(main);
        assertTrue(user.isVisible());
        assertFalse(home.isVisible());
        main.findViewById(R.id.rb_home).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(home.isVisible());
        assertFalse(user.isVisible());
    }

    @Test
    public void userTabShowsTheStoredThenTheServersProfileAndThePendingReviews() {
        login("u1");
        // A stale stored nickname is shown first, then replaced by the server's, which is also
        // written back to the preferences.
        SharedUtils.putShare(app(), "nike_name", "旧昵称");
        UserMainFragment tab = userTab(launch(MainActivity.class));
        TextView name = tab.getView().findViewById(R.id.tv_user_nike);
        assertEquals("旧昵称", name.getText().toString());
        waitFor("the server's name", () -> "小美".equals(name.getText().toString()));
        assertEquals("小美", pref("nike_name", ""));
        // u1 has two order services waiting for a review
        waitFor("the review badge", () -> texts(tab.getView().findViewById(R.id.tab_segment_order)).contains("2"));

        // Each opens call consumes one started intent, so the three entries are checked one after
        // another.
        opens(tab.getView().findViewById(R.id.topbar_left_setting_button), SettingsActivity.class);
        opens(name, PersonCenterActivity.class);
        opens(tile(tab, R.id.tab_segment_other, 1), AboutActivity.class);
    }

    // ---- job 3: settings

    @Test
    public void settingsCallsSupportOpensAboutAndSignsOut() {
        login("u1");
        MainActivity main = launch(MainActivity.class);
        UserMainFragment tab = userTab(main);
        waitFor("the user's name", () -> texts(tab.getView()).contains("小美"));
        tab.getView().findViewById(R.id.topbar_left_setting_button).performClick();
        SettingsActivity settings = next(SettingsActivity.class);
        View screen = settings.getWindow().getDecorView();

        click(screen, "客服电话");
        // Confirming the dialog starts an ACTION_DIAL intent with the support number; nothing is
        // called directly.
        click(dialog(), "拨号");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
        click(screen, "关于我们");
        assertEquals(AboutActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        click(screen, "退出登录");
        // Confirming sign-out closes settings and clears both userID and token.
        click(dialog(), "注销");
        assertTrue(settings.isFinishing());
        assertEquals("", pref("userID", ""));
        assertEquals("", pref("token", ""));
        comeBackTo(main);
        // The user page returns to its logged-out text once the main screen resumes.
        assertTrue(texts(tab.getView()).contains("登录注册"));
    }

    // ---- job 4: about

    @Test
    public void aboutShowsTheVersionAndOffersTheServersNewerOne() {
        UserMainFragment tab = userTab(launch(MainActivity.class));
        tile(tab, R.id.tab_segment_other, 1).performClick();
        AboutActivity about = next(AboutActivity.class);
        TextView update = about.findViewById(R.id.tv_update);
        // The update entry appears only when the server offers a newer version; here the server
        // offers 1.2.9 and the app runs 1.2.8.
        waitFor("the update offer", () -> update.getVisibility() == View.VISIBLE);
        assertEquals("升级到最新版本1.2.9", update.getText().toString());
        assertTrue(texts(about).contains("当前版本号：1.2.8"));
        // The dialog open before the click is kept, so the wait needs a new dialog, not one left
        // over.
        Dialog before = ShadowDialog.getLatestDialog();
        update.performClick();
        waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() != before
                && texts(dialog()).contains("发现新版本1.2.9"));
    }

    @Test
    public void aboutSaysLatestWhenTheServerHasNothingNewer() {
        // With the server's versionCode set to 128 the app sees nothing newer: it marks the
        // version "(最新)" and hides the update entry.
        server.state().getAsJsonObject("clientVersion").addProperty("versionCode", 128);
        AboutActivity about = launch(AboutActivity.class);
        waitFor("latest", () -> texts(about).contains("当前版本号：1.2.8 (最新)"));
        assertEquals(View.GONE, about.findViewById(R.id.tv_update).getVisibility());
    }

    // ---- job 5: profile

    private PersonCenterActivity openProfile() {
        // Logs in as u1 and waits for the nickname, so edits start on a loaded profile.
        login("u1");
        PersonCenterActivity profile = launch(PersonCenterActivity.class);
        waitFor("the profile", () -> texts(profile).contains("小美"));
        return profile;
    }

    @Test
    public void profileShowsTheServersFieldsAndUploadsANewPhoto() throws Exception {
        login("u1");
        userTab(launch(MainActivity.class)).getView().findViewById(R.id.iv_user_photo).performClick();
        PersonCenterActivity profile = next(PersonCenterActivity.class);
        // All of these values come from the server's u1 profile.
        waitFor("the profile", () -> texts(profile).containsAll(Arrays.asList(
                "小美", "女", "13800000001", "1992-06-18", "护肤,美发", "白领", "云锦坊", "混合性")));

        profile.findViewById(R.id.iv_person_user_photo).performClick();
        click(dialog(), "从相册选择");
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // Choosing the album must start ACTION_PICK; the result below hands back a copied test
        // image.
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(profile.getCacheDir(), "picked.png");
        try (InputStream in = BackendServer.class.getResourceAsStream("img/p2.png")) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The server stores uploads under img/up, so this prefix shows the upload replaced the old
        // photo.
        waitFor("the photo saved", () -> user("u1").get("img").getAsString().startsWith("img/up"));
        ImageView shown = profile.findViewById(R.id.iv_person_user_photo);
        // The shown image must be loaded from the server address followed by the stored path.
        String url = server.address() + user("u1").get("img").getAsString();
        // Glide keeps its request in the view tag; its model must be the new URL and the drawable
        // must be Glide's, so the photo was loaded, not just requested.
        waitFor("the new photo shown", () -> shown.getTag() != null && url.equals(field(shown.getTag(), "model"))
                && shown.getDrawable() instanceof GlideDrawable);
    }

    // ---- job 6: edit one field

    private ChangePersonActivity edit(PersonCenterActivity profile, int field) {
        // field is the id of the profile row whose edit screen is opened.
        profile.findViewById(field).performClick();
        return next(ChangePersonActivity.class);
    }

    private static void save(ChangePersonActivity edit) {
        // Saving is the top bar's right text button.
        edit.findViewById(R.id.topbar_right_text_button).performClick();
    }

    @Test
    public void editedNicknameIsSavedAndShownOnTheProfile() {
        PersonCenterActivity profile = openProfile();
        ChangePersonActivity edit = edit(profile, R.id.tv_person_nickname);
        assertTrue(texts(edit).contains("昵称"));
        EditText text = edit.findViewById(R.id.et_change);
        assertEquals("小美", text.getText().toString());
        text.setText("美美");
        save(edit);
        // The profile updates without being reopened, and the server holds the new nickname.
        waitFor("the new nickname", () -> texts(profile).contains("美美"));
        assertTrue(edit.isFinishing());
        assertEquals("美美", user("u1").get("nickname").getAsString());
    }

    @Test
    public void emptyValueIsRefused() {
        PersonCenterActivity profile = openProfile();
        ChangePersonActivity edit = edit(profile, R.id.tv_person_companyName);
        // Two spaces count as empty, so the value is refused with a toast and the server keeps
        // "云锦坊".
        type(edit, R.id.et_change, "  ");
        save(edit);
        assertEquals("请输入信息", toast());
        assertFalse(edit.isFinishing());
        assertEquals("云锦坊", user("u1").get("companyName").getAsString());
    }

    @Test
    public void nicknamePastTenCharactersIsTakenBack() {
        ChangePersonActivity edit = edit(openProfile(), R.id.tv_person_nickname);
        EditText text = edit.findViewById(R.id.et_change);
        // "小美" plus nine characters makes 11, past the limit of 10; the edit is taken back and a
        // toast shows.
        text.getText().append("一二三四五六七八九");
        assertEquals("昵称不能超过10个字", toast());
        assertEquals("小美", text.getText().toString());
    }

    @Test
    public void birthdayIsPickedOnTheDateWheels() {
        PersonCenterActivity profile = openProfile();
        ChangePersonActivity edit = edit(profile, R.id.tv_person_birthday);
        TextView birthday = edit.findViewById(R.id.tv_birthday);
        birthday.performClick();
        idle();
        // The date picker is a DialogFragment tagged "all"; its wheels are searched in its window.
        View picker = ((DialogFragment) edit.getSupportFragmentManager().findFragmentByTag("all"))
                .getDialog().getWindow().getDecorView();
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(picker, wheels);
        // Wheels are collected in layout order as year, month and day; the year starts at the
        // profile's 1992.
        assertEquals(1992, wheels.get(0).getValue());
        wheels.get(0).setValue(1990);
        wheels.get(1).setValue(3);
        wheels.get(2).setValue(5);
        // "完成" writes the chosen wheels as a padded date: 1990, 3 and 5 become "1990-03-05".
        click(picker, "完成");
        assertEquals("1990-03-05", birthday.getText().toString());
        ((RadioButton) edit.findViewById(R.id.rb_date_2)).setChecked(true);
        save(edit);
        waitFor("the new birthday", () -> texts(profile).contains("1990-03-05"));
        assertFalse(user("u1").get("calendar").getAsBoolean());
    }

    private static void wheels(View view, List<NumberPicker> out) {
        // A depth-first walk adds each NumberPicker before its children, so the list keeps the
        // order the layout shows.
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            wheels(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void choicesAreSavedFromTheSheetAndTheCheckList() {
        PersonCenterActivity profile = openProfile();
        ChangePersonActivity edit = edit(profile, R.id.tv_person_gender);
        // For gender the sheet takes one choice and closes it.
        edit.findViewById(R.id.tv_company_type).performClick();
        click(dialog(), "男性");
        save(edit);
        waitFor("the new gender", () -> texts(profile).contains("男性"));

        ChangePersonActivity interests = edit(profile, R.id.tv_person_interests);
        interests.findViewById(R.id.tv_company_type).performClick();
        // For interests several items are ticked, confirmed with "确定", and saved joined by a
        // comma.
        click(dialog(), "爬山");
        click(dialog(), "瑜伽");
        click(dialog(), "确定");
        save(interests);
        waitFor("the new interests", () -> texts(profile).contains("爬山,瑜伽"));
    }

    // ---- job 7: skin care

    @Test
    public void skinCareOpensWithItsTitle() {
        // The skin-care entry sits on the profile and opens a screen titled "护肤习惯".
        openProfile().findViewById(R.id.tv_skin_care_habit).performClick();
        assertTrue(texts(next(SkinCareActivity.class)).contains("护肤习惯"));
    }
}
