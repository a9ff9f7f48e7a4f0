package com.ixsatro.mobile.video.FirstModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.business.operation.repository.TYPrecisionOperationConfigRepository;
import com.ixsatro.mobile.common.cache.acache.ACache;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.utils.MainBottomTabUpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * The topic channel's modules: the info grid, whose tab's items come from the tab's address, opens an item; the
 * informal matches strip shows its match.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class TopicModulesTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        SSApplication.intervalConfig = new NewStaticConfigEntity.RetDataBean.IntervalConfigEntity();
        SSApplication.intervalConfig.appTab = "0";
        FirstMenuConfig.shared().clear();
        ReflectionHelpers.setField(TYPrecisionOperationConfigRepository.getInstance(), "mConfigState", 0);
        ReflectionHelpers.setField(TYPrecisionOperationConfigRepository.getInstance(), "mRetData", null);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        SSApplication.intervalConfig = null;
        server.close();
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

    @Test
    public void theInfoGridShowsItsItemsAndATapOpensOne() throws Exception {
        String menus = "[{\"menuId\":\"102\",\"menuName\":\"Topic\",\"type\":12,\"jumpType\":\"2\",\"isDefault\":1,\"urlv2\":\""
                + server.url("/topic.json") + "\"}]";
        server.body = "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"1\",\"url\":\"" + server.url("/menu.json")
                + "\",\"menus\":" + menus + "}],\"menus\":" + menus + "}}";
        server.paths.put("/topic.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"type\":99730,\"resShowTitle\":\"资讯\","
                + "\"showContentNum\":4,\"list\":[{\"title\":\"News\",\"url\":\"" + server.url("/info.json") + "\"}]}]}}");
        String items = "";
        for (int i = 1; i <= 2; i++) {
            items += (i > 1 ? "," : "") + "{\"commonBaseInfo\":{\"type\":\"a\",\"value\":\"91" + i + "\",\"style\":2},"
                    + "\"specialBaseInfo\":{\"title\":\"Matchday story " + i + "\"},"
                    + "\"jumpInfo\":{\"ixsatroAndroidUri\":\"xytynew://event?page_key=article&article_id=91" + i + "\"}}";
        }
        server.paths.put("/info.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[" + items + "]}}");
        MainBottomTabUpdateUtils.getInstance().loadBottomTab(null);
        LocalServer.idleUntil(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject("bottom_tab_config_cache") != null);
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(root, "Matchday story 2") != null && find(root, "Matchday story 2").getWidth() > 0);

        // The two items side by side, each tapped through its root.
        TextView first = find(root, "Matchday story 1"), second = find(root, "Matchday story 2");
        int[] firstAt = new int[2], secondAt = new int[2];
        first.getLocationOnScreen(firstAt);
        second.getLocationOnScreen(secondAt);
        assertTrue(firstAt[1] == secondAt[1] && firstAt[0] + first.getWidth() <= secondAt[0]);
        ((View) second.getParent()).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.mynews", next.getAction());
        assertTrue(next.getStringExtra("params").contains("\"article_id\":\"912\""));
    }

    /** The main tab whose default home channel is the topic page given. */
    private View openTopic(String page) throws Exception {
        String menus = "[{\"menuId\":\"102\",\"menuName\":\"Topic\",\"type\":12,\"jumpType\":\"2\",\"isDefault\":1,\"urlv2\":\""
                + server.url("/topic.json") + "\"}]";
        server.body = "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"1\",\"url\":\"" + server.url("/menu.json")
                + "\",\"menus\":" + menus + "}],\"menus\":" + menus + "}}";
        server.paths.put("/topic.json", page);
        MainBottomTabUpdateUtils.getInstance().loadBottomTab(null);
        LocalServer.idleUntil(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject("bottom_tab_config_cache") != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
    }

    @Test
    public void theHeadPicturesCountdownTakesTheSkinsTextColour() throws Exception {
        View root = openTopic("{\"resCode\":\"200\",\"retData\":{\"skin\":{\"cdBgColor\":\"rgba(0,0,255,1)\",\"cdTextColor\":\"rgba(255,0,0,1)\"},"
                + "\"list\":[{\"type\":99704,\"cdText\":\"Kick-off in\",\"cdTimestamp\":" + (System.currentTimeMillis() + 86_400_000L) + "}]}}");
        LocalServer.idleUntil(() -> find(root, "Kick-off in") != null && find(root, "Kick-off in").isShown());
        TextView desc = find(root, "Kick-off in"), time = root.findViewById(R.id.tv_head_count_down_time);
        assertTrue(desc.isShown() && time.isShown());
        assertEquals(0xFFFF0000, desc.getCurrentTextColor());
        assertEquals(0xFFFF0000, time.getCurrentTextColor());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the card's sizes hold
    public void theInformalMatchesStripShowsItsMatch() throws Exception {
        String menus = "[{\"menuId\":\"102\",\"menuName\":\"Topic\",\"type\":12,\"jumpType\":\"2\",\"isDefault\":1,\"urlv2\":\""
                + server.url("/topic.json") + "\"}]";
        server.body = "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"1\",\"url\":\"" + server.url("/menu.json")
                + "\",\"menus\":" + menus + "}],\"menus\":" + menus + "}}";
        server.paths.put("/topic.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"type\":99727,\"resShowTitle\":\"热身赛\","
                + "\"list\":[{\"id\":\"801\",\"title\":\"Friendly\",\"isHead\":1,\"timeAxis\":\"06/01\",\"name1\":\"Lions\",\"name2\":\"Tigers\","
                + "\"statusId\":1,\"statusDesc\":\"Live\",\"score1\":2,\"score2\":1}]}]}}");
        MainBottomTabUpdateUtils.getInstance().loadBottomTab(null);
        LocalServer.idleUntil(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject("bottom_tab_config_cache") != null);
        View root = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(root, "2:1") != null && find(root, "2:1").getWidth() > 0);

        // The date over the card, both teams and the score, each shown with room.
        for (String text : new String[] {"06/01", "Lions", "2:1", "Tigers"}) {
            TextView shown = find(root, text);
            assertTrue(text, shown != null && shown.isShown() && shown.getWidth() > 0 && shown.getHeight() > 0);
        }
        int[] date = new int[2], card = new int[2];
        find(root, "06/01").getLocationOnScreen(date);
        root.findViewById(R.id.mCommonHotMatchCardItem).getLocationOnScreen(card);
        assertTrue(date[1] + find(root, "06/01").getHeight() <= card[1]);
    }
}
