/*
 * Follows the app from one screen to the next and records each one. The single test launches the
 * activity named by the activity property, which defaults to the splash screen. After each launch
 * it lets the screen run until it finishes or about 4 s of looper time have passed, then prints
 * the texts it shows and saves a PNG of it. It then launches whatever the screen asked to start.
 * The walk stops after ten screens, when nothing was asked for, or when the request names no
 * component.
 */
package com.valladex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the backend stand-in, then runs the app in Robolectric from
 * its launcher, or from the activity named by -Dactivity, following each screen it opens; prints
 * the texts each screen shows and writes target/screens/N-Name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTest {

    @Test
    public void run() throws Exception {
        // Class.forName throws if the name given is not a class on the test classpath.
        String name = System.getProperty("activity", "com.valladex.module_home.activity.MySplashActivity");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
        File dir = new File("target/screens");
        dir.mkdirs();
        // An implicit intent, such as a dial request, has no component and cannot be launched by
        // class, so it also ends the walk.
        for (int n = 1; intent != null && intent.getComponent() != null && n <= 10; n++) {
            @SuppressWarnings("unchecked")
            Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = launch(cls, intent);
            // Up to 40 rounds of 100 ms looper time plus 50 ms of real time give network answers a
            // chance to arrive; a screen that finishes itself, as a splash screen handing over
            // does, ends the wait early.
            for (int i = 0; i < 40 && !activity.isFinishing(); i++) {
                idleFor(100);
                Thread.sleep(50);
            }
            System.out.println("== " + n + " " + cls.getSimpleName() + ": " + texts(activity));
            // For example, the first screen of a default run is saved as
            // target/screens/1-MySplashActivity.png.
            save(activity.getWindow().getDecorView(), new File(dir, n + "-" + cls.getSimpleName() + ".png"));
            // Only one pending request is taken per screen.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private static void save(View root, File file) throws IOException {
        // A window that was never laid out has zero size, and Bitmap.createBitmap rejects a zero
        // width or height.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        // With the qualifiers above (360×640 dp at xhdpi, a factor of 2), a full-screen window
        // gives a 720×1280 bitmap; native graphics mode makes draw produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
