package com.ixsatro.mobile.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * Sharing an article to WeChat: the share dialog hands it to the WeChat SDK, which finds no WeChat installed; the
 * page's share event reaches the app's server. The sheet shows each channel the share allows with its icon and
 * word; QQ asks for its client, Weibo goes to its SDK and its share event to the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class ShareTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        // the share events queue behind earlier tests' events left in the process's one event poster (one sent per 50 ms)
        ReflectionHelpers.<java.util.List<?>>getField(RSDataPost.shared(), "eventCacheList").clear();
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
        // The router drops a link that comes again within 300 ms, and each test's clock starts afresh.
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=article&article_id=1&s2=share" + ++opened);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity article = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        // The tap is repeated on every check until a dialog exists, so it does not matter when the
        // page becomes ready to share.
        LocalServer.idleUntil(() -> {
            article.findViewById(R.id.iv_share).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.share_weixin).performClick();
        // The toast is read at once, with no idling between the tap and the check.
        assertEquals("分享失败，请先安装微信app哦", ShadowToast.getTextOfLatestToast());
        // The page's share event goes to the app's server too.
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /logs/app") && r.contains("rseat=share")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /logs/app") && r.contains("rseat=share")));
    }

    private static int opened;

    private static Dialog openShareSheet() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router drops a link that comes again within 300 ms, and each test's clock starts afresh.
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=article&article_id=1&s2=share" + ++opened);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity article = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        LocalServer.idleUntil(() -> {
            article.findViewById(R.id.iv_share).performClick();
            // isShowing is also required: on the second call the latest dialog is the sheet that
            // already closed, and without it that old sheet would be returned at once.
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theSheetShowsEachChannelWithIconAndWordAndQqAndWeiboAct() throws Exception {
        // All four channel flags are "1", so every channel is expected on the sheet.
        server.paths.put("/json/articleDetail/A/appArticleDetail_1.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"commonBaseInfo\":{\"value\":\"1\",\"type\":\"a\"},\"specialBaseInfo\":{\"title\":\"Match report\"},\"contentInfo\":{\"content\":\"<p>Goal</p>\"},"
                + "\"otherInfo\":{\"commentNum\":\"0\",\"shareInfo\":{\"shareTitle\":\"Match report\",\"shareUrl\":\"https://example.org/a/1\","
                + "\"isWeixinFriend\":\"1\",\"isWeixinCircle\":\"1\",\"isQQFriend\":\"1\",\"isWeibo\":\"1\"}},"
                + "\"sportNumberInfo\":{\"sportNo\":\"1\"}}}");
        Dialog sheet = openShareSheet();
        String[] words = {"微信好友", "朋友圈", "QQ好友", "微博"};
        int[] channels = {R.id.share_weixin, R.id.share_weixin_timeline, R.id.share_qq, R.id.share_wb};
        for (int i = 0; i < channels.length; i++) {
            ViewGroup channel = sheet.findViewById(channels[i]);
            assertTrue(words[i], channel.isShown() && channel.getWidth() > 0 && channel.getHeight() > 0);
            // Relies on each channel's child 0 being its icon and child 1 its label. words and
            // channels are paired by index.
            assertTrue(words[i], ((ImageView) channel.getChildAt(0)).getDrawable() != null && channel.getChildAt(0).getHeight() > 0);
            assertEquals(words[i], ((TextView) channel.getChildAt(1)).getText().toString());
        }
        assertEquals("取消", ((TextView) sheet.findViewById(R.id.txt_cancel)).getText().toString());

        sheet.findViewById(R.id.share_qq).performClick();
        assertEquals("请先安装qq客户端", ShadowToast.getTextOfLatestToast());
        // The sheet closes on the QQ tap even though QQ is missing.
        assertTrue(!sheet.isShowing());

        // A fresh sheet is needed because the first one closed.
        sheet = openShareSheet();
        sheet.findViewById(R.id.share_wb).performClick();
        // suba=4 is the value expected for the Weibo channel in the share event.
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /logs/app") && r.contains("rseat=shareto") && r.contains("suba=4")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /logs/app") && r.contains("rseat=shareto") && r.contains("suba=4")));
    }
}
