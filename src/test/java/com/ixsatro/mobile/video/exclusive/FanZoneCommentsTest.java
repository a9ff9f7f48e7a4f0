package com.ixsatro.mobile.video.exclusive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.net.HttpUtils;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.StartActivity;
import com.ixsatro.mobile.video.exclusive.view.SearchExclusiveActivity;
import com.ixsatro.mobile.video.exclusive.view.TopicDetailsActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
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
import org.robolectric.util.ReflectionHelpers;
import android.widget.ImageView;

/**
 * The fan zone from the home screen: a team's zone shows its match strip, its feed's video and its match tab, whose
 * match opens its room; a topic's comment shows its replies, takes a like and a reply; a comment sent on a topic shows first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class FanZoneCommentsTest {

    private LocalServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // calls of earlier tests still waiting on their servers hold the shared client's calls per host
        HttpUtils.client.dispatcher().cancelAll();
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        server.body = "{}";
        SSPreference.getInstance().saveUserInfo(JSON.parseObject("{\"resCode\":\"200\",\"userToken\":\"tok\","
                + "\"retData\":{\"userId\":\"u7\",\"authToken\":\"a7\",\"nickName\":\"fan\"}}", UserEntity.class), true);
        SSPreference.getInstance().saveAuthCookie("cookie");
    }

    @After
    public void tearDown() {
        // the stored user outlives the test's application: the next tests start logged out
        LoginUtils.logoutUserInfo(app);
        SSPreference.getInstance().saveAuthCookie("");
        System.clearProperty("app.server");
        server.close();
    }

    private void ok(String path, String body) {
        server.paths.put(path, body);
    }

    @Test
    public void aTeamZoneShowsItsVideoAndItsMatchTabOpensAMatch() throws Exception {
        FirstMenuConfig.shared().clear();
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        ok("/json/config/android/appMainConfig.json", "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"4\",\"menuId\":\"1\","
                + "\"menuName\":\"首页\",\"isDefault\":\"1\",\"menus\":[{\"menuId\":\"102\",\"menuName\":\"专属\",\"type\":9,\"isDefault\":1}]}]}}");
        ok("/resource/json/config/android/appMenuConfig.json", "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"4\","
                + "\"menuId\":\"1\",\"menuName\":\"首页\",\"isDefault\":\"1\"},{\"type\":\"8\",\"menuId\":\"5\",\"menuName\":\"我的\"}]}}");
        ok("/focus/queryMyFocus", "{\"resCode\":\"200\",\"resData\":[{\"id\":\"101\",\"name\":\"Blues\",\"type\":\"team\",\"isFocus\":1}]}");
        ok("/focus/queryFocusBase", "{\"resCode\":\"200\",\"resData\":{\"focus\":{\"id\":\"101\",\"name\":\"Blues\",\"focusCount\":\"1200\"},"
                + "\"isFocus\":\"1\",\"isSigned\":\"1\",\"rankList\":[],\"tags\":[{\"name\":\"全部\",\"type\":\"all\"},{\"name\":\"Fixtures\",\"type\":\"match\"}]}}");
        ok("/focus/queryFocusAll", "{\"resCode\":\"200\",\"resData\":[{\"focusAllType\":\"match\",\"list\":[{\"commonBaseInfo\":{\"type\":\"living0\","
                + "\"value\":\"1002\",\"key\":\"1002\"},\"matchBaseInfo\":{\"matchId\":\"1002\",\"status\":\"1\",\"leagueType\":\"1\",\"homeTeamName\":\"Lions\","
                + "\"guestTeamName\":\"Hawks\",\"homeTeamScore\":\"3\",\"guestTeamScore\":\"0\",\"isCanBuy\":\"1\",\"matchRoomStartTimeStamp\":\"1797249000\"}}]},"
                + "{\"focusAllType\":\"lastVideo\",\"list\":[{\"commonBaseInfo\":{\"type\":\"V\","
                + "\"value\":\"9001\"},\"specialBaseInfo\":{\"title\":\"Comeback highlights\",\"playTime\":\"03:25\"},\"picInfo\":{},\"otherInfo\":{},"
                + "\"jumpInfo\":{\"ixsatroAndroidUri\":\"xytynew://event?page_key=vdbvideo&article_id=9001\"}}]}]}");
        ok("/focus/queryFocusMatch", "{\"resCode\":\"200\",\"resData\":{\"list\":[{\"commonBaseInfo\":{\"type\":\"living0\",\"value\":\"1001\",\"key\":\"1001\"},"
                + "\"matchBaseInfo\":{\"matchId\":\"1001\",\"status\":\"1\",\"leagueType\":\"1\",\"homeTeamName\":\"Blues\",\"guestTeamName\":\"Leopards\","
                + "\"homeTeamScore\":\"2\",\"guestTeamScore\":\"1\",\"statusDesc\":\"视频直播中\",\"isCanBuy\":\"1\",\"matchRoomStartTimeStamp\":\"1797249000\"},"
                + "\"picInfo\":{},\"jumpInfo\":{\"ixsatroAndroidUri\":\"xytynew://event?page_key=living0&match_id=1001\"}}]}}");
        // not a first start after an install, which would sign the user out
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.FIRST_IN_APP, false);
        ReflectionHelpers.setStaticField(SSApplication.class, "isAppForegroud", true);
        Robolectric.buildActivity(StartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // The start's config answer comes in before the clock runs the start's timers on: the home's tabs are built from it.
        LocalServer.idleUntil(() -> !FirstMenuConfig.shared().nameArr.isEmpty());
        Intent home = null;
        for (int i = 0; i < 20 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home = shadowOf(app).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        View root = main.getWindow().getDecorView();
        // The zone's "all" tab: its latest video, a card with its title over the picture.
        LocalServer.idleUntil(() -> frame() && shown(root, "Comeback highlights") != null);
        assertNotNull(server.requests.toString(), shown(root, "Comeback highlights"));
        assertTrue(shown(root, "Comeback highlights").getHeight() > 0);
        // Over it the zone's match strip: both teams and the score, each with room on its card.
        for (String text : new String[] {"Lions", "3:0", "Hawks"}) {
            assertTrue(text, shown(root, text) != null && shown(root, text).getWidth() > 0 && shown(root, text).getHeight() > 0);
        }
        assertEquals("已签到", ((TextView) root.findViewById(R.id.tv_sign_in)).getText().toString());

        click(shown(root.findViewById(R.id.appbar), "Fixtures"));
        LocalServer.idleUntil(() -> frame() && shown(root, "Leopards") != null);
        TextView score = (TextView) ((View) shown(root, "Leopards").getParent()).findViewById(R.id.guest_team_score);
        assertEquals("1", score.getText().toString());
        shadowOf(app).clearNextStartedActivities();
        click(shown(root, "Leopards"));
        Intent room = shadowOf(app).getNextStartedActivity();
        assertNotNull("the match opened nothing", room);
        assertEquals("com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity",
                app.getPackageManager().resolveActivity(room, 0).activityInfo.name);
        assertTrue(room.getDataString() + room.getExtras(), String.valueOf(room.getDataString()).contains("match_id=1001")
                || String.valueOf(room.getExtras()).contains("1001"));
    }

    @Test
    public void aTopicCommentShowsItsRepliesTakesALikeAndAReply() throws Exception {
        ok("/focus/queryTopicDetail", "{\"resCode\":\"200\",\"resData\":{\"data\":{\"title\":\"Who wins?\",\"articleId\":\"5001\","
                + "\"content\":\"Five to play.\",\"commentCnt\":\"1\",\"focusId\":\"101\"}}}");
        ok("/focus/queryCommentList", "{\"resCode\":\"200\",\"resData\":{\"pageSize\":20,\"commentList\":[{\"id\":\"c1\",\"article_id\":5001,"
                + "\"type\":\"A\",\"nick\":\"Old fan\",\"content\":\"Blues for sure\",\"good_count\":2,\"floor\":1,\"numberOfChildren\":3,\"children\":["
                + "{\"id\":\"r1\",\"article_id\":5001,\"nick\":\"Passer\",\"content\":\"Not yet\",\"floor\":2},"
                + "{\"id\":\"r2\",\"article_id\":5001,\"nick\":\"Other\",\"content\":\"Agreed\",\"floor\":3,\"reply_nick\":\"Passer\"}]}]}}");
        ok("/comment_api/save/good", "{\"resCode\":\"200\"}");
        ok("/comment_api/save/content", "{\"resCode\":\"200\",\"retData\":{\"id\":\"r3\",\"article_id\":5001,\"type\":\"A\",\"nick\":\"fan\","
                + "\"content\":\"Well said\",\"floor\":2,\"reply_comment_id\":\"c1\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=topic&article_id=5011");
        View root = Robolectric.buildActivity(TopicDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        LocalServer.idleUntil(() -> shown(root, "Agreed") != null);
        assertTrue(shown(root, "Not yet").getHeight() > 0);
        assertEquals("Passer", ((TextView) ((View) shown(root, "Agreed").getParent()).findViewById(R.id.tv_user_name_reply)).getText().toString());
        assertEquals("共3条回复", ((TextView) root.findViewById(R.id.txtMoreReply)).getText().toString());

        View like = ((View) shown(root, "Blues for sure").getParent()).findViewById(R.id.llZhan);
        assertTrue(like.getHeight() > 0);
        like.performClick();
        LocalServer.idleUntil(() -> "3".equals(((TextView) like.findViewById(R.id.txtZhan)).getText().toString()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/comment_api/save/good?goodCommentId=c1")));

        click(shown(root, "Blues for sure"));
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_new_comment)).setText("Well said");
        TextView send = input.findViewById(R.id.txt_send);
        assertEquals("发送", send.getText().toString());
        send.performClick();
        LocalServer.idleUntil(() -> shown(root, "Well said") != null);
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.contains("/comment_api/save/content?") && r.contains("replyCommentId=c1") && r.contains("content=Well")));
    }

    @Test
    public void aCommentSentOnATopicShowsFirstUnderAllComments() throws Exception {
        ok("/focus/queryTopicDetail", "{\"resCode\":\"200\",\"resData\":{\"data\":{\"title\":\"Who wins?\",\"articleId\":\"5001\","
                + "\"content\":\"Five to play.\",\"commentCnt\":\"2\",\"focusId\":\"101\"}}}");
        ok("/focus/queryCommentList", "{\"resCode\":\"200\",\"resData\":{\"pageSize\":20,\"total\":2,\"commentList\":[{\"id\":\"c1\","
                + "\"article_id\":5001,\"type\":\"A\",\"nick\":\"Old fan\",\"content\":\"Blues for sure\",\"floor\":1,\"numberOfChildren\":3,"
                + "\"children\":[{\"id\":\"r1\",\"article_id\":5001,\"nick\":\"Passer\",\"content\":\"Not yet\",\"floor\":2},"
                + "{\"id\":\"r2\",\"article_id\":5001,\"nick\":\"Other\",\"content\":\"Agreed\",\"floor\":3,\"reply_nick\":\"Passer\"}]},"
                + "{\"id\":\"c2\",\"article_id\":5001,\"type\":\"A\",\"nick\":\"Blue\",\"content\":\"Too careful\",\"floor\":4}]}}");
        ok("/comment_api/save/content", "{\"resCode\":\"200\",\"retData\":{\"id\":\"c3\",\"article_id\":5001,\"type\":\"A\",\"nick\":\"fan\","
                + "\"content\":\"Give him time\",\"floor\":5}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.FIRST_IN_APP, false);
        ReflectionHelpers.setStaticField(SSApplication.class, "isAppForegroud", true);
        Robolectric.buildActivity(StartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent home = null;
        for (int i = 0; i < 20 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home = shadowOf(app).getNextStartedActivity();
        }
        Activity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        shadowOf(app).clearNextStartedActivities();
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=topic&article_id=5001");
        View root = Robolectric.buildActivity(TopicDetailsActivity.class, shadowOf(app).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && shown(root, "Blues for sure") != null);

        root.findViewById(R.id.tv_comment).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_new_comment)).setText("Give him time");
        input.findViewById(R.id.txt_send).performClick();
        RecyclerView list = root.findViewById(R.id.news_new_commet_rv);
        LocalServer.idleUntil(() -> frame() && shown(list, "Give him time") != null);
        assertNotNull("the sent comment is not laid out", shown(list, "Give him time"));
        View row = (View) shown(list, "Give him time").getParent();
        assertEquals(0, list.getChildAdapterPosition(row));
        assertTrue(row.getHeight() > 0);
    }

    @Test
    public void aTeamZoneWithoutItsFocusStillFillsItsHeader() throws Exception {
        ok("/focus/queryFocusBase", "{\"resCode\":\"200\",\"resData\":{\"isFocus\":\"1\",\"isSigned\":\"1\",\"rankList\":[],"
                + "\"tags\":[{\"name\":\"全部\",\"type\":\"all\"},{\"name\":\"Fixtures\",\"type\":\"match\"}]}}");
        ok("/focus/queryFocusAll", "{\"resCode\":\"200\",\"resData\":[" + LAST_VIDEO + "]}");
        View root = startAtTheZoneTab(BLUES);
        LocalServer.idleUntil(() -> frame() && shown(root, "Comeback highlights") != null);
        assertNotNull(server.requests.toString(), shown(root, "Comeback highlights"));
        assertEquals("已签到", ((TextView) root.findViewById(R.id.tv_sign_in)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.tv_fans).getVisibility());
    }

    @Test
    public void theAllTabSkipsAMatchAndAVideosBlockWithoutAList() throws Exception {
        ok("/focus/queryFocusBase", BASE);
        ok("/focus/queryFocusAll", "{\"resCode\":\"200\",\"resData\":[{\"focusAllType\":\"match\"},"
                + "{\"focusAllType\":\"videos\",\"focusAllName\":\"Clips\"}," + LAST_VIDEO + "]}");
        View root = startAtTheZoneTab(BLUES);
        LocalServer.idleUntil(() -> frame() && shown(root, "Comeback highlights") != null);
        assertNotNull(server.requests.toString(), shown(root, "Comeback highlights"));
        assertNull(shown(root, "Clips"));
    }

    @Test
    public void theFixturesTabShowsItsEmptyPageForAnEmptyAnswer() throws Exception {
        ok("/focus/queryFocusBase", BASE);
        ok("/focus/queryFocusAll", "{\"resCode\":\"200\",\"resData\":[" + LAST_VIDEO + "]}");
        ok("/focus/queryFocusMatch", "");
        View root = startAtTheZoneTab(BLUES);
        LocalServer.idleUntil(() -> frame() && shown(root, "Comeback highlights") != null);
        click(shown(root.findViewById(R.id.appbar), "Fixtures"));
        LocalServer.idleUntil(() -> frame() && shown(root, "内容正在加速生成中") != null);
        assertNotNull(server.requests.toString(), shown(root, "内容正在加速生成中"));
    }

    @Test
    public void aZoneFoundBySearchWithoutACountShowsNoFollowers() throws Exception {
        ok("/searchFocus", "{\"resCode\":\"200\",\"resData\":[{\"id\":\"101\",\"name\":\"Blues\",\"type\":\"team\"}]}");
        // a user without zones gets the zone list with its search
        View home = startAtTheZoneTab("[]");
        LocalServer.idleUntil(() -> frame() && home.findViewById(R.id.btn_exclusive_search) != null);
        shadowOf(app).clearNextStartedActivities();
        click(home.findViewById(R.id.btn_exclusive_search));
        Activity search = Robolectric.buildActivity(SearchExclusiveActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) search.findViewById(R.id.et_search)).setText("Blu");
        View root = search.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && shown(root, "Blues") != null);
        assertNotNull(server.requests.toString(), shown(root, "Blues"));
        assertEquals("0关注", ((TextView) ((View) shown(root, "Blues").getParent()).findViewById(R.id.tv_exclusive_desc)).getText().toString());
    }

    private static final String BLUES = "[{\"id\":\"101\",\"name\":\"Blues\",\"type\":\"team\",\"isFocus\":1}]";
    private static final String BASE = "{\"resCode\":\"200\",\"resData\":{\"focus\":{\"id\":\"101\",\"name\":\"Blues\",\"focusCount\":\"1200\"},"
            + "\"isFocus\":\"1\",\"isSigned\":\"1\",\"rankList\":[],\"tags\":[{\"name\":\"全部\",\"type\":\"all\"},{\"name\":\"Fixtures\",\"type\":\"match\"}]}}";
    private static final String LAST_VIDEO = "{\"focusAllType\":\"lastVideo\",\"list\":[{\"commonBaseInfo\":{\"type\":\"V\",\"value\":\"9001\"},"
            + "\"specialBaseInfo\":{\"title\":\"Comeback highlights\",\"playTime\":\"03:25\"},\"picInfo\":{},\"otherInfo\":{},"
            + "\"jumpInfo\":{\"ixsatroAndroidUri\":\"xytynew://event?page_key=vdbvideo&article_id=9001\"}}]}";

    /** Starts the app, whose home has the 专属 tab, with the user's zones as given, and returns the home page's root. */
    private View startAtTheZoneTab(String myZones) throws Exception {
        FirstMenuConfig.shared().clear();
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        ok("/json/config/android/appMainConfig.json", "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"4\",\"menuId\":\"1\","
                + "\"menuName\":\"首页\",\"isDefault\":\"1\",\"menus\":[{\"menuId\":\"102\",\"menuName\":\"专属\",\"type\":9,\"isDefault\":1}]}]}}");
        ok("/resource/json/config/android/appMenuConfig.json", "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"4\","
                + "\"menuId\":\"1\",\"menuName\":\"首页\",\"isDefault\":\"1\"},{\"type\":\"8\",\"menuId\":\"5\",\"menuName\":\"我的\"}]}}");
        ok("/focus/queryMyFocus", "{\"resCode\":\"200\",\"resData\":" + myZones + "}");
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.FIRST_IN_APP, false);
        ReflectionHelpers.setStaticField(SSApplication.class, "isAppForegroud", true);
        Robolectric.buildActivity(StartActivity.class, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        LocalServer.idleUntil(() -> !FirstMenuConfig.shared().nameArr.isEmpty());
        Intent home = null;
        for (int i = 0; i < 20 && home == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            home = shadowOf(app).getNextStartedActivity();
        }
        return Robolectric.buildActivity(MainActivity.class, home).setup().get().getWindow().getDecorView();
    }

    /** Lets a frame's worth of time pass, so delayed loads and layout passes run while waiting. */
    private static boolean frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return true;
    }

    private static void click(View v) {
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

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

    @Test
    public void aLikeOnAHotCommentShowsUnderAllCommentsToo() throws Exception {
        ok("/focus/queryTopicDetail", "{\"resCode\":\"200\",\"resData\":{\"data\":{\"title\":\"Who wins?\",\"articleId\":\"5001\","
                + "\"content\":\"Five to play.\",\"commentCnt\":\"1\",\"focusId\":\"101\"}}}");
        String c1 = "{\"id\":\"c1\",\"article_id\":5001,\"type\":\"A\",\"nick\":\"Old fan\",\"content\":\"Blues for sure\",\"good_count\":2,\"floor\":1}";
        ok("/focus/queryCommentList", "{\"resCode\":\"200\",\"resData\":{\"pageSize\":20,\"total\":1,\"commentGoodList\":[" + c1 + "],"
                + "\"commentList\":[" + c1 + "]}}");
        ok("/comment_api/save/good", "{\"resCode\":\"200\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=topic&article_id=5001");
        View root = Robolectric.buildActivity(TopicDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get()
                .getWindow().getDecorView();
        RecyclerView hot = root.findViewById(R.id.news_comment_list);
        RecyclerView all = root.findViewById(R.id.news_new_commet_rv);
        LocalServer.idleUntil(() -> frame() && shown(hot, "Blues for sure") != null && shown(all, "Blues for sure") != null);

        TextView hotCount = ((View) shown(hot, "Blues for sure").getParent()).findViewById(R.id.txtZhan);
        TextView allCount = ((View) shown(all, "Blues for sure").getParent()).findViewById(R.id.txtZhan);
        assertEquals("2", allCount.getText().toString());
        ((View) shown(hot, "Blues for sure").getParent()).findViewById(R.id.llZhan).performClick();
        LocalServer.idleUntil(() -> frame() && "3".equals(hotCount.getText().toString()));
        assertEquals("3", hotCount.getText().toString());
        frame();
        assertEquals("the like on the hot comment is not shown under all comments", "3", allCount.getText().toString());
    }

    // GamesSubFragmentAdapter: the row looked up its reminder by commonBaseInfo.key, but the tap stores it by value,
    // so after a rebind the reminded match showed the unreserved icon again.
    @Test
    public void aReminderSetOnAFixtureStillShowsAfterItsRowIsBoundAgain() throws Exception {
        long start = System.currentTimeMillis() / 1000 + 3 * 3600;
        ok("/focus/queryFocusBase", BASE);
        ok("/focus/queryFocusAll", "{\"resCode\":\"200\",\"resData\":[" + LAST_VIDEO + "]}");
        ok("/focus/queryFocusMatch", "{\"resCode\":\"200\",\"resData\":{\"list\":[{\"commonBaseInfo\":{\"type\":\"living0\",\"value\":\"1003\"},"
                + "\"matchBaseInfo\":{\"matchId\":\"1003\",\"status\":\"0\",\"leagueType\":\"1\",\"homeTeamName\":\"Owls\",\"guestTeamName\":\"Foxes\","
                + "\"isCanBuy\":\"1\",\"startTimeStamp\":\"" + start + "\",\"matchRoomStartTimeStamp\":\"" + start + "\"},\"picInfo\":{}}]}}");
        View root = startAtTheZoneTab(BLUES);
        LocalServer.idleUntil(() -> frame() && shown(root, "Comeback highlights") != null);
        click(shown(root.findViewById(R.id.appbar), "Fixtures"));
        LocalServer.idleUntil(() -> frame() && shown(root, "Foxes") != null);
        View row = shown(root, "Foxes");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        ImageView reserve = row.findViewById(R.id.reserve_img);
        assertEquals(View.VISIBLE, reserve.getVisibility());
        reserve.performClick();
        assertEquals(R.drawable.icon_game_predict, shadowOf(reserve.getDrawable()).getCreatedFromResId());

        // The row is bound again (as after scrolling away and back): it still shows the reminder.
        list.getAdapter().notifyDataSetChanged();
        LocalServer.idleUntil(() -> frame() && !list.hasPendingAdapterUpdates() && shown(list, "Foxes") != null);
        View again = shown(list, "Foxes");
        while (again.getParent() != list) {
            again = (View) again.getParent();
        }
        ImageView rebound = again.findViewById(R.id.reserve_img);
        assertEquals(R.drawable.icon_game_predict, shadowOf(rebound.getDrawable()).getCreatedFromResId());
    }
}
