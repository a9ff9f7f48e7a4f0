package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The web page screen, opened as the app opens it (an h5 link through the router), loads the url that
 * it was handed: the page fills the screen under its title bar, which shows the page's title.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class WebViewTest {

    @Test
    public void opensAndLoadsTheGivenUrl() {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=h5&url=" + Uri.encode("http://127.0.0.1:9/rules.html") + "&title=Rules");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView view = web.mWebView.getWebView();
        assertNotNull(view);
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(String.valueOf(loaded), loaded != null && loaded.startsWith("http://127.0.0.1:9/rules.html"));
        View bar = web.findViewById(R.id.fl_title);
        assertEquals("Rules", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        View page = web.findViewById(R.id.fl_common_web);
        int[] at = new int[2];
        page.getLocationInWindow(at);
        int[] barAt = new int[2];
        bar.getLocationInWindow(barAt);
        assertEquals(barAt[1] + bar.getHeight(), at[1]);
        assertEquals(web.getWindow().getDecorView().getHeight(), at[1] + page.getHeight());
        assertEquals(web.getWindow().getDecorView().getWidth(), page.getWidth());
    }
}
