package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.about.MyAboutActivity;
import com.ixsatro.mobile.video.activity.settings.PermissionsActivity;
import com.ixsatro.businessui.lib.pages.feedback.view.PEFeedBackActivity;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.widget.SSTitleBar;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The settings screen shows its rows under its own title bar (no action bar above it); its
 * clear-cache row asks first, then empties the cache folder; about shows the version, and the
 * permissions' rows open their page; feedback offers a picture slot when the server allows uploads.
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

    @Test
    public void aboutShowsTheVersionAndPermissionRowsOpenTheirPages() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(android.R.id.content).findViewWithTag("about_us").performClick();
        Intent about = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MyAboutActivity page = Robolectric.buildActivity(MyAboutActivity.class, about).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView version = page.findViewById(R.id.tv_about_version);
        assertEquals("版本 13.8.1", version.getText().toString());
        assertTrue(version.getHeight() > 0);
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.toolbar_title)).getText().toString());

        RSRouter.shared().jumpToWithUri(page, "xytynew://event?page_key=ssPermissions");
        Intent permissions = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PermissionsActivity list = Robolectric.buildActivity(PermissionsActivity.class, permissions).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.rv_permissions);
        assertTrue(rows.getAdapter().getItemCount() > 1);
        View camera = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("相机", ((TextView) camera.findViewById(R.id.tv_permission_name)).getText().toString());
        camera.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.webview", web.getAction());
        assertTrue(web.getStringExtra("params"), web.getStringExtra("params").contains("privacy"));
    }

    @Test
    public void feedbackOffersAPictureSlotThatOpensThePicker() throws Exception {
        try (LocalServer server = new LocalServer()) {
            System.setProperty("app.server", server.url(""));
            server.body = "{}";
            server.paths.put("/biz/member/preupload", "{\"resCode\":\"200\",\"retData\":{\"canUpload\":true,\"endPoint\":\"https://oss.example\",\"sizeLimit\":500,\"countLimit\":5}}");
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
            setting.findViewById(android.R.id.content).findViewWithTag("feed_back").performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            PEFeedBackActivity feedback = Robolectric.buildActivity(PEFeedBackActivity.class, intent).setup().get();
            View card = feedback.findViewById(R.id.card_view);
            LocalServer.idleUntil(() -> card.isShown() && card.getWidth() > 0);
            // A square card with its add sign, below the text box and above the contact field.
            View add = feedback.findViewById(R.id.iv_add);
            assertEquals(card.getWidth(), card.getHeight());
            assertTrue(add.isShown() && add.getWidth() > 0 && add.getHeight() > 0);
            assertFalse(feedback.findViewById(R.id.iv_delete).isShown());
            assertTrue(feedback.findViewById(R.id.lay_input_container).getBottom() <= feedback.findViewById(R.id.lay_img_list).getTop());
            assertTrue(feedback.findViewById(R.id.lay_img_list).getBottom() <= feedback.findViewById(R.id.et_phone).getTop());
            // the add sign opens the menu once the server has said uploads are allowed: tapped until it does
            LocalServer.idleUntil(() -> {
                add.performClick();
                return ShadowDialog.getLatestDialog() != null;
            });
            Dialog picker = ShadowDialog.getLatestDialog();
            assertTrue(picker.isShowing());
            assertEquals("从相册选择", ((androidx.appcompat.app.AlertDialog) picker).getListView().getAdapter().getItem(0).toString());
        } finally {
            System.clearProperty("app.server");
        }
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
        shadowOf(Looper.getMainLooper()).idle();
        // The question above, cancel and sure side by side under it.
        TextView question = dialog.findViewById(R.id.dialog_title_tv);
        View cancel = dialog.findViewById(R.id.dialog_cancel_but);
        View sure = dialog.findViewById(R.id.dialog_sure_but);
        assertEquals("清除缓存", question.getText().toString());
        assertTrue(question.getBottom() <= ((View) sure.getParent()).getTop());
        assertTrue(sure.getWidth() > 0 && sure.getTop() == cancel.getTop() && cancel.getRight() <= sure.getLeft());
        sure.performClick();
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
