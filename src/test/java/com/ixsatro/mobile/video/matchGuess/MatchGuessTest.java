package com.ixsatro.mobile.video.matchGuess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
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

/**
 * The match guessing page and the World Cup hot teams as the router opens them: their lists from the server,
 * a guess asked to be confirmed, a team's row opening its contribution list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class MatchGuessTest {

    /**
     * A new server per test; setUp and tearDown both run around every test, so no answer set here
     * outlives its test.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // Set before any page is built, and cleared in tearDown so the next test's server takes
        // its place.
        System.setProperty("app.server", server.url(""));
        // Stored before route() builds any page, so every page the router opens already finds the
        // flag set.
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    /**
     * Robolectric only records the intents a page starts. The router's intent is resolved against
     * the manifest and that activity class is built with it, as the system would launch it.
     */
    private Activity route(String uri) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // resolveActivity returns null when no activity in the manifest matches, and the test then
        // fails here.
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
    }

    @Test
    public void anOpenGuessAsksToConfirmTheChosenTeam() throws Exception {
        // The answer for any path not in server.paths: a non-200 code, so only the two listed
        // requests succeed.
        server.body = "{\"resCode\":\"404\"}";
        // Two guesses: 11 is open (status 1), 12 is not. Only the first card's support button is
        // used below.
        server.paths.put("/dailyGuess/getTodayGuessList", "{\"resCode\":\"200\",\"resData\":{\"list\":["
                + "{\"guessId\":11,\"guessStatus\":1,\"matchId\":\"1001\",\"matchStartTime\":\"2024-05-01 19:35:00\",\"matchStage\":\"小组赛 A组\","
                + "\"homeTeamName\":\"巴西\",\"guestTeamName\":\"德国\",\"voteHomeRate\":45,\"voteDrawRate\":20,\"voteGuessRate\":35},"
                + "{\"guessId\":12,\"guessStatus\":2,\"matchId\":\"1002\",\"matchStartTime\":\"2024-05-01 22:00:00\",\"matchStage\":\"小组赛 B组\","
                + "\"homeTeamName\":\"法国\",\"guestTeamName\":\"阿根廷\",\"voteHomeRate\":30,\"voteDrawRate\":25,\"voteGuessRate\":45}]}}");
        server.paths.put("/dailyGuess/queryTaskStatus", "{\"resCode\":\"200\",\"resData\":{\"guessPageHeadPic\":\"\",\"nickName\":\"球迷\","
                + "\"avatar\":\"\",\"isVip\":0,\"guessRightCount\":3,\"vipDesc\":\"会员竞猜积分翻倍\",\"guessRightRate\":60,"
                + "\"taskList\":[{\"taskId\":1,\"condition\":3,\"status\":1,\"rewardName\":\"猜对3场\"}],"
                + "\"rule\":{\"title\":\"竞猜规则\",\"content\":\"每场比赛竞猜一次。\",\"bottomText\":\"知道了\"}}}");
        Activity guess = route("xytynew://event?page_key=matchguess");
        // The today tab loads its list a moment after the page's header arrives.
        for (int i = 0; i < 100 && find(guess.getWindow().getDecorView(), "德国") == null; i++) {
            // idleFor moves the looper's clock 200 ms so delayed posts run, and the sleep gives
            // the network threads real time. At most 100 rounds: 20 s of looper time, about 5 s of
            // wall time.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            Thread.sleep(50);
        }
        View card = find(guess.getWindow().getDecorView(), "德国");
        // On failure the message lists every request the server saw.
        assertTrue(server.requests.toString(), card != null);
        // Climbs from the guest team's text to the card that holds the home support button, so the
        // click lands on the same match.
        while (card.findViewById(R.id.ll_h_support) == null) {
            card = (View) card.getParent();
        }
        card.findViewById(R.id.ll_h_support).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm != null && confirm.isShowing());
        // The home team of guess 11 is 巴西, so the home support button asks to confirm "巴西胜".
        assertTrue(find(confirm.getWindow().getDecorView(), "预测本场比赛巴西胜，是否确定？") != null);
    }

    @Test
    public void aHotTeamOpensItsContributionList() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        // Brazil's row carries this link as its userRankUrl. Its query is what must arrive at the
        // contribution page.
        String url = "xytynew://event?page_key=wc_contribute&team_id=3&rank=1";
        server.paths.put("/worldCup/queryTeamRankList", "{\"resCode\":\"200\",\"resData\":{\"headConfigInfo\":{\"headColor\":\"#5D3BFF\"},"
                + "\"teamList\":[{\"teamId\":3,\"teamName\":\"巴西\",\"rank\":1,\"score\":120500,\"sucNum\":4,\"userRankUrl\":\"" + url + "\"},"
                + "{\"teamId\":7,\"teamName\":\"阿根廷\",\"rank\":2,\"score\":98000,\"sucNum\":3,\"userRankUrl\":\"\"}]}}");
        Activity hot = route("xytynew://event?page_key=wc_hot");
        // Waits for the second row so both rows are bound before the first is searched.
        LocalServer.idleUntil(() -> find(hot.getWindow().getDecorView(), "阿根廷") != null);
        View row = find(hot.getWindow().getDecorView(), "巴西");
        while (row.findViewById(R.id.tv_to_contribution) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tv_to_contribution).performClick();
        Intent next = shadowOf(hot).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0).activityInfo.name;
        assertEquals("com.ixsatro.mobile.video.matchGuess.view.TeamContributionListActivity", page);
        // The params extra holds the link's query as JSON with string values: team_id=3 arrives as
        // "team_id":"3".
        assertTrue(next.getStringExtra("params"), next.getStringExtra("params").contains("\"team_id\":\"3\""));
    }

    /**
     * Depth-first search for the first shown TextView whose whole text equals the given one; null
     * when there is none. isShown also skips views under a hidden ancestor.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
