package com.ixsatro.mobile.video.newsdetailmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.ShowImageActivity;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * An article opened as the app opens one (a feed or push link through the router): its title and heat,
 * its body in the page's web view, the related stories and the comments; a zoom link in its body opens
 * the picture viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class NewsInfoTest {

    /**
     * The article answer carries the title, a heat of 3456 that should read "3456热度", the
     * paragraph the web view's data must contain, and two related entries, so the related list
     * holds 2.
     */
    static final String ARTICLE = "{\"resCode\":\"200\",\"retData\":{\"commonBaseInfo\":{\"value\":\"1\",\"type\":\"a\"},"
            + "\"specialBaseInfo\":{\"title\":\"Match report\",\"publishTimeStamp\":\"1714528800000\"},"
            + "\"contentInfo\":{\"content\":\"<p>Two late goals</p>\"},"
            + "\"otherInfo\":{\"commentNum\":\"3\",\"hotNum\":\"3456\",\"likeNum\":\"2\"},\"sportNumberInfo\":{\"sportNo\":\"\"},"
            + "\"relatedArticleList\":[" + related("2", "Next round") + "," + related("3", "Coach speaks") + "]}}";
    /**
     * One liked comment fills the hot list with 1 row, and two newest comments fill the other with
     * 2. Bob's comment claims numberOfChildren 3 but carries only one child, so the reply link's
     * count comes from that field.
     */
    static final String COMMENTS = "{\"resCode\":\"200\",\"retData\":{"
            + "\"commentGoodList\":[{\"id\":\"5\",\"article_id\":1,\"type\":\"A\",\"nick\":\"Ann\",\"content\":\"Best game\",\"good_count\":9}],"
            + "\"commentList\":[{\"id\":\"6\",\"article_id\":1,\"type\":\"A\",\"nick\":\"Bob\",\"content\":\"Agreed\",\"numberOfChildren\":3,"
            + "\"children\":[{\"id\":\"8\",\"nick\":\"Cy\",\"content\":\"Yes\",\"floor\":1}]},"
            + "{\"id\":\"7\",\"article_id\":1,\"type\":\"A\",\"nick\":\"Dee\",\"content\":\"Well played\"}]}}";

    private LocalServer server;

    /**
     * Builds a related entry whose jump link routes back to the article page for the same id.
     */
    private static String related(String id, String title) {
        return "{\"commonBaseInfo\":{\"value\":\"" + id + "\",\"type\":\"a\"},\"specialBaseInfo\":{\"title\":\"" + title + "\"},"
                + "\"otherInfo\":{},\"picInfo\":{},\"jumpInfo\":{\"ixsatroAndroidUri\":\"xytynew://event?page_key=article&article_id=" + id + "\"}}";
    }

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // This is set before any page is built, so every request goes to this test's server.
        // tearDown clears it before closing the server, so no later test is pointed at a closed
        // one.
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    /** Opens the article of the link through the router, as a feed item or a push does. */
    public static Activity openArticle(LocalServer server, String id) throws Exception {
        // The article path is keyed by id, so each id gets its own answer. The comments use
        // putIfAbsent, so a test that registered its own comment answer for this id keeps it.
        server.paths.put("/json/articleDetail/A/appArticleDetail_" + id + ".json", ARTICLE);
        server.paths.putIfAbsent("/comment_api/query/article/andGood/" + id + "/1/20", COMMENTS);
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=article&article_id=" + id);
        // The router only starts an intent from the host. The package manager resolves that intent
        // to the activity class, which is then built with the same intent.
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity article = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        RecyclerView comments = article.findViewById(R.id.news_new_commet_rv);
        TextView title = article.findViewById(R.id.tv_news_title);
        // Because && binds tighter than ||, the wait ends when the title, an adapter and a visible
        // newest list are all present, or when the no-comment view alone is shown.
        LocalServer.idleUntil(() -> title.getText().length() > 0 && comments.getAdapter() != null
                && comments.getVisibility() == View.VISIBLE || comments.getRootView().findViewById(R.id.include_no_comment).isShown());
        return article;
    }

    @Test
    public void anArticleShowsTitleHeatBodyRelatedStoriesAndComments() throws Exception {
        Activity article = openArticle(server, "1");
        TextView title = article.findViewById(R.id.tv_news_title);
        assertEquals("Match report", title.getText().toString());
        // A height above zero proves the title was laid out, since isShown alone also holds for an
        // empty, zero-size view.
        assertTrue(title.isShown() && title.getHeight() > 0);
        assertEquals("3456热度", ((TextView) article.findViewById(R.id.txt_hot)).getText().toString());
        WebView body = article.findViewById(R.id.wv_news);
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<p>Two late goals</p>"));

        RecyclerView related = article.findViewById(R.id.news_relate_list);
        assertTrue(related.isShown());
        assertEquals(2, related.getAdapter().getItemCount());
        RecyclerView hot = article.findViewById(R.id.news_comment_list);
        RecyclerView newest = article.findViewById(R.id.news_new_commet_rv);
        assertTrue(hot.isShown() && newest.isShown());
        assertEquals(1, hot.getAdapter().getItemCount());
        assertEquals(2, newest.getAdapter().getItemCount());
        // The first newest row is Bob's, and its "3" comes from numberOfChildren, not from the
        // single child sent.
        assertEquals("查看全部3条回复", ((TextView) newest.getChildAt(0).findViewById(R.id.txtMoreReply)).getText().toString());
    }

    @Test
    public void aPushOnTheLaunchIntentOpensItsArticle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                .putExtra("pushType", "news").putExtra("pushId", "9");
        // The home screen is started only after looper time passes. The looper is advanced a
        // second at a time, for up to 20 seconds, until a start is recorded.
        Robolectric.buildActivity(StartActivity.class, launch).setup();
        Intent home = null;
        for (int i = 0; i < 20 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no home screen", home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, home).setup();
        // Other pages may be started before the article, so started intents are drained until one
        // with the article action appears or none remain.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !"android.intent.action.mynews".equals(next.getAction())) {
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("the push opened no article", next);
        // The push id travels as article_id inside the JSON of the "params" extra.
        assertEquals("9", new JSONObject(next.getStringExtra("params")).optString("article_id"));
    }

    @Test
    public void aZoomLinkInTheBodyOpensThePicture() throws Exception {
        Activity article = openArticle(server, "12");
        WebView body = article.findViewById(R.id.wv_news);
        // Drops the intents the article page started earlier, so the next started intent is the
        // one this link causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        String link = "https://pics.example.org/a/1.jpg?inner_link=zoom_image";
        // A true result means the web view does not load the link itself. The viewer receives the
        // URL with the inner_link query removed.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link));
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("https://pics.example.org/a/1.jpg", viewer.getStringExtra(ShowImageActivity.IMAGE));
        Activity shown = Robolectric.buildActivity(ShowImageActivity.class, viewer).setup().get();
        View picture = shown.findViewById(R.id.image_view);
        // The picture spans the full window width and has been laid out.
        assertEquals(shown.getWindow().getDecorView().getWidth(), picture.getWidth());
        assertTrue(picture.getHeight() > 0);
    }
}
