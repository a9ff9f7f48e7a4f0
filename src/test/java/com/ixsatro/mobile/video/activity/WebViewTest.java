package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixsatro.businessui.lib.pages.webview.control.PEExtendedWebViewJsBridge;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.common.config.SSPreference;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The web page screen, opened as the app opens it (an h5 link through the router), loads the url that
 * it was handed: the page fills the screen under its title bar, which shows the page's title; the
 * page's script asking to share opens the share sheet with the platforms installed, and a live page's
 * deduct first shows its hint, whose confirm sends the deduct.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class WebViewTest {

    private static WebViewActivity open(String url) {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=h5&url=" + Uri.encode(url) + "&title=Rules");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return web;
    }

    @Test
    public void opensAndLoadsTheGivenUrl() {
        WebViewActivity web = open("http://127.0.0.1:9/rules.html");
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
        assertFalse(view.getSettings().getAllowUniversalAccessFromFileURLs());
    }

    @Test
    public void theUsersTokensGoOnlyToHostsOnTheWebWhiteList() {
        try {
            SSApplication.webWhiteList = "task.example";
            String listed = shadowOf(open("http://task.example/rules.html").mWebView.getWebView()).getLastLoadedUrl();
            assertTrue(listed, listed.contains("&app_token=") && listed.contains("&authToken="));
            String other = shadowOf(open("http://127.0.0.1:9/rules.html").mWebView.getWebView()).getLastLoadedUrl();
            assertFalse(other, other.contains("userId=") || other.contains("app_token=") || other.contains("authToken="));
        } finally {
            SSApplication.webWhiteList = null;
        }
    }

    @Test
    public void theTaskLoginFreePageGetsTheUsersUidAsItsOwnParameter() {
        try {
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_IQY_USER_ID, "u77");
            WebViewActivity web = open("http://task.example/task_api/duiba/loginFree");
            String loaded = shadowOf(web.mWebView.getWebView()).getLastLoadedUrl();
            assertTrue(String.valueOf(loaded), loaded != null && loaded.contains("&uid=u77&platform=ixsatro"));
        } finally {
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_IQY_USER_ID, "");
        }
    }

    @Test
    public void thePagesShareOpensTheShareSheet() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
        WebViewActivity web = open("http://127.0.0.1:9/event.html");
        // what the page's script does: PEMSGHandler.postMessage(...)
        PEExtendedWebViewJsBridge bridge = (PEExtendedWebViewJsBridge) shadowOf(web.mWebView.getWebView()).getJavascriptInterface("PEMSGHandler");
        bridge.postMessage("{\"method\":\"share\",\"callback\":\"onShare\",\"params\":{\"shareTitle\":\"竞猜赢好礼\",\"shareUrl\":\"http://127.0.0.1:9/event.html\","
                + "\"isWeixinFriend\":\"1\",\"isWeixinCircle\":\"1\",\"isQQFriend\":\"0\",\"isWeibo\":\"0\"}}");
        ShadowLooper.idleMainLooper();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // WeChat's two platforms side by side in one row, over the cancel button at the bottom.
        ViewGroup platforms = sheet.findViewById(R.id.share_list_container);
        assertEquals(2, platforms.getChildCount());
        View wx = platforms.getChildAt(0), moments = platforms.getChildAt(1);
        assertEquals("微信好友", ((TextView) wx.findViewById(R.id.name_tv)).getText().toString());
        assertEquals("朋友圈", ((TextView) moments.findViewById(R.id.name_tv)).getText().toString());
        assertTrue(wx.getWidth() > 0 && wx.getRight() <= moments.getLeft() && wx.getTop() == moments.getTop());
        View cancel = sheet.findViewById(R.id.tv_cancel);
        int[] listAt = new int[2], cancelAt = new int[2];
        platforms.getLocationOnScreen(listAt);
        cancel.getLocationOnScreen(cancelAt);
        assertTrue(listAt[1] + platforms.getHeight() <= cancelAt[1] && cancel.isShown());
        cancel.performClick();
        assertTrue(!sheet.isShowing());
    }

    @Test
    public void aLivePagesDeductAsksFirstThenSendsIt() throws Exception {
        try (LocalServer server = new LocalServer()) {
            System.setProperty("app.server", server.url(""));
            server.body = "{}";
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_IQI_AUTH_COOKIE, "c1");
            WebViewActivity web = open("http://127.0.0.1:9/live.html");
            Object bridge = shadowOf(web.mWebView.getWebView()).getJavascriptInterface("ixsatroLSBridge");
            bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, "{\"method\":\"deductAiDou\",\"params\":{\"count\":1,\"liveMatchId\":\"5101\"}}");
            ShadowLooper.idleMainLooper();
            Dialog hint = ShadowDialog.getLatestDialog();
            assertTrue(hint.isShowing());
            View card = hint.findViewById(R.id.ls_deduct_hint_card);
            TextView content = hint.findViewById(R.id.ls_deduct_hint_content);
            assertEquals("观赛权益提示", ((TextView) hint.findViewById(R.id.ls_deduct_hint_title)).getText().toString());
            assertTrue(content.isShown() && content.getHeight() > 0 && card.getHeight() < hint.getWindow().getDecorView().getHeight() / 2);
            assertTrue(((CheckBox) hint.findViewById(R.id.ls_deduct_hint_skip_cb)).isChecked());
            hint.findViewById(R.id.ls_deduct_hint_know).performClick();
            assertTrue(!hint.isShowing());
            LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/task_api/scoreOrder/guessLotteryOrder")));
        } finally {
            System.clearProperty("app.server");
            SSPreference.getInstance().putString(SSPreference.PrefID.PREF_IQI_AUTH_COOKIE, "");
        }
    }
}
