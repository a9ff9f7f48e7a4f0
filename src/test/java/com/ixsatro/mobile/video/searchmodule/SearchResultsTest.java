package com.ixsatro.mobile.video.searchmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.WebViewActivity;
import com.ixsatro.mobile.video.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.video.searchmodule.activity.NewSearchActivity;
import com.ixsatro.mobile.video.searchmodule.activity.SearchResultActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import org.robolectric.util.ReflectionHelpers;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import static org.junit.Assert.assertFalse;

/**
 * A search's results, as the server names them: its players and teams strips, its video strip and a card group
 * (a small card over a big video) show with room to tap, and each opens its page; its recent matches strip shows
 * its match; the search page's hot players list offers each player's look-over button, which opens the player's page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class SearchResultsTest {

    private static final String H5 = "xytynew://event?page_key=h5&url=http://127.0.0.1/h5/";
    private static final String ARTICLE = "xytynew://event?page_key=article&article_id=";
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void aSearchShowsItsPlayersAndTeamsAndOpensOne() throws Exception {
        server.paths.put("/search", "{\"resCode\":\"200\",\"resData\":{\"feed_list\":[],\"top_list\":[{\"type\":\"star\",\"id\":\"501\","
                + "\"title\":\"梅西\",\"list\":[{\"title\":\"相关球员\",\"type\":\"player\",\"list\":[{\"name\":\"苏亚雷斯\",\"pos\":\"前锋\","
                + "\"num\":\"9\",\"memid\":\"502\",\"uriAndroid\":\"" + H5 + "player502\"}]},{\"title\":\"相关球队\",\"type\":\"team\","
                + "\"list\":[{\"name\":\"阿根廷\",\"rank\":\"1\",\"teamid\":\"602\",\"uriAndroid\":\"" + H5 + "team602\"}]}]}]}}");
        SearchResultActivity page = route(SearchResultActivity.class, "xytynew://event?page_key=searchResult&text=suarez");
        View root = page.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && find(root, "阿根廷") != null);
        assertTrue(find(root, "前锋/9").isShown());
        for (String name : new String[]{"苏亚雷斯", "阿根廷"}) {
            View card = (View) find(root, name).getParent();
            assertEquals(R.id.ll_1, card.getId());
            assertTrue(name, card.isShown() && card.getHeight() > 0 && find(root, name).getHeight() > 0);
        }
        ((View) find(root, "苏亚雷斯").getParent()).performClick();
        assertOpened(page, WebViewActivity.class, "player502");
        ((View) find(root, "阿根廷").getParent()).performClick();
        assertOpened(page, WebViewActivity.class, "team602");
    }

    @Test
    public void aSearchShowsItsVideosAndCardGroupAndOpensThem() throws Exception {
        server.paths.put("/search", "{\"resCode\":\"200\",\"resData\":{\"top_list\":[{\"type\":\"video\",\"title\":\"相关视频\",\"list\":["
                + "{\"commonBaseInfo\":{\"type\":\"V\",\"value\":\"9001\"},\"specialBaseInfo\":{\"title\":\"梅西任意球集锦\",\"playTime\":\"03:20\"},"
                + "\"jumpInfo\":{\"ixsatroAndroidUri\":\"" + ARTICLE + "9001\"}}]}],\"feed_list\":[{\"list_type\":\"free\",\"vc2type\":\"F\","
                + "\"res_style\":2,\"show_title\":\"梅西专辑\",\"list\":[" + card(2, "梅西的十佳进球", "8301") + "," + card(1, "梅西告别巴萨", "8302") + "]}]}}");
        SearchResultActivity page = route(SearchResultActivity.class, "xytynew://event?page_key=searchResult&text=messi");
        View root = page.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && find(root, "梅西告别巴萨") != null);
        for (String text : new String[]{"相关视频", "梅西任意球集锦", "03:20", "梅西专辑", "梅西的十佳进球", "梅西告别巴萨"}) {
            assertTrue(text, find(root, text).isShown() && find(root, text).getHeight() > 0);
        }
        // the big card's cover has its size, under its title
        View cover = page.findViewById(R.id.sdv_v_big_video);
        assertTrue(cover.isShown() && cover.getHeight() > 0 && top(cover) >= top(find(root, "梅西告别巴萨")) + find(root, "梅西告别巴萨").getHeight());
        tap(find(root, "梅西任意球集锦"));
        assertOpened(page, NewsInfoActivity.class, "9001");
        tap(find(root, "梅西的十佳进球"));
        assertOpened(page, NewsInfoActivity.class, "8301");
        page.findViewById(R.id.view_layout).performClick();
        assertOpened(page, NewsInfoActivity.class, "8302");
    }

    @Test
    public void theSearchPagesHotPlayersOfferTheirLookOverButton() throws Exception {
        server.paths.put("/json/recommend/AppSearchOperData_android.json", "{\"resCode\":\"200\",\"resData\":{\"search_menu\":["
                + "{\"type\":\"player\",\"title\":\"热门球员\",\"list\":[{\"cont_id\":\"501\",\"title\":\"梅西\",\"sub_title\":\"国际迈阿密\","
                + "\"uri\":\"" + H5 + "player501\"}]},{\"type\":\"team\",\"title\":\"热门球队\",\"list\":[]}]}}");
        NewSearchActivity page = route(NewSearchActivity.class, "xytynew://event?page_key=search");
        View root = page.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && find(root, "国际迈阿密") != null);
        RecyclerView rows = page.findViewById(R.id.rv_search_home);
        TextView lookOver = rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_search_home_look_over);
        assertEquals("查看", lookOver.getText().toString());
        assertTrue(lookOver.isShown() && lookOver.getHeight() > 0 && find(root, "梅西").isShown());
        lookOver.performClick();
        assertOpened(page, WebViewActivity.class, "player501");
    }

    @Test
    public void aSearchFromTheHomeBarShowsItsRecentMatchesStrip() throws Exception {
        server.paths.put("/search", "{\"resCode\":\"200\",\"resData\":{\"feed_list\":[],\"top_list\":[{\"type\":\"match\",\"title\":\"近期赛程\","
                + "\"list\":[{\"commonBaseInfo\":{\"type\":\"lived0\",\"value\":\"88001\",\"key\":\"88001\"},\"matchBaseInfo\":{\"matchId\":\"88001\","
                + "\"status\":\"2\",\"leagueType\":\"1\",\"leagueTitle\":\"美职联\",\"homeTeamName\":\"洛杉矶FC\",\"guestTeamName\":\"西雅图海湾人\","
                + "\"homeTeamScore\":\"3\",\"guestTeamScore\":\"0\",\"statusDesc\":\"已结束\",\"matchRoomStartTimeStamp\":\"1796000000\"}}]}]}}");
        // as the home screen's search bar opens it
        NewSearchActivity page = route(NewSearchActivity.class, "xytynew://event?page_key=search&text=&text_uri=&show_result=0");
        ((TextView) page.findViewById(R.id.et_search)).setText("孙兴慜");
        page.findViewById(R.id.txt_search).performClick();
        View root = page.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && find(root, "3:0") != null);
        for (String text : new String[]{"近期赛程", "洛杉矶FC", "3:0", "西雅图海湾人", "已结束"}) {
            assertTrue(text, find(root, text) != null && find(root, text).isShown() && find(root, text).getWidth() > 0);
        }
    }

    @Test
    public void aRecentMatchWithoutAStartTimeStillShowsItsTeamsAndScore() throws Exception {
        server.paths.put("/search", "{\"resCode\":\"200\",\"resData\":{\"feed_list\":[],\"top_list\":[{\"type\":\"match\",\"title\":\"近期赛程\","
                + "\"list\":[{\"commonBaseInfo\":{\"type\":\"lived0\",\"value\":\"88002\",\"key\":\"88002\"},\"matchBaseInfo\":{\"matchId\":\"88002\","
                + "\"status\":\"2\",\"leagueType\":\"1\",\"leagueTitle\":\"美职联\",\"homeTeamName\":\"洛杉矶FC\",\"guestTeamName\":\"西雅图海湾人\","
                + "\"homeTeamScore\":\"3\",\"guestTeamScore\":\"0\",\"statusDesc\":\"已结束\"}}]}]}}");
        NewSearchActivity page = route(NewSearchActivity.class, "xytynew://event?page_key=search&text=&text_uri=&show_result=0");
        ((TextView) page.findViewById(R.id.et_search)).setText("孙兴慜");
        page.findViewById(R.id.txt_search).performClick();
        View root = page.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && find(root, "已结束") != null);
        for (String text : new String[]{"洛杉矶FC", "3:0", "西雅图海湾人"}) {
            assertTrue(text, find(root, text) != null && find(root, text).isShown() && find(root, text).getWidth() > 0);
        }
    }

    private static String card(int style, String title, String id) {
        return "{\"res_content_style\":" + style + ",\"title\":\"" + title + "\",\"jump_type\":\"v\",\"jump_url\":\"\",\"res_id\":\"" + id
                + "\",\"jump_uri\":\"" + ARTICLE + id + "\",\"res_content_show_name\":\"视频\",\"article\":{\"vc2timelen\":\"02:15\"}}";
    }

    /** The screen the router starts for the uri, built from the intent it sends. */
    private static <T extends Activity> T route(Class<T> screen, String uri) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(uri, intent);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void assertOpened(Activity from, Class<? extends Activity> screen, String what) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(what, next);
        assertEquals(screen.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        assertTrue(next.toUri(0), next.toUri(0).contains(what));
    }

    /** Taps the view as a user does: on the nearest part that takes taps. */
    private static void tap(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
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

    /** The search page's menu tabs, shown with no banner over them, report their exposure. */
    @Test
    public void theSearchPagesMenuTabsReportTheirExposureWithoutABanner() throws Exception {
        server.paths.put("/json/recommend/AppSearchOperData_android.json", "{\"resCode\":\"200\",\"resData\":{\"search_menu\":["
                + "{\"type\":\"player\",\"title\":\"热门球员\",\"list\":[{\"cont_id\":\"501\",\"title\":\"梅西\",\"sub_title\":\"国际迈阿密\","
                + "\"uri\":\"" + H5 + "player501\"}]},{\"type\":\"team\",\"title\":\"热门球队\",\"list\":[]}]}}");
        // The process's one event poster may still hold earlier tests' events, or wait for the reply to one sent to their closed server.
        ReflectionHelpers.<java.util.List<?>>getField(RSDataPost.shared(), "eventCacheList").clear();
        RSDataPost.shared().setSendEnd();
        NewSearchActivity page = route(NewSearchActivity.class, "xytynew://event?page_key=search");
        View root = page.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && find(root, "国际迈阿密") != null && page.findViewById(R.id.stl_search_tab_layout).isShown());
        assertTrue(page.findViewById(R.id.stl_search_tab_layout).getHeight() > 0);
        assertFalse(page.findViewById(R.id.card_view).isShown());
        LocalServer.idleUntil(() -> frame() && server.requests.stream().anyMatch(r -> r.contains("block=hot&act=2011&chid=player")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /logs/app")
                && r.contains("block=hot&act=2011&chid=player")));
    }
}
