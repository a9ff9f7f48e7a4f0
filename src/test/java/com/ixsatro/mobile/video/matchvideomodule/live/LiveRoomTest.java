package com.ixsatro.mobile.video.matchvideomodule.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.businessui.lib.pages.webview.widgets.PECommonBaseWebView;
import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.LiveIMPresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.anchorgift.AnchorGiftSelectDialog;
import com.ixsatro.mobile.video.matchvideomodule.live.engift.downloadutils.NewDownLoadGiftManager;
import com.ixsatro.mobile.video.utils.AppConfigDataUtils;
import com.flyco.tablayout.SlidingTabProLayout;
import com.velvirel.base.rsenginemodule.router.RSRouter;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessageManager;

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

import java.io.File;
import java.time.Duration;
import java.util.stream.IntStream;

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
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, false);
        SSApplication.developVersionBean = null;
        // The room's one-second ticker is process-wide: stopped, the next test's room starts it on its own looper.
        TYRecTaskUtils.shared().stopTask();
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
    public void aSignedInUsersWordsComeBackThroughTheChatServiceOnceAndAGiftToThemShowsItsRow() throws Exception {
        signIn();
        LiveVideoActivity room = openRoom(DETAIL.replace("\"playInfo\":{}", "\"playInfo\":{\"chartId\":\"chat42\"}")
                + ",\"tabList\":[{\"name\":\"Chat\",\"type\":\"13\"}],\"content\":\"hi all\",\"vr\":1}}");
        // the room logs in to the chat service with the signature the server issues, and joins the match's group
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM());
        shadowOf(Looper.getMainLooper()).idle();
        GamesChatFragment chat = (GamesChatFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GamesChatFragment).findFirst().get();
        ((EditText) chat.getView().findViewById(R.id.et_comment)).setText("hi all");
        chat.getView().findViewById(R.id.btn_send).performClick();
        // the app's server, after a gift, posts it to the group through the chat service
        postToGroup("chat42", "{\"type\":4001,\"extra\":{\"uid\":\"7\",\"nick_name\":\"阿强\"},\"target_message\":"
                + "{\"targetId\":\"100\",\"targetType\":\"00\",\"targetName\":\"小明\",\"giftId\":\"g1\",\"sendNums\":\"3\"}}");
        RecyclerView list = chat.getView().findViewById(R.id.lv_chatting);
        for (int i = 0; i < 40 && rowsShowing(list, "小明: hi all") + rowsShowing(list, "送出3个") < 2; i++) {
            Thread.sleep(20); // the chat queues a message on its pool, and shows the queue on a timer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/comment_api/ctf/filter")));
        assertEquals("the service gives the sender its own words back: shown once", 1, rowsShowing(list, "小明: hi all"));
        assertEquals(1, rowsShowing(list, "阿强送给小明送出3个"));
        TencentLiveIMManager.getInstance().logoutIm(); // the service outlives the test's application
    }

    /** A signed-in user, for whom the server issues the chat service's signature. */
    private void signIn() {
        SSPreference prefs = SSPreference.getInstance();
        prefs.saveAuthCookie("cookie");
        prefs.putString(SSPreference.PrefID.PREF_USER_ID, "100");
        prefs.putString(SSPreference.PrefID.PREF_USER_NICKNAME, "小明");
        prefs.putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION, "1400000001"); // the app config's chat service id
        server.paths.put("/im/app/v1_0/sig/gentlss", "{\"resCode\":\"200\",\"retData\":{\"urlSig\":\"sig1\"}}");
    }

    /** The app's server posting a text into a group through the chat service. */
    private static void postToGroup(String group, String text) {
        V2TIMMessageManager im = V2TIMManager.getMessageManager();
        im.sendMessage(im.createTextMessage(text), "", group, 2, false, null, null);
    }

    /** Runs the room's pools and timers until the condition holds (or 10 s pass). */
    private static void runUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void aRedPacketPostedIntoTheGroupShowsItsCardAndOpensWithTheGrabRequest() throws Exception {
        signIn();
        server.paths.put("/grabRed", "{\"resCode\":\"200\",\"resData\":{\"redId\":\"R1\",\"grabStatus\":1,\"grabAmount\":\"3.5\"}}");
        // a room whose chat is open: only there may a red packet be grabbed
        LiveVideoActivity room = openRoom(DETAIL.replace("\"playInfo\":{}", "\"playInfo\":{\"chartId\":\"chat42\"}").replace("\"isOpen\":\"0\"", "\"isOpen\":\"1\"")
                + ",\"tabList\":[{\"name\":\"Chat\",\"type\":\"13\"}],\"vr\":1}}");
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM());
        postToGroup("chat42", "{\"type\":7101,\"extra\":{\"uid\":\"7\",\"nick_name\":\"阿强\"},\"red_packet\":{\"red_id\":\"R1\","
                + "\"red_type\":1,\"red_amount\":\"10\",\"can_grab_camp\":\"all\",\"content\":\"国安必胜\"}}");
        runUntil(() -> room.findViewById(R.id.rl_red_hint_p) != null && room.findViewById(R.id.rl_red_hint_p).isShown());
        View card = room.findViewById(R.id.rl_red_hint_p);
        assertTrue(shows(card, "阿强") && shows(card, "拼手气红包") && shows(card, "国安必胜"));
        card.performClick();
        android.app.Dialog open = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(shows(open.findViewById(R.id.rl_red_open), "国安必胜"));
        open.findViewById(R.id.iv_red_open).performClick();
        LocalServer.idleUntil(() -> ((TextView) open.findViewById(R.id.tv_red_money)).length() > 0);
        assertTrue(server.bodies.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /grabRed"))
                && server.bodies.stream().anyMatch(b -> b.contains("\"fatherRedId\":\"R1\"")));
        assertEquals("3.5爱豆", ((TextView) open.findViewById(R.id.tv_red_money)).getText().toString());
        TencentLiveIMManager.getInstance().logoutIm();
    }

    @Test
    public void anImNoticeRunsOverThePlayingMatchAndAnImRedPacketAsksForItsPrize() throws Exception {
        ShadowChoreographer.setPaused(true); // the first-load bar loops its animation forever
        signIn();
        server.paths.put("/json/matchinfo_new/app/matchinfo_1005_v5.json", footballDetail("1005", "{\"isFree\":\"1\"}"));
        server.paths.put("/api/channel/v7/watchMatch/match/1005/device/app", playKey("4"));
        LiveVideoActivity room = routeToRoom("1005");
        runUntil(() -> room.getGiraffePlayer().isPlayFormalUrl() && TencentLiveIMManager.getInstance().isLoginIM());
        postToGroup("chat1005", "{\"type\":1018,\"msgId\":\"m1\",\"device\":\"android\",\"title\":\"球衣八折\",\"loop\":1,"
                + "\"uri_android\":\"xytynew://event?page_key=h5&url=https://m.example/shop\"}");
        postToGroup("chat1005", "{\"type\":1007,\"text\":\"{\\\"activityId\\\":\\\"a1\\\",\\\"title\\\":\\\"抢红包\\\",\\\"pop_time_interval\\\":\\\"0\\\","
                + "\\\"k\\\":\\\"k1\\\",\\\"timestamp\\\":\\\"1700000000\\\",\\\"duration\\\":60,\\\"device\\\":\\\"android\\\",\\\"redId\\\":\\\"r1\\\"}\"}");
        runUntil(() -> room.findViewById(R.id.red_info_tv) != null);
        View notice = room.findViewById(R.id.text_message_rl);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(notice.findViewById(R.id.message_tv) instanceof com.ixsatro.mobile.video.view.MarqueeView);
        assertEquals("查看详情", ((TextView) notice.findViewById(R.id.message_detail_tv)).getText().toString());
        notice.findViewById(R.id.message_detail_tv).performClick();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(com.ixsatro.mobile.video.activity.WebViewActivity.class.getName(),
                app.getPackageManager().resolveActivity(shadowOf(app).getNextStartedActivity(), 0).activityInfo.name);
        assertEquals("抢红包", ((TextView) room.findViewById(R.id.red_info_tv)).getText().toString());
        room.findViewById(R.id.red_img).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/api/prize/user/100/actid/a1/matchid/1005/t/1700000000/token/k1/")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/api/prize/user/100/actid/a1/")));
        TencentLiveIMManager.getInstance().logoutIm();
    }

    @Test
    public void aHumanWaveCallShowsOverTheChatAndItsButtonJoins() throws Exception {
        signIn();
        server.paths.put("/wave/join", "{\"resCode\":\"200\"}");
        LiveVideoActivity room = openRoom(DETAIL.replace("\"playInfo\":{}", "\"playInfo\":{\"chartId\":\"chat42\"}")
                + ",\"tabList\":[{\"name\":\"Chat\",\"type\":\"13\"}],\"vr\":1}}");
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM());
        postToGroup("chat42", "{\"type\":2604,\"activityId\":\"w1\",\"actionUrl\":\"https://act.example/wave/join\",\"totalText\":\"已有1286人入场\","
                + "\"buttonText1\":\"入场助威\",\"buttonText2\":\"已入场\",\"countDown\":30,\"total\":1000,\"noticeDelay\":40,\"waveDelay\":40,\"animationDelay\":40}");
        GamesChatFragment chat = (GamesChatFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GamesChatFragment).findFirst().get();
        View hint = chat.getView().findViewById(R.id.fragment_human_wave_hint_view);
        runUntil(() -> hint.isShown());
        assertTrue(shows(hint, "已有1286人入场") && shows(hint, "入场助威("));
        hint.findViewById(R.id.human_wave_hint_button_view).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /wave/join")));
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"activityId\":\"w1\"")));
        assertTrue(shows(hint, "已入场("));
        TencentLiveIMManager.getInstance().logoutIm();
    }

    @Test
    public void theSupportBarNamesBothTeams() throws Exception {
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}"));
        LiveVideoActivity room = routeToRoom("1001");
        View bar = chatOf(room).getView().findViewById(R.id.rl_chat_call);
        TextView home = bar.findViewById(R.id.tv_call_name_z);
        TextView guest = bar.findViewById(R.id.tv_call_name_k);
        waitFor(() -> home.getWidth() > 0);
        assertEquals("北京国安", home.getText().toString());
        assertEquals("上海申花", guest.getText().toString());
        assertTrue("both names have room on the bar", home.getWidth() > 0 && guest.getWidth() > 0 && home.getRight() < guest.getLeft());
    }

    @Test
    public void theImsEmoticonGoalsInvitationAndRewardRowsShowInTheChat() throws Exception {
        signIn();
        LiveVideoActivity room = openRoom(DETAIL.replace("\"playInfo\":{}", "\"playInfo\":{\"chartId\":\"chat42\"}")
                + ",\"tabList\":[{\"name\":\"Chat\",\"type\":\"13\"}],\"vr\":1}}");
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM());
        postToGroup("chat42", "{\"type\":1001,\"text\":\"好球\",\"extra\":{\"uid\":\"7\",\"nick_name\":\"阿强\",\"user_level\":\"VIP\"}}");
        postToGroup("chat42", "{\"type\":7104,\"extra\":{\"uid\":\"8\",\"nick_name\":\"表情达人\"},\"expressionPreviewPic\":\"http://127.0.0.1:9/e.png\"}");
        postToGroup("chat42", "{\"type\":7107,\"extra\":{\"uid\":\"9\",\"nick_name\":\"小表情\"},\"expressionPreviewPic\":\"http://127.0.0.1:9/e.png\"}");
        postToGroup("chat42", "{\"type\":2018,\"count\":3}");
        postToGroup("chat42", "{\"type\":2022,\"groupType\":\"1\",\"title\":\"球迷群\",\"desc\":\"一起聊球\"}");
        postToGroup("chat42", "{\"type\":4101,\"extra\":{\"uid\":\"10\",\"nick_name\":\"老球迷\"},\"target_message\":{\"giftId\":\"32\",\"giftName\":\"奖杯\"}}");
        RecyclerView list = chatOf(room).getView().findViewById(R.id.lv_chatting);
        runUntil(() -> list.getAdapter().getItemCount() >= 7);
        assertEquals("a VIP without a team", 1, rowsShowing(list, "阿强: 好球"));
        assertEquals(1, rowsShowing(list, "表情达人: "));
        assertEquals(1, rowsShowing(list, "小表情: "));
        assertEquals(1, rowsShowing(list, "同轮进球"));
        assertEquals(1, rowsShowing(list, "球迷群一起聊球"));
        assertEquals(1, rowsShowing(list, "老球迷给主播送出奖杯"));
        for (int i = 0; i < list.getChildCount(); i++) {
            View emoticon = list.getChildAt(i).findViewById(R.id.lv_emoticon_msg_anim);
            assertTrue("an emoticon has its square", emoticon == null || emoticon.getHeight() > 0 && emoticon.getWidth() == emoticon.getHeight());
        }
        TencentLiveIMManager.getInstance().logoutIm();
    }

    /** The rows that the list lays out (on a tall screen) showing the text. */
    private static int rowsShowing(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 2000);
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (rowText(list.getChildAt(i)).contains(text)) {
                n++;
            }
        }
        return n;
    }

    /** The texts of a row, one after the other. */
    private static String rowText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder b = new StringBuilder();
        if (view instanceof android.view.ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                b.append(rowText(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return b.toString();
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
    /** A commentary room's line: two formats. */
    private static final String LINE = "\"{\\\"line_name\\\":\\\"line_1\\\",\\\"ine_name_ch\\\":\\\"线路一\\\",\\\"isIqiyiLine\\\":0,"
                + "\\\"line_1_2\\\":\\\"http://127.0.0.1:9/live/line_1_2.m3u8\\\",\\\"line_1_4\\\":\\\"http://127.0.0.1:9/live/line_1_4.m3u8\\\"}\"";

    /** A football match with two commentary rooms (two lines each way), a chat id and four tabs, as the server sends it. */
    private static String footballDetail(String id, String payInfo) {
        return "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"matchId\":\"" + id + "\",\"homeTeamName\":\"北京国安\",\"guestTeamName\":\"上海申花\","
                + "\"homeTeamIcon\":\"\",\"guestTeamIcon\":\"\",\"status\":\"1\",\"leagueTitle\":\"中超\",\"leagueType\":\"1\",\"startTimeStamp\":\"1700000000\","
                + "\"matchRoomStartTimeStamp\":\"1700000000\"},\"commonBaseInfo\":{\"value\":\"" + id + "\",\"payInfo\":" + payInfo + "},"
                + "\"copyInfo\":{\"matchSaleCopy\":{\"VipCanWatch\":{\"desc\":\"体育会员可观看\"},\"PayAndNoVip\":{\"desc\":\"开通会员可观看\"},"
                + "\"PayAndVip\":{\"desc\":\"购票可观看\"},\"Free\":{\"desc\":\"免费\"}}},"
                + "\"otherInfo\":{},\"playInfo\":{\"chartId\":\"chat" + id + "\"},\"barrageInfo\":{\"isOpen\":\"1\"},"
                + "\"clarity\":[{\"format\":\"2\",\"title\":\"高清\",\"bid\":\"300\"},{\"format\":\"4\",\"title\":\"超清\",\"bid\":\"600\"}],"
                + "\"matchRoomInfo\":[{\"title\":\"国语解说\",\"isDefault\":\"1\",\"room\":\"r1\",\"language\":\"ch\",\"narrator1Name\":\"张路\",\"lineInfos\":[" + LINE + "]},"
                + "{\"title\":\"粤语解说\",\"isDefault\":\"0\",\"room\":\"r2\",\"language\":\"yue\",\"narrator1Name\":\"何辉\",\"lineInfos\":[" + LINE + "]}],"
                + "\"tabListV2\":{\"defaultTabList\":[{\"name\":\"聊天\",\"type\":\"1\",\"isDefault\":\"1\"},{\"name\":\"群聊\",\"type\":\"2\"},"
                + "{\"name\":\"阵容\",\"type\":\"4\",\"url\":\"https://m.example/lineup/{matchId}\"}]}}}";
    }

    /** The play key: the rooms' tokens and the default line and format; canSee 0 leaves no playable format. */
    private static String playKey(String canSee) {
        return "{\"resCode\":\"200\",\"retData\":{\"liveStatus\":\"1\",\"buy\":\"false\",\"defaultLanguage\":\"ch\",\"defaultFormat\":\"2\","
                + "\"defaultLine\":\"line_1_2\",\"defaultRoom\":\"r1\",\"security\":[{\"room\":\"r1\",\"canSee\":\"" + canSee + "\",\"defalut\":\"line_1_2\","
                + "\"line_1_2\":\"token=a1\",\"line_1_4\":\"token=a2\"},{\"room\":\"r2\",\"canSee\":\"" + canSee + "\",\"defalut\":\"line_1_2\",\"line_1_2\":\"token=b1\"}]}}";
    }

    /** The room that routeToRoom opened: turned to landscape as the device turns it. */
    private ActivityController<LiveVideoActivity> controller;

    private void turnToLandscape() {
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
    }

    /** Opens the match from its schedule link through the router, as the schedule item does. */
    private LiveVideoActivity routeToRoom(String id) throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{}";
        server.paths.putIfAbsent("/chatroom/enterChatRoom", "{\"resCode\":\"200\",\"resData\":{\"matchInfo\":{\"status\":\"1\",\"matchDesc\":\"北京国安 2-1 上海申花 67'\"}}}");
        Application app = RuntimeEnvironment.getApplication();
        RSRouter.shared().jumpToWithUri(app, "xytynew://event?page_key=living0&match_id=" + id);
        controller = Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LiveVideoActivity room = controller.get();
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
    public void theGroupChatTabOffersTheServersGroupsToAUserInNone() throws Exception {
        signIn();
        server.paths.put("/chatroom/enterPrivateChat", "{\"resCode\":\"200\",\"resData\":{\"myGroupList\":[],\"configInfo\":{},"
                + "\"recGroupList\":[{\"roomId\":\"p1001\",\"groupType\":1,\"groupName\":\"国安死忠群\",\"groupAvatarList\":[\"\"]}]}}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}"));
        LiveVideoActivity room = routeToRoom("1001");
        SlidingTabProLayout tabs = room.findViewById(R.id.indicator);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        // the tab asks the chat service for the user's groups, then the server for the match's groups
        LocalServer.idleUntil(() -> room.findViewById(R.id.rv_recommend_group) != null && room.findViewById(R.id.rv_recommend_group).isShown());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/chatroom/enterPrivateChat")));
        RecyclerView groups = room.findViewById(R.id.rv_recommend_group);
        TextView name = groups.getChildAt(0).findViewById(R.id.tv_chat_name);
        assertEquals("国安死忠群", name.getText().toString());
        assertTrue(name.isShown() && name.getWidth() > 0);
        TencentLiveIMManager.getInstance().logoutIm(); // the service outlives the test's application
    }

    /** A signed-in user's match 1001 with two groups, their profiles in the chat service: p1001_1 open, p1001_2 joined on application. */
    private void twoGroupsOfTheMatch() {
        signIn();
        server.paths.put("/chatroom/enterPrivateChat", "{\"resCode\":\"200\",\"resData\":{\"myGroupList\":[],\"configInfo\":{},\"recGroupList\":[]}}");
        server.paths.put("/chatroom/getMatchAllGroup", "{\"resCode\":\"200\",\"resData\":[{\"roomId\":\"p1001_1\",\"groupType\":1,\"groupName\":\"国安死忠群\","
                + "\"latestMsgList\":[\"老张：下半场再进一个\"]},{\"roomId\":\"p1001_2\",\"groupType\":2,\"groupName\":\"申花球迷会\"}]}");
        server.paths.put("/imsdk/group/p1001_1.json", "{\"groupID\":\"p1001_1\",\"groupName\":\"国安死忠群\",\"groupType\":\"Meeting\",\"owner\":\"u7\","
                + "\"memberMaxCount\":200,\"customInfo\":{\"customGroupInfo\":\"{\\\"ownerUserId\\\":\\\"7\\\",\\\"ownerSenderId\\\":\\\"u7\\\"}\"},"
                + "\"memberList\":[{\"userID\":\"u7\",\"nickName\":\"老张\"},{\"userID\":\"u8\",\"nickName\":\"阿强\"}]}");
        server.paths.put("/imsdk/group/p1001_2.json", "{\"groupID\":\"p1001_2\",\"groupName\":\"申花球迷会\",\"groupType\":\"Public\",\"owner\":\"u9\","
                + "\"memberMaxCount\":50,\"memberList\":[{\"userID\":\"u9\"}]}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}"));
    }

    /** The server's answer listing p1001_1 among the user's groups. */
    private static final String MY_GROUP = "{\"resCode\":\"200\",\"resData\":{\"configInfo\":{\"groupInitMsg\":\"欢迎加入\"},"
            + "\"myGroupList\":[{\"roomId\":\"p1001_1\",\"groupType\":1,\"groupName\":\"国安死忠群\"}]}}";

    /** Opens match 1001's group chat tab (its my groups), then with all its all page; returns its list. */
    private RecyclerView groupChatTab(LiveVideoActivity room, boolean all) throws Exception {
        SlidingTabProLayout tabs = room.findViewById(R.id.indicator);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/chatroom/enterPrivateChat")));
        shadowOf(Looper.getMainLooper()).idle();
        room.findViewById(all ? R.id.tv_privacy_chat_tab_all : R.id.tv_privacy_chat_tab_mine).performClick();
        LocalServer.idleUntil(() -> room.findViewById(R.id.rv_my_privacy_chat_list) != null
                && ((RecyclerView) room.findViewById(R.id.rv_my_privacy_chat_list)).getChildCount() > (all ? 1 : 0));
        return room.findViewById(R.id.rv_my_privacy_chat_list);
    }

    @Test
    public void theGroupChatTabsAllPageListsTheMatchsGroupsAsRowsWithTheirJoinButtons() throws Exception {
        twoGroupsOfTheMatch();
        RecyclerView groups = groupChatTab(routeToRoom("1001"), true);
        View first = groups.getChildAt(0), second = groups.getChildAt(1);
        assertEquals("国安死忠群", ((TextView) first.findViewById(R.id.tv_chat_name)).getText().toString());
        assertEquals("加入房间", ((TextView) first.findViewById(R.id.tv_join)).getText().toString());
        assertEquals("老张：下半场再进一个", ((TextView) first.findViewById(R.id.tv_hot_title)).getText().toString());
        assertEquals("申请加入", ((TextView) second.findViewById(R.id.tv_join)).getText().toString());
        assertTrue("rows one under the other", second.getTop() >= first.getBottom() && first.getHeight() > 0);
        TencentLiveIMManager.getInstance().logoutIm();
    }

    @Test
    public void joiningAPublicGroupFromTheAllPageOpensItsPageAndPutsItInMyGroups() throws Exception {
        twoGroupsOfTheMatch();
        String said = "{\"type\":1001,\"text\":\"欢迎新朋友\",\"msgId\":\"h1\",\"extra\":{\"uid\":\"7\",\"nick_name\":\"老张\"}}";
        server.paths.put("/chatroom/getChatMsg", "{\"resCode\":\"200\",\"resData\":{\"hasNext\":false,\"msgList\":[{\"From_Account\":\"u7\",\"MsgBody\":"
                + JSON.toJSONString(JSON.toJSONString(java.util.List.of(java.util.Map.of("MsgContent", java.util.Map.of("Text", said))))) + "}]}}");
        LiveVideoActivity room = routeToRoom("1001");
        groupChatTab(room, true).getChildAt(0).findViewById(R.id.tv_join).performClick();
        server.paths.put("/chatroom/enterPrivateChat", MY_GROUP); // the server's list, asked again with the joined group
        View page = room.findViewById(R.id.fl_privacy_chat_container);
        LocalServer.idleUntil(() -> shows(page, "欢迎新朋友") && server.bodies.stream().anyMatch(b -> b.contains("\"roomIdList\":[\"p1001_1\"")));
        assertTrue(page.isShown() && page.getHeight() > 0);
        assertEquals("国安死忠群", ((TextView) page.findViewById(R.id.tv_privacy_chat_title)).getText().toString());
        assertEquals("the service's two members and the user", "(3/200)", ((TextView) page.findViewById(R.id.tv_privacy_chat_member_num)).getText().toString());
        page.findViewById(R.id.btn_privacy_chat_close).performClick();
        assertEquals("国安死忠群", ((TextView) groupChatTab(room, false).getChildAt(0).findViewById(R.id.tv_chat_name)).getText().toString());
        TencentLiveIMManager.getInstance().logoutIm();
    }

    @Test
    public void aMessageTypedOnAGroupsPageShowsThereOnceAndInMyGroupsWithTheTimeItWasSent() throws Exception {
        twoGroupsOfTheMatch();
        server.paths.put("/chatroom/enterPrivateChat", MY_GROUP);
        server.paths.put("/comment_api/ctf/filter", "{\"resCode\":\"200\",\"retData\":{\"content\":\"下半场加油\",\"vr\":1}}");
        new LiveIMPresenter(RuntimeEnvironment.getApplication()).start();
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM());
        V2TIMManager.getInstance().joinGroup("p1001_1", "", null); // joined before, at once
        LiveVideoActivity room = routeToRoom("1001");
        groupChatTab(room, false).getChildAt(0).performClick();
        View page = room.findViewById(R.id.fl_privacy_chat_container);
        LocalServer.idleUntil(() -> shows(page, "国安死忠群"));
        ((EditText) page.findViewById(R.id.et_comment)).setText("下半场加油");
        page.findViewById(R.id.btn_send).performClick();
        RecyclerView list = page.findViewById(R.id.lv_chatting);
        runUntil(() -> rowsShowing(list, "下半场加油") > 0);
        assertEquals("the service gives the sender its own words back: shown once", 1, rowsShowing(list, "下半场加油"));
        View mine = ((RecyclerView) room.findViewById(R.id.rv_my_privacy_chat_list)).getChildAt(0);
        assertEquals("下半场加油", ((TextView) mine.findViewById(R.id.tv_last_message)).getText().toString());
        assertTrue("today's HH:mm", ((TextView) mine.findViewById(R.id.tv_last_message_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        TencentLiveIMManager.getInstance().logoutIm();
    }

    @Test
    public void applyingToAPrivateGroupSendsTheApplicationWithItsTextAndSaysSo() throws Exception {
        twoGroupsOfTheMatch();
        server.paths.put("/chatroom/getGroupInfoById", "{\"resCode\":\"200\",\"resData\":{\"roomId\":\"p1001_2\",\"groupName\":\"申花球迷会\",\"joinPrivateGroupText\":\"群主同意后加入\"}}");
        groupChatTab(routeToRoom("1001"), true).getChildAt(1).findViewById(R.id.tv_join).performClick();
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(card, "申花球迷会") && shows(card, "群主同意后加入"));
        card.findViewById(R.id.tv_join).performClick();
        LocalServer.idleUntil(() -> "申请已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("申请已发送", ShadowToast.getTextOfLatestToast());
        V2TIMManager.getInstance().login("u9", "sig9", null); // the owner finds it with the text the app sent
        java.util.List<String> texts = new java.util.ArrayList<>();
        V2TIMManager.getGroupManager().getGroupApplicationList(new com.tencent.imsdk.v2.V2TIMValueCallback<com.tencent.imsdk.v2.V2TIMGroupApplicationResult>() {
            public void onSuccess(com.tencent.imsdk.v2.V2TIMGroupApplicationResult r) {
                r.getGroupApplicationList().forEach(a -> texts.add(a.getGroupID() + " " + a.getRequestMsg()));
            }

            public void onError(int code, String desc) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(java.util.List.of("p1001_2 申花球迷会"), texts);
        TencentLiveIMManager.getInstance().logoutIm();
    }

    @Test
    public void aGuestsTapOnAGroupOpensTheLoginPage() throws Exception {
        twoGroupsOfTheMatch();
        SSPreference.getInstance().saveAuthCookie(""); // signed out: the device still has its chat service login
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        ((SSApplication) RuntimeEnvironment.getApplication()).reInit(); // as after a start with consent: the passport set up
        RecyclerView groups = groupChatTab(routeToRoom("1001"), true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).clearNextStartedActivities(); // the tab's own prompt to log in
        groups.getChildAt(0).findViewById(R.id.tv_join).performClick();
        assertEquals("org.velreren.android.video.ui.account.lite.LiteAccountActivity",
                app.getPackageManager().resolveActivity(shadowOf(app).getNextStartedActivity(), 0).activityInfo.name);
        TencentLiveIMManager.getInstance().logoutIm();
    }

    @Test
    public void theGroupChatTabListsAMembersGroupWithItsLastMessage() throws Exception {
        signIn();
        server.paths.put("/chatroom/enterPrivateChat", "{\"resCode\":\"200\",\"resData\":{\"configInfo\":{\"groupInitMsg\":\"欢迎加入\"},"
                + "\"myGroupList\":[{\"roomId\":\"p1001_1\",\"groupType\":1,\"groupName\":\"国安死忠群\"}]}}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}"));
        // the chat service has the user in the match's group p1001_1 (joined before), where the last words were these
        new LiveIMPresenter(RuntimeEnvironment.getApplication()).start();
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM());
        V2TIMManager.getInstance().joinGroup("p1001_1", "", null);
        postToGroup("p1001_1", "{\"type\":1001,\"text\":\"下半场再进一个\",\"msgId\":\"m1\"}");
        LiveVideoActivity room = routeToRoom("1001");
        SlidingTabProLayout tabs = room.findViewById(R.id.indicator);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        LocalServer.idleUntil(() -> room.findViewById(R.id.tv_last_message) != null && room.findViewById(R.id.tv_last_message).isShown());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/chatroom/enterPrivateChat")));
        assertEquals("国安死忠群", ((TextView) room.findViewById(R.id.tv_chat_name)).getText().toString());
        assertEquals("下半场再进一个", ((TextView) room.findViewById(R.id.tv_last_message)).getText().toString());
        TencentLiveIMManager.getInstance().logoutIm();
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
        LiveVideoActivity room = routeToRoom("1005");
        for (int i = 0; i < 50 && room.getGiraffePlayer().getUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        room.findViewById(R.id.app_video_fullscreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        turnToLandscape();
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
        logIn();
        server.paths.put("/json/matchinfo_new/app/matchinfo_1006_v5.json", footballDetail("1006", "{\"isFree\":\"0\"}"));
        server.paths.put("/chatroom/queryMatchGoalList", "{\"resCode\":\"200\",\"resData\":{\"config\":{\"headTitle\":\"本轮精彩进球\"},\"list\":["
                + "{\"type\":\"gif\",\"articleId\":\"a1\",\"matchId\":\"1006\",\"title\":\"第23分钟 头球破门\",\"homeTeamScore\":1},"
                + "{\"type\":\"video\",\"articleId\":\"a2\",\"matchId\":\"1006\",\"title\":\"第67分钟 禁区抽射\",\"timelen\":\"00:35\"}]}}");
        View entry = chatOf(routeToRoom("1006")).getView().findViewById(R.id.fl_same_term_goals);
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

    /** An animated match with a chat id and the one tab of the given type, as the server sends it. */
    private static String animatedDetail(String id, String tabType) {
        return "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"matchId\":\"" + id + "\",\"homeTeamName\":\"北京国安\","
                + "\"guestTeamName\":\"上海申花\",\"status\":\"1\",\"leagueTitle\":\"中超\"},\"commonBaseInfo\":{\"value\":\"" + id + "\"},"
                + "\"playInfo\":{\"chartId\":\"chat" + id + "\"},\"barrageInfo\":{\"isOpen\":\"1\"},"
                + "\"tabList\":[{\"name\":\"标签\",\"type\":\"" + tabType + "\",\"isDefault\":\"1\"}]}}";
    }

    /** Opens the animated room from its link through the router and returns its tab's fragment. */
    private <T> T routeToAnimatedRoomsTab(String id, String tabType, Class<T> tab) throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{}";
        server.paths.put("/json/matchinfo_new/app/matchinfo_" + id + "_v5.json", animatedDetail(id, tabType));
        Application app = RuntimeEnvironment.getApplication();
        RSRouter.shared().jumpToWithUri(app, "xytynew://event?page_key=anilive&match_id=" + id);
        Intent intent = shadowOf(app).getNextStartedActivity();
        var room = Robolectric.buildActivity(com.ixsatro.mobile.video.matchvideomodule.live.activity.AnimationLiveActivity.class, intent).setup().get();
        LocalServer.idleUntil(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(tab::isInstance));
        return tab.cast(room.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance).findFirst().get());
    }

    @Test
    public void animatedRoomsChatShowsAMessageTheImDelivers() throws Exception {
        var chat = routeToAnimatedRoomsTab("5001", "5", com.ixsatro.mobile.video.matchvideomodule.animation.AnimationGamesChatFragment.class);
        // the IM hands a group text to the room's chat as its message listener does
        chat.setChatMessage(com.alibaba.fastjson.JSON.parseObject("{\"type\":1001,\"text\":\"这球踢得漂亮\",\"extra\":{\"uid\":\"u7\","
                + "\"nick_name\":\"球迷阿强\",\"user_level\":\"VIP\"}}", com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity.class), false);
        RecyclerView list = chat.getView().findViewById(R.id.lv_chatting);
        for (int i = 0; i < 40 && !shows(list, "球迷阿强: 这球踢得漂亮"); i++) {
            Thread.sleep(20); // the chat queues a message on its pool, and shows the queue on a timer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(shows(list, "球迷阿强: 这球踢得漂亮"));
        View row = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
        assertTrue("a row, not the whole list", row.getHeight() > 0 && row.getHeight() < list.getHeight() / 2);
    }

    @Test
    public void animatedRoomsInteractionTabShowsTheMatchsAnchors() throws Exception {
        // the app config of a released version, which offers the interaction tab
        com.ixsatro.mobile.video.utils.AppConfigDataUtils.getInstance().saveAppConfigData(com.alibaba.fastjson.JSON.parseObject(
                "{\"resCode\":\"200\",\"retData\":{\"DevelopVersion\":{\"value\":\"99999\"}}}", com.ixsatro.mobile.common.entity.NewStaticConfigEntity.class));
        server.paths.put("/biz/ugclive/list", "{\"resCode\":\"200\",\"retData\":{\"lives\":["
                + "{\"ugcid\":\"u1\",\"nickname\":\"解说小王\",\"vv\":\"1.2万\",\"status\":2,\"tags\":[\"国语\"]},"
                + "{\"ugcid\":\"u2\",\"nickname\":\"足球老李\",\"vv\":\"8650\",\"status\":1}]}}");
        try {
            var anchors = routeToAnimatedRoomsTab("5002", "10", com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveInteractionListFragment.class);
            RecyclerView list = anchors.getView().findViewById(R.id.rv_live_interaction_list);
            LocalServer.idleUntil(() -> list.getChildCount() == 2);
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/biz/ugclive/list?") && r.contains("matchid=5002")));
            View first = list.getLayoutManager().findViewByPosition(0);
            assertEquals("解说小王", ((TextView) first.findViewById(R.id.tv_user_name)).getText().toString());
            assertEquals("直播中", ((TextView) first.findViewById(R.id.tv_living_state)).getText().toString());
            assertEquals("two in a row", first.getTop(), list.getLayoutManager().findViewByPosition(1).getTop());
        } finally {
            SSApplication.developVersionBean = null;
        }
    }

    @Test
    public void theClarityListOpensFromThePlayerAndAClaritysHelpLinkOpensTheWebSheet() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The first clarity carries its list title (title2) and a help link the room opens as a web sheet.
        String help = "xytynew://event?page_key=h5&jump_action=h5_pop&url=https%3A%2F%2Fm.example%2Fclarity.html";
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}").replace(
                "{\"format\":\"2\",\"title\":\"高清\",", "{\"format\":\"2\",\"title\":\"高清\",\"title2\":\"高清\",\"url\":\"" + help + "\","));
        server.paths.put("/api/channel/v7/watchMatch/match/1001/device/app", playKey("4"));
        LiveVideoActivity room = routeToRoom("1001");
        for (int i = 0; i < 50 && room.getGiraffePlayer().getUrl() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        room.findViewById(R.id.app_video_rate).performClick();
        // With the frames paused, the dialog shows and lays out as the clock moves.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog clarity = ShadowDialog.getLatestDialog();
        View sheet = clarity.findViewById(R.id.rl_live_clarity_list);
        View screen = clarity.findViewById(R.id.fl_root);
        assertTrue("a sheet at the bottom, under the dimmed screen", sheet.getHeight() > 0 && sheet.getBottom() == screen.getBottom() && sheet.getTop() > 0);
        assertTrue(shows(sheet, "高清"));

        clarity.findViewById(R.id.iv_wenhao).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog web = ShadowDialog.getLatestDialog();
        assertTrue(web.isShowing());
        View page = web.findViewById(R.id.fl_common_web);
        assertTrue(page instanceof PECommonBaseWebView);
        assertTrue(page.getHeight() > 0);
        web.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isShowing());
        // the sheet's close word closes it
        clarity.findViewById(R.id.btn_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(clarity.isShowing());
    }

    /** Runs the main looper, moving its clock on (the room shows things after delays), until the condition holds or 10 s pass. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private void logIn() {
        SSPreference.getInstance().saveAuthCookie("cookie");
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, true);
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1");
    }

    // The football room's chat dialogs, anchor list and red packet panel, each opened as a user does.

    private static final String ENTER_ROOM = "{\"resCode\":\"200\",\"resData\":{\"matchInfo\":{\"status\":\"1\"}}}";

    /**
     * A signed-in user routed to members' match 1003 (no stream plays) with its teams' ids, gift switch and
     * share info, the chat room answering as given; returns the room once its chat tab is up.
     */
    private LiveVideoActivity openChatRoom(String enterRoom) throws Exception {
        logIn();
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{}";
        server.paths.put("/json/matchinfo_new/app/matchinfo_1003_v5.json", footballDetail("1003", "{\"isFree\":\"0\",\"isSpecificRight\":\"1\"}")
                .replace("\"homeTeamIcon\"", "\"homeTeamId\":\"11\",\"guestTeamId\":\"22\",\"giftSwitch\":\"1\",\"homeTeamIcon\"")
                .replace("\"otherInfo\":{}", "\"otherInfo\":{\"shareInfo\":{\"shareTitle\":\"北京国安VS上海申花\",\"shareNewUrl\":\"https://m.example/1003\"}}"));
        server.paths.put("/api/channel/v7/watchMatch/match/1003/device/app", playKey("0"));
        server.paths.put("/chatroom/enterChatRoom", enterRoom);
        Application app = RuntimeEnvironment.getApplication();
        RSRouter.shared().jumpToWithUri(app, "xytynew://event?page_key=living0&match_id=1003");
        LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LocalServer.idleUntil(() -> chatOf(room) != null && chatOf(room).getView() != null
                && server.requests.stream().anyMatch(r -> r.contains("/chatroom/enterChatRoom")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return room;
    }

    private static GamesChatFragment chatOf(LiveVideoActivity room) {
        return (GamesChatFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GamesChatFragment).findFirst().orElse(null);
    }

    @Test
    public void giftPickerShowsTheStartsGiftsAndAShortBalanceAsksForARecharge() throws Exception {
        logIn();
        String gift = "{\"id\":\"%s\",\"giftName\":\"%s\",\"beanPriceAndroid\":\"%s\",\"receiveImageType\":\"0\",\"sendReceiveImage2\":\"%s\",\"isDoubleHit\":true}";
        server.paths.put("/resource/json/gift/liveGifts_All.json", "{\"resCode\":\"200\",\"retData\":{\"GiftDto\":["
                + String.format(gift, "1", "加油", "0", server.url("/g1.zip")) + "," + String.format(gift, "2", "奖杯", "66", server.url("/g2.zip")) + "]}}");
        // Both gifts' packages were downloaded before (the room leaves out a gift without its animation).
        for (String id : new String[]{"1", "2"}) {
            File mp4 = new File(com.ixsatro.mobile.video.config.Config.VapGiftPathConfig.getGiftDataMp4Path(id, server.url("/g" + id + ".zip")));
            assertTrue(mp4.getParentFile().mkdirs() | mp4.createNewFile());
        }
        server.paths.put("/task_api/live/version/match/sort", "{\"resCode\":\"200\",\"retData\":[1,2]}");
        server.paths.put("/task_api/score/getTotal", "{\"resCode\":\"200\",\"retData\":{\"total\":\"100\"}}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}"));
        server.paths.put("/api/channel/v7/watchMatch/match/1001/device/app", playKey("4"));
        Application app = RuntimeEnvironment.getApplication();
        try {
            // The start loads the gift list once a process (SSAppInit.initDelayed); here from this test's server.
            SSApplication.mGiftAllEntity = null;
            NewDownLoadGiftManager.getInstance().downloadGiftWithAll();
            LocalServer.idleUntil(() -> SSApplication.mGiftAllEntity != null);
            LiveVideoActivity room = routeToRoom("1001");
            View giftButton = chatOf(room).getView().findViewById(R.id.iv_gift);
            waitFor(giftButton::isShown);
            giftButton.performClick();
            waitFor(() -> room.ballSelectGiftDialog != null && room.ballSelectGiftDialog.isShowing());
            RecyclerView gifts = room.ballSelectGiftDialog.findViewById(R.id.recycle_gift);
            // The first gift is chosen a moment after the picker opens.
            waitFor(() -> gifts.getChildCount() > 0 && gifts.getChildAt(0).findViewById(R.id.item_img_send).getVisibility() == View.VISIBLE);
            assertEquals(2, gifts.getAdapter().getItemCount());
            View cup = gifts.getChildAt(1);
            assertEquals("奖杯", ((TextView) cup.findViewById(R.id.txt_gift_name)).getText().toString());
            assertEquals("66爱豆", ((TextView) cup.findViewById(R.id.txt_gift_price)).getText().toString());
            assertTrue("gifts are cells of a grid", cup.getLeft() > 0 && cup.getTop() == 0 && cup.getHeight() < gifts.getHeight());
            assertTrue(room.ballSelectGiftDialog.findViewById(R.id.ll_host_team).isShown());

            cup.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            gifts.getChildAt(1).findViewById(R.id.item_img_send).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertFalse(room.ballSelectGiftDialog.isShowing());
            assertEquals("34", room.mPayGoldTotalEntity.getRetData().getTotal());
            // Once more (a combo) costs more than is left: the recharge prompt, whose button opens the AiDou shop.
            room.findViewById(R.id.img_lian_ji_portrat).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog recharge = ShadowDialog.getLatestDialog();
            assertTrue(recharge.isShowing() && recharge.findViewById(R.id.dialog_sure_but).getHeight() > 0);
            recharge.findViewById(R.id.dialog_sure_but).performClick();
            Intent shop = shadowOf(app).getNextStartedActivity();
            assertEquals("com.ixsatro.mobile.video.activity.PayGoldActivity", app.getPackageManager().resolveActivity(shop, 0).activityInfo.name);
            // A gift for someone in the chat (their gift row tapped, as the IM brought it): the picker names them.
            room.onGiftDialogShow("球迷甲", "", "好球", "u9", "00", "");
            waitFor(() -> room.ballSelectGiftDialog.isShowing());
            TextView receiver = room.ballSelectGiftDialog.findViewById(R.id.txt_receiver_name);
            assertTrue(receiver.isShown() && receiver.getHeight() > 0);
            assertEquals("球迷甲", receiver.getText().toString());
        } finally {
            SSApplication.mGiftAllEntity = null;
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, false);
        }
    }

    @Test
    public void aComboWithinTheBalanceIsSentWithItsCountOnceItsEffectEnds() throws Exception {
        logIn();
        String zip = server.url("/g3.zip");
        server.paths.put("/resource/json/gift/liveGifts_All.json", "{\"resCode\":\"200\",\"retData\":{\"GiftDto\":[{\"id\":\"3\",\"giftName\":\"奖杯\","
                + "\"beanPriceAndroid\":\"10\",\"receiveImageType\":\"0\",\"sendReceiveImage2\":\"" + zip + "\",\"isDoubleHit\":true}]}}");
        File mp4 = new File(com.ixsatro.mobile.video.config.Config.VapGiftPathConfig.getGiftDataMp4Path("3", zip));
        assertTrue(mp4.getParentFile().mkdirs() | mp4.createNewFile());
        server.paths.put("/task_api/score/getTotal", "{\"resCode\":\"200\",\"retData\":{\"total\":\"100\"}}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}"));
        try {
            SSApplication.mGiftAllEntity = null;
            NewDownLoadGiftManager.getInstance().downloadGiftWithAll();
            LocalServer.idleUntil(() -> SSApplication.mGiftAllEntity != null);
            LiveVideoActivity room = routeToRoom("1001");
            View giftButton = chatOf(room).getView().findViewById(R.id.iv_gift);
            waitFor(giftButton::isShown);
            giftButton.performClick();
            waitFor(() -> room.ballSelectGiftDialog != null && room.ballSelectGiftDialog.isShowing());
            RecyclerView gifts = room.ballSelectGiftDialog.findViewById(R.id.recycle_gift);
            waitFor(() -> gifts.getChildCount() > 0 && gifts.getChildAt(0).findViewById(R.id.item_img_send).getVisibility() == View.VISIBLE);
            gifts.getChildAt(0).findViewById(R.id.item_img_send).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // Tapped twice more while its effect plays: sent once, with its count, when the effect ends.
            room.findViewById(R.id.img_lian_ji_portrat).performClick();
            room.findViewById(R.id.img_lian_ji_portrat).performClick();
            assertEquals("70", room.mPayGoldTotalEntity.getRetData().getTotal());
            waitFor(() -> server.requests.stream().anyMatch(r -> r.contains("/luckDraw/sendGift")));
            assertEquals(server.bodies.toString(), 1, server.requests.stream().filter(r -> r.contains("/luckDraw/sendGift")).count());
            assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"sendNums\":\"3\"")));
            assertTrue("the gift's file is kept", mp4.exists());
        } finally {
            SSApplication.mGiftAllEntity = null;
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, false);
        }
    }

    @Test
    public void emoticonPanelShowsTheLeaguesPackagesFromTheServer() throws Exception {
        logIn();
        String pic = server.url("/e.png");
        server.paths.put("/resource/json/activity/emoticon/match_emoticon_new.json", "{\"resCode\":\"200\",\"resData\":{\"isOpenAndroid\":\"1\","
                + "\"expressionEntrancePicVAndroid\":\"" + pic + "\",\"expressionEntrancePicHAndroid\":\"" + pic + "\",\"emoticons\":{\"8\":["
                + "{\"emoticonId\":\"p1\",\"emoticonName\":\"球迷表情\",\"emoticonType\":\"1\",\"expressionList\":\"[\\\"e1\\\",\\\"e2\\\"]\"},"
                + "{\"emoticonId\":\"p2\",\"emoticonName\":\"小表情\",\"emoticonType\":\"2\",\"sizeType\":1,\"expressionList\":\"[\\\"e3\\\"]\"}]}}}");
        server.paths.put("/resource/json/activity/emoticon/emoticon_all.json", "{\"resCode\":\"200\",\"resData\":{"
                + "\"e1\":{\"expressionId\":\"e1\",\"expressionName\":\"加油\"},\"e2\":{\"expressionId\":\"e2\",\"expressionName\":\"好球\",\"isOnlyVerticalDisplay\":1},"
                + "\"e3\":{\"expressionId\":\"e3\",\"expressionName\":\"鼓掌\"}}}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}")
                .replace("\"leagueType\":\"1\"", "\"leagueType\":\"1\",\"leagueId\":\"8\""));
        try {
            LiveVideoActivity room = routeToRoom("1001");
            View button = chatOf(room).getView().findViewById(R.id.btn_emoticon);
            waitFor(button::isShown);
            // First the player's landscape entrance (source 274) opens the panel without the portrait-only 好球.
            turnToLandscape();
            room.showEmoticonDialog("", 274);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            RuntimeEnvironment.setQualifiers("+port");
            controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
            button.performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog panel = ShadowDialog.getLatestDialog();
            assertEquals("球迷表情", ((TextView) panel.findViewById(R.id.tv_emoticon_package_name)).getText().toString());
            assertEquals(2, ((TabLayout) panel.findViewById(R.id.tl_emoticon_group)).getTabCount());
            RecyclerView grid = panel.findViewById(R.id.rv_emoticon_grid);
            assertEquals(2, grid.getAdapter().getItemCount());
            assertEquals("好球", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_emoticon_name)).getText().toString());
            assertTrue("emoticons are cells of a grid", grid.getChildAt(1).getLeft() > 0 && grid.getChildAt(1).getHeight() < grid.getHeight());
        } finally {
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, false);
        }
    }

    @Test
    public void aSupportersMessagePopsUpTheCallItAddsForTheTeam() throws Exception {
        logIn();
        // Without a nickname the chat shows the message itself (with one, the IM service would).
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME, "");
        AppConfigDataUtils.getInstance().saveAppConfigData(JSON.parseObject("{\"resCode\":\"200\",\"retData\":{\"call_config\":{\"speak\":\"3\"}}}",
                NewStaticConfigEntity.class));
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}")
                .replace("\"homeTeamIcon\"", "\"homeTeamId\":\"11\",\"homeTeamBackground1\":\"#00BFFF\",\"homeTeamIcon\""));
        // The user supports the home team.
        server.paths.put("/task_api/live/teamSupport/check", "{\"resCode\":\"200\",\"retData\":{\"checkTeam\":true,\"teamId\":\"11\"}}");
        server.paths.put("/comment_api/ctf/filter", "{\"resCode\":\"200\",\"retData\":{\"content\":\"好球\",\"vr\":1}}");
        try {
            LiveVideoActivity room = routeToRoom("1001");
            LocalServer.idleUntil(() -> room.mSelectTeamEntity != null);
            GamesChatFragment chat = chatOf(room);
            ((EditText) chat.getView().findViewById(R.id.et_comment)).setText("好球");
            chat.getView().findViewById(R.id.btn_send).performClick();
            Application app = RuntimeEnvironment.getApplication();
            waitFor(() -> shadowOf(app).getLatestPopupWindow() != null); // the chat shows its queue of messages on a timer
            View pop = shadowOf(app).getLatestPopupWindow().getContentView();
            assertEquals("+3", ((TextView) pop.findViewById(R.id.tv_call_anim_z)).getText().toString());
            assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/task_api/live/calls/add") && r.contains("teamId=11")));
        } finally {
            SSApplication.callConfig = null;
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, false);
        }
    }

    @Test
    public void anAnchorsRewardInTheChatOpensTheAnchorsGiftDialog() throws Exception {
        logIn();
        server.paths.put("/anchor/gifts.json", "{\"resCode\":\"200\",\"retData\":{\"GiftDto\":[{\"id\":\"31\",\"giftName\":\"点赞\",\"beanPriceAndroid\":\"0\"},"
                + "{\"id\":\"32\",\"giftName\":\"奖杯\",\"beanPriceAndroid\":\"10\"}]}}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", footballDetail("1001", "{\"isFree\":\"1\"}").replace("\"tabListV2\"",
                "\"matchChatRoomInfos\":[{\"narrator1Id\":\"n1\",\"narrator1Name\":\"张路\",\"propList\":[{\"type\":3,\"url\":\"" + server.url("/anchor/gifts.json") + "\"}]}],\"tabListV2\""));
        try {
            LiveVideoActivity room = routeToRoom("1001");
            waitFor(() -> SSApplication.mAnchorGIftList != null);
            // The IM's message that someone rewarded the anchor with gift 32, tapped in the chat.
            LiveMessageEntity reward = new LiveMessageEntity();
            reward.setType(4101);
            reward.setTarget_message(new LiveMessageEntity.TargetMessageBean());
            reward.getTarget_message().setGiftId("32");
            chatOf(room).onMsgClick(reward);
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AnchorGiftSelectDialog && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView gifts = (RecyclerView) ((ViewGroup) dialog.findViewById(R.id.vg_gifts)).getChildAt(0);
            waitFor(() -> gifts.getChildCount() == 2);
            assertEquals("点赞", ((TextView) gifts.getChildAt(0).findViewById(R.id.txt_gift_name)).getText().toString());
            View cup = gifts.getChildAt(1);
            assertTrue("gifts are cells of a grid", cup.getLeft() > 0 && cup.getTop() == 0);
            assertTrue("the rewarded gift is chosen", cup.findViewById(R.id.item_img_send).isShown() && cup.findViewById(R.id.item_img_send).getHeight() > 0);
            assertEquals("10爱豆", ((TextView) cup.findViewById(R.id.txt_gift_price)).getText().toString());
        } finally {
            SSApplication.mAnchorGIftList = null;
            SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, false);
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The shown dialog once the clock has moved on (some open a moment after the answer). */
    private static Dialog shownDialog() throws Exception {
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theChatsSupportButtonOffersBothTeamsWithTheirTalliesAndSendsTheOneChosen() throws Exception {
        server.paths.put("/task_api/live/calls/matches/1003", "{\"resCode\":\"200\",\"retData\":[{\"teamId\":\"11\",\"teamScore\":\"12800\"},"
                + "{\"teamId\":\"22\",\"teamScore\":\"5400\"}]}");
        server.paths.put("/task_api/live/teamSupport/check", "{\"resCode\":\"200\",\"retData\":{\"checkTeam\":false}}");
        LiveVideoActivity room = openChatRoom(ENTER_ROOM);
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/task_api/live/calls/matches/1003")));
        chatOf(room).getView().findViewById(R.id.fl_support_team).performClick();
        Dialog teams = shownDialog();
        assertEquals("北京国安", text(teams.getWindow().getDecorView(), R.id.tv_home_name));
        assertEquals("北京国安 1.28万", text(teams.getWindow().getDecorView(), R.id.tv_home_name_score));
        assertEquals("上海申花 5400", text(teams.getWindow().getDecorView(), R.id.tv_guest_name_score));
        assertTrue("the bar split as the tallies", teams.findViewById(R.id.iv_home_progress).getWidth() > teams.findViewById(R.id.iv_guest_progress).getWidth());
        teams.findViewById(R.id.ll_host_team).performClick();
        teams.findViewById(R.id.txt_ok).performClick();
        LocalServer.idleUntil(() -> room.getSelectTeam() != null);
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"teamId\":\"11\"") && b.contains("\"matchId\":\"1003\"")));
        assertEquals("北京国安", room.getSelectTeam().getTeamName());
        assertFalse(teams.isShowing());
    }

    @Test
    public void theChatsMoreButtonOffersTheRoomsFunctionsFourARowAndFeedbackOpensItsPage() throws Exception {
        LiveVideoActivity room = openChatRoom(ENTER_ROOM);
        chatOf(room).getView().findViewById(R.id.iv_more).performClick();
        RecyclerView grid = shownDialog().findViewById(R.id.recyclerView);
        assertEquals(6, grid.getAdapter().getItemCount());
        assertEquals(grid.getLayoutManager().findViewByPosition(0).getTop(), grid.getLayoutManager().findViewByPosition(3).getTop());
        View feedback = grid.getLayoutManager().findViewByPosition(5);
        assertEquals("意见反馈", text(feedback, R.id.tv_function_name));
        feedback.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.ixsatro.mobile.video.activity.SuggestActivity", app.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }

    @Test
    public void reselectingTheChatTabOffersItsFanFilterAndTheHomeFansChoiceNamesTheTab() throws Exception {
        LiveVideoActivity room = openChatRoom(ENTER_ROOM);
        SlidingTabProLayout tabs = room.findViewById(R.id.indicator);
        ((View) tabs.getTitleView(0).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        assertEquals("北京国安", text(menu.getContentView(), R.id.tv_live_chat_menu_home_name));
        assertEquals("上海申花", text(menu.getContentView(), R.id.tv_live_chat_menu_guest_name));
        menu.getContentView().findViewById(R.id.btn_live_chat_menu_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(menu.isShowing());
        assertEquals("主队", tabs.getTitleView(0).getText().toString());
    }

    @Test
    public void theAnchorCardsMoreOpensTheMatchsAnchorsTwoARow() throws Exception {
        String live = "{\"ugcid\":\"u%d\",\"liveid\":\"l%d\",\"nickname\":\"%s\",\"vv\":\"1200\",\"status\":1,"
                + "\"stream\":{\"play\":\"hd\",\"rtmp\":{\"hd\":\"rtmp://127.0.0.1:9/live/l%d\"}}}";
        String lives = "[" + String.format(live, 1, 1, "解说阿明", 1) + "," + String.format(live, 2, 2, "球评老周", 2) + ","
                + String.format(live, 3, 3, "看台小雨", 3) + "]";
        server.paths.put("/biz/ugclive/list", "{\"resCode\":\"200\",\"retData\":{\"lives\":" + lives + "}}");
        LiveVideoActivity room = openChatRoom("{\"resCode\":\"200\",\"resData\":{\"matchInfo\":{\"status\":\"1\"},"
                + "\"anchorList\":{\"more\":\"\",\"recommend\":[" + String.format(live, 1, 1, "解说阿明", 1) + "],\"lives\":" + lives + "}}}");
        room.findViewById(R.id.rl_anchor_more).performClick();
        Dialog anchors = shownDialog();
        RecyclerView list = anchors.findViewById(R.id.rv_live_interaction_list);
        LocalServer.idleUntil(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/biz/ugclive/list?") && r.contains("matchid=1003")));
        assertEquals("球评老周", text(list.getLayoutManager().findViewByPosition(1), R.id.tv_user_name));
        assertEquals(list.getLayoutManager().findViewByPosition(0).getTop(), list.getLayoutManager().findViewByPosition(1).getTop());
        anchors.findViewById(R.id.btn_close).performClick();
        assertFalse(anchors.isShowing());
    }

    @Test
    public void theRoomsLuckyDrawDrawsFromTheChatsEntranceAndShowsThePrize() throws Exception {
        server.paths.put("/luckDraw/queryMatchChatroom", "{\"ok\":true,\"resCode\":\"200\",\"resData\":{\"matchId\":\"1003\",\"activityFlag\":1,"
                + "\"prizeProcess\":{\"propsCount\":\"5\",\"hasPropsCount\":\"5\",\"remainPriceCnt\":\"3\"}}}");
        server.paths.put("/luckDraw/draw", "{\"ok\":true,\"resCode\":\"200\",\"resData\":{\"prizeInfo\":{\"prizeType\":\"2\",\"prizeName\":\"爱豆\","
                + "\"winningCount\":\"10\"},\"prizeProcess\":{\"propsCount\":\"5\",\"hasPropsCount\":\"0\",\"remainPriceCnt\":\"2\"}}}");
        LiveVideoActivity room = openChatRoom(ENTER_ROOM);
        GamesChatFragment chat = chatOf(room);
        View entrance = chat.getView().findViewById(R.id.ll_activity_entrance);
        LocalServer.idleUntil(() -> entrance.getVisibility() == View.VISIBLE);
        assertEquals("剩3件", text(entrance, R.id.tv_stock));
        // what a tap on the entrance calls once it has slid back in (here its slide-away runs at once)
        chat.clickActivityEntrance();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /luckDraw/draw")));
        View prize = shownDialog().getWindow().getDecorView();
        assertEquals("恭喜获得爱豆 x10", text(prize, R.id.tv_prize_name));
        assertEquals("再用5个道具，还可以再抽1次奖", text(prize, R.id.tv_explain));
        assertEquals(View.GONE, prize.findViewById(R.id.ll_address).getVisibility());
    }

    @Test
    public void tappingAMessageTheImDeliversOffersItsActionsAndALikeReachesTheServer() throws Exception {
        server.paths.put("/chatroom/chatRoomMsgLike", "{\"resCode\":\"200\",\"resData\":{\"msgId\":\"m7\",\"likeNum\":1}}");
        LiveVideoActivity room = openChatRoom(ENTER_ROOM);
        GamesChatFragment chat = chatOf(room);
        // the IM hands a group text to the room's chat as its message listener does
        chat.setChatMessage(com.alibaba.fastjson.JSON.parseObject("{\"type\":1001,\"msgId\":\"m7\",\"text\":\"国安加油\",\"extra\":{\"uid\":\"7\","
                + "\"nick_name\":\"球迷阿强\"}}", com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity.class), false);
        RecyclerView list = chat.getView().findViewById(R.id.lv_chatting);
        for (int i = 0; i < 40 && rowsShowing(list, "球迷阿强: 国安加油") == 0; i++) {
            Thread.sleep(20); // the chat queues a message on its pool, and shows the queue on a timer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1).findViewById(R.id.anchor_live_user_level_tv).performClick();
        View actions = shownDialog().getWindow().getDecorView();
        assertEquals("球迷阿强", text(actions, R.id.tv_name));
        assertEquals("评论：国安加油", text(actions, R.id.tv_msg));
        actions.findViewById(R.id.tv_zan).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/chatroom/chatRoomMsgLike")));
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"msgId\":\"m7\"") && b.contains("\"type\":\"1\"")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        LocalServer.idleUntil(() -> !dialog.isShowing());
        assertFalse("the liked message's actions close", dialog.isShowing());
    }

    @Test
    public void theRedPacketPanelShowsTheServersPacketsAndSendsAQuickPacketFromTheAppConfig() throws Exception {
        com.ixsatro.mobile.video.utils.AppConfigDataUtils.getInstance().saveAppConfigData(com.alibaba.fastjson.JSON.parseObject(
                "{\"resCode\":\"200\",\"retData\":{\"redConfig\":{\"quickRed\":[{\"money\":20,\"count\":10,\"redType\":1,\"redContent\":\"{camp}必胜\"},"
                        + "{\"money\":50,\"count\":20,\"redType\":1,\"redContent\":\"一起加油\"}]}}}", com.ixsatro.mobile.common.entity.NewStaticConfigEntity.class));
        server.paths.put("/getRedListByMathId", "{\"resCode\":\"200\",\"resData\":[{\"redId\":\"R1\",\"redType\":1,\"fromNickName\":\"球迷阿强\","
                + "\"redCamp\":\"all\",\"redTime\":\"20:31\",\"redStatus\":1}]}");
        server.paths.put("/task_api/score/getTotal", "{\"resCode\":\"200\",\"retData\":{\"total\":\"100\"}}");
        server.paths.put("/createRed", "{\"resCode\":\"200\"}");
        LiveVideoActivity room = openChatRoom(ENTER_ROOM);
        // what the more button of a red packet that the IM brings opens: the panel on its records
        room.showRedManage(room.rl_live_base, true);
        android.widget.PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // the pager puts its pages in once the panel is laid out
        LocalServer.idleUntil(() -> panel.getContentView().findViewById(R.id.rv_item_red) != null
                && ((RecyclerView) panel.getContentView().findViewById(R.id.rv_item_red)).getChildCount() == 1);
        RecyclerView records = panel.getContentView().findViewById(R.id.rv_item_red);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("球迷阿强", text(records.getChildAt(0), R.id.tv_red_name));
        assertEquals("抢", text(records.getChildAt(0), R.id.tv_red_open));

        panel.getContentView().findViewById(R.id.tv_red_send).performClick(); // the send tab
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        android.view.ViewGroup pages = panel.getContentView().findViewById(R.id.vp_red);
        View send = java.util.stream.IntStream.range(0, pages.getChildCount()).mapToObj(pages::getChildAt)
                .filter(v -> v instanceof com.ixsatro.mobile.video.matchvideomodule.live.red.view.SendRedView).findFirst().get();
        RecyclerView cards = send.findViewById(R.id.rv_red_list);
        LocalServer.idleUntil(() -> "100".contentEquals(((TextView) send.findViewById(R.id.tv_red_balance)).getText()) && cards.getChildCount() == 2);
        assertEquals("50爱豆", text(cards.getChildAt(1), R.id.tv_red_price));
        cards.getChildAt(1).performClick();
        send.findViewById(R.id.tv_red_send).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /createRed")));
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"redAmount\":\"50\"") && b.contains("\"redCount\":\"20\"")
                && b.contains("\"matchId\":\"1003\"") && b.contains("\"redCamp\":\"all\"")));
        LocalServer.idleUntil(() -> "红包发送成功".equals(ShadowToast.getTextOfLatestToast())); // the answer comes after the request
        assertEquals("红包发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(panel.isShowing());
    }

    @Test
    public void theChatRoomsEntryBringsTheLuckyBagAndTheAnchorCard() throws Exception {
        server.paths.put("/json/matchinfo_new/app/matchinfo_1007_v5.json", footballDetail("1007", "{\"isFree\":\"0\"}"));
        server.paths.put("/chatroom/enterChatRoom", "{\"resCode\":\"200\",\"resData\":{\"matchInfo\":{\"status\":\"1\",\"matchDesc\":\"1-0\"},"
                + "\"fudai\":{\"fudaiId\":\"f1\",\"display_type\":\"0\",\"timeLength\":\"600\",\"signUpEndTime\":\"2030-01-01 20:00:00\"},"
                + "\"anchorList\":{\"recommend\":[{\"liveid\":\"L1\",\"nickname\":\"主播小美\",\"status\":2,\"stream\":{\"play\":\"hd\",\"rtmp\":{\"hd\":\"rtmp://127.0.0.1:9/a\"}}}],"
                + "\"lives\":[{\"liveid\":\"L1\",\"nickname\":\"主播小美\",\"status\":2},{\"liveid\":\"L2\",\"nickname\":\"球评老王\",\"status\":2}]}}}");
        LiveVideoActivity room = routeToRoom("1007");
        View bag = room.findViewById(R.id.fl_fudai_root_v).findViewById(R.id.fl_live_lucky_base);
        TextView countdown = bag.findViewById(R.id.tv_live_lucky_down_time);
        LocalServer.idleUntil(() -> countdown.getText().length() > 0);
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("\\d+:\\d\\d"));
        waitFor(() -> shows(bag, "后开奖")); // the big bag shows for three seconds, then shrinks onto the row
        assertTrue(shows(bag, "后开奖"));
        View card = room.findViewById(R.id.cv_mach_live_anchor_card_view);
        assertTrue(shows(card, "主播小美") && shows(card, "更多主播"));
        // A card on the right of the tabs, not a strip across them.
        assertTrue(card.getLeft() > 0 && card.getWidth() <= room.findViewById(R.id.rl_live_base).getWidth() / 2);
    }

    @Test
    public void theStarStudiosListsTheExpertsAndTheChosenOnesEntries() throws Exception {
        NewStaticConfigEntity.RetDataBean.DevelopVersionBean released = new NewStaticConfigEntity.RetDataBean.DevelopVersionBean();
        released.setValue("999999"); // the version under review is a later one: the studios are not hidden
        SSApplication.developVersionBean = released;
        server.paths.put("/json/matchinfo_new/app/matchinfo_1008_v5.json", footballDetail("1008", "{\"isFree\":\"1\"}"));
        server.paths.put("/biz/match/namiliveroom", "{\"resCode\":\"200\",\"retData\":{\"listType\":\"nami\",\"streamerList\":["
                + "{\"streamerId\":\"s1\",\"roomId\":\"nr1\",\"nickName\":\"李毅大帝\",\"status\":1,\"hostUrl\":\"xytynew://event?page_key=h5&url=https%3A%2F%2Fm.example%2Fhost\","
                + "\"predictStat\":{\"prefix\":\"近10中\",\"label\":\"8\"}},{\"streamerId\":\"s2\",\"roomId\":\"nr2\",\"nickName\":\"老张\",\"status\":0}]}}");
        LiveVideoActivity room = routeToRoom("1008");
        RecyclerView experts = room.findViewById(R.id.narrator_rl).findViewById(R.id.rv_expert_recommend);
        LocalServer.idleUntil(() -> experts.getChildCount() == 2);
        assertTrue(shows(experts, "直播中") && shows(experts, "近10中") && shows(experts, "未开播"));
        assertTrue(experts.getChildAt(0).getHeight() > 0);
        View entries = room.findViewById(R.id.fl_video_player_container).findViewById(R.id.expert_studio_entry_panel);
        assertTrue(shows(entries, "李毅大帝"));
        entries.findViewById(R.id.ll_expert_host_entry).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent page = shadowOf(room).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), room.getPackageManager().resolveActivity(page, 0).activityInfo.name);
    }

    @Test
    public void aDelayedCommentaryRoomCoversThePlayerWithItsNoticeAndCountdown() throws Exception {
        long later = System.currentTimeMillis() / 1000 + 7200;
        server.paths.put("/json/matchinfo_new/app/matchinfo_1009_v5.json", footballDetail("1009", "{\"isFree\":\"1\"}")
                .replace("\"tabListV2\"", "\"matchDelayRoomInfos\":[{\"title\":\"延时解说\",\"language\":\"delay\",\"room\":\"r3\",\"lineInfos\":[" + LINE + "],\"delayPlayTimestamp\":" + later
                        + ",\"overlayText1\":\"延时解说稍后开播\",\"overlayText2\":\"可先观看国语解说\",\"insertPos\":2}],\"tabListV2\""));
        server.paths.put("/api/channel/v7/watchMatch/match/1009/device/app", playKey("4").replace("}]}}",
                "},{\"room\":\"r3\",\"canSee\":\"4\",\"defalut\":\"line_1_2\",\"line_1_2\":\"token=c1\"}]}}"));
        LiveVideoActivity room = routeToRoom("1009");
        RecyclerView rooms = room.findViewById(R.id.narrator_rl).findViewById(R.id.recyclerView);
        waitFor(() -> rooms.getChildCount() == 3);
        View delayed = IntStream.range(0, 3).mapToObj(rooms::getChildAt).filter(v -> shows(v, "延时解说")).findFirst().get();
        delayed.performClick();
        View layer = room.findViewById(R.id.mLiveDelayedStateLayout);
        waitFor(() -> shows(layer, "延时解说稍后开播"));
        assertTrue(shows(layer, "延时解说稍后开播") && shows(layer, "可先观看国语解说"));
        TextView countdown = layer.findViewById(R.id.tv_countdown);
        waitFor(() -> countdown.getText().length() > 0); // the room's clock ticks it every second
        assertTrue(countdown.getText().toString(), countdown.getText().toString().matches("\\d+:\\d\\d:\\d\\d"));
    }

    @Test
    public void anAccountOverItsDeviceLimitIsShownTheKickNoticeByTheHeartbeat() throws Exception {
        ShadowChoreographer.setPaused(true);
        SSPreference.getInstance().saveAuthCookie("cookie");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1010_v5.json", footballDetail("1010", "{\"isFree\":\"0\"}"));
        server.paths.put("/api/channel/v7/watchMatch/match/1010/device/app", playKey("4").replace("\"buy\":\"false\"", "\"buy\":\"true\""));
        server.paths.put("/api/account/validity", "{\"resCode\":\"200\",\"code\":\"101\",\"data\":{\"tipTitle\":\"同时播放的设备超过上限\","
                + "\"buttons\":[{\"buttonName\":\"继续观看\",\"buttonType\":\"2\"},{\"buttonName\":\"切换账号\",\"buttonType\":\"1\",\"buttonTag\":\"推荐\"}]}}");
        LiveVideoActivity room = routeToRoom("1010");
        View layer = room.findViewById(R.id.mLiveKickUserLayout);
        for (int i = 0; i < 40 && layer.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20); // the heartbeat asks every five minutes of the room's clock
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        }
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/api/account/validity")));
        assertEquals(View.VISIBLE, layer.getVisibility());
        assertEquals("同时播放的设备超过上限", ((TextView) layer.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("继续观看", ((TextView) layer.findViewById(R.id.tv_left_btn)).getText().toString());
        assertEquals("推荐", ((TextView) layer.findViewById(R.id.tv_right_tip)).getText().toString());
    }

    @Test
    public void theSameTimeMatchesOpenBesideTheFullScreenPlayer() throws Exception {
        logIn();
        server.paths.put("/json/matchinfo_new/app/matchinfo_1011_v5.json", footballDetail("1011", "{\"isFree\":\"0\"}"));
        server.paths.put("/resource/json/sports/sameTimeMatchesNew/1011.json", "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"homeTeamName\":\"北京国安\","
                + "\"guestTeamName\":\"上海申花\",\"leagueType\":\"1\"},\"sameTimeMatches\":[{\"matchBaseInfo\":{\"homeTeamName\":\"上海海港\",\"guestTeamName\":\"成都蓉城\","
                + "\"homeTeamScore\":\"1\",\"guestTeamScore\":\"0\",\"leagueType\":\"1\"}}]}}");
        server.paths.put("/api/channel/v7/watchMatch/match/1011/device/app", playKey("4").replace("\"buy\":\"false\"", "\"buy\":\"true\""));
        LiveVideoActivity room = routeToRoom("1011");
        View entry = room.findViewById(R.id.fl_same_term_match_count);
        LocalServer.idleUntil(() -> entry.getVisibility() == View.VISIBLE);
        entry.performClick();
        turnToLandscape();
        View list = room.findViewById(R.id.fl_simultaneous_list);
        LocalServer.idleUntil(() -> shows(list, "上海海港"));
        assertTrue(shows(list, "本场直播") && shows(list, "其他直播场次") && shows(list, "1-0"));
        Rect seen = new Rect();
        assertTrue("the opened list lies on the screen", list.getGlobalVisibleRect(seen) && seen.width() > list.getWidth() / 2);
    }

    @Test
    public void theImsInteractionCardsShowAtTheFootOfThePlayer() throws Exception {
        server.paths.put("/json/matchinfo_new/app/matchinfo_1012_v5.json", footballDetail("1012", "{\"isFree\":\"0\"}"));
        LiveVideoActivity room = routeToRoom("1012");
        LiveMessageEntity message = JSON.parseObject("{\"type\":1,\"activityDisplayTime\":30,\"cardList\":["
                + "{\"cardId\":1,\"displayInfo\":{\"displayType\":1,\"text\":\"主队加油\"}},{\"cardId\":2,\"displayInfo\":{\"displayType\":1,\"text\":\"客队加油\"}}]}",
                LiveMessageEntity.class);
        room.onInteractionEventChanged("act1", message);
        shadowOf(Looper.getMainLooper()).idle();
        View strip = room.findViewById(R.id.ll_live_interaction);
        assertTrue(shows(strip, "主队加油") && shows(strip, "客队加油"));
        strip.findViewById(R.id.btn_interaction_close2).performClick();
        assertEquals(View.GONE, strip.getVisibility());
    }

    // LiveInteractionLayout: an empty text card before an image card put the image's placeholder past the children (IndexOutOfBounds).
    @Test
    public void anEmptyTextCardBeforeAnImageCardLeavesTheImagesSlot() throws Exception {
        server.paths.put("/json/matchinfo_new/app/matchinfo_1012_v5.json", footballDetail("1012", "{\"isFree\":\"0\"}"));
        LiveVideoActivity room = routeToRoom("1012");
        room.onInteractionEventChanged("act1", JSON.parseObject("{\"type\":1,\"activityDisplayTime\":30,\"cardList\":["
                + "{\"cardId\":1,\"displayInfo\":{\"displayType\":1,\"text\":\"\"}},{\"cardId\":2,\"displayInfo\":{\"displayType\":2,\"picUrl\":\"http://127.0.0.1:9/a.png\"}}]}",
                LiveMessageEntity.class));
        shadowOf(Looper.getMainLooper()).idle();
        View strip = room.findViewById(R.id.ll_live_interaction);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals("the image card's slot", 1, ((ViewGroup) strip.findViewById(R.id.ll_container)).getChildCount());
    }

    @Test
    public void theAnchorRoomOpensAsACardAndFullShowsItsAnchorAndItsNoticeInItsChat() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{}";
        String detail = footballDetail("1004", "{\"isFree\":\"1\"}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1004_v5.json", detail.substring(0, detail.length() - 2) + ",\"matchChatRoomInfos\":[{"
                + "\"narrator1Id\":\"n1\",\"narrator1Name\":\"张路\",\"title\":\"张路解说\",\"roomId\":\"ilr1\",\"announcement\":\"欢迎来到张路的直播间\"}]}}");
        server.paths.put("/api/channel/v7/watchMatch/match/1004/device/app", playKey("4"));
        server.paths.put("/chatroom/enterChatRoom", ENTER_ROOM);
        // the server lets the anchor's room show, live
        server.paths.put("/anchor/match/info/security", "{\"code\":\"200\",\"data\":{\"ixsatro\":\"1\",\"put\":\"1\",\"lines\":[]}}");
        Application app = RuntimeEnvironment.getApplication();
        RSRouter.shared().jumpToWithUri(app, "xytynew://event?page_key=living0&match_id=1004");
        LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        View card = room.findViewById(R.id.fl_ilr_card_info_container);
        waitFor(() -> card.isShown());
        assertTrue("the anchor's room shows as a card", card.isShown());
        card.performClick();
        TextView anchor = room.findViewById(R.id.tv_user_name);
        RecyclerView list = room.findViewById(R.id.rv_message_list);
        waitFor(() -> anchor.isShown() && rowsShowing(list, "欢迎来到张路的直播间") > 0);
        assertEquals("张路", anchor.getText().toString());
        assertEquals(1, rowsShowing(list, "欢迎来到张路的直播间"));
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
