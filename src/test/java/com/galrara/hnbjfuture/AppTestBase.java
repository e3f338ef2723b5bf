/*
 * Base for the Robolectric tests. Before each test the config address system property is reset. A
 * test that wants a served config calls serveConfig before starting activities, and the server is
 * stopped after the test. Helpers start activities, read the next started intent and run the main
 * looper. awaitTasks also drains the AsyncTask serial executor, so startMain leaves the main
 * screen with its startup work done.
 */
package com.galrara.hnbjfuture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import com.galrara.hnbjfuture.utils.SPUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import configserver.ConfigServer;

/**
 * Drives the app as its host does. The remote config points at a closed port on this machine
 * unless a test serves one with the stand-in from stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * These are granted on the shadow application, so permission checks pass without any prompt.
     */
    protected static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private HttpServer mServer;

    @Before
    public void noConfigServer() {
        // System properties are global to the JVM, so this runs before every test to keep a server
        // address from an earlier test from leaking in.
        System.setProperty("hnbjfuture.config.url", "http://127.0.0.1:9/hnbjfuture/gotonextutl");
    }

    @After
    public void stopConfigServer() {
        // Tests that never call serveConfig leave mServer null.
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    protected void serveConfig(String json) throws Exception {
        // The JSON goes into a temporary file that ConfigServer serves. The address from
        // ConfigServer.url then replaces the default one.
        Path file = Files.createTempFile("config", ".json");
        Files.write(file, json.getBytes(StandardCharsets.UTF_8));
        mServer = ConfigServer.start(file, 0);
        System.setProperty("hnbjfuture.config.url", ConfigServer.url(mServer));
    }

    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    /**
     * A later start: the agreement was accepted and the permissions granted.
     */
    protected static MainActivity startMain() {
        SPUtils.getInstance().put("IS_AGREE_AGREEMENT", true);
        grantPermissions();
        MainActivity main = start(MainActivity.class, null);
        awaitTasks();
        return main;
    }

    protected static <A extends Activity> A start(Class<A> activityClass, Intent intent) {
        // setup() drives the activity through create, start, resume and becoming visible. idle
        // then runs whatever that queued on the main looper.
        A activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * Starts the activity that the app last asked for, which must be of this class.
     */
    protected static <A extends Activity> A startNext(Class<A> activityClass) {
        // getNextStartedActivity removes the intent from the queue, so each call sees the next
        // start. With none queued it returns null and getComponent throws.
        Intent intent = nextStarted();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return start(activityClass, intent);
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void click(View view) {
        // performClick returns false when no click listener ran, so a view without one fails here.
        assertTrue("not clickable: " + view, view.performClick());
        idle();
    }

    /**
     * Waits until the startup tasks queued so far have run, then delivers their results.
     */
    protected static void awaitTasks() {
        // SERIAL_EXECUTOR runs tasks one at a time in the order queued, so this countdown runs
        // only after every earlier task's background work is done. idle then delivers the results
        // they posted to the main looper. The 20 s limit fails the test instead of hanging. Tasks
        // sent to another executor are not waited for.
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        try {
            assertTrue(done.await(20, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    protected static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
