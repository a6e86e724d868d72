/*
 * Base class for the app's Robolectric tests: before each test it starts one shared backend server
 * on a free port, publishes its address through the server.address system property, and resets its
 * state. Every activity it launches is kept in controllers, so the After method can tear the
 * screens down again. Screens are driven in a set order: launch or next starts a screen and pumps
 * the main looper, and started, asked and next take the app's pending start requests off the
 * Robolectric application's queue. idle, idleFor and waitFor pump the main looper, while texts,
 * find and click walk view trees. login writes into the server's state, so it needs the server
 * that startServer sets up.
 */
package com.valladex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import com.google.gson.JsonObject;
import com.valladex.module_base.app.MyApplication;
import com.valladex.module_base.util.SharedUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app's screens under Robolectric against the backend stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so one server lives for the whole JVM and is shared by every test class; between
     * tests it is only reset, never restarted.
     */
    protected static BackendServer server;
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @Before
    public void startServer() {
        // Port 0 lets the system pick a free port; the chosen address is published once, when the
        // server is first created.
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("server.address", server.address());
        }
        // Resetting before every test drops changes the previous test made, such as tokens added
        // by login or records edited in place.
        server.reset();
        // the AMap SDK must not reach AMap's servers (key check, map tiles) from a test
        com.amap.api.maps2d.MapsInitializer.setNetworkEnable(false);
    }

    @After
    public void closeScreens() {
        // Walks backwards, so the screen launched last is torn down first, as a back stack would
        // unwind.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            try {
                controllers.get(i).pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the app itself
            }
        }
    }

    /**
     * Logs a seeded user in as the login screen does: the server knows the token, and the keys
     * that IsLoginHelper and MyApplication read are stored.
     */
    protected static void login(String userId) {
        // For login("u1") the token is "t-u1", mapped to "u1" in the server's tokens, and the
        // stored private key is "k-u1"; tests that revoke a session remove that same "t-u1" entry.
        String token = "t-" + userId;
        server.state().getAsJsonObject("tokens").addProperty(token, userId);
        // The user must be among the server's users, because its mobile and bindCard values are
        // read below.
        JsonObject user = user(userId);
        Context app = MyApplication.getInstance();
        SharedUtils.putShare(app, "userID", userId);
        SharedUtils.putShare(app, "token", token);
        SharedUtils.putShare(app, "privateKey", "k-" + userId);
        SharedUtils.putShare(app, "is_login_mobile", true);
        SharedUtils.putShare(app, "is_bound_mobile", true);
        SharedUtils.putShare(app, "my_mobile", user.get("mobile").getAsString());
        SharedUtils.putShare(app, "is_bound_card", user.get("bindCard").getAsBoolean());
        // Runs last, after every key above has been written.
        MyApplication.resetBaseRequestBean();
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        // An explicit intent that names the activity class directly.
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // The controller is recorded before setup, so closeScreens also reaches a screen whose
        // setup throws.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        controllers.add(controller);
        controller.setup();
        // setup drives create, start and resume; idle then runs whatever those steps posted to the
        // main looper.
        idle();
        return controller.get();
    }

    /** Starts the activity that the app asked for last, which must be of the given class. */
    protected <T extends Activity> T next(Class<T> cls) {
        // started() removes the intent from the queue, so a later started() or asked() sees the
        // request that came before it.
        Intent intent = started();
        assertNotNull("no activity was started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return launch(cls, intent);
    }

    /** Comes back to an activity that another screen covered, as Back does: it stops, restarts and resumes. */
    protected void comeBackTo(Activity activity) {
        // Matched by identity; if the activity was never launched here, only the idle below runs.
        for (ActivityController<?> c : controllers) {
            if (c.get() == activity) {
                c.pause().stop().restart().resume();
            }
        }
        idle();
    }

    /** Checks that the app asked for the given screen last, without starting it. */
    protected static Intent asked(Class<?> screen) {
        // Like next, this takes the intent off the queue, so each request can be checked only
        // once.
        Intent intent = started();
        assertNotNull("no activity was started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        // Moves the looper's clock forward, which also runs delayed posts such as timers due
        // within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Waits up to 30 s of real time, polling about every 10 ms, because answers come back on
        // network threads and are then posted to the main looper.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is set again; later sleeps then fail at once, so the loop
                // keeps polling without pausing until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The texts of the visible text views under the root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is GONE or INVISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; a parent's text comes before its children's, in a depth-first
        // walk.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The first visible text view under the root that shows the text, or null. */
    protected static TextView find(View root, String text) {
        // A text view matches on its text alone; visibility is checked only before descending into
        // a group.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup && root.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the text as a finger would: the nearest view that takes taps gets it. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        assertNotNull("nothing shows " + text, view);
        // Climbs from the matching view to the nearest ancestor with a click listener, as a tap on
        // a label inside a clickable row would land on the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /**
     * Unlike click, this does not idle afterwards.
     */
    protected static void type(Activity activity, int id, String text) {
        ((android.widget.EditText) activity.findViewById(id)).setText(text);
    }

    /** The window of the dialog shown last. */
    protected static View dialog() {
        // The decor view of the dialog Robolectric recorded most recently; find and click search
        // it like a screen.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The activity the app asked for last (null when none), without starting it. */
    protected static Intent started() {
        // Takes the intent off the shadow application's queue; null when nothing is pending.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static JsonObject user(String id) {
        // The result is the live object in the server's state, so tests can change it in place to
        // shape the server's next answers.
        return BackendServer.find(server.list("users"), "id", id);
    }

    /** Reads a field of the object (or of its superclasses), for state that no public member shows. */
    @SuppressWarnings("unchecked")
    protected static <T> T field(Object target, String name) {
        // Searches from the runtime class up through its superclasses, so a field declared lower
        // down wins over one with the same name higher up; when no class declares it, an
        // IllegalArgumentException names the field.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** A pull-to-refresh gesture: calls the layout's refresh listener as the swipe would. */
    protected static void pullToRefresh(android.support.v4.widget.SwipeRefreshLayout layout) {
        // mListener is the support SwipeRefreshLayout's private field that holds the listener set
        // on it.
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener listener = field(layout, "mListener");
        // The layout is put into its refreshing state first, as a real swipe leaves it before the
        // listener runs.
        layout.setRefreshing(true);
        listener.onRefresh();
    }

    protected static List<String> texts(Activity activity) {
        // The decor view covers the whole window, including the action bar.
        return texts(activity.getWindow().getDecorView());
    }
}
