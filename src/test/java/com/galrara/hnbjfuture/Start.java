/*
 * Starts the app outside a test by resolving the launcher activity from the manifest, building it
 * with the permissions granted and printing the visible text of each screen. The splash's timer is
 * run on the main looper, and the loop then waits in real time for the activity the splash starts.
 * It builds that activity and prints it, together with any dialog still showing. The config server
 * is stopped at the end, also when starting fails.
 */
package com.galrara.hnbjfuture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;
import java.time.Duration;

import configserver.ConfigServer;

/**
 * Starts the app the way its host does, with the config stand-in from stubs/ serving
 * stubs/config.json: the launcher activity, the splash with its permissions granted, then the
 * activity it moves on to. Prints what each screen shows. Not a test: run it with
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Port 0 lets the system choose a free port; its URL is passed to the app through the
        // hnbjfuture.config.url property.
        HttpServer server = ConfigServer.start(Paths.get("stubs/config.json"), 0);
        System.setProperty("hnbjfuture.config.url", ConfigServer.url(server));
        try {
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(AppTestBase.PERMISSIONS);
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            ResolveInfo info = app.getPackageManager().resolveActivity(launch, 0);
            Activity splash = Robolectric.buildActivity(
                    Class.forName(info.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            print(splash);
            // Runs the splash's 2000 ms of main-looper time at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            Intent next = null;
            // Waits up to 200 rounds of 50 ms, about 10 s of real time, idling the main looper
            // each round so that work finished on other threads can post back and start the next
            // activity.
            for (int i = 0; i < 200 && next == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("The splash started no activity.");
                return;
            }
            // Builds the class named in the intent the splash started, with that intent, as the
            // system would.
            Activity main = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            print(main);
            // The dialog is printed only if it is still showing, since a dialog shown and
            // dismissed earlier can still be the latest one.
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView(), "  ");
            }
        } finally {
            server.stop(0);
        }
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView(), "  ");
    }

    /**
     * A view that is not VISIBLE hides its whole subtree, so nothing below it is printed. Each
     * TextView with non-empty text, which includes buttons and edit fields, prints one line in
     * depth-first child order. The indent is passed down unchanged, so the output is flat.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
