package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The web page screen, opened as the app opens it, loads the url that it was handed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class WebViewTest {

    @Test
    public void opensAndLoadsTheGivenUrl() {
        Application app = RuntimeEnvironment.getApplication();
        WebViewActivity.startActivity(app, "http://127.0.0.1:9/rules.html", "Rules");
        Intent intent = shadowOf(app).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        WebView view = web.mWebView.getWebView();
        assertNotNull(view);
        String loaded = shadowOf(view).getLastLoadedUrl();
        assertTrue(String.valueOf(loaded), loaded != null && loaded.startsWith("http://127.0.0.1:9/rules.html"));
    }
}
