package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.comment.ManagerMoreReplyActivity;
import com.ixsatro.mobile.video.activity.comment.NewsMoreReplyActivity;
import com.ixsatro.mobile.video.newsdetailmodule.NewsInfoTest;
import com.ixsatro.mobile.video.utils.SSOpen;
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
 * Comments: the comments page lists an article's comments from the server and posts a new one; under an
 * article, a comment's replies open in full, an article without comments invites the first, and posting
 * asks a logged-out user to log in first, then reaches the server; the comment manager lists the user's
 * comments and filters them by article.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class CommentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
    }

    private static Intent next() {
        return org.robolectric.Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String page(Intent intent) {
        return RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    private static void touch(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @After
    public void tearDown() {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_SPORT_NO, "");
        SSPreference.getInstance().saveAuthCookie("");
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void listsCommentsAndPostsOne() throws Exception {
        server.body = "{\"resCode\":\"200\",\"retData\":{\"commentList\":"
                + "\"[{\\\"id\\\":\\\"7\\\",\\\"content\\\":\\\"Great goal\\\",\\\"nick\\\":\\\"Ann\\\"}]\"}}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.startActivity(host, new SSOpen.EntryEntity("42", "Match report", null), null);
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.comment_list);
        LocalServer.idleUntil(() -> list.getAdapter() != null);
        server.requests.removeIf(r -> !r.contains("/comment_api/"));
        assertTrue(server.requests.toString(), server.requests.get(0).startsWith("GET /comment_api/query/article/42/1/20"));
        assertEquals(1, list.getAdapter().getItemCount());

        server.body = "{\"resCode\":\"200\",\"resMessage\":\"ok\",\"retData\":{\"id\":\"8\",\"content\":\"Agreed\"}}";
        ((EditText) page.findViewById(R.id.et_comment)).setText("Agreed");
        page.findViewById(R.id.btn_send).performClick();
        LocalServer.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        server.requests.removeIf(r -> !r.contains("/comment_api/"));
        String post = server.requests.get(1);
        assertTrue(post, post.startsWith("POST /comment_api/save/content") && post.contains("articleId=42") && post.contains("content=Agreed"));
    }

    @Test
    public void aCommentTheServerFailsToSaveStaysInTheFieldForAnotherTry() throws Exception {
        server.body = "{\"resCode\":\"200\",\"retData\":{\"commentList\":"
                + "\"[{\\\"id\\\":\\\"7\\\",\\\"content\\\":\\\"Great goal\\\",\\\"nick\\\":\\\"Ann\\\"}]\"}}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.startActivity(host, new SSOpen.EntryEntity("42", "Match report", null), null);
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.comment_list);
        LocalServer.idleUntil(() -> list.getAdapter() != null);

        server.status = 500;
        EditText field = page.findViewById(R.id.et_comment);
        field.setText("Agreed");
        page.findViewById(R.id.btn_send).performClick();
        LocalServer.idleUntil(() -> field.getText().length() > 0);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /comment_api/save/content")));
        assertEquals("Agreed", field.getText().toString());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("评论失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentsRepliesOpenInFull() throws Exception {
        server.paths.put("/comment_api/query/article_cld/6/1/20", "{\"resCode\":\"200\",\"retData\":{\"commentList\":["
                + "{\"id\":\"8\",\"icon\":\"\",\"nick\":\"Cy\",\"content\":\"Yes\",\"floor\":1},"
                + "{\"id\":\"9\",\"icon\":\"\",\"nick\":\"Di\",\"content\":\"Sure\",\"floor\":2},"
                + "{\"id\":\"10\",\"icon\":\"vip\",\"nick\":\"Ed\",\"reply_nick\":\"Cy\",\"content\":\"Right\",\"floor\":3}]}}");
        Activity article = NewsInfoTest.openArticle(server, "13");
        RecyclerView newest = article.findViewById(R.id.news_new_commet_rv);
        newest.getChildAt(0).findViewById(R.id.txtMoreReply).performClick();
        Intent intent = next();
        assertEquals(NewsMoreReplyActivity.class.getName(), intent.getComponent().getClassName());
        Activity replies = Robolectric.buildActivity(NewsMoreReplyActivity.class, intent).setup().get();
        RecyclerView list = replies.findViewById(R.id.rv_more_reply);
        LocalServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /comment_api/query/article_cld/6/1/20")));
        assertEquals(3, list.getAdapter().getItemCount());
        assertTrue(list.isShown() && list.getHeight() > 0);
        assertEquals("(3)", ((TextView) replies.findViewById(R.id.title)).getText().toString());
        assertEquals("Agreed", ((TextView) replies.findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void anArticleWithoutCommentsInvitesTheFirst() throws Exception {
        server.paths.put("/comment_api/query/article/andGood/14/1/20", "{\"resCode\":\"200\",\"retData\":{\"commentGoodList\":[],\"commentList\":[]}}");
        Activity article = NewsInfoTest.openArticle(server, "14");
        assertTrue(article.findViewById(R.id.include_no_comment).isShown());
        assertTrue(article.findViewById(R.id.shafa_tv).getHeight() > 0);
        assertTrue(!article.findViewById(R.id.news_new_commet_rv).isShown());
    }

    @Test
    public void postingUnderAnArticleAsksForLoginFirstThenReachesTheServer() throws Exception {
        // As after a start with consent: the app's parts (the passport among them) are set up, and the
        // home screen under the article takes the router's login route.
        ((SSApplication) RuntimeEnvironment.getApplication()).reInit();
        Robolectric.buildActivity(MainActivity.class).setup();
        Activity article = NewsInfoTest.openArticle(server, "15");
        EditText field = article.findViewById(R.id.txt_comment);
        assertEquals("我来说两句...", field.getHint().toString());
        touch(field);
        assertEquals("org.velreren.android.video.ui.account.lite.LiteAccountActivity", page(next()));

        // Logged in as the app keeps a user: its id and the passport's cookie.
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "42");
        SSPreference.getInstance().saveAuthCookie("cookie");
        touch(field);
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor.isShowing());
        server.paths.put("/comment_api/save/content", "{\"resCode\":\"200\",\"retData\":{\"id\":\"11\",\"nick\":\"Lee\",\"content\":\"Great match\"}}");
        ((EditText) editor.findViewById(R.id.et_new_comment)).setText("Great match");
        editor.findViewById(R.id.txt_send).performClick();
        RecyclerView newest = article.findViewById(R.id.news_new_commet_rv);
        LocalServer.idleUntil(() -> newest.getAdapter().getItemCount() == 3);
        String sent = server.requests.stream().filter(r -> r.contains("/comment_api/save/content")).findFirst().orElse(server.requests.toString());
        assertTrue(sent, sent.startsWith("GET /comment_api/save/content") && sent.contains("articleId=15") && sent.contains("userId=42"));
        assertEquals(3, newest.getAdapter().getItemCount());
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentWithAnAmpersandAndAHashReachesTheServerWhole() throws Exception {
        server.paths.put("/news/appArticleDetail_16.json", "{\"resCode\":\"200\",\"retData\":{\"article_detail\":{\"vc2title\":\"Derby\"},"
                + "\"pictures_list\":[{\"picUrl\":\"file:///nonexistent/1.png\",\"picTitle\":\"Derby\",\"picDesc\":\"Kick-off\"}]}}");
        server.paths.put("/comment_api/save/content", "{\"resCode\":\"200\",\"resMessage\":\"评论成功\",\"retData\":{\"id\":\"12\",\"content\":\"Kane & Son #好球\"}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "42");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=image&article_id=16");
        Activity images = Robolectric.buildActivity(ImagesActivity.class, next()).setup().get();
        TextView title = images.findViewById(R.id.images_detail_title);
        LocalServer.idleUntil(() -> "Derby".equals(title.getText().toString()));

        ((EditText) images.findViewById(R.id.comment_et)).setText("Kane & Son #好球");
        images.findViewById(R.id.comment_send).performClick();
        LocalServer.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        String sent = server.requests.stream().filter(r -> r.contains("/comment_api/save/content")).findFirst().orElse(server.requests.toString());
        assertTrue(sent, sent.startsWith("POST /comment_api/save/content") && sent.contains("articleId=16")
                && sent.contains("content=Kane%20%26%20Son%20%23%E5%A5%BD%E7%90%83&device=app"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCommentManagerListsTheUsersCommentsAndFiltersThemByArticle() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_SPORT_NO, "s9");
        server.paths.put("/comment_api/interactManage/s9", "{\"resCode\":\"200\",\"retData\":{"
                + "\"articleList\":[{\"articleId\":\"0\",\"articleTitle\":\"All\"},{\"articleId\":\"1\",\"articleTitle\":\"Match report\"}],"
                + "\"timeRangeList\":[{\"type\":0,\"desc\":\"Any time\"},{\"type\":1,\"desc\":\"Today\"}]}}");
        String two = "{\"resCode\":\"200\",\"retData\":{\"commentList\":["
                + "{\"id\":\"6\",\"icon\":\"\",\"nick\":\"Bob\",\"content\":\"Agreed\",\"articleTitle\":\"Match report\"},"
                + "{\"id\":\"7\",\"icon\":\"\",\"nick\":\"Dee\",\"content\":\"Well played\",\"articleTitle\":\"Next round\"}]}}";
        String one = "{\"resCode\":\"200\",\"retData\":{\"commentList\":["
                + "{\"id\":\"6\",\"icon\":\"\",\"nick\":\"Bob\",\"content\":\"Agreed\",\"articleTitle\":\"Match report\"}]}}";
        server.paths.put("/comment_api/getCommentList/s9/0/0/1/20", two);
        server.paths.put("/comment_api/getCommentList/s9/1/0/1/20", one);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=comment_manager");
        Intent intent = next();
        Activity manager = Robolectric.buildActivity(Class.forName(page(intent)).asSubclass(Activity.class), intent).setup().get();
        RecyclerView list = manager.findViewById(R.id.news_new_commet_rv);
        LocalServer.idleUntil(() -> list.getAdapter() != null);
        assertEquals("互动管理", ((TextView) manager.findViewById(R.id.title_bar_center_textview)).getText().toString());
        assertTrue(list.isShown() && list.getHeight() > 0);
        assertEquals(3, list.getAdapter().getItemCount()); // two comments and the end of the list

        manager.findViewById(R.id.all_manager).performClick();
        RecyclerView filters = manager.findViewById(R.id.manager_rv);
        LocalServer.idleUntil(() -> filters.getChildCount() == 2);
        assertTrue(filters.isShown());
        filters.getChildAt(1).findViewById(R.id.manager_item_check).performClick();
        LocalServer.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /comment_api/getCommentList/s9/1/0/1/20")));
        assertEquals("Match report", ((TextView) manager.findViewById(R.id.all_manager)).getText().toString());
        assertTrue(!manager.findViewById(R.id.manager_reclcler_ll).isShown());
    }

    @Test
    public void aManagedCommentsRepliesPageWithNoRepliesLeftShowsTheNoReplyRow() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_SPORT_NO, "s9");
        server.paths.put("/comment_api/getCommentList/s9/0/0/1/20", "{\"resCode\":\"200\",\"retData\":{\"commentList\":["
                + "{\"id\":\"6\",\"icon\":\"\",\"nick\":\"Bob\",\"content\":\"Agreed\",\"articleTitle\":\"Match report\",\"numberOfChildren\":3}]}}");
        server.paths.put("/comment_api/query/article_cld/6/1/20", "{\"resCode\":\"200\",\"retData\":{\"commentList\":[]}}"); // its replies since deleted
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=comment_manager");
        Intent intent = next();
        Activity manager = Robolectric.buildActivity(Class.forName(page(intent)).asSubclass(Activity.class), intent).setup().get();
        RecyclerView comments = manager.findViewById(R.id.news_new_commet_rv);
        LocalServer.idleUntil(() -> comments.getChildCount() > 0);
        TextView more = comments.getChildAt(0).findViewById(R.id.manager_txtMoreReply);
        assertEquals("查看全部3条回复", more.getText().toString());
        more.performClick();
        Activity replies = Robolectric.buildActivity(ManagerMoreReplyActivity.class, next()).setup().get();
        RecyclerView list = replies.findViewById(R.id.rv_more_reply);
        LocalServer.idleUntil(() -> list.getChildCount() > 0);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /comment_api/query/article_cld/6/1/20")));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, list.getAdapter().getItemViewType(0)); // the "no reply yet" row
        assertTrue(list.isShown() && list.getChildAt(0).getHeight() > 0);
    }
}
