package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.SSTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The settings screen shows its rows under its own title bar (no action bar above it); its
 * clear-cache row asks first, then empties the cache folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class SettingTest {

    @Test
    public void rowsShowBelowTheScreensOwnTitleBar() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(setting.getSupportActionBar());
        View content = setting.findViewById(android.R.id.content);
        SSTitleBar bar = (SSTitleBar) findFirst(content, SSTitleBar.class);
        assertEquals("设置", bar.titleText.getText().toString());
        assertTrue(bar.getHeight() > 0 && bar.getHeight() < content.getHeight() / 4);
        assertTrue(bar.titleText.getHeight() > 0);
        View rows = findFirst(content, ScrollView.class);
        int[] barAt = new int[2];
        int[] rowsAt = new int[2];
        bar.getLocationOnScreen(barAt);
        rows.getLocationOnScreen(rowsAt);
        assertTrue(rowsAt[1] >= barAt[1] + bar.getHeight());
        assertTrue(rows.getHeight() > content.getHeight() / 2);
        assertTrue(content.findViewWithTag("clear_cache").getHeight() > 0);
    }

    private static View findFirst(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findFirst(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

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
