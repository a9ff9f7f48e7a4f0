package com.ixsatro.mobile.video.FirstModule;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.utils.MainBottomTabUpdateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The home tab: its channel list and the first channel's feed come from the server, a topic channel
 * loads its page when picked, and a feed item opens its page through the router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class HomeFeedTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        // No wait between tab config requests, and no menu left from an earlier test.
        SSApplication.intervalConfig = new NewStaticConfigEntity.RetDataBean.IntervalConfigEntity();
        SSApplication.intervalConfig.appTab = "0";
        FirstMenuConfig.shared().clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        SSApplication.intervalConfig = null;
        server.close();
    }

    /** One answer for every path: the tab config (menuList), a menu (menus) and a feed (list). */
    private String body() {
        String menus = "[{\"menuId\":\"101\",\"menuName\":\"Home\",\"type\":10,\"isDefault\":1,\"url\":\"" + server.url("/feed_{pageNum}.json")
                + "\"},{\"menuId\":\"102\",\"menuName\":\"Topic\",\"type\":12,\"jumpType\":\"2\",\"urlv2\":\"" + server.url("/topic.json") + "\"}]";
        String block = "{\"type\":1,\"style\":7,\"resShowTitle\":\"Top picks\",\"list\":[{\"commonBaseInfo\":{\"value\":\"7\",\"type\":\"a\"},"
                + "\"specialBaseInfo\":{\"title\":\"Goal of the day\"},\"jumpInfo\":{\"ixsatroAndroidUri\":\"xytynew://event?page_key=article&article_id=7\"}}]},"
                + "{\"type\":99701,\"resShowTitle\":\"Topic news\"}";
        return "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"1\",\"url\":\"" + server.url("/menu.json") + "\",\"menus\":" + menus
                + "}],\"menus\":" + menus + ",\"list\":[" + block + "]}}";
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    private View openHome() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = body();
        // As the start does: the tab config (the home channel list among it) is fetched and kept.
        MainBottomTabUpdateUtils.getInstance().loadBottomTab(null);
        LocalServer.idleUntil(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject("bottom_tab_config_cache") != null);
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(root, "Goal of the day") != null);
        return root;
    }

    @Test
    public void homeTabLoadsItsChannelsAndTheFirstChannelsFeed() throws Exception {
        View root = openHome();
        assertTrue(server.requests.contains("GET /feed_1.json"));
        assertNotNull(find(root, "Home"));
        assertNotNull(find(root, "Topic"));
        assertNotNull(find(root, "Top picks"));
        assertNotNull(find(root, "Goal of the day"));
    }

    @Test
    public void topicChannelLoadsAndShowsItsModules() throws Exception {
        View root = openHome();
        View menu = find(root, "Topic");
        float x = menu.getWidth() / 2f;
        for (; !(menu instanceof RSNewScrollMenu); menu = (View) menu.getParent()) x += menu.getLeft();
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
        LocalServer.idleUntil(() -> find(root, "Topic news") != null);
        assertTrue(server.requests.contains("GET /topic.json"));
        assertNotNull(find(root, "Topic news"));
    }

    @Test
    public void openingAFeedItemRoutesToItsPage() throws Exception {
        View cell = find(openHome(), "Goal of the day");
        while (!cell.hasOnClickListeners()) cell = (View) cell.getParent();
        cell.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.mynews", next.getAction());
        assertEquals("7", new org.json.JSONObject(next.getStringExtra("params")).getString("article_id"));
    }
}
