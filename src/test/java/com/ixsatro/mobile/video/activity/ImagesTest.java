package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An image set opened through the router shows its pictures, one a page, with each caption once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class ImagesTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        // Stored before the test, and tearDown does not reset it.
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    private static String picture(String n, String caption) {
        // File URLs to files that do not exist, so image loads fail locally without a network.
        // Only the captions and counts are checked.
        return "{\"picUrl\":\"file:///nonexistent/" + n + ".png\",\"picTitle\":\"Day one\",\"picDesc\":\"" + caption + "\"}";
    }

    @Test
    public void anImageSetShowsItsPicturesAndEachCaptionOnce() throws Exception {
        // The article id in this path matches article_id=5 in the route below.
        server.paths.put("/news/appArticleDetail_5.json", "{\"resCode\":\"200\",\"retData\":{\"article_detail\":{\"vc2title\":\"Day one\"},"
                + "\"pictures_list\":[" + picture("1", "Warm-up") + "," + picture("2", "Tactics") + "," + picture("3", "Practice match") + "]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=image&article_id=5");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Resolved through the package manager, as the router's intent may name no component.
        assertEquals(ImagesActivity.class.getName(), host.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        Activity images = Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
        ViewPager pager = images.findViewById(R.id.viewpager);
        // The pager fills only after the server answers, so the test waits for all three pages.
        LocalServer.idleUntil(() -> pager.getAdapter().getCount() == 3);

        assertEquals(3, pager.getAdapter().getCount());
        // A ViewPager keeps only the pages near the current one as children, so only the first is
        // checked, not three.
        assertTrue(pager.getChildCount() > 0 && pager.getChildAt(0).getHeight() > 0);
        assertEquals("Day one", ((TextView) images.findViewById(R.id.images_detail_title)).getText().toString());
        // The counter is 1-based: the first page shows "1".
        assertEquals("1", ((TextView) images.findViewById(R.id.images_detail_current_count)).getText().toString());
        assertEquals("3", ((TextView) images.findViewById(R.id.images_detail_total_count)).getText().toString());
        TextView caption = images.findViewById(R.id.images_detail_overlay_content);
        assertEquals("Warm-up", caption.getText().toString());
        assertTrue(caption.isShown() && caption.getHeight() > 0);
        // The page measures the caption with an unseen twin: the caption shows once.
        assertFalse(images.findViewById(R.id.images_detail_height).isShown());

        // Without smooth scrolling the page changes at once, so the counter and caption update
        // before the next line with no idling.
        pager.setCurrentItem(1, false);
        assertEquals("2", ((TextView) images.findViewById(R.id.images_detail_current_count)).getText().toString());
        // The same caption view is reused, now showing the second picture's text.
        assertEquals("Tactics", caption.getText().toString());
    }
}
