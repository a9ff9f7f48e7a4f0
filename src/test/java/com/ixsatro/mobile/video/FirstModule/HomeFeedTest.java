package com.ixsatro.mobile.video.FirstModule;

import com.ixsatro.business.operation.repository.TYPrecisionOperationConfigRepository;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.utils.MainBottomTabUpdateUtils;
import com.velvirel.base.rsenginemodule.uikit.table.GridRefTableView;
import com.velvirel.base.rsenginemodule.uikit.table.RefTableView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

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

/**
 * The home tab: its channel list and the first channel's feed come from the server, a topic channel
 * loads its page when picked, the fan zone channel shows the hot teams, and a feed item
 * opens its page through the router.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class HomeFeedTest {

    private LocalServer server;
    /** Whether the channel list holds the fan zone channel (type 9). */
    private boolean fanZone;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        // No wait between tab config requests, and no menu left from an earlier test.
        SSApplication.intervalConfig = new NewStaticConfigEntity.RetDataBean.IntervalConfigEntity();
        SSApplication.intervalConfig.appTab = "0";
        FirstMenuConfig.shared().clear();
        // The operation config is kept for the process: an earlier test's request whose answer came after that
        // test ended leaves it loading for good, so it is asked for again.
        ReflectionHelpers.setField(TYPrecisionOperationConfigRepository.getInstance(), "mConfigState", 0);
        ReflectionHelpers.setField(TYPrecisionOperationConfigRepository.getInstance(), "mRetData", null);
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
                + "\"},{\"menuId\":\"102\",\"menuName\":\"Topic\",\"type\":12,\"jumpType\":\"2\",\"urlv2\":\"" + server.url("/topic.json")
                + (fanZone ? "\"},{\"menuId\":\"109\",\"menuName\":\"Fans\",\"type\":\"9" : "") + "\"}]";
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

    /** Taps a channel in the home tab's channel bar, which takes touches, not clicks. */
    private static void tapChannel(View root, String name) {
        View menu = find(root, name);
        float x = menu.getWidth() / 2f;
        for (; !(menu instanceof RSNewScrollMenu); menu = (View) menu.getParent()) x += menu.getLeft();
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10, 0));
        menu.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void topicChannelLoadsAndShowsItsModules() throws Exception {
        View root = openHome();
        tapChannel(root, "Topic");
        LocalServer.idleUntil(() -> find(root, "Topic news") != null);
        assertTrue(server.requests.contains("GET /topic.json"));
        assertNotNull(find(root, "Topic news"));
    }

    @Test
    public void fanZoneChannelShowsTheHotTeams() throws Exception {
        server.paths.put("/json/recommend/focus/hot_focus.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"team\":[{\"id\":\"101\",\"name\":\"Lions\",\"focusType\":\"2\"},{\"id\":\"102\",\"name\":\"Tigers\",\"focusType\":\"2\"}],"
                + "\"player\":[{\"id\":\"9001\",\"name\":\"Striker\",\"focusType\":\"3\"}]}}");
        fanZone = true;
        View root = openHome();
        tapChannel(root, "Fans");
        LocalServer.idleUntil(() -> find(root, "Tigers") != null);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /json/recommend/focus/hot_focus.json")));
        assertTrue(find(root, "热门球队").isShown());
        assertTrue(find(root, "Lions").isShown());
        assertTrue(find(root, "Tigers").isShown());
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

    @Test
    public void theServersOperationPopUpShowsOverHomeAndItsButtonOpensItsPage() throws Exception {
        // The operation config: after 2 s on the home page, the pop-up of position op_home is asked for.
        server.paths.put("/c/db911ed09bcca223de5362608bdd16eb", "{\"resCode\":\"200\",\"resData\":{\"strategy\":{\"P10001\":{\"pid\":\"op_home\",\"time\":2}}}}");
        // The pop-up as the ad server sends it (template 2: the middle of the screen).
        server.paths.put("/s", "{\"resCode\":\"200\",\"retData\":{\"needAdBadge\":\"true\",\"adm\":[{\"creative\":{\"template\":2,"
                + "\"title\":\"开通会员看全场\",\"subtitle\":\"英超西甲高清直播\",\"landtext\":\"立即开通\",\"buy\":true,\"uri\":\"xytynew://event?page_key=pay\"}}]}}");
        openHome();
        View popUp = null;
        for (int i = 0; i < 20 && (popUp = operationPopUp()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /s?") && r.contains("label=op_home")));
        View card = popUp.findViewById(R.id.ll_operation_content);
        TextView title = popUp.findViewById(R.id.tv_operation_title);
        TextView buy = popUp.findViewById(R.id.btn_operation_buy);
        assertEquals("开通会员看全场", title.getText().toString());
        assertEquals("立即开通", buy.getText().toString());
        // A card: the title above the button, both inside it.
        assertTrue(title.getHeight() > 0 && title.getBottom() <= buy.getTop() && buy.getBottom() <= card.getHeight());
        buy.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.intent.action.payvip", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertNull(operationPopUp());
    }

    @Test
    public void anOperationPopUpNamingAThemeTheConfigLacksShowsInPlainColours() throws Exception {
        // The operation config has the home page's plan but no theme object; the pop-up names theme T1.
        server.paths.put("/c/db911ed09bcca223de5362608bdd16eb", "{\"resCode\":\"200\",\"resData\":{\"strategy\":{\"P10001\":{\"pid\":\"op_home\",\"time\":2}}}}");
        server.paths.put("/s", "{\"resCode\":\"200\",\"retData\":{\"needAdBadge\":\"true\",\"adm\":[{\"creative\":{\"template\":2,\"theme\":\"T1\","
                + "\"title\":\"开通会员看全场\",\"landtext\":\"立即开通\",\"buy\":true,\"uri\":\"xytynew://event?page_key=pay\"}}]}}");
        View root = openHome();
        View popUp = null;
        for (int i = 0; i < 20 && (popUp = operationPopUp()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertNotNull(server.requests.toString(), popUp);
        TextView title = popUp.findViewById(R.id.tv_operation_title);
        assertEquals("开通会员看全场", title.getText().toString());
        assertEquals(0xFF663800, title.getCurrentTextColor());
        assertTrue(find(root, "Goal of the day").isShown());
    }

    /** The operation pop-up's window, which the pop-up adds to the screen's window manager itself. */
    private static View operationPopUp() {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            View card = v.findViewById(R.id.ll_operation_content);
            if (card != null && card.isShown()) return v;
        }
        return null;
    }

    @Test
    public void aChannelListDestroyedWhileScrollingStopsWithoutError() {
        // a channel page swiped away is destroyed while its list may still be flinging
        RefTableView list = new RefTableView(RuntimeEnvironment.getApplication());
        list.onDestroy();
        list.smoothScrollBy(0, 100);
        GridRefTableView grid = new GridRefTableView(RuntimeEnvironment.getApplication(), 2);
        grid.onDestroy();
        grid.smoothScrollBy(0, 100);
    }
}
