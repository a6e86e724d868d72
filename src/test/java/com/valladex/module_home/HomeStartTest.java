/*
 * Robolectric tests for the home module's start flow and main screen: caching product types from
 * the splash, the timed start-image splash with its skip button, the product grid's labels, paging
 * and refresh, the error view's retry, the version check, and the red dot. State passes between
 * screens and runs through stored preferences such as the cached type bar, the start-image name
 * and flag, and the red-dot counts. The main-screen tests read those values after the screens
 * write them, or set them first to steer the next screen.
 */
package com.valladex.module_home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import android.support.v4.widget.SwipeRefreshLayout;

import com.valladex.AppTest;
import com.valladex.module_base.event.RedUpdateEvent;
import com.valladex.module_base.ui.MyEmptyView;
import com.valladex.module_base.util.EventBusUtils;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.util.SharedUtils;
import com.valladex.module_home.activity.HomeContentFragment;
import com.valladex.module_home.activity.MainActivity;
import com.valladex.module_home.activity.MySplashActivity;
import com.valladex.module_home.activity.MySplashHttpActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeStartTest extends AppTest {

    private static String pref(String key) {
        return (String) SharedUtils.getShare(MyApplication.getInstance(), key, "");
    }

    @Test
    public void splashCachesProductTypesThenOpensMainScreen() {
        launch(MySplashActivity.class);
        // The splash stores the product types in preferences before it moves on, and two seconds
        // later the main screen opens.
        waitFor("product types cached", () -> pref("home_bar").contains("护肤"));
        idleFor(2000);
        next(MainActivity.class);
    }

    @Test
    public void splashWithCachedStartImageShowsCountdownAndSkip() throws Exception {
        // Creates the cached start image that the stored name points to and turns the start image
        // on, so the splash takes the timed-image path.
        File dir = new File(Environment.getExternalStorageDirectory(), "valladex");
        dir.mkdirs();
        new FileOutputStream(new File(dir, "s1.png")).close();
        SharedUtils.putShare(MyApplication.getInstance(), "splash_image_name", "s1.png");
        SharedUtils.putShare(MyApplication.getInstance(), "splash_show", true);
        // back before the delay ends leaves the app: the home screen does not open later
        ActivityController<MySplashHttpActivity> left = Robolectric.buildActivity(MySplashHttpActivity.class).setup();
        left.get().onBackPressed();
        left.pause().stop().destroy();
        idleFor(5000);
        assertNull(started());

        launch(MySplashActivity.class);
        idleFor(2000);
        MySplashHttpActivity splash = next(MySplashHttpActivity.class);
        // One second into the countdown the counter reads 2, and the skip area opens the main
        // screen at once.
        idleFor(1000);
        assertTrue(texts(splash).contains("跳过"));
        assertEquals("2", ((TextView) splash.findViewById(R.id.tv_time)).getText().toString());
        splash.findViewById(R.id.ll_click_finish).performClick();
        next(MainActivity.class);
    }

    private static Fragment page(MainActivity main, int index) {
        // Content pages are created asynchronously, so this waits until the page at the given
        // index exists.
        waitFor("home pages", () -> contentPages(main).size() > index);
        return contentPages(main).get(index);
    }

    private static List<Fragment> contentPages(MainActivity main) {
        List<Fragment> pages = new java.util.ArrayList<>();
        // The fragment manager also holds fragments of other kinds, so only content pages are
        // kept, in the manager's order.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeContentFragment) {
                pages.add(f);
            }
        }
        return pages;
    }

    private static RecyclerView grid(Fragment page) {
        return (RecyclerView) page.getView().findViewById(R.id.main_view);
    }

    @Test
    public void homeTabShowsTypesLabelsAndProductsThatReloadAndPage() {
        MainActivity main = launch(MainActivity.class);
        Fragment first = page(main, 0);
        waitFor("first page of products", () -> texts(first.getView()).contains("玫瑰补水面膜"));
        List<String> shown = texts(main);
        assertTrue(shown.containsAll(java.util.Arrays.asList("护肤", "美发", "美体", "面膜", "精华", "洁面")));

        // a label reloads the grid with that sub-type's products
        RecyclerView labels = (RecyclerView) first.getView().findViewById(R.id.rc_label);
        // Choosing the second label replaces the grid's products: the first label's product
        // disappears rather than staying above the new ones.
        labels.getChildAt(1).performClick();
        waitFor("精华 products", () -> texts(first.getView()).contains("烟酰胺精华液"));
        assertFalse(texts(first.getView()).contains("玫瑰补水面膜"));

        // the first label has more than one page: scrolling to the end loads page 2
        labels.getChildAt(0).performClick();
        waitFor("面膜 products", () -> texts(first.getView()).contains("玫瑰补水面膜"));
        // Scrolling to the last item of the first page triggers loading page 2, which makes the
        // item count grow past the first page's size.
        int firstPage = grid(first).getAdapter().getItemCount();
        grid(first).scrollToPosition(firstPage - 1);
        waitFor("second page", () -> grid(first).getAdapter().getItemCount() > firstPage);

        // pull to refresh starts again from the first page
        pullToRefresh((SwipeRefreshLayout) first.getView().findViewById(R.id.pull_to_refresh));
        // After a refresh the grid must hold exactly one page again, not the two loaded before.
        idleFor(1000);
        waitFor("first page again", () -> grid(first).getAdapter().getItemCount() == firstPage);
    }

    @Test
    public void homeErrorViewRetriesOnceTheServerIsBack() {
        // Product types are cached first so the main screen can build its pages while the server
        // is down.
        launch(MySplashActivity.class);
        waitFor("product types cached", () -> pref("home_bar").contains("护肤"));
        server.stop();
        MainActivity main = launch(MainActivity.class);
        Fragment first = page(main, 0);
        MyEmptyView empty = (MyEmptyView) first.getView().findViewById(R.id.q_empty_view);
        waitFor("error view", () -> texts(empty).contains("网络异常,请检查WIFI或数据网络"));
        server.restart();
        // Clicking the error view retries the load, which succeeds now that the server is back.
        empty.performClick();
        waitFor("products after retry", () -> texts(first.getView()).contains("玫瑰补水面膜"));
    }

    @Test
    public void mainScreenChecksVersionSavesNextSplashAndShowsRedDot() {
        MainActivity main = launch(MainActivity.class);
        // the server's version 129 is newer than the app's 128
        waitFor("update offered", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发现新版本1.2.9"));
        // The newer version also stores an update count of 1 for the red dot.
        assertEquals(1, SharedUtils.getShare(MyApplication.getInstance(), "red_update_num", 0));
        // the start-page image is downloaded for the next start
        waitFor("splash image saved", () -> new File(new File(Environment.getExternalStorageDirectory(), "valladex"),
                pref("splash_image_name")).length() > 0);
        // The start-page image's address is saved for the next start, and the start image is
        // switched on.
        assertEquals(server.address() + "img/splash.png", pref("splash_images"));
        assertEquals(true, SharedUtils.getShare(MyApplication.getInstance(), "splash_show", false));

        // the red dot on "my" follows the stored counts
        Object badge = field(main, "mQBadgeView");
        assertEquals(-1, (int) field(badge, "mNumber"));
        // With both stored counts at zero, posting the update event makes the main screen reread
        // them, and the badge number becomes 0.
        SharedUtils.putShare(MyApplication.getInstance(), "red_update_num", 0);
        SharedUtils.putShare(MyApplication.getInstance(), "red_activity_num", 0);
        EventBusUtils.post(new RedUpdateEvent(1));
        assertEquals(0, (int) field(badge, "mNumber"));
    }
}
