package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The settings screen's clear-cache row asks first, then empties the cache folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class SettingTest {

    @Test
    public void clearCacheDeletesTheCachedFilesAfterConsent() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        File cached = new File(Utils.getCacheFilePath(setting), "page.json");
        Files.write(cached.toPath(), new byte[2048]);

        setting.findViewById(android.R.id.content).findViewWithTag("clear_cache").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_sure_but).performClick();
        LocalServer.idleUntil(() -> !cached.exists());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(cached.exists());
        assertEquals("0K", cacheLabel(setting).toString());
    }

    private static CharSequence cacheLabel(SettingActivity setting) {
        try {
            java.lang.reflect.Field f = SettingActivity.class.getDeclaredField("tv_cache_size");
            f.setAccessible(true);
            return ((TextView) f.get(setting)).getText();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
