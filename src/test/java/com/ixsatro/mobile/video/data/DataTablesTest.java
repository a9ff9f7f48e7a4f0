package com.ixsatro.mobile.video.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.data.view.DataActivity;
import com.ixsatro.mobile.video.newsdetailmodule.NewsInfoTest;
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

import java.util.function.BooleanSupplier;

/**
 * The data tab's tables as the data_rank link opens them: a cup's knockout matches, its 4-round bracket and a
 * pairing's matches, the player and team rankings whose rows open their pages, a league's matches; and the tip
 * that a reminder gives while notifications are off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class DataTablesTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        server.body = "{}";
        System.setProperty("app.server", server.url(""));
        SSApplication.newDataRankMenuEntryList = null;
        // What the app's start reads from its config: the league has player and team pages at these links.
        SSApplication.teamMemberLeagueIds = "46";
        SSApplication.sPlayerTeamUrlConfig = new NewStaticConfigEntity.RetDataBean.PlayerTeamUrlConfig();
        SSApplication.sPlayerTeamUrlConfig.setApp_player_Uri("xytynew://event?page_key=h5&url=https%3A%2F%2Fjson.example%2Fplayer%2F%7BplayerId%7D.html");
        SSApplication.sPlayerTeamUrlConfig.setApp_team_Uri("xytynew://event?page_key=h5&url=https%3A%2F%2Fjson.example%2Fteam%2F%7BteamId%7D.html");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void aCupsScoreTabListsItsKnockoutMatchesAsRows() throws Exception {
        String match = "{\\\"DATMATCHSTARTFORMAT\\\":\\\"04-30 03:00\\\",\\\"VC2HOMETEAMDESC\\\":\\\"皇马\\\",\\\"VC2GUESTTEAMDESC\\\":\\\"国米\\\","
                + "\\\"NUMHOMESCORE\\\":\\\"2\\\",\\\"NUMGUESTSCORE\\\":\\\"0\\\",\\\"VC2STATUS\\\":\\\"F\\\"}";
        server.paths.put("/cup.json", "{\"resCode\":\"200\",\"retData\":{\"knockoutTitle\":\"淘汰赛\",\"knockoutMatch\":"
                + "\"[{\\\"levelName\\\":\\\"半决赛\\\",\\\"matchs\\\":[" + match + "," + match + "]}]\"}}");
        View root = openDataRank("score", "/cup.json");
        runUntil(() -> text(root, "2-0") != null && text(root, "2-0").getWidth() > 0);

        // Time, home, score and guest side by side on the row; the rows under the round's title.
        TextView score = text(root, "2-0");
        TextView home = text(root, "皇马");
        TextView guest = text(root, "国米");
        assertEquals(top(home), top(guest));
        assertTrue(left(text(root, "04-30 03:00")) < left(home) && right(home) <= left(score) && right(score) <= left(guest));
        assertTrue(bottom(text(root, "半决赛")) <= top(home));
    }

    /** A two-legged tie: both legs' teams show, the second leg under the first. */
    @Test
    public void aCupsTwoLeggedTieShowsBothLegs() throws Exception {
        server.paths.put("/tie.json", "{\"resCode\":\"200\",\"retData\":{\"knockoutMatch\":\"[{\\\"levelName\\\":\\\"半决赛\\\","
                + "\\\"firstGroup\\\":{\\\"leftName\\\":\\\"皇马\\\",\\\"rightName\\\":\\\"国米\\\",\\\"leftScore\\\":\\\"2\\\",\\\"rightScore\\\":\\\"0\\\"},"
                + "\\\"secondGroup\\\":{\\\"leftName\\\":\\\"巴萨\\\",\\\"rightName\\\":\\\"拜仁\\\",\\\"leftScore\\\":\\\"1\\\",\\\"rightScore\\\":\\\"3\\\"}}]\"}}");
        View root = openDataRank("score", "/tie.json");
        runUntil(() -> text(root, "皇马") != null && text(root, "皇马").getWidth() > 0);

        TextView secondLeg = text(root, "巴萨");
        assertNotNull(secondLeg);
        assertTrue(secondLeg.getWidth() > 0 && bottom(text(root, "皇马")) <= top(secondLeg));
        assertEquals(top(secondLeg), top(text(root, "拜仁")));
    }

    /** A table of rankings above the knockout: the knockout's title sits under the rankings, over its rounds. */
    @Test
    public void theKnockoutTitleSitsBetweenTheRankingsAndTheKnockoutRounds() throws Exception {
        String match = "{\\\"DATMATCHSTARTFORMAT\\\":\\\"04-30 03:00\\\",\\\"VC2HOMETEAMDESC\\\":\\\"皇马\\\",\\\"VC2GUESTTEAMDESC\\\":\\\"国米\\\","
                + "\\\"NUMHOMESCORE\\\":\\\"2\\\",\\\"NUMGUESTSCORE\\\":\\\"0\\\",\\\"VC2STATUS\\\":\\\"F\\\"}";
        server.paths.put("/ranked.json", "{\"resCode\":\"200\",\"retData\":{\"listRank\":\"[{\\\"rank\\\":1,\\\"cnName\\\":\\\"辛纳\\\",\\\"points\\\":11830}]\","
                + "\"knockoutTitle\":\"淘汰赛\",\"knockoutMatch\":\"[{\\\"levelName\\\":\\\"半决赛\\\",\\\"matchs\\\":[" + match + "]}]\"}}");
        View root = openDataRank("score", "/ranked.json");
        runUntil(() -> text(root, "2-0") != null && text(root, "2-0").getWidth() > 0);

        assertTrue(bottom(text(root, "辛纳")) <= top(text(root, "淘汰赛")));
        assertTrue(bottom(text(root, "淘汰赛")) <= top(text(root, "半决赛")));
    }

    @Test
    public void aFourRoundBracketPlacesItsRoundsAndAPairingOpensItsMatches() throws Exception {
        String legs = "[" + leg("100", "101", "2", "1") + "," + leg("101", "100", "1", "1") + "]";
        server.paths.put("/bracket.json", "{\"resCode\":\"200\",\"retData\":{\"sort\":[\"listKnockoutTable\"],\"listKnockoutTable\":{\"listKnockout\":{"
                + "\"bracketName\":\"对阵图\",\"list\":[" + level("R16", pairing("皇马", "曼城", legs)) + "," + level("QF", pairing("拜仁", "巴黎", "[]")) + ","
                + level("SF", pairing("国米", "阿森纳", "[]")) + "," + level("F", pairing("巴萨", "多特", "[]")) + "]}}}}");
        View root = openDataRank("score", "/bracket.json");
        runUntil(() -> text(root, "多特") != null && text(root, "多特").getWidth() > 0);

        // The round of 16 over the quarter-final over the semi-final, the final below them.
        assertTrue(bottom(text(root, "皇马")) <= top(text(root, "拜仁")));
        assertTrue(bottom(text(root, "拜仁")) <= top(text(root, "国米")));
        assertTrue(bottom(text(root, "国米")) <= top(text(root, "巴萨")));
        assertTrue(right(text(root, "皇马")) < left(text(root, "曼城")));

        // The pairing tapped: its two matches, each with its scores and date, under the two teams.
        root.findViewById(R.id.mKnockoutAgainstFirstItem1).findViewById(R.id.ll_root).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View card = dialog.getWindow().getDecorView();
        RecyclerView matches = card.findViewById(R.id.rv_match_list);
        assertEquals(2, matches.getChildCount());
        View first = matches.getChildAt(0);
        assertTrue(first.getHeight() > 0 && bottom(text(card, "曼城")) <= top(first));
        TextView homeScore = first.findViewById(R.id.tv_home_score);
        TextView guestScore = first.findViewById(R.id.tv_guest_score);
        assertEquals("2", homeScore.getText().toString());
        assertEquals(top(homeScore), top(guestScore));
        assertTrue(right(homeScore) <= left(first.findViewById(R.id.tv_match_status)));
        card.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aPlayersRankingRowOpensThePlayersPage() throws Exception {
        server.paths.put("/players.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"typeName\":\"射手榜\",\"url\":\"https://json.example/goals.json\"}]}}");
        server.paths.put("/goals.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"ranking\":1,\"playerId\":\"p1\",\"playerName\":\"哈兰德\",\"teamName\":\"曼城\",\"score\":\"10\"},"
                + "{\"ranking\":2,\"playerId\":\"p2\",\"playerName\":\"凯恩\",\"teamName\":\"拜仁\",\"score\":\"9\"}]}}");
        Activity data = openDataRankActivity("player", "/players.json");
        View root = data.getWindow().getDecorView();
        runUntil(() -> text(root, "凯恩") != null && text(root, "凯恩").getWidth() > 0);

        View row = rowOf(text(root, "凯恩"));
        assertEquals(top(text(root, "凯恩")), top(text(row, "拜仁")));
        assertTrue(right(text(root, "凯恩")) <= left(text(row, "9")));
        assertTrue(row.getHeight() > 0);
        row.performClick();
        Intent page = shadowOf(data).getNextStartedActivity();
        assertTrue(String.valueOf(page), page.getStringExtra("params").contains("player\\/p2.html"));
    }

    @Test
    public void aTeamsRankingRowOpensTheTeamsPage() throws Exception {
        server.paths.put("/teams.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"typeName\":\"进球\",\"url\":\"https://json.example/teamgoals.json\"}]}}");
        server.paths.put("/teamgoals.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"ranking\":1,\"teamId\":\"102\",\"teamName\":\"拜仁\",\"score\":\"31\"},"
                + "{\"ranking\":2,\"teamId\":\"115\",\"teamName\":\"那不勒斯\",\"score\":\"22\"}]}}");
        Activity data = openDataRankActivity("team", "/teams.json");
        View root = data.getWindow().getDecorView();
        runUntil(() -> text(root, "那不勒斯") != null && text(root, "那不勒斯").getWidth() > 0);

        View row = rowOf(text(root, "那不勒斯"));
        assertEquals(top(text(row, "2")), top(text(row, "22")));
        assertTrue(right(text(row, "那不勒斯")) <= left(text(row, "22")));
        row.performClick();
        Intent page = shadowOf(data).getNextStartedActivity();
        assertTrue(String.valueOf(page), page.getStringExtra("params").contains("team\\/115.html"));
    }

    @Test
    public void theMatchSubTabListsTheRoundsMatches() throws Exception {
        server.paths.put("/matches.json", "{\"resCode\":\"200\",\"retData\":{\"anchorRound\":\"半决赛\",\"roundMatch\":[{\"title\":\"半决赛\",\"data\":["
                + "{\"DATMATCHSTART\":\"2025-04-30 03:00\",\"VC2HOMETEAMDESC\":\"皇马\",\"VC2GUESTTEAMDESC\":\"国米\",\"NUMHOMESCORE\":\"2\",\"NUMGUESTSCORE\":\"0\",\"VC2STATUS\":\"F\"},"
                + "{\"DATMATCHSTART\":\"2025-05-30 03:00\",\"VC2HOMETEAMDESC\":\"巴萨\",\"VC2GUESTTEAMDESC\":\"拜仁\",\"VC2STATUS\":\"B\"}]}]}}");
        View root = openDataRank("match", "/matches.json");
        runUntil(() -> text(root, "拜仁") != null && text(root, "拜仁").getWidth() > 0);

        // A played match: its time, home, score and guest on one line; one to come shows VS and no score.
        TextView score = text(root, "2:0");
        assertEquals(top(text(root, "皇马")), top(text(root, "国米")));
        assertTrue(left(text(root, "04/30\n03:00")) < left(text(root, "皇马")) && right(text(root, "皇马")) <= left(score) && right(score) <= left(text(root, "国米")));
        View laterRow = (View) text(root, "巴萨").getParent();
        assertNotNull(text(laterRow, "- VS -"));
        assertTrue(text(laterRow, "null:null") == null);
        assertTrue(bottom(score) <= top(text(root, "巴萨")));
    }

    /** A season whose rounds are not out yet: the round bar's buttons do nothing and the page stays. */
    @Test
    public void theMatchSubTabWithoutRoundsIgnoresTheRoundButtons() throws Exception {
        server.paths.put("/norounds.json", "{\"resCode\":\"200\",\"retData\":{\"anchorRound\":\"第1轮\",\"roundMatch\":[]}}");
        Activity data = openDataRankActivity("match", "/norounds.json");
        View root = data.getWindow().getDecorView();
        runUntil(() -> text(root, "第1轮") != null);

        for (int id : new int[] {R.id.tv_round_options, R.id.tv_next_round, R.id.tv_previous_round}) {
            root.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(data.isFinishing());
        assertNotNull(text(root, "第1轮"));
    }

    /** An article read to its end while notifications are off: the tip offers its three choices. */
    @Test
    public void aReminderTipWithNotificationsOffOffersItsChoices() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity article = NewsInfoTest.openArticle(server, "1");
        long now = SystemClock.uptimeMillis();
        article.findViewById(R.id.ll_detail_scroll).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        View card = tip.getWindow().getDecorView();
        for (int id : new int[] {R.id.rl_yes, R.id.rl_middle, R.id.rl_no}) {
            View choice = card.findViewById(id);
            assertTrue(choice.isShown() && choice.getHeight() > 0 && ((TextView) ((ViewGroup) choice).getChildAt(0)).getText().length() > 0);
        }
        assertTrue(bottom(card.findViewById(R.id.rl_yes)) <= top(card.findViewById(R.id.rl_middle)));
        rowOf(text(card, "永不提醒")).performClick();
        assertFalse(tip.isShowing());
        assertEquals(2, SSPreference.getInstance().getInt(SSPreference.PrefID.NEW_POP_NOTIFY_SETTING));
    }

    private static String leg(String home, String guest, String homeScore, String guestScore) {
        return "{\"NUMHOMETEAMID\":\"" + home + "\",\"NUMGUESTTEAMID\":\"" + guest + "\",\"NUMHOMESCORE\":\"" + homeScore + "\",\"NUMGUESTSCORE\":\""
                + guestScore + "\",\"VC2STATUS\":\"F\",\"DATMATCHSTART\":\"1714528800000\",\"NUMMATCHID\":\"m" + home + "\"}";
    }

    private static String pairing(String home, String guest, String legs) {
        return "{\"number\":1,\"homeTeamId\":\"100\",\"guestTeamId\":\"101\",\"homeTeamName\":\"" + home + "\",\"guestTeamName\":\"" + guest
                + "\",\"homeScore\":\"3\",\"guestScore\":\"2\",\"winnerTeamId\":\"100\",\"matchList\":" + legs + "}";
    }

    private static String level(String round, String pairing) {
        return "{\"groupTypeId\":\"1\",\"roundsCode\":\"" + round + "\",\"matchUpList\":[" + pairing + "]}";
    }

    /** Opens data_rank through the router, as a link does, on a football league whose only tab is of this type. */
    private Activity openDataRankActivity(String type, String path) {
        server.paths.put("/json/config/RankMenuConfig_V2.json", "{\"resCode\":\"200\",\"retData\":[{\"title\":\"足球\",\"type\":\"soccer\",\"isShow\":\"1\",\"isDefault\":\"1\",\"data\":["
                + "{\"title\":\"欧冠\",\"leagueId\":\"46\",\"isShow\":\"1\",\"isDefault\":\"1\",\"rank\":[{\"seasonId\":\"2024\",\"seasonYear\":\"2024/25\",\"tabList\":["
                + "{\"title\":\"" + type + "\",\"type\":\"" + type + "\",\"isShow\":\"1\",\"isDefault\":\"1\",\"url\":\"https://json.example" + path + "\"}]}]}]}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=data_rank");
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(DataActivity.class, intent).setup().get();
    }

    private View openDataRank(String type, String path) {
        return openDataRankActivity(type, path).getWindow().getDecorView();
    }

    /** The nearest clickable view holding this one (a table's row). */
    private static View rowOf(View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    private static int bottom(View v) {
        return top(v) + v.getHeight();
    }

    private static int left(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[0];
    }

    private static int right(View v) {
        return left(v) + v.getWidth();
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
