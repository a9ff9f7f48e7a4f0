package com.ixsatro.mobile.video.exclusive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.exclusive.view.TopicDetailsActivity;
import com.ixsatro.mobile.video.exclusive.view.VoteDetailsActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.worldCup.view.TopicVoteAggregatePageActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The fan zone's topic and vote pages, opened by their links, show what the server sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class FanZoneTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        server.body = "{}";
        // The topic and vote pages also load comments. An empty list gives that request a
        // well-formed reply.
        server.paths.put("/focus/queryCommentList", "{\"resCode\":\"200\",\"resData\":{\"list\":[]}}");
    }

    @After
    public void tearDown() {
        // the stored user outlives the test's application: the next tests start logged out
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.close();
    }

    /**
     * The link is routed from a plain host, and the target is checked first, so a wrong route
     * fails here rather than as a missing view.
     */
    private <T extends Activity> T open(String uri, Class<T> page) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(page.getName(), host.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void aTopicShowsItsTextAndTheZonesOtherTopics() throws Exception {
        // moreList holds the zone's other topics. Its title is the last thing to appear, so it is
        // what the test waits for.
        server.paths.put("/focus/queryTopicDetail", "{\"resCode\":\"200\",\"resData\":{\"data\":{\"title\":\"Who wins the league?\",\"articleId\":\"5001\","
                + "\"content\":\"Three points apart with five to play.\",\"userId\":\"u1\",\"nickName\":\"Blue fan\",\"commentCnt\":\"0\",\"likeCnt\":3,\"focusId\":\"101\"},"
                + "\"moreList\":[{\"articleId\":\"5002\",\"title\":\"Golden boot race\",\"count\":\"36\"}]}}");
        View root = open("xytynew://event?page_key=topic&article_id=5001", TopicDetailsActivity.class).getWindow().getDecorView();
        LocalServer.idleUntil(() -> shown(root, "Golden boot race") != null);
        assertNotNull(shown(root, "话题详情"));
        assertNotNull(shown(root, "Who wins the league?"));
        assertNotNull(shown(root, "Three points apart with five to play."));
        assertNotNull(shown(root, "Golden boot race"));
        // The request body must carry the article id taken from the link.
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"articleId\":\"5001\"")));
    }

    @Test
    public void aVoteWithManyOptionsOpensFoldedAndUnfolds() throws Exception {
        StringBuilder items = new StringBuilder();
        // Five options, counted 10 to 50, are more than the fold shows.
        for (int i = 1; i <= 5; i++) {
            items.append(i > 1 ? "," : "").append("{\"id\":\"").append(i).append("\",\"name\":\"Option ").append(i).append("\",\"count\":").append(i * 10).append('}');
        }
        server.paths.put("/focus/queryVoteDetail", "{\"resCode\":\"200\",\"resData\":{\"data\":{\"articleId\":\"6001\",\"content\":\"Champion?\",\"voteType\":\"1\","
                + "\"status\":\"1\",\"commentCnt\":\"0\",\"focusId\":\"8\",\"itemList\":[" + items + "]}}}");
        VoteDetailsActivity vote = open("xytynew://event?page_key=vote&article_id=6001", VoteDetailsActivity.class);
        View root = vote.getWindow().getDecorView();
        LocalServer.idleUntil(() -> shown(root, "Option 1") != null);
        assertNotNull(shown(root, "单选投票"));
        // More than three options are folded to a fixed height, which hides the last; the switch unfolds them.
        View options = vote.findViewById(R.id.ll_vote_view);
        int folded = options.getHeight();
        // A false visible rect means Option 5 is clipped by the fold while still counted as shown.
        assertFalse(shown(root, "Option 5").getGlobalVisibleRect(new Rect()));
        shown(root, "展开").performClick();
        // The wait covers both the switched label and the grown height, since the label may change
        // before the relayout.
        LocalServer.idleUntil(() -> shown(root, "收起") != null && options.getHeight() > folded);
        assertTrue(options.getHeight() > folded);
    }

    @Test
    public void aSingleChoiceVoteIsSentAndShowsTheShares() throws Exception {
        // A logged-in user is needed; its userId u7 must appear in the vote body.
        SSPreference.getInstance().saveUserInfo(JSON.parseObject("{\"resCode\":\"200\",\"userToken\":\"tok\","
                + "\"retData\":{\"userId\":\"u7\",\"authToken\":\"a7\",\"nickName\":\"fan\"}}", UserEntity.class), true);
        server.paths.put("/focus/queryVoteDetail", "{\"resCode\":\"200\",\"resData\":{\"data\":{\"articleId\":\"6001\",\"content\":\"Champion?\","
                + "\"voteType\":\"1\",\"status\":\"1\",\"count\":3,\"commentCnt\":\"0\",\"focusId\":\"8\",\"itemList\":["
                + "{\"id\":\"11\",\"name\":\"City\",\"count\":1},{\"id\":\"12\",\"name\":\"Arsenal\",\"count\":2}]}}}");
        server.paths.put("/focus/vote", "{\"resCode\":\"200\"}");
        VoteDetailsActivity vote = open("xytynew://event?page_key=vote&article_id=6001", VoteDetailsActivity.class);
        View root = vote.getWindow().getDecorView();
        LocalServer.idleUntil(() -> shown(root, "Arsenal") != null);
        ((View) shown(root, "Arsenal").getParent().getParent().getParent()).performClick();
        LocalServer.idleUntil(() -> ((TextView) vote.findViewById(R.id.tv_join_num)).getText().toString().contains("\u5df2\u6295\u7968"));
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"voteItemId\":\"12\"") && b.contains("\"userId\":\"u7\"")));
        // count 3 plus this vote makes 4 voters. Arsenal then has 3 of 4, 75%, and City 1 of 4,
        // 25%.
        assertEquals("4\u4eba\u53c2\u4e0e\uff5c\u5df2\u6295\u7968", ((TextView) vote.findViewById(R.id.tv_join_num)).getText().toString());
        // Each option then shows its share of the votes, the chosen one counted in.
        LocalServer.idleUntil(() -> shown(root, "75%") != null && shown(root, "25%") != null);
    }

    @Test
    public void theZonesTopicsAndVotesShowTheirTabsAndRows() throws Exception {
        server.paths.put("/focus/queryVoteTopicList", "{\"resCode\":\"200\",\"resData\":[{\"focusAllType\":\"topic\",\"focusAllName\":\"Hot topics\","
                + "\"articleId\":\"7001\",\"userId\":\"u1\",\"title\":\"Can City repeat?\",\"content\":\"Five to play.\",\"commentCnt\":\"0\"},"
                + "{\"focusAllType\":\"vote\",\"articleId\":\"6001\",\"content\":\"Champion?\",\"voteType\":\"1\",\"status\":\"1\",\"count\":3,"
                + "\"commentCnt\":\"0\",\"itemList\":[{\"id\":\"11\",\"name\":\"City\",\"count\":1},{\"id\":\"12\",\"name\":\"Arsenal\",\"count\":2}]}]}");
        // focus_id must reach the list request as focusId, and title must show as the page header.
        View root = open("xytynew://event?page_key=focus_vt_list&focus_id=8&title=Derby", TopicVoteAggregatePageActivity.class).getWindow().getDecorView();
        // The list loads from its pull-to-refresh, half a second after the page shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        LocalServer.idleUntil(() -> shown(root, "Champion?") != null);
        assertNotNull(shown(root, "Derby"));
        // Each of the four tab labels must be shown.
        for (String tab : new String[] {"\u5168\u90e8", "\u8bdd\u9898", "\u6295\u7968", "\u5df2\u53c2\u4e0e"}) {
            assertNotNull(tab, shown(root, tab));
        }
        assertNotNull(shown(root, "Hot topics"));
        assertNotNull(shown(root, "Can City repeat?"));
        assertNotNull(shown(root, "Five to play."));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/focus/queryVoteTopicList") && r.contains("focusId=8")));
    }

    /**
     * This is the same visible-text search as in FanZoneCommentsTest.
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
