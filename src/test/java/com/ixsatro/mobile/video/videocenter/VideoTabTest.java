package com.ixsatro.mobile.video.videocenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.videocenter.view.CommonVideoHFJJListView;
import com.ixsatro.mobile.video.videocenter.widgets.TYShortVideoPlayer;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The video tab loads its menus from the server, then the first menu's video list; the short-video page opened
 * through the router plays its list one video a screen, shows whether its author is followed and follows them;
 * a list that fails to load shows the error state with its retry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class VideoTabTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        // the stored user outlives the test's application: the next tests start logged out
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void videoTabLoadsMenusAndAList() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        SSApplication.sVideoMenuUrl = "http://video.example/menu.json";
        // One answer serves both requests: a menu entry that is also a list row.
        server.body = "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"menuId\":5,\"menuName\":\"Goals\",\"type\":19,"
                + "\"reviewShow\":1,\"isDefault\":1,\"title\":\"Final\",\"menus\":[{\"menuId\":6,\"menuName\":\"All\","
                + "\"type\":19,\"reviewShow\":1,\"url\":\"http://video.example/list.json?page={pageNum}\"}]}]}}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_4).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && rows(root) > 0);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/menu.json")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/list.json?page=1")));
        assertTrue(rows(root) > 0);
    }

    @Test
    public void aFailedPullToRefreshKeepsTheRows() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        SSApplication.sVideoMenuUrl = "http://video.example/menu.json";
        server.body = "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"menuId\":5,\"menuName\":\"Goals\",\"type\":19,"
                + "\"reviewShow\":1,\"isDefault\":1,\"title\":\"Final\",\"menus\":[{\"menuId\":6,\"menuName\":\"All\","
                + "\"type\":19,\"reviewShow\":1,\"url\":\"http://video.example/list.json?page={pageNum}\"}]}]}}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_4).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && rows(root) > 0);
        int shown = rows(root);
        CommonVideoHFJJListView list = listView(root);
        // The list URL now fails; the user pulls the list down: the table locks and asks its list to refresh.
        server.status = 500;
        int before = lists();
        list.myTable.loadingBlock = true;
        list.onReferesh();
        LocalServer.idleUntil(() -> frame() && lists() > before && !list.myTable.loadingBlock);
        assertTrue(server.requests.toString(), lists() > before);
        assertEquals(shown, rows(root));
    }

    @Test
    public void confirmingTheFilterOfALeagueWithoutATypeRowRequestsTheList() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        SSApplication.sVideoMenuUrl = "http://video.example/menu.json";
        // A league menu split by team and round whose filter offers seasons only: no highlights/full-match row.
        server.paths.put("/menu.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"menuId\":5,\"menuName\":\"Leagues\","
                + "\"type\":19,\"reviewShow\":1,\"isDefault\":1,\"menus\":[{\"menuId\":7,\"menuName\":\"Premier\",\"type\":17,"
                + "\"reviewShow\":1,\"isTeamRoundClassify\":1,\"url\":\"http://video.example/list.json?page={pageNum}\","
                + "\"selectList\":[{\"type\":3,\"list\":[{\"type\":3,\"id\":\"2024\",\"name\":\"2024\",\"isDefault\":\"1\"}]}]}]}]}}");
        server.body = "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"menuId\":5,\"menuName\":\"Goals\",\"type\":19,\"title\":\"Final\"}]}}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_4).performClick();
        View root = main.getWindow().getDecorView();
        // the first page has loaded: a load still running would take the confirm's reload for itself
        LocalServer.idleUntil(() -> frame() && rows(root) > 0 && root.findViewById(R.id.btn_filter).isShown());
        root.findViewById(R.id.btn_filter).performClick();
        int before = lists();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        LocalServer.idleUntil(() -> frame() && lists() > before);
        assertTrue(server.requests.toString(), lists() > before);
    }

    /** How many list pages were requested so far. */
    private int lists() {
        return (int) server.requests.stream().filter(r -> r.contains("/list.json?page=1")).count();
    }

    private static final String SHORT_VIDEOS = "{\"resCode\":\"200\",\"resData\":{\"similar\":["
            + "{\"commonBaseInfo\":{\"value\":\"9002\",\"type\":\"v\",\"playType\":\"1\"},\"specialBaseInfo\":{\"title\":\"Bicycle kick\"},"
            + "\"picInfo\":{},\"otherInfo\":{\"likeNum\":\"8\"},\"sportNumberInfo\":{\"sportNo\":\"sn78\"}},"
            + "{\"commonBaseInfo\":{\"value\":\"9003\",\"type\":\"v\",\"playType\":\"1\"},\"specialBaseInfo\":{\"title\":\"Saves\"},"
            + "\"picInfo\":{},\"otherInfo\":{},\"sportNumberInfo\":{\"sportNo\":\"sn77\"}}]}}";

    /** Opens the short-video page of a video as a link does; returns its list once the first video is shown. */
    private RecyclerView openShortVideos(String isFollow) throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/getLianBoVideoList", SHORT_VIDEOS);
        server.paths.put("/api/follow/checkFollow", "{\"resCode\":\"200\",\"retData\":{\"isFollow\":" + isFollow + "}}");
        Activity videos = openVdbVideo("9001");
        RecyclerView list = videos.findViewById(R.id.swipe_target);
        LocalServer.idleUntil(() -> list.getChildCount() > 0 && server.requests.stream().anyMatch(r -> r.contains("/checkFollow")));
        return list;
    }

    private static Activity openVdbVideo(String id) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=vdbvideo&article_id=" + id);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void aFailedListShowsTheErrorState() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.status = 404;
        Activity videos = openVdbVideo("9009");
        ViewGroup state = videos.findViewById(R.id.el_empty);
        LocalServer.idleUntil(() -> shown(state, "数据获取失败，请稍后重试"));
        assertTrue(shown(state, "数据获取失败，请稍后重试"));
        assertTrue(shown(state, "刷新"));
    }

    @Test
    public void shortVideosPlayOneAScreenAndFollowTheAuthor() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1");
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, true);
        server.paths.put("/api/follow/follow", "{\"resCode\":\"200\"}");
        RecyclerView list = openShortVideos("false");
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals(list.getHeight(), first.getHeight());
        assertEquals("Bicycle kick", ((TextView) first.findViewById(R.id.txt_splayer_title)).getText().toString());
        // Not followed yet: the follow sign lies under the author's avatar; tapping it follows.
        ViewGroup follow = first.findViewById(R.id.fr_lottate_animation_view);
        LocalServer.idleUntil(() -> follow.getChildCount() == 1);
        follow.getChildAt(0).performClick();
        LocalServer.idleUntil(() -> "关注成功".equals(toastTitle()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /api/follow/follow?userId=u1&sportNo=sn78")));
        assertEquals("关注成功", toastTitle());
    }

    @Test
    public void theNextVideoReportsThePreviousOnesStopWithThePreviousId() throws Exception {
        RecyclerView list = openShortVideos("true");
        TYShortVideoPlayer player = list.findViewWithTag(TYShortVideoPlayer.viewTag);
        ReflectionHelpers.<java.util.List<?>>getField(RSDataPost.shared(), "eventCacheList").clear();
        RSDataPost.shared().setSendEnd();
        int before = server.requests.size();
        // as the page does when the next video scrolls into the screen
        player.showPlayerWithVid("9003", "9003", "", 1);
        LocalServer.idleUntil(() -> server.requests.stream().skip(before).anyMatch(r -> r.contains("&type=10&")));
        String stop = server.requests.stream().skip(before).filter(r -> r.contains("&type=10&")).findFirst().get();
        assertTrue(stop, stop.contains("&vid=9002&type=10&"));
    }

    /** The title of the latest toast, which the app draws with its own view. */
    private static String toastTitle() {
        Toast toast = ShadowToast.getLatestToast();
        TextView title = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_title);
        return title == null ? null : title.getText().toString();
    }

    @Test
    public void aFollowedAuthorShowsNoFollowSign() throws Exception {
        RecyclerView list = openShortVideos("true");
        long settled = System.currentTimeMillis() + 500;
        LocalServer.idleUntil(() -> System.currentTimeMillis() > settled);
        assertEquals(0, ((ViewGroup) list.getChildAt(0).findViewById(R.id.fr_lottate_animation_view)).getChildCount());
    }

    /** Whether a text of these words is shown under the view. */
    private static boolean shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static CommonVideoHFJJListView listView(View v) {
        if (v instanceof CommonVideoHFJJListView) return (CommonVideoHFJJListView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            CommonVideoHFJJListView found = listView(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private static int rows(View v) {
        if (v instanceof CommonVideoHFJJListView) {
            return ((CommonVideoHFJJListView) v).myTable.mAdapter.dataList.size();
        }
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += rows(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
