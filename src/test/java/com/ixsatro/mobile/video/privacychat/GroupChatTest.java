package com.ixsatro.mobile.video.privacychat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.flyco.tablayout.SlidingTabProLayout;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.CxzExtend;
import com.ixsatro.mobile.common.utils.TimeUtils;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.LiveIMPresenter;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

/**
 * The football room's group chat tab for a user who owns a group in the chat service's data (its owner is
 * this device's chat identity, the device's id + "Android") with one pending application, and is a member
 * of another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class GroupChatTest {
    /** This device's chat identity, and a group's custom info naming the user (100) on it as its creator. */
    private String me;
    private String owned;

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.body = "{}";
        System.setProperty("app.server", server.url(""));
        SSPreference prefs = SSPreference.getInstance();
        prefs.saveAuthCookie("cookie");
        prefs.putString(SSPreference.PrefID.PREF_USER_ID, "100");
        prefs.putString(SSPreference.PrefID.PREF_USER_NICKNAME, "小明");
        prefs.putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION, "1400000001");
        prefs.putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.paths.put("/im/app/v1_0/sig/gentlss", "{\"resCode\":\"200\",\"retData\":{\"urlSig\":\"sig1\"}}");
        // the device signed in to the chat service (as the app does at its start) under its identity
        new LiveIMPresenter(RuntimeEnvironment.getApplication()).start();
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM());
        me = TencentLiveIMManager.getInstance().getImUserName();
        owned = "{\\\"ownerUserId\\\":\\\"100\\\",\\\"ownerSenderId\\\":\\\"" + me + "\\\"}";
        server.paths.put("/chatroom/enterChatRoom", "{\"resCode\":\"200\",\"resData\":{\"matchInfo\":{\"status\":\"1\",\"matchDesc\":\"北京国安 2-1 上海申花 67'\"}}}");
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"matchId\":\"1001\","
                + "\"homeTeamName\":\"北京国安\",\"guestTeamName\":\"上海申花\",\"homeTeamIcon\":\"\",\"guestTeamIcon\":\"\",\"status\":\"1\",\"leagueTitle\":\"中超\","
                + "\"leagueType\":\"1\",\"startTimeStamp\":\"1700000000\",\"matchRoomStartTimeStamp\":\"1700000000\"},"
                + "\"commonBaseInfo\":{\"value\":\"1001\",\"payInfo\":{\"isFree\":\"1\"}},\"copyInfo\":{\"matchSaleCopy\":{\"Free\":{\"desc\":\"免费\"}}},"
                + "\"otherInfo\":{},\"playInfo\":{\"chartId\":\"chat1001\"},\"barrageInfo\":{\"isOpen\":\"1\"},"
                + "\"clarity\":[{\"format\":\"2\",\"title\":\"高清\",\"bid\":\"300\"}],\"matchRoomInfo\":[{\"title\":\"国语解说\",\"isDefault\":\"1\","
                + "\"room\":\"r1\",\"language\":\"ch\",\"narrator1Name\":\"张路\",\"lineInfos\":[\"{\\\"line_name\\\":\\\"line_1\\\","
                + "\\\"line_1_2\\\":\\\"http://127.0.0.1:9/live/line_1_2.m3u8\\\"}\"]}],"
                + "\"tabListV2\":{\"defaultTabList\":[{\"name\":\"聊天\",\"type\":\"1\",\"isDefault\":\"1\"},{\"name\":\"群聊\",\"type\":\"2\"}]}}}");
        // the play key: the free match's room watchable (which creating a group needs)
        server.paths.put("/api/channel/v7/watchMatch/match/1001/device/app", "{\"resCode\":\"200\",\"retData\":{\"liveStatus\":\"1\",\"buy\":\"false\","
                + "\"defaultLanguage\":\"ch\",\"defaultFormat\":\"2\",\"defaultLine\":\"line_1_2\",\"defaultRoom\":\"r1\","
                + "\"security\":[{\"room\":\"r1\",\"canSee\":\"4\",\"defalut\":\"line_1_2\",\"line_1_2\":\"token=a1\"}]}}");
        server.paths.put("/chatroom/enterPrivateChat", myGroups("p1001_1", "p1001_2"));
        // the chat service's data: its groups, the one the user owns with u5's application, the one the user is in
        server.paths.put("/imsdk/groups.json", "{\"groupIDList\":[\"p1001_1\",\"p1001_2\"]}");
        server.paths.put("/imsdk/group/p1001_1.json", "{\"groupID\":\"p1001_1\",\"groupName\":\"国安死忠群\",\"groupType\":\"Public\",\"owner\":\"" + me + "\","
                + "\"memberMaxCount\":200,\"createTime\":1796000000,\"customInfo\":{\"customGroupInfo\":\"" + owned + "\"},"
                + "\"memberList\":[{\"userID\":\"" + me + "\",\"nickName\":\"小明\"},{\"userID\":\"u8\",\"nickName\":\"阿强\"},{\"userID\":\"u9\",\"nickName\":\"老李\"}],"
                + "\"applicationList\":[{\"fromUser\":\"u5\",\"fromUserNickName\":\"小李\",\"requestMsg\":\"国安死忠群\",\"addTime\":1796100000000}]}");
        server.paths.put("/imsdk/group/p1001_2.json", "{\"groupID\":\"p1001_2\",\"groupName\":\"申花球迷会\",\"groupType\":\"Public\",\"owner\":\"u9\","
                + "\"memberMaxCount\":50,\"createTime\":1796050000,\"memberList\":[{\"userID\":\"u9\",\"nickName\":\"老李\"},{\"userID\":\"" + me + "\"}]}");
    }

    @After
    public void tearDown() {
        TencentLiveIMManager.getInstance().logoutIm(); // the chat service outlives the test's application
        SSPreference.getInstance().saveAuthCookie("");
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, false);
        TYRecTaskUtils.shared().stopTask();
        SSApplication.setCxzExtend(null);
        System.clearProperty("app.server");
        server.close();
    }

    /** The app's server's answer naming the user's groups of the match among those it is given. */
    private static String myGroups(String... roomIds) {
        StringBuilder list = new StringBuilder();
        for (String id : roomIds) {
            list.append(list.length() == 0 ? "" : ",").append("{\"roomId\":\"").append(id).append("\",\"groupType\":2,\"groupName\":\"")
                    .append(id.equals("p1001_1") ? "国安死忠群" : "申花球迷会").append("\"}");
        }
        return "{\"resCode\":\"200\",\"resData\":{\"configInfo\":{\"groupInitMsg\":\"欢迎加入\"},\"myGroupList\":[" + list + "]}}";
    }

    /** Opens match 1001 from its link and its group chat tab, at my groups. */
    private LiveVideoActivity myGroupsTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RSRouter.shared().jumpToWithUri(app, "xytynew://event?page_key=living0&match_id=1001");
        LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        LocalServer.idleUntil(() -> ((TextView) room.findViewById(R.id.tv_match_status_info)).getText().length() > 0);
        SlidingTabProLayout tabs = room.findViewById(R.id.indicator);
        ((View) tabs.getTitleView(1).getParent()).performClick();
        LocalServer.idleUntil(() -> row(room, "国安死忠群") != null);
        return room;
    }

    /** My groups' row of the group so named, or null. */
    private static View row(LiveVideoActivity room, String name) {
        RecyclerView list = room.findViewById(R.id.rv_my_privacy_chat_list);
        for (int i = 0; list != null && list.isShown() && i < list.getChildCount(); i++) {
            if (name.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_chat_name)).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** From my groups, a group's page, then its members page from the page's settings; returns the members list. */
    private static RecyclerView membersPage(LiveVideoActivity room, String name) throws Exception {
        row(room, name).performClick();
        LocalServer.idleUntil(() -> room.findViewById(R.id.btn_privacy_chat_setting) != null && room.findViewById(R.id.btn_privacy_chat_setting).isShown());
        room.findViewById(R.id.btn_privacy_chat_setting).performClick();
        LocalServer.idleUntil(() -> room.findViewById(R.id.rv_privacy_chat_member_list) != null
                && ((RecyclerView) room.findViewById(R.id.rv_privacy_chat_member_list)).getChildCount() > 0);
        return room.findViewById(R.id.rv_privacy_chat_member_list);
    }

    /** Taps the confirm card's button (btn_confirm or btn_cancel), its words checked. */
    private static void confirm(int button, String words) {
        shadowOf(Looper.getMainLooper()).idle();
        View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView tap = card.findViewById(button);
        assertTrue(card.findViewById(R.id.tv_confirm_text).isShown() && tap.isShown());
        assertEquals(words, tap.getText().toString());
        tap.performClick();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aGroupCreatedFrom建群WithATypedNameOpensItsPageUnderThatName() throws Exception {
        // the app's server creates the group in the chat service and names it
        server.paths.put("/chatroom/createGroup", "{\"resCode\":\"200\",\"resData\":{\"roomId\":\"p1001_3\"}}");
        server.paths.put("/imsdk/group/p1001_3.json", "{\"groupID\":\"p1001_3\",\"groupName\":\"周末踢球群\",\"owner\":\"" + me + "\",\"memberMaxCount\":200,"
                + "\"customInfo\":{\"customGroupInfo\":\"" + owned + "\"},\"memberList\":[{\"userID\":\"" + me + "\",\"nickName\":\"小明\"}]}");
        LiveVideoActivity room = myGroupsTab();
        room.findViewById(R.id.tv_privacy_chat_tab_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast(), room.findViewById(R.id.tv_create_chat) != null);
        room.findViewById(R.id.tv_create_chat).performClick();
        assertEquals("请填写群名称", ShadowToast.getTextOfLatestToast());
        room.findViewById(R.id.et_create_name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_comment)).setText("周末踢球群");
        dialog.findViewById(R.id.btn_send).performClick();
        room.findViewById(R.id.tv_create_chat).performClick();
        View page = room.findViewById(R.id.fl_privacy_chat_container);
        LocalServer.idleUntil(() -> page.findViewById(R.id.tv_privacy_chat_title) != null && "周末踢球群".equals(text(page, R.id.tv_privacy_chat_title)));
        assertTrue(server.bodies.toString(), server.bodies.stream().anyMatch(b -> b.contains("\"groupName\":\"周末踢球群\"")));
        assertTrue(page.isShown());
        assertEquals("周末踢球群", text(page, R.id.tv_privacy_chat_title));
        assertEquals("(1/200)", text(page, R.id.tv_privacy_chat_member_num));
    }

    @Test
    public void 管理ListsThePendingApplicationAnd同意MakesTheApplicantAMember() throws Exception {
        LiveVideoActivity room = myGroupsTab();
        room.findViewById(R.id.tv_privacy_chat_tab_manage).performClick();
        LocalServer.idleUntil(() -> room.findViewById(R.id.rv_manage_chat_invite) != null
                && ((RecyclerView) room.findViewById(R.id.rv_manage_chat_invite)).getChildCount() > 0);
        View application = ((RecyclerView) room.findViewById(R.id.rv_manage_chat_invite)).getChildAt(0);
        assertEquals("小李", text(application, R.id.tv_chat_name));
        assertEquals("同意", text(application, R.id.tv_agree));
        application.findViewById(R.id.tv_agree).performClick();
        LocalServer.idleUntil(() -> "已同意".equals(text(((RecyclerView) room.findViewById(R.id.rv_manage_chat_invite)).getChildAt(0), R.id.tv_agree)));
        room.findViewById(R.id.iv_close).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(room, "国安死忠群").performClick();
        View page = room.findViewById(R.id.fl_privacy_chat_container);
        LocalServer.idleUntil(() -> page.findViewById(R.id.tv_privacy_chat_member_num) != null && page.findViewById(R.id.tv_privacy_chat_member_num).isShown());
        assertEquals("the data's three and the applicant", "(4/200)", text(page, R.id.tv_privacy_chat_member_num));
    }

    @Test
    public void aMemberRemovedInTheMembersPagesEditModeAfterTheConfirmCardLeavesTheListAndTheCount() throws Exception {
        LiveVideoActivity room = myGroupsTab();
        RecyclerView members = membersPage(room, "国安死忠群");
        assertEquals("阿强", text(members.getChildAt(0), R.id.tv_member_name));
        room.findViewById(R.id.btn_privacy_chat_member_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        members.getChildAt(0).findViewById(R.id.iv_member_checked).performClick();
        room.findViewById(R.id.btn_privacy_chat_member_edit).performClick();
        confirm(R.id.btn_confirm, "移出");
        LocalServer.idleUntil(() -> members.getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("老李", text(members.getChildAt(0), R.id.tv_member_name));
        assertEquals("群成员人数 2/200", text(room.findViewById(R.id.fl_root), R.id.tv_privacy_chat_member_num));
    }

    @Test
    public void 解散群聊AfterItsConfirmCardTakesTheGroupOutOfMyGroups() throws Exception {
        LiveVideoActivity room = myGroupsTab();
        membersPage(room, "国安死忠群");
        assertEquals("解散群聊", text(room.findViewById(R.id.fl_root), R.id.tv_privacy_chat_quit));
        room.findViewById(R.id.btn_live_privacy_chat_quit).performClick();
        server.paths.put("/chatroom/enterPrivateChat", myGroups("p1001_2")); // the app's server, told of the dismissal
        confirm(R.id.btn_cancel, "解散");
        LocalServer.idleUntil(() -> row(room, "申花球迷会") != null && row(room, "国安死忠群") == null && room.findViewById(R.id.rv_privacy_chat_member_list) == null);
        assertEquals(null, row(room, "国安死忠群"));
        assertTrue("the chat service no longer has the user in it", server.bodies.stream().anyMatch(b -> b.contains("\"roomIdList\":[\"p1001_2\"")));
    }

    @Test
    public void aMemberLeavingWith退出群聊TakesTheGroupOutOfTheirGroups() throws Exception {
        LiveVideoActivity room = myGroupsTab();
        membersPage(room, "申花球迷会");
        assertEquals("退出群聊", text(room.findViewById(R.id.fl_root), R.id.tv_privacy_chat_quit));
        room.findViewById(R.id.btn_live_privacy_chat_quit).performClick();
        server.paths.put("/chatroom/enterPrivateChat", myGroups("p1001_1"));
        confirm(R.id.btn_cancel, "退出");
        LocalServer.idleUntil(() -> server.bodies.stream().anyMatch(b -> b.contains("\"roomIdList\":[\"p1001_1\"")) && row(room, "申花球迷会") == null);
        assertEquals(null, row(room, "申花球迷会"));
        assertTrue(row(room, "国安死忠群") != null);
    }

    @Test
    public void aGroupsPageOpensWhenTheRoomsThemeHasAnEmptySubjectColour() throws Exception {
        // the app's start config themes the match's room, its subject colour left empty
        SSApplication.setCxzExtend(JSON.parseObject("{\"newChatroomCfg\":{\"matchIdPicCfg\":{\"1001\":{\"studioSubjectColor\":\"\","
                + "\"studioSlcBgColor\":\"#1A2B3C\"}}}}", CxzExtend.class));
        LiveVideoActivity room = myGroupsTab();
        row(room, "国安死忠群").performClick();
        View page = room.findViewById(R.id.fl_privacy_chat_container);
        LocalServer.idleUntil(() -> page.findViewById(R.id.tv_privacy_chat_title) != null && page.findViewById(R.id.tv_privacy_chat_title).isShown());
        assertEquals("国安死忠群", text(page, R.id.tv_privacy_chat_title));
        assertEquals("(3/200)", text(page, R.id.tv_privacy_chat_member_num));
    }

    @Test
    public void myGroupsGivesAGroupWithNoMessageItsTimeInTheChatService() throws Exception {
        LiveVideoActivity room = myGroupsTab();
        assertEquals("its creation time", TimeUtils.getDayFormatTimeStr2(1796000000L), text(row(room, "国安死忠群"), R.id.tv_last_message_time));
        assertEquals(TimeUtils.getDayFormatTimeStr2(1796050000L), text(row(room, "申花球迷会"), R.id.tv_last_message_time));
        assertFalse(text(row(room, "国安死忠群"), R.id.tv_last_message_time).startsWith("1970"));
    }

    @Test
    public void myGroupsShowsTheFailureWhenTheChatSignatureCannotBeHad() throws Exception {
        // later on: signed out of the chat service, no signature kept, the app's short-lived answers run out
        TencentLiveIMManager.getInstance().logoutIm();
        SSPreference.getInstance().putString(SSPreference.PrefID.IM_USERSIG, "");
        ACache.get(RuntimeEnvironment.getApplication(), "SSCache").clear();
        server.paths.put("/im/app/v1_0/sig/gentlss", ""); // and the signature service answers nothing
        ShadowChoreographer.setPaused(true); // the groups' loading circle turns for ever; frames run only as the clock advances
        try {
            Application app = RuntimeEnvironment.getApplication();
            RSRouter.shared().jumpToWithUri(app, "xytynew://event?page_key=living0&match_id=1001");
            LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            SlidingTabProLayout tabs = room.findViewById(R.id.indicator);
            LocalServer.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return tabs.getTitleView(1) != null;
            });
            ((View) tabs.getTitleView(1).getParent()).performClick();
            ArrayList<View> failure = new ArrayList<>();
            LocalServer.idleUntil(() -> {
                room.findViewById(R.id.el_empty).findViewsWithText(failure, "数据获取失败，请稍后重试", View.FIND_VIEWS_WITH_TEXT);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // and lays it out
                return !failure.isEmpty();
            });
            assertEquals(1, failure.size());
            assertTrue(failure.get(0).isShown() && failure.get(0).getHeight() > 0);
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }
}
