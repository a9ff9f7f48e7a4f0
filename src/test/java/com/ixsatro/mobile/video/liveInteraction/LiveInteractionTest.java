package com.ixsatro.mobile.video.liveInteraction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.anchorlivemodule.module.LiveMessageEntity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.liveInteraction.view.LIMediaPlayerFrameView;
import com.ixsatro.mobile.video.liveInteraction.view.LIMessageListView;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.matchvideomodule.live.emoticon.view.SSportRecyclerview;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The interactive live room as its link opens it: the room's anchor, match and the room's notice among the
 * messages; saying something asks for a login, and once signed in the words go through the server's filter
 * into the room's IM group and, once the chat service takes them, show in the room's list once; the gifts that the
 * start loads show in the picker, a chosen one goes to the server and the back button closes the room; the room's
 * video plays (its loading hidden) and its heartbeat is reported; a link
 * without use_other_im opens an empty page, as its code does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class LiveInteractionTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        TencentLiveIMManager.getInstance().logoutIm(); // an earlier test's app may have left the service logged in
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        // the app config's chat service id and the signature that the server issues: the start logs in to the chat service
        SSPreference.getInstance().putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION, "1400000001");
        server.paths.put("/im/app/v1_0/sig/gentlss", "{\"resCode\":\"200\",\"retData\":{\"urlSig\":\"sig1\"}}");
        // the app config's report interval (s), which the start keeps: the room's playing video reports a heartbeat so often
        SSApplication.appLiveReportTime = "5";
        // consent given: the application starts the parts that wait for it (the passport among them), once a process
        // (isInit): an earlier test's start in this process is not this application's
        SSApplication.isInit = false;
        ((SSApplication) RuntimeEnvironment.getApplication()).reInit();
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/biz/ugclive/roominfo", "{\"resCode\":\"200\",\"retData\":{\"live\":{\"roomid\":\"R1\",\"nickname\":\"Lee\","
                + "\"vv\":\"12k\",\"status\":2,\"toast\":\"Welcome to the room\",\"interval\":5,\"comment\":1,\"gift\":0},"
                + "\"matchBaseInfo\":{\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\",\"homeTeamScore\":\"2\",\"guestTeamScore\":\"1\","
                + "\"status\":\"1\",\"statusDesc\":\"2nd half\",\"leagueTitle\":\"League\"},"
                + "\"stream\":{\"play\":\"hd\",\"rtmp\":{\"hd\":\"https://live.example/r1.flv\"}}}}");
    }

    @After
    public void tearDown() {
        // the stored user outlives the test's application: the next tests start logged out
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        TencentLiveIMManager.getInstance().logoutIm(); // the chat service outlives the test's application
        SSApplication.appLiveReportTime = null;
        System.clearProperty("app.server");
        server.close();
    }

    /** Lets a frame's worth of time pass. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }

    private Activity open(String uri) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void theRoomShowsItsAnchorMatchAndMessages() throws Exception {
        Activity room = open("xytynew://event?page_key=interact_live&matchid=42&liveid=L1&ugcid=U1&use_other_im=true");
        RecyclerView messages = room.findViewById(R.id.rv_message_list);
        // The list shows new messages after a short delay, so the clock runs while waiting.
        LocalServer.idleUntil(() -> frame() && messages.getChildCount() > 0);
        assertTrue(messages instanceof SSportRecyclerview);
        View title = room.findViewById(R.id.vg_title);
        assertEquals("Lee", ((TextView) title.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("2 : 1", ((TextView) room.findViewById(R.id.tv_score)).getText().toString());
        assertTrue(room.findViewById(R.id.vg_match_info).isShown());
        TextView notice = messages.getChildAt(0).findViewById(R.id.tv_system_msg);
        assertEquals("Welcome to the room", notice.getText().toString());
        assertTrue(notice.isShown() && notice.getWidth() > 0);
        // LIMessageListAdapter: an entry message without extra (a plain server one) used to crash binding its row.
        ((LIMessageListView) room.findViewById(R.id.vg_message_list)).addMessage(
                JSONObject.parseObject("{\"type\":2010,\"text\":\"新朋友来了\"}", LiveMessageEntity.class));
        LocalServer.idleUntil(() -> frame() && rows(messages, "新朋友来了") > 0);
        // Saying something needs a login first.
        room.findViewById(R.id.btn_input).performClick();
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(login);
        assertTrue(login.toString(), String.valueOf(login.getComponent()).contains("LiteAccountActivity"));
    }

    @Test
    public void aSignedInUsersWordsThatTheFilterPassesShowInTheRoomOnce() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_NICKNAME, "Ann");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_IQI_AUTH_COOKIE, "c1");
        server.paths.put("/comment_api/ctf/filter", "{\"resCode\":\"200\",\"retData\":{\"vr\":1,\"content\":\"Nice goal\"}}");
        Activity room = open("xytynew://event?page_key=interact_live&matchid=42&liveid=L1&ugcid=U1&use_other_im=true");
        RecyclerView messages = room.findViewById(R.id.rv_message_list);
        // the room joins its group in the chat service and says that the user came in
        LocalServer.idleUntil(() -> frame() && rows(messages, "来了") > 0);
        room.findViewById(R.id.btn_input).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(input.isShowing());
        ((EditText) input.findViewById(R.id.et_comment_input)).setText("Nice goal");
        input.findViewById(R.id.btn_send).performClick();
        // The words go to the server's filter first; what it passes goes into the room's group, and the row shows.
        LocalServer.idleUntil(() -> frame() && !input.isShowing() && rows(messages, "Nice goal") > 0);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /comment_api/ctf/filter?")
                && r.contains("content=Nice+goal") && r.contains("matchId=42")));
        for (int i = 0; i < 10; i++) {
            frame(); // the service delivers the words back to the sender too: still one row
        }
        assertEquals(1, rows(messages, "Nice goal"));
        View row = null;
        for (int i = 0; i < messages.getChildCount(); i++) {
            if (rows(messages.getChildAt(i), "Nice goal") > 0) row = messages.getChildAt(i);
        }
        TextView name = row.findViewById(R.id.tv_user_name);
        TextView content = row.findViewById(R.id.tv_content);
        assertEquals("Ann", name.getText().toString());
        // a row: the name above the words, both with a size, inside the list
        assertTrue(content.isShown() && content.getWidth() > 0 && content.getHeight() > 0 && name.getHeight() > 0);
        assertTrue(name.getBottom() <= content.getTop());
        assertTrue(row.getTop() >= 0 && row.getBottom() <= messages.getHeight() && row.getRight() <= messages.getWidth());
    }

    /** The views under v (v included) whose text is the given one. */
    private static int rows(View v, String text) {
        if (v instanceof TextView) {
            return text.contentEquals(((TextView) v).getText()) ? 1 : 0;
        }
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += rows(((ViewGroup) v).getChildAt(i), text);
            }
        }
        return n;
    }

    @Test
    public void theStartsGiftsShowInThePickerAChosenOneGoesToTheServerAndTheBackButtonClosesTheRoom() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_IQI_AUTH_COOKIE, "c1");
        server.paths.put("/biz/ugclive/roominfo", server.paths.get("/biz/ugclive/roominfo").replace("\"gift\":0", "\"gift\":1"));
        // The full gift list (where the room finds a gift's package) and the room's own list name the same
        // free gifts, whose package holds the animation and its images.
        String gift = "{\"id\":\"%s\",\"giftName\":\"%s\",\"beanPriceAndroid\":\"0\",\"receiveImageType\":\"0\",\"sendReceiveImage2\":\"%s\"}";
        String gifts = "{\"resCode\":\"200\",\"retData\":{\"GiftDto\":[" + String.format(gift, "g1", "Cheer", server.url("/g1.zip"))
                + "," + String.format(gift, "g2", "Cup", server.url("/g2.zip")) + "]}}";
        server.paths.put("/resource/json/gift/liveGifts_All.json", gifts);
        server.paths.put("/json/gift/liveGifts_Live_All.json", gifts);
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (String name : new String[]{"data.json", "images/1.png", "vap.mp4"}) {
                out.putNextEntry(new ZipEntry(name));
            }
        }
        server.files.put("/g1.zip", zip.toByteArray());
        server.files.put("/g2.zip", zip.toByteArray());
        try {
            // The start (setUp's, consent given) loads both lists and their packages once a process, 200 ms after it
            // (DelayInitTask): here from this test's server.
            LocalServer.idleUntil(() -> SSApplication.mLiveGiftAllEntity != null && Stream.of("g1", "g2").allMatch(id ->
                    new File(com.ixsatro.mobile.video.config.Config.VapGiftPathConfig.getGiftDataMp4Path(id)).exists()
                    && new File(com.ixsatro.mobile.video.config.Config.GiftPathConfig.getLiveGiftDataMp4Path(id)).exists()));
            Activity room = open("xytynew://event?page_key=interact_live&matchid=42&liveid=L1&ugcid=U1&use_other_im=true");
            View giftButton = room.findViewById(R.id.btn_gift_switch);
            LocalServer.idleUntil(() -> frame() && giftButton.isShown());
            giftButton.performClick();
            LocalServer.idleUntil(() -> frame() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(2, rows(picker, "Cheer") + rows(picker, "Cup"));
            picker.findViewById(R.id.item_img_send).performClick();
            LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("POST /luckDraw/sendGift")));
            String sent = server.bodies.get(server.requests.indexOf(server.requests.stream()
                    .filter(r -> r.startsWith("POST /luckDraw/sendGift")).findFirst().get()));
            assertTrue(sent, sent.contains("\"giftId\":\"g1\"") && sent.contains("\"matchId\":\"42\"") && sent.contains("\"chartId\":\"R1\""));
            room.findViewById(R.id.btn_close).performClick();
            assertTrue(room.isFinishing());
        } finally {
            SSApplication.mGiftAllEntity = null;
            SSApplication.mLiveGiftAllEntity = null;
        }
    }

    @Test
    public void theRoomsVideoPlaysAndItsHeartbeatIsReported() throws Exception {
        // the heartbeat queues behind earlier tests' events left in the process's one event poster (one sent per 50 ms),
        // which may still wait for an earlier test's answer, posted to that test's looper
        ReflectionHelpers.<java.util.List<?>>getField(RSDataPost.shared(), "eventCacheList").clear();
        RSDataPost.shared().setSendEnd();
        Activity room = open("xytynew://event?page_key=interact_live&matchid=42&liveid=L1&ugcid=U1&use_other_im=true");
        LIMediaPlayerFrameView player = room.findViewById(R.id.vg_media_player);
        // The room plays its stream once its info is in; the heartbeat follows after the config's interval.
        LocalServer.idleUntil(() -> frame() && server.requests.stream().anyMatch(r -> r.contains("act=1002")));
        assertTrue(player.isPlaying());
        assertFalse(player.findViewById(R.id.tv_loading_hint).isShown());
        // LIMediaPlayerStateView: the player's loading and then its error must leave the error text shown.
        player.showLoading();
        player.showError();
        ArrayList<View> error = new ArrayList<>();
        player.findViewsWithText(error, room.getString(R.string.live_interaction_media_error), View.FIND_VIEWS_WITH_TEXT);
        assertTrue("the error shows, the loading not", error.size() == 1 && error.get(0).isShown() && !player.findViewById(R.id.tv_loading_hint).isShown());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("act=1002") && r.contains("mid=42")));
    }

    @Test
    public void aLinkWithoutUseOtherImOpensTheRoom() throws Exception {
        Activity room = open("xytynew://event?page_key=interact_live&matchid=42&liveid=L1&ugcid=U1");
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/roominfo")));
        assertEquals(1, ((ViewGroup) room.findViewById(R.id.fl_container)).getChildCount());
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("/roominfo")));
    }

    @Test
    public void aRetryAfterTheRoomFailedToLoadShowsTheLoadingAndThenTheNotStartedPageInPlaceOfTheError() throws Exception {
        server.paths.put("/biz/ugclive/roominfo", "{\"resCode\":\"404\"}");
        Activity room = open("xytynew://event?page_key=interact_live&matchid=42&liveid=L1&ugcid=U1&use_other_im=true");
        View state = room.findViewById(R.id.vg_state_view);
        LocalServer.idleUntil(() -> frame() && state.findViewById(R.id.btn_refresh) != null && state.findViewById(R.id.btn_refresh).isShown());
        // the room is there by the time the user retries: not started yet
        server.paths.put("/biz/ugclive/roominfo", "{\"resCode\":\"200\",\"retData\":{\"live\":{\"roomid\":\"R1\",\"nickname\":\"Lee\",\"status\":1}}}");
        View retry = state.findViewById(R.id.btn_refresh);
        retry.performClick();
        assertFalse("the loading page takes the error page's place", retry.isShown());
        assertTrue(state.findViewById(R.id.iv_loading_cover).isShown());
        LocalServer.idleUntil(() -> frame() && state.findViewById(R.id.tv_title) != null && state.findViewById(R.id.tv_title).isShown());
        assertEquals(room.getString(R.string.live_comming_soon), ((TextView) state.findViewById(R.id.tv_title)).getText().toString());
        assertFalse("only the not-started page shows", retry.isShown() || state.findViewById(R.id.iv_loading_cover).isShown());
    }
}
