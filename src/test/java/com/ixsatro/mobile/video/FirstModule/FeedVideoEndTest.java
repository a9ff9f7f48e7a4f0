package com.ixsatro.mobile.video.FirstModule;

import com.alibaba.fastjson.JSON;
import com.ixsatro.business.operation.repository.TYPrecisionOperationConfigRepository;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.CxzExtend;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.presenter.SettingPresenter;
import com.ixsatro.mobile.video.utils.MainBottomTabUpdateUtils;
import com.velvirel.base.rsenginemodule.common.RSSecTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.LongSupplier;

/**
 * A home feed video that plays inline to its end shows the videos recommended after it (picture, duration, title)
 * and 重新播放, which plays it again. Replayed without a connection it says so, and its retry button plays it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class FeedVideoEndTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSApplication.intervalConfig = new NewStaticConfigEntity.RetDataBean.IntervalConfigEntity();
        SSApplication.intervalConfig.appTab = "0";
        FirstMenuConfig.shared().clear();
        ReflectionHelpers.setField(TYPrecisionOperationConfigRepository.getInstance(), "mConfigState", 0);
        ReflectionHelpers.setField(TYPrecisionOperationConfigRepository.getInstance(), "mRetData", null);
        // The players' one-second ticker is kept for the process: a video an earlier test left playing leaves it
        // marked running, its ticks gone with that test's looper.
        RSSecTask.shared().stopTask();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        SSApplication.intervalConfig = null;
        SSApplication.setCxzExtend(null);
        server.close();
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static String similar(String vid, String title, String time) {
        return "{\"vid\":\"" + vid + "\",\"qipuid\":\"q" + vid + "\",\"recommendPic\":\"\",\"playTime\":\"" + time + "\",\"title\":\"" + title
                + "\",\"jumpUri\":\"xytynew://event?page_key=video&article_id=" + vid + "\"}";
    }

    private boolean played(int times) {
        return server.requests.stream().filter(r -> r.startsWith("GET /api/channel/v8/watchVideo/video/801/")).count() >= times;
    }

    @Test
    public void aFeedVideoAtItsEndShowsItsRecommendationsAndReplays() throws Exception {
        String menus = "[{\"menuId\":\"101\",\"menuName\":\"Home\",\"type\":10,\"isDefault\":1,\"url\":\"" + server.url("/feed_{pageNum}.json") + "\"}]";
        server.body = "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"1\",\"url\":\"" + server.url("/menu.json")
                + "\",\"menus\":" + menus + "}],\"menus\":" + menus + "}}";
        server.paths.put("/feed_1.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"commonBaseInfo\":{\"type\":\"v\",\"value\":\"801\","
                + "\"qipuid\":\"q801\",\"style\":\"1\"},\"specialBaseInfo\":{\"title\":\"Late winner\",\"playTime\":\"00:03\"},\"picInfo\":{}},"
                + "{\"commonBaseInfo\":{\"type\":\"a\",\"value\":\"1001\",\"style\":2},\"specialBaseInfo\":{\"title\":\"Squad named\"}}]}}");
        server.paths.put("/api/channel/v8/watchVideo/video/801/device/app", "{\"resCode\":\"200\",\"retData\":{\"qpId\":\"q801\","
                + "\"video_url_list\":[{\"auto\":\"1\",\"format\":720,\"url\":\"http://127.0.0.1/v801.m3u8\"}]}}");
        server.paths.put("/player/movie/q801.json", "{\"duration\":8000}");
        server.paths.put("/getSimilarVideoList", "{\"resCode\":\"200\",\"resData\":{\"similar\":[" + similar("802", "Press talk", "01:20") + ","
                + similar("803", "All the goals", "02:05") + "," + similar("804", "Great saves", "00:45") + "]}}");
        // As the start keeps the app config, and the user's choice to play videos on mobile data (Robolectric's network).
        SSApplication.setCxzExtend(JSON.parseObject("{\"feedRecDurLimit\":\"30\",\"feedRecPerLimit\":\"0.5\"}", CxzExtend.class));
        SettingPresenter.setIsMobileAutoPlay(true);
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainBottomTabUpdateUtils.getInstance().loadBottomTab(null);
        LocalServer.idleUntil(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject("bottom_tab_config_cache") != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(root, "Late winner") != null);
        // The user moves the feed a little; the video in view plays (on mobile data, as set), 8 s long.
        View list = find(root, "Late winner");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        ((RecyclerView) list).smoothScrollBy(0, 10);
        LocalServer.idleUntil(() -> played(1));
        for (int i = 0; i < 200 && find(root, "Great saves") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // The three recommended videos side by side, each its picture with its duration over it and its title under it.
        TextView first = find(root, "Press talk"), third = find(root, "Great saves");
        assertTrue(server.requests.toString(), first != null && third != null);
        View card = (View) first.getParent(), picture = card.findViewById(R.id.iv_bg);
        TextView time = card.findViewById(R.id.tv_time_len);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0 && "01:20".equals(time.getText().toString()) && time.isShown());
        int[] pictureAt = new int[2], titleAt = new int[2], timeAt = new int[2];
        picture.getLocationOnScreen(pictureAt);
        first.getLocationOnScreen(titleAt);
        time.getLocationOnScreen(timeAt);
        assertTrue(timeAt[1] > pictureAt[1] && timeAt[1] < pictureAt[1] + picture.getHeight() && titleAt[1] >= pictureAt[1] + picture.getHeight());
        assertTrue(card.getRight() < ((View) third.getParent()).getLeft());

        find(root, "重新播放").performClick();
        LocalServer.idleUntil(() -> played(2));
        assertTrue(played(2) && find(root, "Press talk") == null);
    }

    @Test
    public void aFeedVideoLeftWithoutNetworkPlaysAgainFromItsRetryButton() throws Exception {
        String menus = "[{\"menuId\":\"101\",\"menuName\":\"Home\",\"type\":10,\"isDefault\":1,\"url\":\"" + server.url("/feed_{pageNum}.json") + "\"}]";
        server.body = "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"1\",\"url\":\"" + server.url("/menu.json")
                + "\",\"menus\":" + menus + "}],\"menus\":" + menus + "}}";
        server.paths.put("/feed_1.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"commonBaseInfo\":{\"type\":\"v\",\"value\":\"801\","
                + "\"qipuid\":\"q801\",\"style\":\"1\"},\"specialBaseInfo\":{\"title\":\"Late winner\",\"playTime\":\"00:01\"},\"picInfo\":{}}]}}");
        server.paths.put("/api/channel/v8/watchVideo/video/801/device/app", "{\"resCode\":\"200\",\"retData\":{\"qpId\":\"q801\","
                + "\"video_url_list\":[{\"auto\":\"1\",\"format\":720,\"url\":\"http://127.0.0.1/v801.m3u8\"}]}}");
        server.paths.put("/player/movie/q801.json", "{\"duration\":1000}");
        SettingPresenter.setIsMobileAutoPlay(true);
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainBottomTabUpdateUtils.getInstance().loadBottomTab(null);
        LocalServer.idleUntil(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject("bottom_tab_config_cache") != null);
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(root, "Late winner") != null);
        View list = find(root, "Late winner");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        ((RecyclerView) list).smoothScrollBy(0, 10);
        for (int i = 0; i < 100 && find(root, "重新播放") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // The video has played; the connection drops and the user taps 重新播放: the player says so over its retry button.
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        find(root, "重新播放").performClick();
        String noNet = "网络连接错误，请检查网络连接后重试";
        LocalServer.idleUntil(() -> find(root, noNet) != null);
        ViewGroup state = (ViewGroup) find(root, noNet).getParent();
        View retry = null;
        for (int i = 0; i < state.getChildCount(); i++) {
            if (state.getChildAt(i).isShown() && state.getChildAt(i).hasOnClickListeners()) retry = state.getChildAt(i);
        }

        // The connection is back; the retry button asks for the video again and the message goes.
        shadowOf(cm).setActiveNetworkInfo(mobile);
        retry.performClick();
        LongSupplier asked = () -> server.requests.stream().filter(r -> r.startsWith("GET /player/movie/q801.json")).count();
        LocalServer.idleUntil(() -> asked.getAsLong() == 2);
        assertEquals(2, asked.getAsLong());
        assertNull(find(root, noNet));
    }
}
