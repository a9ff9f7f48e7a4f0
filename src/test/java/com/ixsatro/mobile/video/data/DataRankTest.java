package com.ixsatro.mobile.video.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.data.view.DataActivity;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/**
 * The data ranking page (data_rank) and the home screen's data tab: the server's sports and leagues as tab bars, the
 * league's table under them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class DataRankTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSApplication.newDataRankMenuEntryList = null;
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    /** The server's menu: football with two leagues, the first with its points table of two teams. */
    private void serveTheTable() {
        server.body = "{}";
        server.paths.put("/json/config/RankMenuConfig_V2.json", "{\"resCode\":\"200\",\"retData\":[{\"title\":\"足球\",\"type\":\"soccer\",\"isShow\":\"1\",\"isDefault\":\"1\",\"data\":["
                + "{\"title\":\"英超\",\"leagueId\":\"8\",\"isShow\":\"1\",\"isDefault\":\"1\",\"rank\":[{\"seasonId\":\"2024\",\"seasonYear\":\"2024/25\",\"tabList\":["
                + "{\"title\":\"积分\",\"type\":\"score\",\"isShow\":\"1\",\"isDefault\":\"1\",\"url\":\"https://json.example/matchData/table_8.json\"}]}]},"
                + "{\"title\":\"西甲\",\"leagueId\":\"9\",\"isShow\":\"1\",\"isDefault\":\"0\",\"rank\":[]}]}]}");
        server.paths.put("/matchData/table_8.json", "{\"resCode\":\"200\",\"retData\":{\"leagueRule\":\"积分相同时按净胜球排名\",\"listRankTable\":"
                + "\"[{\\\"VC2TEAMCHNAME\\\":\\\"曼城\\\",\\\"NUMMATCHFINISH\\\":\\\"28\\\",\\\"NUMWIN\\\":\\\"21\\\",\\\"NUMDRAW\\\":\\\"5\\\",\\\"NUMFAIL\\\":\\\"2\\\",\\\"NUMGOAL\\\":\\\"62\\\",\\\"NUMLOST\\\":\\\"22\\\",\\\"NUMSCORE\\\":\\\"68\\\"},"
                + "{\\\"VC2TEAMCHNAME\\\":\\\"阿森纳\\\",\\\"NUMMATCHFINISH\\\":\\\"28\\\",\\\"NUMWIN\\\":\\\"20\\\",\\\"NUMDRAW\\\":\\\"5\\\",\\\"NUMFAIL\\\":\\\"3\\\",\\\"NUMGOAL\\\":\\\"65\\\",\\\"NUMLOST\\\":\\\"24\\\",\\\"NUMSCORE\\\":\\\"65\\\"}]\"}}");
    }

    @Test
    public void theLeaguesTableShowsUnderItsTabBars() throws Exception {
        serveTheTable();
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=data_rank");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(DataActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        DataActivity data = Robolectric.buildActivity(DataActivity.class, intent).setup().get();
        View root = data.getWindow().getDecorView();
        runUntil(() -> text(root, "阿森纳") != null && text(root, "阿森纳").getWidth() > 0);

        TextView team = text(root, "阿森纳");
        assertNotNull(text(root, "足球"));
        assertNotNull(text(root, "西甲"));
        assertEquals("65", ((TextView) ((View) team.getParent()).findViewById(R.id.scroe_tv)).getText().toString());
        // The tab bars lie above the table.
        assertTrue(bottom(text(root, "英超")) <= top(text(root, "排名")));
        assertTrue(bottom(text(root, "排名")) <= top(team));
    }

    /** The home screen's third tab holds the same table. */
    @Test
    public void theHomeDataTabShowsTheLeaguesTable() throws Exception {
        serveTheTable();
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_3).performClick();
        View root = main.getWindow().getDecorView();
        runUntil(() -> text(root, "阿森纳") != null && text(root, "阿森纳").getWidth() > 0);
        assertEquals(2, main.checkIndex);
        assertNotNull(text(root, "英超"));
        assertTrue(bottom(text(root, "英超")) <= top(text(root, "阿森纳")));
        // The tab's loading view is done: no spinner keeps turning under the table.
        assertEquals(0, spinning(root));
    }

    /** The data tab's second tab sends its click report (act=3030) naming the season shown. */
    @Test
    public void theHomeDataTabsSecondTabReportsItsClickWithTheSeason() throws Exception {
        serveTheTable();
        server.paths.put("/json/config/RankMenuConfig_V2.json", "{\"resCode\":\"200\",\"retData\":[{\"title\":\"足球\",\"type\":\"soccer\",\"isShow\":\"1\",\"isDefault\":\"1\",\"data\":["
                + "{\"title\":\"英超\",\"leagueId\":\"8\",\"isShow\":\"1\",\"isDefault\":\"1\",\"rank\":[{\"seasonId\":\"2024\",\"seasonYear\":\"2024/25\",\"tabList\":["
                + "{\"title\":\"积分\",\"type\":\"score\",\"isShow\":\"1\",\"isDefault\":\"1\",\"url\":\"https://json.example/matchData/table_8.json\"},"
                + "{\"title\":\"球员榜\",\"type\":\"player\",\"isShow\":\"1\",\"isDefault\":\"0\",\"url\":\"https://json.example/matchData/players_8.json\"}]}]}]}]}");
        // The process's one event poster may still hold earlier tests' events, or wait for the reply to one sent to their closed server.
        ReflectionHelpers.<java.util.List<?>>getField(RSDataPost.shared(), "eventCacheList").clear();
        RSDataPost.shared().setSendEnd();
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_3).performClick();
        View root = main.getWindow().getDecorView();
        runUntil(() -> text(root, "球员榜") != null && text(root, "球员榜").getWidth() > 0);
        ((View) text(root, "球员榜").getParent()).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("act=3030") && r.contains("block=player")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /logs/app")
                && r.contains("act=3030") && r.contains("block=player") && r.contains("_2024/25_")));
    }

    /** Basketball's standings: a group's title row, then its teams with their games (won and lost) and record. */
    @Test
    public void theBasketballStandingsShowTheTeams() throws Exception {
        server.body = "{}";
        server.paths.put("/json/config/RankMenuConfig_V2.json", "{\"resCode\":\"200\",\"retData\":[{\"title\":\"篮球\",\"type\":\"basketball\",\"isShow\":\"1\",\"isDefault\":\"1\",\"data\":["
                + "{\"title\":\"NBA\",\"leagueId\":\"6\",\"isShow\":\"1\",\"isDefault\":\"1\",\"rank\":[{\"seasonId\":\"2024\",\"seasonYear\":\"2024/25\",\"tabList\":["
                + "{\"title\":\"积分\",\"type\":\"score\",\"isShow\":\"1\",\"isDefault\":\"1\",\"url\":\"https://json.example/basketData/score_%s_%s.json\"}]}]}]}]}");
        server.paths.put("/basketData/score_6_2024.json", "{\"resCode\":\"200\",\"retData\":{\"sort\":[\"list\"],\"list\":[{\"name\":\"东部\",\"rankList\":["
                + "{\"teamName\":\"凯尔特人\",\"RANKING\":1,\"WON\":\"52\",\"won\":\"52\",\"lost\":\"12\",\"wonRate\":\"81.3%\",\"gameBack\":\"0\",\"streaks\":\"5连胜\","
                + "\"PROMOTION_COLOR_XA\":\"#28333A\",\"PROMOTION_COLOR_XA_F\":\"#FFFFFF\"}]}]}}");
        View root = openDataRank();
        runUntil(() -> text(root, "凯尔特人") != null && text(root, "凯尔特人").getWidth() > 0);

        View row = (View) text(root, "凯尔特人").getParent();
        assertEquals("64", ((TextView) row.findViewById(R.id.field_tv)).getText().toString());
        assertEquals("81.3%", ((TextView) row.findViewById(R.id.victory_failure_tv)).getText().toString());
        assertTrue(bottom(text(root, "东部")) <= top(text(root, "凯尔特人")));
    }

    /** Standings the server refuses, on the home screen's data tab: the error replaces the loading spinner. */
    @Test
    public void theBasketballStandingsShowTheErrorWhenRefused() throws Exception {
        serveBasketballTab("score", "https://json.example/basketData/score_%s_%s.json");
        server.paths.put("/basketData/score_6_2024.json", "{\"resCode\":\"500\"}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_3).performClick();
        View root = main.getWindow().getDecorView();
        runUntil(() -> text(root, "数据获取失败，请稍后重试") != null);

        assertNotNull(text(root, "数据获取失败，请稍后重试"));
        assertEquals(0, spinning(root));
    }

    /** Basketball's player ranking: the playoffs picked, then a ranking with only the regular season shows that one scope and its rows. */
    @Test
    public void aBasketballRankingWithOneScopeShowsItAfterTheSecondScopeWasPicked() throws Exception {
        serveBasketballTab("player", "https://json.example/basketData/players.json");
        server.paths.put("/basketData/players.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"typeName\":\"得分\",\"url\":\"https://json.example/basketData/points.json\"},"
                + "{\"typeName\":\"篮板\",\"url\":\"https://json.example/basketData/rebounds.json\"}]}}");
        server.paths.put("/basketData/points.json", "{\"resCode\":\"200\",\"retData\":{\"anchorRound\":\"1\",\"list\":["
                + "{\"scope\":\"1\",\"scopeName\":\"常规赛\",\"data\":[{\"ranking\":1,\"playerName\":\"东契奇\",\"teamName\":\"独行侠\",\"score\":\"33.9\"}]},"
                + "{\"scope\":\"2\",\"scopeName\":\"季后赛\",\"data\":[{\"ranking\":1,\"playerName\":\"布伦森\",\"teamName\":\"尼克斯\",\"score\":\"32.4\"}]}]}}");
        server.paths.put("/basketData/rebounds.json", "{\"resCode\":\"200\",\"retData\":{\"anchorRound\":\"1\",\"list\":["
                + "{\"scope\":\"1\",\"scopeName\":\"常规赛\",\"data\":[{\"ranking\":1,\"playerName\":\"萨博尼斯\",\"teamName\":\"国王\",\"score\":\"13.9\"}]}]}}");
        View root = openDataRank();
        runUntil(() -> text(root, "季后赛") != null && text(root, "篮板") != null);
        text(root, "季后赛").performClick();

        text(root, "篮板").performClick();
        runUntil(() -> text(root, "季后赛") == null);
        assertTrue(text(root, "季后赛") == null);
        assertNotNull(text(root, "常规赛"));
        runUntil(() -> text(root, "萨博尼斯") != null && text(root, "萨博尼斯").getHeight() > 0);
        assertTrue(text(root, "萨博尼斯").getHeight() > 0);
    }

    /** The rankings' club page opens and lists the server's clubs under its column titles. */
    @Test
    public void theClubRankingListsTheClubs() throws Exception {
        server.body = "{}";
        server.paths.put("/json/config/RankMenuConfig_V2.json", "{\"resCode\":\"200\",\"retData\":[{\"title\":\"排行\",\"type\":\"rank\",\"isShow\":\"1\",\"isDefault\":\"1\",\"data\":["
                + "{\"title\":\"俱乐部\",\"type\":\"club\",\"isShow\":\"1\",\"isDefault\":\"1\",\"url\":\"https://json.example/rankData/club.json\"}]}]}");
        server.paths.put("/rankData/club.json", "{\"resCode\":\"200\",\"retData\":["
                + "{\"teamName\":\"皇家马德里\",\"ranking\":\"1\",\"rankChange\":\"0\",\"previousPoints\":\"136.0\",\"points\":\"138.0\"},"
                + "{\"teamName\":\"曼城\",\"ranking\":\"2\",\"rankChange\":\"1\",\"previousPoints\":\"128.0\",\"points\":\"131.0\"}]}");
        View root = openDataRank();
        runUntil(() -> text(root, "曼城") != null && text(root, "曼城").getWidth() > 0);

        assertNotNull(text(root, "皇家马德里"));
        assertNotNull(text(root, "131.0"));
        assertTrue(bottom(text(root, "当前积分")) <= top(text(root, "皇家马德里")));
        assertTrue(bottom(text(root, "皇家马德里")) <= top(text(root, "曼城")));
    }

    /** The server's menu: basketball's NBA with its one tab of this type. */
    private void serveBasketballTab(String type, String url) {
        server.body = "{}";
        server.paths.put("/json/config/RankMenuConfig_V2.json", "{\"resCode\":\"200\",\"retData\":[{\"title\":\"篮球\",\"type\":\"basketball\",\"isShow\":\"1\",\"isDefault\":\"1\",\"data\":["
                + "{\"title\":\"NBA\",\"leagueId\":\"6\",\"isShow\":\"1\",\"isDefault\":\"1\",\"rank\":[{\"seasonId\":\"2024\",\"seasonYear\":\"2024/25\",\"tabList\":["
                + "{\"title\":\"" + type + "\",\"type\":\"" + type + "\",\"isShow\":\"1\",\"isDefault\":\"1\",\"url\":\"" + url + "\"}]}]}]}]}");
    }

    /** Opens data_rank through the router, as a link does. */
    private static View openDataRank() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=data_rank");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DataActivity.class, intent).setup().get().getWindow().getDecorView();
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    private static int bottom(View v) {
        return top(v) + v.getHeight();
    }

    /** Runs one main-looper task at a time until done, for ten seconds at most. */
    private static void runUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            if (looper.isIdle()) {
                Thread.sleep(5);
            } else {
                looper.runOneTask();
            }
        }
    }

    private static int spinning(View view) {
        int n = view.getAnimation() != null && !view.getAnimation().hasEnded() ? 1 : 0;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                n += spinning(((ViewGroup) view).getChildAt(i));
            }
        }
        return n;
    }

    private static TextView text(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = text(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
