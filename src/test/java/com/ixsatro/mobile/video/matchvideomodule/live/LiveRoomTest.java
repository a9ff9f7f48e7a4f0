package com.ixsatro.mobile.video.matchvideomodule.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The live match room as the match lists open it: the match id in, the match detail from the server out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class LiveRoomTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        ShadowChoreographer.setPaused(false);
        SSPreference.getInstance().saveAuthCookie("");
        System.clearProperty("app.server");
        server.close();
    }

    private static final String DETAIL = "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\","
            + "\"status\":\"1\",\"startTimeStamp\":\"1700000000\"},\"commonBaseInfo\":{\"value\":\"42\"},\"otherInfo\":{},\"playInfo\":{},"
            + "\"barrageInfo\":{\"isOpen\":\"0\"},\"security\":[],\"liveStatus\":\"1\"";

    private LiveVideoActivity openRoom(String body) throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = body;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class)
                .putExtra("matchid", "42").putExtra("state", "1").putExtra("source_page", "400");
        LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup().get();
        TextView home = room.findViewById(R.id.host_name_tv);
        LocalServer.idleUntil(() -> "Lions".contentEquals(home.getText()));
        return room;
    }

    @Test
    public void liveRoomLoadsTheMatchDetail() throws Exception {
        LiveVideoActivity room = openRoom(DETAIL + "}}");
        TextView home = room.findViewById(R.id.host_name_tv);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("matchinfo_42")));
        assertEquals("Lions", home.getText().toString());
        assertEquals("Tigers", ((TextView) room.findViewById(R.id.guest_name_tv)).getText().toString());
    }

    @Test
    public void chatTabSendsAMessageThroughTheServersCheck() throws Exception {
        SSPreference.getInstance().saveAuthCookie("cookie");
        // A user without a nickname: the chat shows the message itself (with one, the IM service would).
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME, "");
        LiveVideoActivity room = openRoom(DETAIL + ",\"tabList\":[{\"name\":\"Chat\",\"type\":\"13\"}],\"content\":\"hi all\",\"vr\":1}}");
        GamesChatFragment chat = (GamesChatFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GamesChatFragment).findFirst().get();
        ((EditText) chat.getView().findViewById(R.id.et_comment)).setText("hi all");
        chat.getView().findViewById(R.id.btn_send).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/comment_api/ctf/filter")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/comment_api/ctf/filter") && r.contains("content=hi")));
        RecyclerView list = chat.getView().findViewById(R.id.lv_chatting);
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20); // the chat queues a sent message on its pool, and shows the queue on a timer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void nonFootballRoomLoadsTheMatchDetail() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = DETAIL.replace("\"42\"}", "\"42\",\"payInfo\":{\"isFree\":\"true\"}}") + "}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNoFootballVideoActivity.class)
                .putExtra("matchid", "42").putExtra("state", "1").putExtra("source_page", "400");
        LiveNoFootballVideoActivity room = Robolectric.buildActivity(LiveNoFootballVideoActivity.class, intent).setup().get();
        TextView title = room.findViewById(R.id.app_video_title);
        LocalServer.idleUntil(() -> "Lions".contentEquals(title.getText()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("matchinfo_42")));
        assertEquals("直播中", ((TextView) room.findViewById(R.id.title_tv)).getText().toString());
    }
    /** A football match with two commentary rooms (two lines each way), a chat id and four tabs, as the server sends it. */
    private static String footballDetail(String id, String payInfo) {
        String line = "\"{\\\"line_name\\\":\\\"line_1\\\",\\\"ine_name_ch\\\":\\\"线路一\\\",\\\"isIqiyiLine\\\":0,"
                + "\\\"line_1_2\\\":\\\"http://127.0.0.1:9/live/line_1_2.m3u8\\\",\\\"line_1_4\\\":\\\"http://127.0.0.1:9/live/line_1_4.m3u8\\\"}\"";
        return "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"matchId\":\"" + id + "\",\"homeTeamName\":\"北京国安\",\"guestTeamName\":\"上海申花\","
                + "\"homeTeamIcon\":\"\",\"guestTeamIcon\":\"\",\"status\":\"1\",\"leagueTitle\":\"中超\",\"leagueType\":\"1\",\"startTimeStamp\":\"1700000000\","
                + "\"matchRoomStartTimeStamp\":\"1700000000\"},\"commonBaseInfo\":{\"value\":\"" + id + "\",\"payInfo\":" + payInfo + "},"
                + "\"copyInfo\":{\"matchSaleCopy\":{\"VipCanWatch\":{\"desc\":\"体育会员可观看\"},\"PayAndNoVip\":{\"desc\":\"开通会员可观看\"},"
                + "\"PayAndVip\":{\"desc\":\"购票可观看\"},\"Free\":{\"desc\":\"免费\"}}},"
                + "\"otherInfo\":{},\"playInfo\":{\"chartId\":\"chat" + id + "\"},\"barrageInfo\":{\"isOpen\":\"1\"},"
                + "\"clarity\":[{\"format\":\"2\",\"title\":\"高清\",\"bid\":\"300\"},{\"format\":\"4\",\"title\":\"超清\",\"bid\":\"600\"}],"
                + "\"matchRoomInfo\":[{\"title\":\"国语解说\",\"isDefault\":\"1\",\"room\":\"r1\",\"language\":\"ch\",\"narrator1Name\":\"张路\",\"lineInfos\":[" + line + "]},"
                + "{\"title\":\"粤语解说\",\"isDefault\":\"0\",\"room\":\"r2\",\"language\":\"yue\",\"narrator1Name\":\"何辉\",\"lineInfos\":[" + line + "]}],"
                + "\"tabListV2\":{\"defaultTabList\":[{\"name\":\"聊天\",\"type\":\"1\",\"isDefault\":\"1\"},{\"name\":\"群聊\",\"type\":\"2\"},"
                + "{\"name\":\"阵容\",\"type\":\"4\",\"url\":\"https://m.example/lineup/{matchId}\"}]}}}";
    }

    /** The play key: the rooms' tokens and the default line and format; canSee 0 leaves no playable format. */
    private static String playKey(String canSee) {
        return "{\"resCode\":\"200\",\"retData\":{\"liveStatus\":\"1\",\"buy\":\"false\",\"defaultLanguage\":\"ch\",\"defaultFormat\":\"2\","
                + "\"defaultLine\":\"line_1_2\",\"defaultRoom\":\"r1\",\"security\":[{\"room\":\"r1\",\"canSee\":\"" + canSee + "\",\"defalut\":\"line_1_2\","
                + "\"line_1_2\":\"token=a1\",\"line_1_4\":\"token=a2\"},{\"room\":\"r2\",\"canSee\":\"" + canSee + "\",\"defalut\":\"line_1_2\",\"line_1_2\":\"token=b1\"}]}}";
    }

    /** Opens the match from its schedule link through the router, as the schedule item does. */
    private LiveVideoActivity routeToRoom(String id) throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{}";
        server.paths.put("/chatroom/enterChatRoom", "{\"resCode\":\"200\",\"resData\":{\"matchInfo\":{\"status\":\"1\",\"matchDesc\":\"北京国安 2-1 上海申花 67'\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        RSRouter.shared().jumpToWithUri(app, "xytynew://event?page_key=living0&match_id=" + id);
        Intent intent = shadowOf(app).getNextStartedActivity();
        LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup().get();
        TextView status = room.findViewById(R.id.tv_match_status_info);
        LocalServer.idleUntil(() -> status.getText().length() > 0);
        return room;
    }

    @Test
    public void guestOnAMembersMatchSeesTheRoomRoomsTabsAndThePurchaseGate() throws Exception {
        server.paths.put("/json/matchinfo_new/app/matchinfo_1002_v5.json", footballDetail("1002", "{\"isFree\":\"0\",\"isSpecificRight\":\"1\"}"));
        server.paths.put("/api/channel/v7/watchMatch/match/1002/device/app", playKey("0"));
        server.paths.put("/api/popup/base/info", "{\"success\":true,\"data\":{\"buttons\":[{\"buttonText\":\"单场购买\",\"jumpType\":\"1\"},"
                + "{\"buttonText\":\"开通会员\",\"jumpType\":\"2\",\"customJumpText\":\"xytynew://event?page_key=pay\"}]}}");
        LiveVideoActivity room = routeToRoom("1002");
        assertEquals("中超 北京国安 VS 上海申花", ((TextView) room.findViewById(R.id.tv_live_title)).getText().toString());
        assertEquals("北京国安 2-1 上海申花 67'", ((TextView) room.findViewById(R.id.tv_match_status_info)).getText().toString());
        RecyclerView narrators = room.findViewById(R.id.narrator_rl).findViewById(R.id.recyclerView);
        assertEquals("both commentary rooms are offered", 2, narrators.getAdapter().getItemCount());
        SlidingTabProLayout tabs = room.findViewById(R.id.indicator);
        assertEquals("the group chat tab is there: the match has a chat id", 3, tabs.getTabCount());
        assertEquals("群聊", tabs.getTitleView(1).getText().toString());
        View gate = room.findViewById(R.id.cv_player_auth_state);
        assertEquals(View.VISIBLE, gate.getVisibility());
        assertTrue(shows(gate, "开通会员") && shows(gate, "单场购买"));
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.contains(".m3u8")));
    }

    @Test
    public void freeMatchPlaysTheDefaultRoomsLineWithItsToken() throws Exception {
        // The first-load bar loops its animation forever; frames run only as the clock advances.
        ShadowChoreographer.setPaused(true);
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}"));
        server.paths.put("/api/channel/v7/watchMatch/match/1001/device/app", playKey("4"));
        LiveVideoActivity room = routeToRoom("1001");
        for (int i = 0; i < 50 && room.getGiraffePlayer().getUrl() == null; i++) {
            Thread.sleep(20); // playback is prepared on a timer after the play key arrives
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        assertEquals("http://127.0.0.1:9/live/line_1_2.m3u8?token=a1", room.getGiraffePlayer().getUrl());
        assertEquals("即将播放：中超 北京国安VS上海申花", ((TextView) room.findViewById(R.id.app_frist_loading_tv)).getText().toString());
        assertEquals(View.GONE, room.findViewById(R.id.cv_player_auth_state).getVisibility());
    }

    @Test
    public void anEmptyChatMessageIsRefusedWithAHint() throws Exception {
        SSPreference.getInstance().saveAuthCookie("cookie");
        LiveVideoActivity room = openRoom(DETAIL + ",\"tabList\":[{\"name\":\"Chat\",\"type\":\"13\"}],\"vr\":1}}");
        GamesChatFragment chat = (GamesChatFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GamesChatFragment).findFirst().get();
        ((EditText) chat.getView().findViewById(R.id.et_comment)).setText("   ");
        chat.getView().findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        assertFalse(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/comment_api/ctf/filter")));
    }

    @Test
    public void castingAPlayingMatchWithoutACastAddressTellsTheUser() throws Exception {
        ShadowChoreographer.setPaused(true);
        SSPreference.getInstance().saveAuthCookie("cookie");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}"));
        server.paths.put("/api/channel/v7/watchMatch/match/1001/device/app", playKey("4"));
        LiveVideoActivity room = routeToRoom("1001");
        for (int i = 0; i < 50 && room.getGiraffePlayer().getUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        ShadowToast.reset();
        room.findViewById(R.id.tv_img).performClick();
        // The cast address is asked for first; the server has none for this match (no resCode 200).
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/watchMatchSingle/strict/match/1001")));
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("投屏失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMatchNotYetOnAirCannotBeCast() throws Exception {
        SSPreference.getInstance().saveAuthCookie("cookie");
        // The room opens ahead of the start: its start time lies in the future and the stream is not live.
        String future = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        server.paths.put("/json/matchinfo_new/app/matchinfo_1004_v5.json", footballDetail("1004", "{\"isFree\":\"1\"}")
                .replace("\"matchRoomStartTimeStamp\":\"1700000000\"", "\"matchRoomStartTimeStamp\":\"" + future + "\""));
        server.paths.put("/api/channel/v7/watchMatch/match/1004/device/app", playKey("4").replace("\"liveStatus\":\"1\"", "\"liveStatus\":\"0\""));
        LiveVideoActivity room = routeToRoom("1004");
        room.findViewById(R.id.tv_img).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("比赛还未开始，暂不支持投屏哦~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenPlayersClarityListSwitchesTheClarity() throws Exception {
        ShadowChoreographer.setPaused(true);
        server.paths.put("/json/matchinfo_new/app/matchinfo_1005_v5.json", footballDetail("1005", "{\"isFree\":\"1\"}"));
        server.paths.put("/api/channel/v7/watchMatch/match/1005/device/app", playKey("4"));
        server.body = "{}";
        server.paths.put("/chatroom/enterChatRoom", "{\"resCode\":\"200\",\"resData\":{\"matchInfo\":{\"status\":\"1\",\"matchDesc\":\"1-0\"}}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        Application app = RuntimeEnvironment.getApplication();
        RSRouter.shared().jumpToWithUri(app, "xytynew://event?page_key=living0&match_id=1005");
        ActivityController<LiveVideoActivity> controller = Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LiveVideoActivity room = controller.get();
        for (int i = 0; i < 50 && room.getGiraffePlayer().getUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        room.findViewById(R.id.app_video_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(app.getResources().getConfiguration());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, room.findViewById(R.id.app_video_rate).getVisibility());

        room.findViewById(R.id.app_video_rate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The frames are paused (the first-load bar loops): the dialog is laid out by hand.
        View panel = room.getClarityDialog().getDialog().getWindow().getDecorView();
        panel.measure(View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
        panel.layout(0, 0, 470, 320);
        RecyclerView list = panel.findViewById(R.id.rl_live_clarity_list);
        // Both formats lie below 1080, so they share one folded row: the current one first.
        ViewGroup folded = (ViewGroup) list.getChildAt(0);
        assertEquals(3, folded.getChildCount());
        folded.getChildAt(1).findViewById(R.id.fl_clarity_root).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("http://127.0.0.1:9/live/line_1_4.m3u8?token=a2", room.getGiraffePlayer().getUrl());
    }

    @Test
    public void sameRoundGoalsShowTheServersGoalsFromTheChatEntry() throws Exception {
        SSPreference.getInstance().saveAuthCookie("cookie");
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, true);
        server.paths.put("/json/matchinfo_new/app/matchinfo_1006_v5.json", footballDetail("1006", "{\"isFree\":\"0\"}"));
        server.paths.put("/chatroom/queryMatchGoalList", "{\"resCode\":\"200\",\"resData\":{\"config\":{\"headTitle\":\"本轮精彩进球\"},\"list\":["
                + "{\"type\":\"gif\",\"articleId\":\"a1\",\"matchId\":\"1006\",\"title\":\"第23分钟 头球破门\",\"homeTeamScore\":1},"
                + "{\"type\":\"video\",\"articleId\":\"a2\",\"matchId\":\"1006\",\"title\":\"第67分钟 禁区抽射\",\"timelen\":\"00:35\"}]}}");
        LiveVideoActivity room = routeToRoom("1006");
        GamesChatFragment chat = (GamesChatFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GamesChatFragment).findFirst().get();
        View entry = chat.getView().findViewById(R.id.fl_same_term_goals);
        LocalServer.idleUntil(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_same_term_goals);
        LocalServer.idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0);
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(sheet, "本轮精彩进球"));
        assertTrue(shows(sheet, "第23分钟 头球破门"));
        list.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(sheet, "第67分钟 禁区抽射"));
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
