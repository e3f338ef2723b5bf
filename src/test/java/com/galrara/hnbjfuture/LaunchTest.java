/*
 * Tests the splash screen and the main activity's reaction to the served config. The splash waits
 * about 2000 ms, asks for any missing permissions and then starts either the main activity or,
 * when the config gives a url, a WebActivity showing that page. The main activity finishes every
 * open activity only when the config's "isfinish" is "1".
 */
package com.galrara.hnbjfuture;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.view.View;

import com.galrara.hnbjfuture.module.commonmodule.WebActivity;
import com.galrara.hnbjfuture.module.me.LoginActivity;
import com.galrara.hnbjfuture.module.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashAsksForMissingPermissionsThenGoesOnToMain() throws Exception {
        // An empty url here leads to the main activity, not to a web page.
        serveConfig("{\"url\": \"\", \"isfinish\": \"0\"}");
        SplashActivity splash = start(SplashActivity.class, null);
        // Nothing is asked at creation; the request shows up only once the 2000 ms delay below has
        // run.
        assertNull(shadowOf(splash).getLastRequestedPermission());
        idleFor(2000);
        assertArrayEquals(PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // Granting every permission under request code 0 lets the splash go on at once, without a
        // further timeout.
        splash.onRequestPermissionsResult(0, PERMISSIONS, granted);
        awaitTasks();
        startNext(MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashWithoutAnswerStillGoesOnToMain() {
        // Permissions are already held and no config is served, so this checks that a missing
        // answer still ends at the main activity.
        grantPermissions();
        SplashActivity splash = start(SplashActivity.class, null);
        idleFor(2000);
        awaitTasks();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configuredPageOpensWithoutTitleBar() throws Exception {
        serveConfig("{\"url\": \"file:///android_asset/ys.html\", \"isfinish\": \"0\"}");
        grantPermissions();
        SplashActivity splash = start(SplashActivity.class, null);
        idleFor(2000);
        awaitTasks();
        WebActivity web = startNext(WebActivity.class);
        assertEquals("file:///android_asset/ys.html", web.getIntent().getStringExtra("webUrl"));
        // Opened from the splash, the page hides its title bar; MeTest checks that the same pages
        // opened from settings keep it visible.
        assertEquals(View.GONE, web.findViewById(R.id.title_rl).getVisibility());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void finishFlagOneClosesEveryActivity() throws Exception {
        serveConfig("{\"url\": \"\", \"isfinish\": \"1\"}");
        // The LoginActivity is started first, so "1" is shown to close an earlier activity and not
        // only the main one.
        LoginActivity login = start(LoginActivity.class, null);
        MainActivity main = startMain();
        assertTrue(main.isFinishing());
        assertTrue(login.isFinishing());
    }

    @Test
    public void otherFlagsMissingFlagOrNoAnswerLeaveTheAppOpen() throws Exception {
        MainActivity noAnswer = startMain();
        assertFalse(noAnswer.isFinishing());
        // One config has the flag "0" and no url, the other has a url and no flag; neither may
        // finish the main activity or start another one.
        for (String config : new String[]{"{\"isfinish\": \"0\"}", "{\"url\": \"\"}"}) {
            serveConfig(config);
            MainActivity main = startMain();
            assertFalse(config, main.isFinishing());
            assertNull(config, nextStarted());
            // The server is stopped inside the loop so that the next pass serves only its own
            // config.
            stopConfigServer();
        }
    }
}
