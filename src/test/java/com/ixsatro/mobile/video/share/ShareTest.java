package com.ixsatro.mobile.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Sharing an article to WeChat: the share dialog hands it to the WeChat SDK, which finds no WeChat installed; the
 * page's share event reaches the app's server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class ShareTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void sharingAnArticleToWeChatTellsThatWeChatIsMissing() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.paths.put("/json/articleDetail/A/appArticleDetail_1.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"commonBaseInfo\":{\"value\":\"1\",\"type\":\"a\"},\"specialBaseInfo\":{\"title\":\"Match report\"},\"contentInfo\":{\"content\":\"<p>Goal</p>\"},"
                + "\"otherInfo\":{\"commentNum\":\"0\",\"shareInfo\":{\"shareTitle\":\"Match report\",\"shareUrl\":\"https://example.org/a/1\"}},"
                + "\"sportNumberInfo\":{\"sportNo\":\"1\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=article&article_id=1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity article = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        LocalServer.idleUntil(() -> {
            article.findViewById(R.id.iv_share).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_weixin).performClick();
        assertEquals("分享失败，请先安装微信app哦", ShadowToast.getTextOfLatestToast());
        // The page's share event goes to the app's server too.
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /logs/app") && r.contains("rseat=share")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /logs/app") && r.contains("rseat=share")));
    }
}
