package com.ixsatro.mobile.video.matchvideomodule.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import java.time.Duration;

/**
 * The replay page as the match lists open it: the match's replay info from the server, its teams and tabs shown;
 * a replay-family player page opened through the router holds its player inside app_video_box; the on-demand
 * pages opened through the router list what they play: a video's next videos (its full list and, for a video
 * that is missing, the error state), an album's episodes, a special topic's videos and matches, the welfare
 * lottery's draws. The match tabs: a replay's report (video cards and news), intelligence and line-up tabs, the
 * animated room's report tab; a series episode gone on over mobile data playing without a stall report, its comment
 * tab with its topics and votes, its vote and quick replies, and the player's album menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class ReplayTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        // the stored user and TV tip outlive the test's application: the next tests start logged out, the tip not yet dismissed
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT, false);
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void replayLoadsItsMatchInfo() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\","
                + "\"status\":\"2\",\"startTimeStamp\":\"1700000000\"},\"commonBaseInfo\":{\"value\":\"42\"},\"otherInfo\":{\"shareInfo\":{}},"
                + "\"tabList\":[{\"name\":\"Highlights\",\"type\":\"3\"},{\"name\":\"Shop\",\"type\":\"2\"},{\"name\":\"Stats\",\"type\":\"4\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackPlayVideoActivity.class)
                .putExtra("matchid", "42").putExtra("state", "2").putExtra("source_page", "400");
        BackPlayVideoActivity replay = Robolectric.buildActivity(BackPlayVideoActivity.class, intent).setup().get();
        ViewPager pager = replay.findViewById(R.id.video_viewpager);
        LocalServer.idleUntil(() -> pager.getAdapter() != null);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("matchinfo_42")));
        assertEquals("Lions", ((TextView) replay.findViewById(R.id.host_name_tv)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Highlights", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("a shop tab without its url is left out", "Stats", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void continuousPlayFromTheRouterHoldsItsPlayerInTheBox() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        // the user has not yet chosen to go on over mobile data (a stored choice outlives a test's application)
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_MOBILE_AUTO_PLAY, false);
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/json/articleDetail/V/appArticleDetail_7001.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"commonBaseInfo\":{\"value\":\"7001\",\"type\":\"v\"},\"specialBaseInfo\":{\"title\":\"Highlights\"},"
                + "\"albumInfo\":{\"albumId\":\"\"},\"otherInfo\":{\"commentNum\":\"0\",\"shareInfo\":{}}}}");
        server.paths.put("/api/channel/v8/watchVideo/video/7001/device/app", "{\"resCode\":\"200\",\"retData\":{\"qpId\":\"q7001\","
                + "\"video_url_list\":[{\"title\":\"HD\",\"format\":\"4\",\"url\":\"https://video.example/7001.m3u8\",\"auto\":\"1\",\"isPay\":\"0\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=dbvideo&article_id=7001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity play = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        View box = play.findViewById(R.id.app_video_box);
        TextView status = play.findViewById(R.id.app_video_status_text);
        // On mobile data the player asks before it plays, inside its box.
        LocalServer.idleUntil(status::isShown);
        assertEquals("您正在使用移动网络，土豪请继续", status.getText().toString());
        assertTrue(inside(status, box));
        // Going on shows the controls while it loads (once it plays they hide).
        play.findViewById(R.id.app_video_status_but).performClick();
        for (int id : new int[]{R.id.app_video_play, R.id.app_video_seekBar, R.id.app_video_fullscreen}) {
            View control = play.findViewById(id);
            assertTrue(play.getResources().getResourceEntryName(id), control.isShown() && inside(control, box) && control.getHeight() > 0);
        }
    }

    private static final String VIDEO = "{\"resCode\":\"200\",\"retData\":{\"qpId\":\"q1\",\"video_url_list\":[{\"title\":\"HD\","
            + "\"format\":\"4\",\"url\":\"https://video.example/v.m3u8\",\"auto\":\"1\",\"isPay\":\"0\"}]}}";

    private static String video(String id, String title) {
        return "{\"commonBaseInfo\":{\"value\":\"" + id + "\",\"type\":\"v\"},\"specialBaseInfo\":{\"title\":\"" + title
                + "\",\"playTime\":\"01:00\"},\"picInfo\":{},\"otherInfo\":{\"hotNum\":\"5\",\"shareInfo\":{}}}";
    }

    /** Opens the page of a link as the router starts it. */
    /** The page that open started, to turn it as the device turns. */
    private ActivityController<? extends Activity> controller;
    private static int opened;

    private Activity open(String uri) throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router drops a link that comes again within 300 ms, and each test's clock starts afresh.
        RSRouter.shared().jumpToWithUri(host, uri + "&s2=replay" + ++opened);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        controller = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup();
        return controller.get();
    }

    @Test
    public void continuousPlayListsTheNextVideos() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/json/articleDetail/V/appArticleDetail_7001.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"commonBaseInfo\":{\"value\":\"7001\",\"type\":\"v\"},\"specialBaseInfo\":{\"title\":\"Derby goals\"},"
                + "\"albumInfo\":{\"albumId\":\"301\"},\"otherInfo\":{\"commentNum\":\"3\",\"hotNum\":\"9\",\"shareInfo\":{}}}}");
        server.paths.put("/json/album/album_301.json", "{\"resCode\":\"200\",\"retData\":{\"artile_list\":["
                + video("7001", "Derby goals") + "," + video("7002", "Header") + "," + video("7003", "Interview") + "],\"album_list\":[]}}");
        server.paths.put("/api/channel/v8/watchVideo/video/7001/device/app", VIDEO);
        Activity play = open("xytynew://event?page_key=dbvideo&article_id=7001");
        RecyclerView next = play.findViewById(R.id.videos_recyclerview);
        LocalServer.idleUntil(() -> next.getAdapter() != null && next.getChildCount() > 0);
        assertEquals("Derby goals", ((TextView) play.findViewById(R.id.tv_news_title)).getText().toString());
        assertEquals(3, next.getAdapter().getItemCount());
        assertTrue(next.isShown());
        play.findViewById(R.id.videos_more_tv).performClick();
        RecyclerView all = play.findViewById(R.id.videos_vertical_recyclerview);
        LocalServer.idleUntil(() -> all.getChildCount() == 3);
        assertTrue(play.findViewById(R.id.video_vertical_rl).isShown());
        assertEquals("Header", ((TextView) all.getChildAt(1).findViewById(R.id.video_info_tv)).getText().toString());
        // The playing video is marked in the list.
        assertTrue(all.getChildAt(0).findViewById(R.id.video_state_tv).isShown());
        assertEquals(View.GONE, all.getChildAt(1).findViewById(R.id.video_state_tv).getVisibility());
    }

    @Test
    public void aMissingVideoShowsTheErrorState() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        Activity play = open("xytynew://event?page_key=dbvideo&article_id=7009");
        View state = play.findViewById(R.id.loading_state_view);
        LocalServer.idleUntil(() -> text(state, "哎呀，内容加载失败了～") != null);
        assertTrue(state.isShown());
        assertTrue(text(state, "哎呀，内容加载失败了～").isShown());
    }

    @Test
    public void albumListsAllItsEpisodes() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/json/series/series_301.json", "{\"resCode\":\"200\",\"retData\":{\"series\":{\"commonBaseInfo\":{\"value\":\"301\"},"
                + "\"specialBaseInfo\":{\"title\":\"Round 10\"},\"otherInfo\":{\"hotNum\":\"7\",\"shareInfo\":{}}},\"series_list\":["
                + video("7001", "Derby goals") + "," + video("7002", "Header") + "," + video("7003", "Interview") + "]}}");
        server.paths.put("/json/articleDetail/V/appArticleDetail_7001.json", "{\"resCode\":\"200\",\"retData\":" + video("7001", "Derby goals") + "}");
        server.paths.put("/api/channel/v8/watchVideo/video/7001/device/app", VIDEO);
        Activity album = open("xytynew://event?page_key=video_collection&cont_id=301");
        RecyclerView episodes = album.findViewById(R.id.rv_album_view);
        TextView title = album.findViewById(R.id.tv_news_title);
        LocalServer.idleUntil(() -> episodes.getChildCount() > 0 && title.getText().length() > 0);
        assertEquals("Round 10", title.getText().toString());
        // Inside the page's scroll view the list lays out every episode, not only those that fit.
        assertEquals(3, episodes.getChildCount());
        assertEquals("Interview", ((TextView) episodes.getChildAt(2).findViewById(R.id.video_info_tv)).getText().toString());
    }

    @Test
    public void specialTopicListsItsVideosAndMatches() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        String match = "{\"matchId\":\"%s\",\"league_type\":\"1\",\"state\":\"2\",\"delay\":\"0\",\"canBuy\":\"1\","
                + "\"homeTeamName\":\"%s\",\"guestTeamName\":\"Tigers\",\"home_club_score\":\"2\",\"guest_club_score\":\"1\"}";
        String item = "{\"id\":\"%s\",\"res_content_style\":2,\"title\":\"%s\",\"jump_type\":\"new_video\",\"article\":{\"numarticleid\":\"%<s\"}}";
        server.paths.put("/json/special/appSpecialList_88.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"special_info\":{\"info\":{\"display_title\":\"Round 10\",\"special_desc\":\"The derby\",\"special_icon\":\"\",\"banner_display\":\"0\"}},"
                + "\"video_info\":{\"display\":\"0\"},\"important_info\":{\"display\":\"0\"},"
                + "\"match_info\":{\"display\":\"1\",\"info\":[" + String.format(match, "42", "Lions") + "," + String.format(match, "43", "Bears") + "]},"
                + "\"resource_info\":{\"display\":\"1\",\"module_list\":[{\"res_id\":\"1\",\"show_title\":\"Goals\",\"list\":["
                + String.format(item, "7001", "Derby goals") + "," + String.format(item, "7002", "Header") + "]},{\"res_id\":\"2\",\"show_title\":\"Voices\",\"list\":["
                + String.format(item, "7003", "Interview") + "]}]}}}");
        Activity topic = open("xytynew://event?page_key=special&special_id=88");
        RecyclerView matches = topic.findViewById(R.id.rv_match_layout);
        RecyclerView list = topic.findViewById(R.id.rv_vertical);
        LocalServer.idleUntil(() -> list.getAdapter() != null && matches.getChildCount() == 2);
        assertEquals("The derby", ((TextView) topic.findViewById(R.id.tv_project_description)).getText().toString());
        assertEquals("Lions", ((TextView) matches.getChildAt(0).findViewById(R.id.host_team_name)).getText().toString());
        assertEquals("Bears", ((TextView) matches.getChildAt(1).findViewById(R.id.host_team_name)).getText().toString());
        // Two module headings and three videos; the two modules give two tabs.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals(2, ((TabLayout) topic.findViewById(R.id.tablayout)).getTabCount());
        assertTrue(text(list, "Interview") != null && text(list, "Interview").getWidth() > 0);
    }

    @Test
    public void welfareLotteryPlaysItsDraws() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/iqiyi/json/lottery/welfareContent_1.json", "{\"resCode\":\"200\",\"retData\":{\"contentList\":["
                + video("8001", "Draw 50") + "," + video("8002", "Draw 51") + "]}}");
        server.paths.put("/api/channel/v8/watchVideo/video/8001/device/app", VIDEO);
        server.paths.put("/api/channel/v8/watchVideo/video/8002/device/app", VIDEO);
        Activity lottery = open("xytynew://event?page_key=fucai&vid=8001");
        RecyclerView draws = lottery.findViewById(R.id.recyclerView);
        TextView title = lottery.findViewById(R.id.tv_title);
        LocalServer.idleUntil(() -> draws.getChildCount() == 2);
        assertEquals("Draw 50", title.getText().toString());
        draws.getChildAt(1).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/watchVideo/video/8002/")));
        assertEquals("Draw 51", title.getText().toString());
    }

    private static TextView text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void theReplaysCommentTabListsTheMatchsCommentsAndOpensAReplysThread() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/json/matchinfo_new/app/matchinfo_1003_v5.json", "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{"
                + "\"matchId\":\"1003\",\"homeTeamName\":\"北京国安\",\"guestTeamName\":\"上海申花\",\"status\":\"2\",\"startTimeStamp\":\"1700000000\"},"
                + "\"commonBaseInfo\":{\"value\":\"1003\"},\"otherInfo\":{\"shareInfo\":{}},\"tabList\":[{\"name\":\"评论\",\"type\":\"6\"}]}}");
        String comment = "{\"id\":\"%s\",\"nick\":\"%s\",\"content\":\"%s\",\"numberOfChildren\":%d}";
        server.paths.put("/comment_api/query/live/andGood/1003/1/20", "{\"resCode\":\"200\",\"retData\":{\"commentGoodList\":[],\"commentList\":["
                + String.format(comment, "501", "老球迷", "反击太漂亮了", 1) + "," + String.format(comment, "502", "申花铁粉", "点球有争议", 0) + "]}}");
        server.paths.put("/comment_api/query/live_cld/501/1/20", "{\"resCode\":\"200\",\"retData\":{\"commentList\":[" + String.format(comment, "601", "路人", "同意", 0) + "]}}");
        BackPlayVideoActivity replay = routeToReplay("1003");
        RecyclerView newest = replay.findViewById(R.id.news_new_commet_rv);
        waitFor(() -> newest.getChildCount() == 2);
        assertEquals("点球有争议", ((TextView) newest.getChildAt(1).findViewById(R.id.tv_comment_content)).getText().toString());
        assertTrue("rows one under the other", newest.getChildAt(1).getTop() >= newest.getChildAt(0).getBottom());
        View bar = replay.findViewById(R.id.send_layout);
        assertTrue("the comment bar under the list", bar.isShown() && bar.getTop() >= replay.findViewById(R.id.super_swiperl).getBottom());
        // A comment's replies open over the tab, asked for as the match's (live) replies.
        newest.getChildAt(0).findViewById(R.id.txtMoreReply).performClick();
        RecyclerView replies = replay.findViewById(R.id.rv_more_reply);
        waitFor(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1);
        assertTrue(replay.findViewById(R.id.more_reply_view).isShown());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /comment_api/query/live_cld/501/1/20")));
    }

    /** Runs the main looper, moving its clock on (the tab asks for its comments after a delay), until the condition holds or 10 s pass. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Opens a replay from its match link through the router, as the schedule and result lists do. */
    private BackPlayVideoActivity routeToReplay(String id) {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=lived0&match_id=" + id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(BackPlayVideoActivity.class, intent).setup().get();
    }

    @Test
    public void theReplaysMatchTabAsksForItsOwnMatch() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/json/matchinfo_new/app/matchinfo_1003_v5.json", "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{"
                + "\"matchId\":\"1003\",\"homeTeamName\":\"北京国安\",\"guestTeamName\":\"上海申花\",\"status\":\"2\",\"startTimeStamp\":\"1700000000\"},"
                + "\"commonBaseInfo\":{\"value\":\"1003\"},\"otherInfo\":{\"shareInfo\":{}},"
                + "\"tabList\":[{\"name\":\"赛况\",\"type\":\"1\",\"url\":\"https://json.example/match/{matchId}/highlights\"}]}}");
        BackPlayVideoActivity replay = routeToReplay("1003");
        ViewPager pager = replay.findViewById(R.id.video_viewpager);
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/highlights")));
        assertEquals("上海申花", ((TextView) replay.findViewById(R.id.guest_name_tv)).getText().toString());
        assertEquals("赛况", pager.getAdapter().getPageTitle(0).toString());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/match/1003/highlights")));
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.contains("{matchId}") || r.contains("%7BmatchId%7D")));
    }

    @Test
    public void aReplayOfAMatchThatDoesNotExistShowsItsEmptyState() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        BackPlayVideoActivity replay = routeToReplay("9999");
        View empty = replay.findViewById(R.id.el_empty);
        LocalServer.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("matchinfo_9999")));
        assertTrue("the back button stays over the empty state", replay.findViewById(R.id.finish_img).isShown());
    }

    @Test
    public void anOtherSportReplayShowsItsTeamsAndEventsInItsReport() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/json/matchinfo_new/app/matchinfo_2002_v5.json", "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{"
                + "\"matchId\":\"2002\",\"homeTeamId\":\"h1\",\"homeTeamName\":\"广东宏远\",\"guestTeamName\":\"辽宁本钢\",\"status\":\"2\","
                + "\"leagueType\":\"2\",\"startTimeStamp\":\"1700000000\"},\"commonBaseInfo\":{\"value\":\"2002\"},\"otherInfo\":{\"shareInfo\":{}},"
                + "\"tabList\":[{\"name\":\"赛况\",\"type\":\"1\",\"url\":\"https://json.example/match/{matchId}/highlights\"}]}}");
        String events = "{\\\"home_club_score\\\":\\\"101\\\",\\\"guest_club_score\\\":\\\"96\\\",\\\"events\\\":["
                + "{\\\"nUMEVENTTIME\\\":\\\"12\\\",\\\"nUMTEAMID\\\":\\\"h1\\\",\\\"vC2MEMBERNAME\\\":\\\"易建联\\\"},"
                + "{\\\"nUMEVENTTIME\\\":\\\"30\\\",\\\"nUMTEAMID\\\":\\\"g1\\\",\\\"vC2MEMBERNAME\\\":\\\"郭艾伦\\\"}]}";
        server.paths.put("/match/2002/highlights", "{\"resCode\":\"200\",\"retData\":{\"list\":["
                + "{\"subType\":\"event\",\"subTitle\":\"比赛事件\",\"data\":\"" + events + "\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=lived1&match_id=2002");
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity replay = Robolectric.buildActivity(BackPlayNoFootballVideoActivity.class, intent).setup().get();
        LocalServer.idleUntil(() -> replay.findViewById(R.id.scroe_tv) != null);
        assertEquals("101 : 96", ((TextView) replay.findViewById(R.id.scroe_tv)).getText().toString());
        assertEquals("广东宏远", ((TextView) replay.findViewById(R.id.host_tv)).getText().toString());
        assertEquals("辽宁本钢", ((TextView) replay.findViewById(R.id.guest_tv)).getText().toString());
        // Rows: kick-off, the home team's event on the home side, the away team's on the away side, final whistle.
        android.view.ViewGroup rows = replay.findViewById(R.id.games_event_rl);
        assertEquals(5, rows.getChildCount());
        assertEquals("易建联", ((TextView) rows.getChildAt(2).findViewById(R.id.course_home_tv)).getText().toString());
        assertEquals("郭艾伦", ((TextView) rows.getChildAt(3).findViewById(R.id.course_guest_tv)).getText().toString());
        assertTrue(rows.getChildAt(4).findViewById(R.id.end_tv).isShown());
    }

    @Test
    public void thePreMatchPageShowsItsMatchHighlightsTabsAndBooking() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        String base = "{\\\"matchId\\\":\\\"3001\\\",\\\"leagueTitle\\\":\\\"中超\\\",\\\"homeTeamName\\\":\\\"北京国安\\\","
                + "\\\"guestTeamName\\\":\\\"上海申花\\\",\\\"startTime\\\":\\\"2026-12-20 19:35\\\",\\\"startTimeStamp\\\":\\\"1797800000\\\"}";
        String videos = "[{\\\"commonBaseInfo\\\":{\\\"value\\\":\\\"8101\\\"},\\\"specialBaseInfo\\\":{\\\"title\\\":\\\"赛前发布会\\\"},\\\"picInfo\\\":{}},"
                + "{\\\"commonBaseInfo\\\":{\\\"value\\\":\\\"8102\\\"},\\\"specialBaseInfo\\\":{\\\"title\\\":\\\"上轮交锋集锦\\\"},\\\"picInfo\\\":{}}]";
        String tabs = "[{\\\"name\\\":\\\"前瞻\\\",\\\"type\\\":\\\"7\\\",\\\"url\\\":\\\"https://m.example/forward/3001\\\"},"
                + "{\\\"name\\\":\\\"商城\\\",\\\"type\\\":\\\"2\\\"}]";
        server.paths.put("/json/beforeMatchData/1/beforeMatchInfo_3001.json", "{\"resCode\":\"200\",\"retData\":["
                + "{\"subType\":\"matchBaseInfo\",\"data\":\"" + base + "\"},"
                + "{\"subType\":\"wonderfulVideo\",\"data\":\"" + videos + "\"},"
                + "{\"subType\":\"tabList\",\"data\":\"" + tabs + "\"}]}");
        server.paths.put("/chatroom/enterChatRoom", "{\"resCode\":\"200\",\"resData\":{}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=preview_live&matchid=3001&leagueid=1&leaguetype=1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity preview = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        ViewPager pager = preview.findViewById(R.id.mViewpager);
        LocalServer.idleUntil(() -> pager.getAdapter() != null);
        assertEquals("开赛时间：2026-12-20 19:35", ((TextView) preview.findViewById(R.id.tv_time)).getText().toString());
        assertTrue(preview.findViewById(R.id.book_view).isShown());
        android.view.ViewGroup cards = preview.findViewById(R.id.video_rl);
        assertEquals(2, cards.getChildCount());
        assertEquals("上轮交锋集锦", ((TextView) cards.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertEquals("only the page tabs (type 7) are kept", 1, pager.getAdapter().getCount());
        assertTrue(preview.findViewById(R.id.forward_tabbar).isShown());
    }

    @Test
    public void aSeriesEpisodeShowsItsPlayerAndTheTabsItsArticleNames() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        Activity series = openSeries();
        ViewPager pager = series.findViewById(R.id.video_viewpager);
        LocalServer.idleUntil(() -> pager.getAdapter() != null);
        assertEquals("a tab type the page does not know is left out", 2, pager.getAdapter().getCount());
        assertEquals("详情", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("评论", pager.getAdapter().getPageTitle(1).toString());
        assertTrue(inside(series.findViewById(R.id.app_video_seekBar), series.findViewById(R.id.app_video_box)));
        LocalServer.idleUntil(() -> series.findViewById(R.id.rv_horizontal) != null
                && ((RecyclerView) series.findViewById(R.id.rv_horizontal)).getChildCount() > 1);
        RecyclerView episodes = series.findViewById(R.id.rv_horizontal);
        assertEquals("更衣室", ((TextView) episodes.getChildAt(1).findViewById(R.id.album_info_tv)).getText().toString());
    }

    @Test
    public void aSeriesEpisodeGoneOnOverMobileDataPlaysWithoutStalling() throws Exception {
        // the user has not yet chosen to go on over mobile data (a stored choice outlives a test's application)
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_MOBILE_AUTO_PLAY, false);
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        server.paths.put("/api/channel/v8/watchVideo/video/7001/device/app", VIDEO);
        Activity series = openSeries();
        LocalServer.idleUntil(() -> series.findViewById(R.id.app_video_status_but).isShown());
        ShadowChoreographer.setPaused(true); // frames move the clock only as the test does (a looping fade would run it on)
        series.findViewById(R.id.app_video_status_but).performClick();
        // The movie has no length here, so it plays on (its heartbeat sent): its position moves every second, and no
        // progress tick reports a stall (type 5).
        waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("act=1003") && r.contains("type=5")));
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("act=1004")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("act=1004")));
        assertFalse(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("act=1003") && r.contains("type=5")));
    }

    // DetailsHorizontalVideoListAdapter: an episode without marker info (picMarkerInfo) crashed the page as its row bound.
    @Test
    public void aSeriesEpisodeWithoutMarkerInfoShowsInTheEpisodeRow() throws Exception {
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        server.paths.put("/json/series/series_501.json", j("{'resCode':'200','retData':{'contentList':[{'seriesId':'501','title':'第一季','list':["
                + "{'aid':'7001','type':'V','title':'冠军之路','periodName':'第1期'},{'aid':'7002','type':'V','title':'更衣室','periodName':'第2期'}]}]}}"));
        Activity series = openSeries();
        LocalServer.idleUntil(() -> series.findViewById(R.id.rv_horizontal) != null
                && ((RecyclerView) series.findViewById(R.id.rv_horizontal)).getChildCount() == 2);
        RecyclerView episodes = series.findViewById(R.id.rv_horizontal);
        assertEquals("冠军之路", ((TextView) episodes.getChildAt(0).findViewById(R.id.album_info_tv)).getText().toString());
    }

    // PlayBackVideoController: back from full screen the video was as wide as the screen's height * 16 / 9.
    @Test
    public void backFromFullScreenTheVideoIsAsWideAsTheScreen() throws Exception {
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        Activity series = openSeries();
        LocalServer.idleUntil(() -> series.findViewById(R.id.app_video_fullscreen) != null);
        series.findViewById(R.id.app_video_fullscreen).performClick();
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        series.onBackPressed();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, series.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(series.getResources().getDisplayMetrics().widthPixels, series.findViewById(R.id.video_view).getWidth());
    }

    // PlayBackVideoController: the equity tip shown as an episode starts stayed up (its hide went to a handler that ignores it).
    @Test
    public void anEpisodesEquityTipHidesAfterSixSeconds() throws Exception {
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_MOBILE_AUTO_PLAY, false);
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.SHOWED_TV_PROMPT, true); // the TV tip was dismissed before
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        server.paths.put("/api/channel/v8/watchVideo/video/7001/device/app", VIDEO.replace("\"qpId\"", "\"isUserMatchSingle\":\"1\",\"singleMsg\":\"本场已购\",\"qpId\""));
        Activity series = openSeries();
        LocalServer.idleUntil(() -> series.findViewById(R.id.app_video_status_but).isShown());
        series.findViewById(R.id.app_video_status_but).performClick();
        TextView tip = series.findViewById(R.id.tv_equity_msg);
        LocalServer.idleUntil(tip::isShown);
        assertEquals("本场已购", tip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse("the tip slides out after 6 s", tip.isShown());
    }

    /** Episode 7001 of series 501 (episodes 7001 and 7002, unless the test serves its own list) with its details, shop and comment tabs, opened by its link. */
    private Activity openSeries() throws Exception {
        server.paths.put("/json/articleDetail/V/appArticleDetail_7001.json", j("{'resCode':'200','retData':{"
                + "'commonBaseInfo':{'value':'7001','type':'V'},'specialBaseInfo':{'title':'第1期'},"
                + "'albumInfo':{'albumId':''},'otherInfo':{'commentNum':'0','shareInfo':{}},"
                + "'operationInfo':{'tabInfos':[{'name':'详情','type':'1'},{'name':'商城','type':'9'},{'name':'评论','type':'2'}]}}}"));
        server.paths.putIfAbsent("/json/series/series_501.json", j("{'resCode':'200','retData':{'contentList':[{'seriesId':'501',"
                + "'title':'第一季','list':[{'aid':'7001','type':'V','title':'冠军之路','periodName':'第1期','picMarkerInfo':{}},"
                + "{'aid':'7002','type':'V','title':'更衣室','periodName':'第2期','picMarkerInfo':{}}]}]}}"));
        return open("xytynew://event?page_key=series_video&series_id=501&article_id=7001");
    }

    private static String j(String json) {
        return json.replace('\'', '"');
    }

    /** A football match's info (北京国安 v 上海申花, home team h1) with the given tabs. */
    private void matchInfo(String id, String status, String tabs) {
        server.paths.put("/json/matchinfo_new/app/matchinfo_" + id + "_v5.json", j("{'resCode':'200','retData':{'matchBaseInfo':{"
                + "'matchId':'" + id + "','homeTeamId':'h1','homeTeamName':'北京国安','guestTeamName':'上海申花','status':'" + status + "',"
                + "'leagueType':'1','startTimeStamp':'1700000000'},'commonBaseInfo':{'value':'" + id + "'},'otherInfo':{'shareInfo':{}},"
                + "'tabList':[" + tabs + "]}}"));
    }

    @Test
    public void theIntelligenceTabShowsThePastMeetingsTheRecentFormAndTheStandings() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        matchInfo("1003", "2", "{'name':'情报','type':'3','url':'https://json.example/match/{matchId}/intel'}");
        String meeting = "{'leagueName':'中超','matchTime':'2023-08-01','homeTeamName':'北京国安','guestTeamName':'上海申花','homeGoalNum':'2','guestGoalNum':'1'}";
        server.paths.put("/match/1003/intel", j("{'resCode':'200','retData':[{'subType':'past','subTitle':'历史交锋','data':{"
                + "'homeWin':'3','draw':'1','guestWin':'1','past5Matchs':[" + String.join(",", Collections.nCopies(5, meeting)) + "]}},"
                + "{'subType':'recent','subTitle':'近期战绩','data':{'homeRecord':[{'result':'胜','homeTeamName':'北京国安','homeGoalNum':'3',"
                + "'guestGoalNum':'0','guestTeamName':'山东泰山','matchTime':'2023-09-01 19:35'}],'guestRecord':[]}},"
                + "{'subType':'teamRank','subTitle':'积分排名','data':{'homeTeam':{'teamName':'北京国安','teamRank':[{'rankType':'T','nowRank':'3'}]}}}]}"));
        BackPlayVideoActivity replay = routeToReplay("1003");
        LocalServer.idleUntil(() -> replay.findViewById(R.id.own_bg) != null && replay.findViewById(R.id.own_bg).getWidth() > 0);
        // The head and the five meetings; the bars, laid out in their row, are as wide as the counts say (3 wins, 1 draw).
        assertEquals(6, ((ViewGroup) replay.findViewById(R.id.past_against_rl)).getChildCount());
        assertEquals(2 * replay.findViewById(R.id.flat_bg).getWidth(), replay.findViewById(R.id.own_bg).getWidth());
        assertEquals("3胜", ((TextView) replay.findViewById(R.id.own_view)).getText().toString());
        assertEquals("北京国安 3-0 山东泰山", ((TextView) replay.findViewById(R.id.host_record_tv)).getText().toString());
        ViewGroup standings = replay.findViewById(R.id.ranking_host_rl);
        assertEquals("总榜", ((TextView) standings.getChildAt(1).findViewById(R.id.team_name_tv)).getText().toString());
        assertEquals("3", ((TextView) standings.getChildAt(1).findViewById(R.id.ranking_tv)).getText().toString());
    }

    private static String player(String name, int x, int y, int first) {
        return "{'id':'" + name + "','name':'" + name + "','shirt_number':'9','position':'M','team_id':'h1','x':" + x + ",'y':" + y + ",'first':" + first + "}";
    }

    @Test
    public void theLineUpTabPlacesBothTeamsOnThePitchAndListsTheirSubstitutes() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        matchInfo("1004", "2", "{'name':'阵容','type':'4','url':'https://json.example/match/{matchId}/lineup'}");
        server.paths.put("/match/1004/lineup", j("{'resCode':'200','retData':{'lineup':{'refereeInfo':{'refereeName':'马宁'},"
                + "'homeTeam':{'vc2teamName':'北京国安','vc2lineup':'4-4-2','vc2station':[" + player("侯森", 50, 5, 1) + "," + player("池忠国", 0, 0, 0) + "]},"
                + "'guestTeam':{'vc2teamName':'上海申花','vc2lineup':'4-3-3','vc2station':[" + player("鲍亚雄", 50, 5, 1) + "," + player("于汉超", 0, 0, 0) + "]}}}}"));
        BackPlayVideoActivity replay = routeToReplay("1004");
        LocalServer.idleUntil(() -> replay.findViewById(R.id.battle_bg_rl) != null
                && ((ViewGroup) replay.findViewById(R.id.battle_bg_rl)).getChildCount() == 3 && replay.findViewById(R.id.battle_bg_rl).getHeight() > 0);
        ViewGroup pitch = replay.findViewById(R.id.battle_bg_rl);
        assertEquals("裁判：马宁", ((TextView) pitch.getChildAt(0).findViewById(R.id.txt_reference_name)).getText().toString());
        View home = pitch.getChildAt(1).findViewById(R.id.player_rl);
        View guest = pitch.getChildAt(2).findViewById(R.id.player_rl);
        assertEquals("侯森", ((TextView) home.findViewById(R.id.palyer_home_name_tv2)).getText().toString());
        // Each keeper stands before his own goal: the home team's at the top of the pitch, the away team's at the bottom.
        assertTrue(home.getTop() < pitch.getHeight() / 4 && guest.getTop() > pitch.getHeight() * 3 / 4);
        assertEquals("4-3-3", ((TextView) replay.findViewById(R.id.guest_lineup_tv)).getText().toString());
        ViewGroup bench = replay.findViewById(R.id.games_bench_rl);
        assertEquals(1, bench.getChildCount());
        assertEquals("池忠国", ((TextView) bench.findViewById(R.id.txt_team_title)).getText().toString());
        assertEquals("于汉超", ((TextView) bench.findViewById(R.id.txt_guest_team_title)).getText().toString());
    }

    private static String news(String id, String title) {
        return j("{'commonBaseInfo':{'value':'" + id + "'},'specialBaseInfo':{'title':'" + title + "','playTime':'01:30'},'picInfo':{}}");
    }

    /** A part of a match report: its data is JSON sent as a string. */
    private static String part(String type, String title, String data) {
        return j("{'subType':'" + type + "','subTitle':'" + title + "','data':") + "\"" + data.replace("\"", "\\\"") + "\"}";
    }

    @Test
    public void theReplaysReportTabShowsItsVideosAsCardsAndTheNews() throws Exception {
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        matchInfo("1005", "2", "{'name':'赛况','type':'1','url':'https://json.example/match/{matchId}/outs'}");
        server.paths.put("/match/1005/outs", j("{'resCode':'200','retData':{'list':[") + part("video", "比赛视频", "[" + news("9001", "全场集锦")
                + "," + news("9002", "进球回放") + "]") + "," + part("article", "相关资讯", "[" + news("9101", "国安主场力克申花") + "]") + "]}}");
        BackPlayVideoActivity replay = routeToReplay("1005");
        LocalServer.idleUntil(() -> replay.findViewById(R.id.video_rl) != null && ((ViewGroup) replay.findViewById(R.id.video_rl)).getChildCount() == 2);
        ViewGroup cards = replay.findViewById(R.id.video_rl);
        LocalServer.idleUntil(() -> cards.getChildAt(1).getWidth() > 0);
        assertTrue("the cards lie side by side", cards.getChildAt(1).getLeft() >= cards.getChildAt(0).getRight());
        assertEquals("进球回放", ((TextView) cards.getChildAt(1).findViewById(R.id.text)).getText().toString());
        assertTrue(cards.getChildAt(0).findViewById(R.id.video_state_tv).isShown());
        ListView list = replay.findViewById(R.id.backplay_liveouts_listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("国安主场力克申花", ((TextView) row.findViewById(R.id.infomation_tv)).getText().toString());
        // A tap on the second card plays it.
        cards.getChildAt(1).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("appArticleDetail_9002")));
        assertTrue(cards.getChildAt(1).findViewById(R.id.video_state_tv).isShown());
    }

    @Test
    public void theAnimatedRoomsReportTabShowsItsEventsAndNews() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        matchInfo("5101", "1", "{'name':'赛况','type':'1','url':'https://json.example/match/5101/outs'}");
        String events = j("{'home_club_score':'1','guest_club_score':'0','events':[{'nUMEVENTTIME':'12','nUMTEAMID':'h1','vC2MEMBERNAME':'张稀哲'}]}");
        server.paths.put("/match/5101/outs", j("{'resCode':'200','retData':{'list':[") + part("event", "比赛事件", events) + ","
                + part("article", "相关资讯", "[" + news("9101", "国安主场力克申花") + "," + news("9102", "赛后发布会") + "]") + "]}}");
        Activity room = open("xytynew://event?page_key=anilive&match_id=5101");
        LocalServer.idleUntil(() -> room.findViewById(R.id.live_outs_listview) != null
                && ((ListView) room.findViewById(R.id.live_outs_listview)).getAdapter().getCount() == 3);
        ListView list = room.findViewById(R.id.live_outs_listview);
        assertTrue(text(list, "张稀哲").isShown());
        assertTrue(list.findViewById(R.id.news_tv).isShown());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("赛后发布会", ((TextView) row.findViewById(R.id.infomation_tv)).getText().toString());
    }

    @Test
    public void theAnimatedRoomsTextLiveTabListsItsEventsOnATimeline() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        matchInfo("5102", "1", "{'name':'文字直播','type':'11','dynamicUrl':'https://json.example/textlive/list?begin={begin}&end={end}'}");
        server.paths.put("/textlive/list", j("{'resCode':'200','retData':[{'sourceType':'1','type':'10','data':'北京国安 - 国安开球'},"
                + "{'sourceType':'1','type':'3','position':'2','data':'黄牌 - 上海申花 吴曦'}]}"));
        Activity room = open("xytynew://event?page_key=anilive&match_id=5102");
        LocalServer.idleUntil(() -> room.findViewById(R.id.recyclerView) != null && row(room.findViewById(R.id.recyclerView), "黄牌 - 上海申花 吴曦") != null);
        RecyclerView list = room.findViewById(R.id.recyclerView);
        // The events are rows one under the other, each with its mark on the timeline left of its text.
        View card = row(list, "黄牌 - 上海申花 吴曦");
        assertTrue(card.findViewById(R.id.content_tv).getHeight() > 0 && card.getHeight() < list.getHeight() / 2);
        assertTrue(list.indexOfChild(card) > 0 && list.getChildAt(list.indexOfChild(card) - 1).getBottom() <= card.getTop());
        assertTrue(card.findViewById(R.id.event_img_iv).getWidth() > 0);
        assertTrue(card.findViewById(R.id.event_layout).getRight() <= card.findViewById(R.id.content_layout).getLeft());
        assertTrue(!room.findViewById(R.id.emptyView).isShown());
    }

    @Test
    public void theAnimatedRoomsTextLiveTabShowsAKickOffWhoseTextEndsInADash() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        matchInfo("5103", "1", "{'name':'文字直播','type':'11','dynamicUrl':'https://json.example/textlive/list?begin={begin}&end={end}'}");
        server.paths.put("/textlive/list", j("{'resCode':'200','retData':[{'sourceType':'1','type':'10','data':'北京国安 -'}]}"));
        Activity room = open("xytynew://event?page_key=anilive&match_id=5103");
        // The kick-off note shows over the row's text, which has nothing after its dash to cut it to.
        LocalServer.idleUntil(() -> room.findViewById(R.id.recyclerView) != null && row(room.findViewById(R.id.recyclerView), "比赛开始！\n北京国安 -") != null);
        assertTrue(row(room.findViewById(R.id.recyclerView), "比赛开始！\n北京国安 -").findViewById(R.id.content_tv).getHeight() > 0);
    }

    /** The list's row whose event text is the given one, or null. */
    private static View row(RecyclerView list, String event) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.content_tv);
            if (text != null && text.isShown() && event.equals(text.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static final String TOPICS = "/focus/queryArticleTopicVoteListV1";

    @Test
    public void aSeriesEpisodesCommentTabShowsItsTopicsAndVotes() throws Exception {
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        server.paths.put(TOPICS, j("{'resCode':'200','resData':{'articleCmtCnt':'3','bottomList':["
                + "{'type':'T','articleId':'6101','title':'谁是本期最佳球员？','subTitle':'128人参与','showType':'2'},"
                + "{'type':'H','articleId':'6102','title':'聊聊冠军之路','subTitle':'56条讨论','showType':'2'}]}}"));
        Activity series = openSeries();
        RecyclerView topics = series.findViewById(R.id.rv_topic);
        LocalServer.idleUntil(() -> topics.getChildCount() == 2 && topics.getChildAt(1).getWidth() > 0);
        assertTrue(topics.isShown());
        assertEquals("聊聊冠军之路", ((TextView) topics.getChildAt(1).findViewById(R.id.tv_topic_name)).getText().toString());
        assertTrue("the cards lie side by side", topics.getChildAt(1).getLeft() >= topics.getChildAt(0).getRight());
        // A topic opens its page.
        topics.getChildAt(1).performClick();
        Intent topic = shadowOf(series).getNextStartedActivity();
        assertTrue(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(topic, 0).activityInfo.name.endsWith(".TopicDetailsActivity"));
        assertTrue(String.valueOf(topic.getExtras()), String.valueOf(topic.getExtras()).contains("6102"));
    }

    // VarietyShowCommentFragment: the comment bar acted only on the finger's lift, which the bar (not clickable) never gets.
    @Test
    public void aSeriesEpisodesCommentBarTouchedOpensTheInputBox() throws Exception {
        SSPreference.getInstance().saveUserInfo(JSON.parseObject(j("{'resCode':'200','userToken':'tok','retData':{'userId':'u7','authToken':'a7','nickName':'fan'}}"),
                UserEntity.class), true);
        SSPreference.getInstance().saveAuthCookie("cookie");
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        Activity series = openSeries();
        ViewPager pager = series.findViewById(R.id.video_viewpager);
        LocalServer.idleUntil(() -> pager.getAdapter() != null && series.findViewById(R.id.send_comment_rl) != null);
        pager.setCurrentItem(1, false);
        View bar = series.findViewById(R.id.send_comment_rl).findViewById(R.id.txt_comment);
        LocalServer.idleUntil(() -> bar.isShown() && bar.getWidth() > 0);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        float x = at[0] + bar.getWidth() / 2f, y = at[1] + bar.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        series.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        series.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        LocalServer.idleUntil(() -> ((androidx.fragment.app.FragmentActivity) series).getSupportFragmentManager().findFragmentByTag("comment") != null);
        assertTrue("the input box opens", ((androidx.fragment.app.FragmentActivity) series).getSupportFragmentManager().findFragmentByTag("comment") != null);
    }

    @Test
    public void aSeriesVoteSendsTheChosenOptionAndAQuickReply() throws Exception {
        SSPreference.getInstance().saveUserInfo(JSON.parseObject(j("{'resCode':'200','userToken':'tok','retData':{'userId':'u7','authToken':'a7','nickName':'fan'}}"),
                UserEntity.class), true);
        SSPreference.getInstance().saveAuthCookie("cookie");
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        server.paths.put(TOPICS, j("{'resCode':'200','resData':{'bottomList':[{'type':'T','articleId':'6101','title':'谁是本期最佳球员？','showType':'2'}]}}"));
        String vote = "{'resCode':'200','resData':{'data':{'articleId':'6101','content':'谁是本期最佳球员？','voteType':'1','status':'1','hasVote':'%s',"
                + "'subTitle':'%s','promptList':['支持主队'],'itemList':[{'id':'11','name':'张稀哲','count':%d,'countDesc':'62%% ','isSelect':'%s'},"
                + "{'id':'12','name':'于汉超','count':5,'countDesc':'38%% '}]}}}";
        server.paths.put("/focus/queryVoteDetail", j(String.format(vote, "0", "12人参与", 7, "0")));
        server.paths.put("/focus/vote", j(String.format(vote, "1", "13人参与｜已投票", 8, "1")));
        server.paths.put("/comment_api/save/content", j("{'resCode':'200','retData':{'id':'21','nick':'fan','content':'支持主队'}}"));
        Activity series = openSeries();
        LocalServer.idleUntil(() -> series.findViewById(R.id.fl_single_vote).isShown());
        series.findViewById(R.id.fl_single_vote).performClick();
        LocalServer.idleUntil(() -> series.findViewById(R.id.iv_series_vs_option_left) != null && series.findViewById(R.id.iv_series_vs_option_left).isShown());
        assertEquals("张稀哲", ((TextView) series.findViewById(R.id.tv_series_vs_option_left_name)).getText().toString());
        series.findViewById(R.id.iv_series_vs_option_left).performClick();
        LocalServer.idleUntil(() -> series.findViewById(R.id.ll_series_pk_two_result).isShown());
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"voteItemId\":\"11\"") && b.contains("\"userId\":\"u7\"")));
        assertEquals("62% 张稀哲", ((TextView) series.findViewById(R.id.tv_series_vs_option_left)).getText().toString());
        assertEquals("13人参与｜已投票", ((TextView) series.findViewById(R.id.tv_join_num)).getText().toString());
        // The quick replies offer the vote's prompts; one tapped is sent as a comment on the vote, which then shows
        // it, the input box never opened.
        series.findViewById(R.id.ll_fast_send).performClick();
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_fast_list) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_fast_list)).getChildCount() == 1);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_fast_list)).getChildAt(0).performClick();
        RecyclerView replies = series.findViewById(R.id.fl_vote_dialog_root).findViewById(R.id.news_new_commet_rv);
        LocalServer.idleUntil(() -> replies.getChildCount() == 1);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/comment_api/save/content") && r.contains("articleId=6101")
                && r.contains("content=%E6%94%AF%E6%8C%81%E4%B8%BB%E9%98%9F")));
        assertEquals("支持主队", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_comment_content)).getText().toString());
    }

    @Test
    public void thePlayersAlbumMenuListsTheEpisodesAndPlaysTheOneTapped() throws Exception {
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        server.paths.put("/json/articleDetail/V/appArticleDetail_7002.json", j("{'resCode':'200','retData':{'commonBaseInfo':{'value':'7002','type':'V'},"
                + "'specialBaseInfo':{'title':'第2期'},'albumInfo':{'albumId':''},'otherInfo':{'commentNum':'0','shareInfo':{}}}}"));
        Activity series = openSeries();
        LocalServer.idleUntil(() -> series.findViewById(R.id.app_video_album) != null && series.findViewById(R.id.rv_horizontal) != null
                && ((RecyclerView) series.findViewById(R.id.rv_horizontal)).getChildCount() == 2);
        series.findViewById(R.id.app_video_album).performClick();
        ViewGroup menu = series.findViewById(R.id.fl_sliding_menu_container);
        LocalServer.idleUntil(() -> text(menu, "更衣室") != null && text(menu, "更衣室").getHeight() > 0);
        RecyclerView episodes = (RecyclerView) text(menu, "更衣室").getParent().getParent().getParent();
        assertEquals(2, episodes.getChildCount());
        assertTrue("the playing episode is marked", episodes.getChildAt(0).findViewById(R.id.fl_video_info).isShown());
        assertEquals(View.GONE, episodes.getChildAt(1).findViewById(R.id.fl_video_info).getVisibility());
        assertTrue("rows as rows", episodes.getChildAt(1).getTop() >= episodes.getChildAt(0).getBottom());
        episodes.getChildAt(1).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("appArticleDetail_7002")));
    }

    @Test
    public void theFullScreenPlayersBarrageSettingsOpenBesideItAndMarkTheChosenSize() throws Exception {
        server.body = "{\"resCode\":\"404\",\"resMessage\":\"视频不存在\"}";
        Activity series = openSeries();
        LocalServer.idleUntil(() -> series.findViewById(R.id.app_video_fullscreen) != null);
        series.findViewById(R.id.app_video_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, series.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        assertSame("the page takes the rotation itself, its player playing on", series, controller.get());
        series.findViewById(R.id.app_barrage_setting).performClick();
        ViewGroup menu = series.findViewById(R.id.fl_sliding_menu_container);
        LocalServer.idleUntil(() -> text(menu, "大字号") != null && text(menu, "大字号").isShown());
        View top = menu.findViewById(R.id.btn_barrage_area_top);
        View full = menu.findViewById(R.id.btn_barrage_area_full);
        assertTrue("the areas side by side", full.getTop() == top.getTop() && full.getLeft() >= top.getRight());
        TextView big = menu.findViewById(R.id.btn_big_size);
        big.performClick();
        assertEquals("the chosen size is marked", series.getColor(R.color.white), big.getCurrentTextColor());
        assertEquals(series.getColor(R.color.white_a60), ((TextView) menu.findViewById(R.id.btn_normal_size)).getCurrentTextColor());
    }

    private static boolean inside(View view, View box) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == box) {
                return true;
            }
        }
        return false;
    }

    // GamesNewsAdapter: a news item without picture info (picInfo) crashed the report tab as its row bound.
    @Test
    public void aReplaysNewsItemWithoutPictureInfoShowsInTheReportTab() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        matchInfo("1006", "2", "{'name':'赛况','type':'1','url':'https://json.example/match/{matchId}/outs'}");
        server.paths.put("/match/1006/outs", j("{'resCode':'200','retData':{'list':[") + part("article", "相关资讯",
                j("[{'commonBaseInfo':{'value':'9103'},'specialBaseInfo':{'title':'国安公布新赛季名单'}}]")) + "]}}");
        BackPlayVideoActivity replay = routeToReplay("1006");
        LocalServer.idleUntil(() -> replay.findViewById(R.id.backplay_liveouts_listview) != null
                && ((ListView) replay.findViewById(R.id.backplay_liveouts_listview)).getAdapter().getCount() == 2);
        ListView list = replay.findViewById(R.id.backplay_liveouts_listview);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("国安公布新赛季名单", ((TextView) row.findViewById(R.id.infomation_tv)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.simpleBenifitView).getVisibility());
    }
}
