package com.ixsatro.mobile.video.searchmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.aibusinesslib.search.view.PEAiSearchActivity;
import com.ixsatro.business.lib.api.net.IPEWebSocket;
import com.ixsatro.business.lib.api.net.PEWebSocketCallback;
import com.ixsatro.business.lib.api.net.PEWebSocketRequesterApi;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.config.view.SSConfigActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.noties.markwon.core.spans.StrongEmphasisSpan;

/**
 * The search page, opened through the router, sends the typed words to the server and shows what it answers;
 * the router's search result page shows its tab bar over its pages; the debug command opens the debug centre;
 * the AI search page asks its question on its socket and shows the failure, or the answer and recommendations
 * that come back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class SearchTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.paths.put("/search", "{\"resCode\":\"200\",\"resData\":{\"top_list\":[{\"type\":\"func\",\"title\":\"Messi special\","
                + "\"sub_title\":\"Career\",\"uri\":\"xytynew://event?page_key=article&article_id=8101\"}],\"feed_list\":["
                + article("8102", "Messi stays in the league") + "," + article("8103", "Messi on retiring") + "]}}");
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    private static String article(String id, String title) {
        return "{\"vc2type\":\"A\",\"vc2title\":\"" + title + "\",\"numarticleid\":\"" + id + "\",\"comment_number\":\"3\",\"like_number\":\"8\","
                + "\"datcreate\":\"2026-12-13 08:00:00\",\"new_version_type\":\"1\",\"list_type\":\"article\","
                + "\"new_version_action\":\"xytynew://event?page_key=article&article_id=" + id + "\"}";
    }

    /** The screen the router starts for the uri, built from the intent it sends. */
    private static <T extends Activity> T route(Class<T> screen, String uri) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(uri, intent);
        assertEquals(screen.getName(), host.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Opens the search page by the uri (the router drops the same uri sent twice in 300 ms), types the words and searches. */
    private NewSearchActivity search(String uri, String words) {
        NewSearchActivity activity = route(NewSearchActivity.class, uri);
        ((EditText) activity.findViewById(R.id.et_search)).setText(words);
        activity.findViewById(R.id.txt_search).performClick();
        return activity;
    }

    @Test
    public void typedWordsAreSearchedAndTheResultsShowAgainAfterGoingBack() throws Exception {
        // as the home screen's search bar opens it, with its hot word as the hint
        NewSearchActivity activity = search("xytynew://event?page_key=search&text=Ronaldo&text_uri=&show_result=0", "messi");
        View root = activity.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && find(root, "Messi on retiring") != null);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/search?content=messi&")));
        assertTrue(find(root, "Messi special").isShown());
        assertTrue(find(root, "Messi stays in the league").isShown());
        assertTrue(find(root, "Messi on retiring").isShown());
        // back to the search home, then the same words searched again
        activity.findViewById(R.id.img_back).performClick();
        LocalServer.idleUntil(() -> frame() && !find(root, "Messi on retiring").isShown());
        assertFalse(find(root, "Messi on retiring").isShown());
        ((EditText) activity.findViewById(R.id.et_search)).setText("messi");
        activity.findViewById(R.id.txt_search).performClick();
        LocalServer.idleUntil(() -> frame() && find(root, "Messi on retiring") != null && find(root, "Messi on retiring").isShown());
        assertTrue("the same words searched again showed no results", find(root, "Messi on retiring").isShown());
        assertTrue(find(root, "Messi special").isShown());
    }

    @Test
    public void theSearchResultRouteShowsItsTabBarOverItsPages() throws Exception {
        SearchResultActivity activity = route(SearchResultActivity.class, "xytynew://event?page_key=searchResult&text=messi");
        View root = activity.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && find(root, "Messi stays in the league") != null);
        assertEquals("messi", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        View tabs = activity.findViewById(R.id.tabLayout);
        View pages = activity.findViewById(R.id.view_page);
        for (String tab : new String[]{"全部", "资讯", "视频"}) {
            TextView title = find(tabs, tab);
            assertTrue(tab, title.isShown() && title.getHeight() > 0);
        }
        assertTrue(tabs.getHeight() > 0 && top(tabs) + tabs.getHeight() <= top(pages));
        assertTrue(find(pages, "Messi stays in the league").isShown());
    }

    @Test
    public void theDebugCommandOpensTheDebugCentreWithLabelledCheckboxes() {
        // as the video tab's search button opens it
        NewSearchActivity activity = search("xytynew://event?page_key=search", "ixsatro@debugMode");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the debug command opened nothing", next);
        assertEquals(SSConfigActivity.class.getName(), next.getComponent().getClassName());
        SSConfigActivity debug = Robolectric.buildActivity(SSConfigActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        int[] boxes = {R.id.cb_apm_switch, R.id.cb_im_switch, R.id.cb_player_toast, R.id.cb_log_puma, R.id.cb_log_hcdn_qtp,
                R.id.cb_log_live_net, R.id.cb_special_page, R.id.cb_luck_page};
        for (int id : boxes) {
            CheckBox box = debug.findViewById(id);
            assertTrue(box.getText().length() > 0);
            assertTrue(box.getText().toString(), box.isShown() && box.getHeight() > 0);
        }
    }

    /** Opens the AI search page by its route, taps its bar and sends the question from the box that opens. */
    private PEAiSearchActivity askAi(String question) {
        PEAiSearchActivity page = route(PEAiSearchActivity.class, "xytynew://event?page_key=ai_search");
        page.findViewById(R.id.bottom_inputbox_lay).performClick();
        Dialog box = ShadowDialog.getLatestDialog();
        assertTrue(box.isShowing());
        ((EditText) box.findViewById(R.id.inputbox_et)).setText(question);
        box.findViewById(R.id.inputbox_send).performClick();
        assertFalse(box.isShowing());
        return page;
    }

    @Test
    public void aQuestionToTheAiSearchGoesOnItsSocketAndTheRefusalShows() throws Exception {
        PEAiSearchActivity page = askAi("曼城和皇马谁厉害");
        View root = page.getWindow().getDecorView();
        // the socket goes to the app's server, which refuses it: the question stays with a resend under it
        LocalServer.idleUntil(() -> frame() && find(root, "网络连接失败，点击重新发送") != null);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /ws/chat?uid=")));
        assertTrue(find(root, "曼城和皇马谁厉害").isShown());
        assertTrue(find(root, "网络连接失败，点击重新发送").isShown());
        assertTrue(page.findViewById(R.id.bottom_inputbox_tip).isShown());
    }

    @Test
    public void anAiAnswerAndItsRecommendationsShowAsTheServerSendsThem() throws Exception {
        List<String> sent = new ArrayList<>();
        PEWebSocketCallback[] aiServer = new PEWebSocketCallback[1];
        // the AI answer server, which is not rebuilt, stands here at the end of the page's socket
        PEWebSocketRequesterApi.INSTANCE.setProxy((url, callback) -> {
            aiServer[0] = callback;
            return new IPEWebSocket() {
                @Override
                public void send(String message) {
                    sent.add(message);
                }

                @Override
                public void close() {
                }
            };
        });
        PEAiSearchActivity page = askAi("姆巴佩表现如何");
        assertEquals(Collections.singletonList("姆巴佩表现如何"), sent);
        aiServer[0].onMessage("{\"cmd\":\"qs\",\"cont\":\"正在思考中...\"}");
        aiServer[0].onMessage("{\"cmd\":\"a\",\"cont\":\"**姆巴佩**上演帽子戏法\"}");
        aiServer[0].onMessage("{\"cmd\":\"ac\",\"cont\":\"\"}");
        // the answer is printed out bit by bit; the bar takes questions again at its end
        LocalServer.idleUntil(() -> frame() && page.findViewById(R.id.bottom_inputbox_tip).isShown());
        RecyclerView rows = page.findViewById(R.id.rv_ai_search_content);
        TextView answer = rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content);
        assertEquals("姆巴佩上演帽子戏法", answer.getText().toString().trim());
        assertEquals(1, ((Spanned) answer.getText()).getSpans(0, answer.length(), StrongEmphasisSpan.class).length);
        View root = page.getWindow().getDecorView();
        assertTrue(find(root, "正在思考中...").isShown() && answer.isShown());
        aiServer[0].onMessage("{\"cmd\":\"avm\",\"cont\":{\"resData\":{\"matchList\":[{\"matchBaseInfo\":"
                + "{\"homeTeamName\":\"皇马\",\"guestTeamName\":\"曼城\",\"leagueType\":\"1\",\"status\":\"0\"}}]}}}");
        aiServer[0].onMessage("{\"cmd\":\"rq\",\"cont\":[{\"text\":\"哈兰德进了几球\",\"uri\":\"\"}]}");
        LocalServer.idleUntil(() -> frame() && find(root, "哈兰德进了几球") != null);
        for (String text : new String[]{"相关赛事", "皇马 VS 曼城", "查看更多 ›", "哈兰德进了几球"}) {
            assertTrue(text, find(root, text).isShown());
        }
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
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
}
