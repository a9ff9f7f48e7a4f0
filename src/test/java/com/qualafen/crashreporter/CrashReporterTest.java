package com.qualafen.crashreporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qualafen.crashreporter.generic.CrashReportParams;
import com.qualafen.crashreporter.generic.CrashReportParamsBuilder;
import com.qualafen.crashreporter.generic.ICrashCallback;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class CrashReporterTest {

    /**
     * A Java crash is written as a tombstone, the app's callback sees it, and without Wi-Fi the
     * tombstone is kept with the report fields for a later send; after five crashes in a day the
     * next ones are dropped.
     */
    @Test
    public void javaCrashIsKeptForLaterSendAndCappedPerDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected mobile network without Wi-Fi, so the tombstone is kept rather than sent.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        final List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        CrashReportParams params = new CrashReportParamsBuilder().setV("9.1").setAppId("apm").setP1("p1")
                .setCallback(new ICrashCallback() {
                    @Override
                    public boolean disableUploadCrash() {
                        return false;
                    }

                    @Override
                    public void onCrash(JSONObject crash, int type, String data) {
                        // Records the type and the message; this test expects type 3 for these
                        // crashes.
                        seen.add(type + ":" + crash.optString("CrashMsg"));
                    }

                    @Override
                    public JSONObject getAppData(String processName, boolean isCrash, int type) {
                        try {
                            // Written into the tombstone as "@@ appdata__scene" followed by the
                            // value.
                            return new JSONObject().put("scene", "match");
                        } catch (Exception e) {
                            throw new IllegalStateException(e);
                        }
                    }
                }).setAnrEnable(false).setRaiseSignal(false).build();
        // Saved and restored in finally, so a handler that init sets does not outlive the test.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            CrashReporter.getInstance().init(app, params);
            // The crash runs on its own thread, so its uncaught exception goes to the default
            // handler and does not fail the test thread.
            crash("boom 1");

            File dir = new File(app.getFilesDir(), "app/crash");
            File[] kept = tombstones(dir);
            assertEquals(1, kept.length);
            String text = new String(Files.readAllBytes(kept[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains("@@ url__crpo\n0\n"));
            assertTrue(text.contains("@@ appdata__scene\nmatch\n"));
            assertTrue(text.contains("Crash Count: 1"));
            assertEquals(1, seen.size());
            assertTrue(seen.get(0), seen.get(0).startsWith("3:") && seen.get(0).contains("boom 1"));

            // Seven crashes in all; only five tombstones and five callbacks are expected, so the
            // daily cap also stops the callback.
            for (int i = 2; i <= 7; i++) {
                crash("boom " + i);
            }
            assertEquals(5, tombstones(dir).length);
            assertEquals(5, seen.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    private static void crash(final String message) throws InterruptedException {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException(message);
            }
        });
        t.start();
        // The uncaught handler runs on the dying thread, so join() waits for the tombstone to be
        // written.
        t.join();
    }

    private static File[] tombstones(File dir) {
        // listFiles returns null when the directory does not exist yet; that case is read as no
        // tombstones.
        File[] files = dir.listFiles((d, name) -> name.endsWith(".java.xcrash"));
        return files == null ? new File[0] : files;
    }
}
