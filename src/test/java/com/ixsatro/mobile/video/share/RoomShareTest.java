package com.ixsatro.mobile.video.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.iqyplayer.player.IQYPlayer;
import com.ixsatro.mobile.video.FirstModule.LuckyLottery.utils.TYRecTaskUtils;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.login.LoginUtils;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The rooms: the football room shared to a channel and a chat message sent from its input dialog; continuous
 * play from a reward starting its first video.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class RoomShareTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{}";
    }

    @After
    public void tearDown() {
        // Clears the user that login() saved, so no later test starts logged in.
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        // going on over mobile data is stored for good: the next tests' players ask again
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.IS_MOBILE_AUTO_PLAY, false);
        // The reward task is stopped here so it does not keep running into the next test.
        TYRecTaskUtils.shared().stopTask();
        System.clearProperty("app.server");
        server.close();
    }

    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }

    private static void login() {
        // The chat and reward tests log in first; the user, auth token and cookie are stored
        // before any page is built.
        SSPreference.getInstance().saveUserInfo(JSON.parseObject("{\"resCode\":\"200\",\"userToken\":\"tok\",\"retData\":{"
                + "\"userId\":\"10001\",\"authToken\":\"auth-1\",\"nickName\":\"球迷小李\",\"tel\":\"13800000000\"}}", UserEntity.class), true);
        SSPreference.getInstance().saveAuthCookie("cookie-1");
    }

    /**
     * Static and never reset, so it counts across all tests in the class and every link gets its
     * own s2 value.
     */
    private static int opened;
    private Activity route(String uri) {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router drops a link that comes again within 300 ms, and each test's clock starts afresh.
        RSRouter.shared().jumpToWithUri(host, uri + "&s2=room" + ++opened);
        Intent intent = shadowOf(host).getNextStartedActivity();
        try {
            // The page class is taken from the manifest, so whichever page the router picks can be
            // built; a class that cannot be found becomes a test failure.
            String page = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            return Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The football room of match 1001 from its schedule link, its share and chat on. */
    private LiveVideoActivity footballRoom() throws Exception {
        // The path carries match id 1001, the same id as the room's link. All share flags are "1",
        // and chartId together with barrageInfo isOpen turns chat on.
        server.paths.put("/json/matchinfo_new/app/matchinfo_1001_v5.json", "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"matchId\":\"1001\","
                + "\"homeTeamName\":\"北京国安\",\"guestTeamName\":\"上海申花\",\"status\":\"1\",\"leagueTitle\":\"中超\",\"leagueType\":\"1\",\"startTimeStamp\":\"1700000000\"},"
                + "\"commonBaseInfo\":{\"value\":\"1001\",\"payInfo\":{\"isFree\":\"1\"}},\"otherInfo\":{\"shareInfo\":{\"shareTitle\":\"北京国安 vs 上海申花\","
                + "\"shareUrl\":\"https://m.example/live/1001\",\"isWeixinFriend\":\"1\",\"isWeixinCircle\":\"1\",\"isQQFriend\":\"1\",\"isWeibo\":\"1\"}},"
                + "\"playInfo\":{\"chartId\":\"chat1001\"},\"barrageInfo\":{\"isOpen\":\"1\"}}}");
        server.paths.put("/chatroom/enterChatRoom", "{\"resCode\":\"200\",\"resData\":{\"matchInfo\":{\"status\":\"1\",\"matchDesc\":\"北京国安 2-1 上海申花\"}}}");
        LiveVideoActivity room = (LiveVideoActivity) route("xytynew://event?page_key=living0&match_id=1001");
        TextView home = room.findViewById(R.id.host_name_tv);
        // The room counts as ready once the home team from the match info is shown; contentEquals
        // compares against the CharSequence directly.
        LocalServer.idleUntil(() -> frame() && "北京国安".contentEquals(home.getText()));
        return room;
    }

    @Test
    public void theFootballRoomSharedToWeiboReachesItsSdk() throws Exception {
        LiveVideoActivity room = footballRoom();
        room.findViewById(R.id.share_img_video).performClick();
        // isShowing is checked as well, so a dialog that was created but not shown does not count.
        LocalServer.idleUntil(() -> frame() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        View weibo = sheet.findViewById(R.id.share_wb);
        assertTrue(weibo.isShown() && weibo.getHeight() > 0);
        assertEquals("微博", ((TextView) sheet.findViewById(R.id.txt_share_wb)).getText().toString());
        assertEquals("取消", ((TextView) sheet.findViewById(R.id.txt_cancel)).getText().toString());
        weibo.performClick();
        // The room tells the app's server of the share too (on the network's thread).
        LocalServer.idleUntil(() -> frame() && ShadowLog.getLogsForTag("WBAPI").stream().anyMatch(l -> l.msg.contains("nothing shared"))
                && server.requests.stream().anyMatch(r -> r.startsWith("POST /comment_api/share/save")));
        assertTrue(ShadowLog.getLogsForTag("WBAPI").stream().anyMatch(l -> l.msg.contains("nothing shared")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("POST /comment_api/share/save")));
    }

    @Test
    public void aChatMessageTypedInTheInputDialogGoesToTheFilter() throws Exception {
        login();
        // The test only checks that the filter was asked, not what it answers.
        server.paths.put("/comment_api/ctf/filter", "{\"resCode\":\"200\",\"retData\":{\"content\":\"国安加油\",\"vr\":1}}");
        LiveVideoActivity room = footballRoom();
        room.findViewById(R.id.send_barrage_img).performClick();
        LocalServer.idleUntil(() -> frame() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog input = ShadowDialog.getLatestDialog();
        TextView send = input.findViewById(R.id.btn_send);
        assertEquals("发送", send.getText().toString());
        assertTrue(send.isShown() && send.getWidth() > 0 && send.getHeight() > 0);
        ((EditText) input.findViewById(R.id.et_comment)).setText("国安加油");
        send.performClick();
        LocalServer.idleUntil(() -> frame() && server.requests.stream().anyMatch(r -> r.contains("ctf/filter")));
        assertTrue(server.requests.toString() + server.bodies, server.requests.stream().anyMatch(r -> r.contains("ctf/filter")));
    }

    @Test
    public void continuousPlayFromARewardHandsItsFirstVideoToThePlayer() throws Exception {
        login();
        // The reward's action V1 selects the detail path below, appArticleDetail_V1.json.
        server.paths.put("/app_pay/app/baseAction", "{\"resCode\":\"200\",\"retData\":[{\"new_version_type\":\"video\",\"new_version_action\":\"V1\","
                + "\"activityName\":\"进球集锦\",\"prizeName\":\"集锦视频\",\"prizeType\":\"1\"}]}");
        server.paths.put("/play/appArticleDetail_V1.json", "{\"resCode\":\"200\",\"retData\":{\"video_list\":["
                + "{\"numarticleid\":\"V1\",\"vc2title\":\"进球集锦\",\"vc2video\":\"https://video.example/v1.mp4\",\"publish_time\":1714550400},"
                + "{\"numarticleid\":\"V2\",\"vc2title\":\"赛后采访\",\"vc2video\":\"https://video.example/v2.mp4\",\"publish_time\":1714550400}]}}");
        Activity rewards = route("xytynew://event?page_key=active_award");
        RecyclerView list = rewards.findViewById(R.id.rv_reward);
        // Waits for exactly one row, the single reward served above.
        LocalServer.idleUntil(() -> frame() && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(rewards).getNextStartedActivity();
        // The reward starts its page by explicit component, so the class name is read directly
        // from the intent.
        Activity play = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        RecyclerView videos = play.findViewById(R.id.continuous_recycler_view);
        // Child 1 is used below, so this waits for at least three rows.
        LocalServer.idleUntil(() -> frame() && videos.getChildCount() > 2);
        // Off Wi-Fi nothing plays by itself: the user taps the first video's cover.
        videos.getChildAt(1).findViewById(R.id.continuous_item_default_rl).performClick();
        // On mobile data the player asks first, in its box: the user goes on.
        LocalServer.idleUntil(() -> frame() && play.findViewById(R.id.app_video_status_but) != null && play.findViewById(R.id.app_video_status_but).isShown());
        play.findViewById(R.id.app_video_status_but).performClick();
        LocalServer.idleUntil(() -> frame() && play.findViewById(R.id.video_view) != null
                && ((IQYPlayer) play.findViewById(R.id.video_view)).getVideoPotion() != null);
        IQYPlayer player = play.findViewById(R.id.video_view);
        // The player must get the first video's address (V1), not the second's.
        assertEquals("https://video.example/v1.mp4", player.getVideoPotion().tvid);
        View box = play.findViewById(R.id.app_video_box);
        assertTrue(box.isShown() && box.getHeight() > 0);
        assertTrue(play.findViewById(R.id.continuous_back).getHeight() > 0);
    }
}
