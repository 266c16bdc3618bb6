/*
 * Walks the app from its launcher screen through at most five screens under Robolectric, printing
 * each screen's visible texts and saving a 1080×1920 PNG of it. run finds the launcher activity by
 * resolving the package's MAIN/LAUNCHER intent and starts it through Screens. Its loop then idles
 * until another activity is queued or about a second passes, hands the current screen to show, and
 * moves on to whatever Screens.followNext returns.
 */
package com.aldevan.supercard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import backend.Backend;

/**
 * README's start command (not a test): runs the app as Android would, in Robolectric. The
 * Application comes from the manifest; the launcher screen is resolved from its MAIN/LAUNCHER
 * intent; the backend stand-in runs. Each screen the app reaches is printed with its visible texts
 * and saved as target/screen-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void run() throws Exception {
        Backend backend = Backend.shared();
        System.out.println("backend stand-in at " + backend.url());
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(Screens.app().getPackageName());
        List<ResolveInfo> launchers = Screens.app().getPackageManager().queryIntentActivities(launch, 0);
        // Takes the first match; if the manifest declares no launcher the list is empty and get(0)
        // throws IndexOutOfBoundsException.
        ResolveInfo launcher = launchers.get(0);
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
        Activity activity = Screens.start(screen, launch);
        // Stops after screen 5, or earlier once followNext yields null.
        for (int n = 1; activity != null && n <= 5; n++) {
            // Polls at most 40 times with 25 ms sleeps, about one second, and ends early once an
            // intent to start a next screen is pending.
            for (int i = 0; i < 40 && shadowOf(Screens.app()).peekNextStartedActivity() == null; i++) {
                Screens.idle();
                Thread.sleep(25);
            }
            show(n, activity);
            activity = Screens.followNext();
        }
    }

    private static void show(int n, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        System.out.println("== screen " + n + ": " + activity.getClass().getName());
        for (String text : Screens.texts(root)) {
            System.out.println("   " + text);
        }
        // The decor view has no real display, so it gets an exact measure and layout at phone
        // size; without these, draw would render a zero-sized view.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory, so target must exist; screen 2 of MainActivity would
        // give target/screen-2-MainActivity.png.
        File file = new File("target", "screen-" + n + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file.getPath());
    }
}
