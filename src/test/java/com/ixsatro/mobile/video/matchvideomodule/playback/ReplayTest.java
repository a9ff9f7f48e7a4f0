package com.ixsatro.mobile.video.matchvideomodule.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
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
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The replay page as the match lists open it: the match's replay info from the server, its teams and tabs shown;
 * a replay-family player page opened through the router holds its player inside app_video_box; the on-demand
 * pages opened through the router list what they play: a video's next videos (its full list and, for a video
 * that is missing, the error state), an album's episodes, a special topic's videos and matches, the welfare
 * lottery's draws.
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
        play.findViewById(R.id.app_video_status_but).performClick();
        play.findViewById(R.id.app_video_play).performClick();
        LocalServer.idleUntil(() -> play.findViewById(R.id.app_video_bottom_box).isShown());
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
    private Activity open(String uri) throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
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
        LocalServer.idleUntil(() -> episodes.getChildCount() > 0);
        assertEquals("Round 10", ((TextView) album.findViewById(R.id.tv_news_title)).getText().toString());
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
        server.paths.put("/json/articleDetail/V/appArticleDetail_7001.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"commonBaseInfo\":{\"value\":\"7001\",\"type\":\"V\"},\"specialBaseInfo\":{\"title\":\"第1期\"},"
                + "\"albumInfo\":{\"albumId\":\"\"},\"otherInfo\":{\"commentNum\":\"0\",\"shareInfo\":{}},"
                + "\"operationInfo\":{\"tabInfos\":[{\"name\":\"详情\",\"type\":\"1\"},{\"name\":\"商城\",\"type\":\"9\"},"
                + "{\"name\":\"评论\",\"type\":\"2\"}]}}}");
        server.paths.put("/json/series/series_501.json", "{\"resCode\":\"200\",\"retData\":{\"contentList\":[{\"seriesId\":\"501\","
                + "\"title\":\"第一季\",\"list\":[{\"aid\":\"7001\",\"type\":\"V\",\"title\":\"冠军之路\",\"picMarkerInfo\":{}},"
                + "{\"aid\":\"7002\",\"type\":\"V\",\"title\":\"更衣室\",\"picMarkerInfo\":{}}]}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=series_video&series_id=501&article_id=7001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity series = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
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

    private static boolean inside(View view, View box) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == box) {
                return true;
            }
        }
        return false;
    }
}
