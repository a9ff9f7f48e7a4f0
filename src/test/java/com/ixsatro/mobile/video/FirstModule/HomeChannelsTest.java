package com.ixsatro.mobile.video.FirstModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Home channels and the pages that they open: a special topic's compilation (a big-picture article, a picture
 * set, a match row) and its one-match schedule, an article opening from it; the topic channel's gallery and its
 * standings, whose analysis entry opens the group analysis sheet; a video channel's filter; the user tab's modules.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class HomeChannelsTest {

    private LocalServer server;
    private static int opened;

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

    private static void tap(View v) {
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    /** Opens the link as the app does (a feed item or push through the router). */
    private Activity open(String uri) throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri + "&s2=channels" + ++opened);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
    }

    private static String match(String id, String home) {
        return "{\"matchId\":\"" + id + "\",\"league_type\":\"1\",\"state\":\"2\",\"delay\":\"0\",\"canBuy\":\"1\",\"time_stamp\":\"1714528800\","
                + "\"homeTeamName\":\"" + home + "\",\"guestTeamName\":\"Tigers\",\"home_club_score\":\"2\",\"guest_club_score\":\"1\","
                + "\"league_title\":\"League\",\"articleId_review\":\"\",\"articleId_highlight\":\"9001\"}";
    }

    @Test
    public void aSpecialTopicShowsItsCompilationAndMatchesAndOpensAnArticle() throws Exception {
        server.body = "{\"resCode\":\"404\"}";
        String article = "\"jump_type\":\"new_article\",\"jump_uri\":\"xytynew://event?page_key=article&article_id=7101\","
                + "\"article\":{\"numarticleid\":\"7101\",\"comment_number\":\"12\",\"like_number\":\"30\",\"vc2timelen\":\"03:20\"";
        server.paths.put("/json/special/appSpecialList_88.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"special_info\":{\"info\":{\"display_title\":\"Derby week\",\"special_desc\":\"The derby\",\"special_icon\":\"\","
                + "\"banner_display\":\"1\",\"banner_position\":\"1\",\"banner_icon\":\"\"}},"
                + "\"video_info\":{\"display\":\"0\"},\"important_info\":{\"display\":\"0\"},"
                + "\"match_info\":{\"display\":\"1\",\"info\":[" + match("42", "Lions") + "]},"
                + "\"resource_info\":{\"display\":\"1\",\"module_list\":[{\"res_id\":\"1\",\"show_title\":\"Compilation\",\"list\":["
                + "{\"id\":\"7101\",\"res_content_style\":1,\"title\":\"Derby report\"," + article + "}},"
                + "{\"id\":\"7102\",\"res_content_style\":2,\"title\":\"Derby in pictures\"," + article + ",\"inum\":\"5\"}},"
                + "{\"id\":\"7103\",\"res_content_style\":5,\"title\":\"Bears v Tigers\",\"match\":" + match("43", "Bears") + "}]}]}}}");
        Activity topic = open("xytynew://event?page_key=special&special_id=88");
        RecyclerView list = topic.findViewById(R.id.rv_vertical);
        RecyclerView schedule = topic.findViewById(R.id.rv_match_layout);
        LocalServer.idleUntil(() -> list.getChildCount() == 4 && schedule.getChildCount() == 1);
        // The big picture's title over its picture, its likes and comments under it.
        TextView title = find(list, "Derby report");
        View big = (View) title.getParent().getParent().getParent();
        assertTrue(title.getWidth() > 0 && big.findViewById(R.id.iv_collection_bg).getHeight() > 0);
        assertEquals("12", ((TextView) big.findViewById(R.id.tv_collection_comment)).getText().toString());
        // The picture set's three pictures side by side.
        View set = (View) find(list, "Derby in pictures").getParent();
        View first = set.findViewById(R.id.sdv_i_small_thumb1), third = set.findViewById(R.id.sdv_i_small_thumb3);
        assertTrue(first.getHeight() + " " + first.getTop() + " " + third.getTop() + " " + first.getRight() + " " + third.getLeft(),
                first.getHeight() > 0 && first.getTop() == third.getTop() && first.getRight() < third.getLeft());
        // The match row and the one-match schedule: the teams with the score between them.
        View row = (View) find(list, "Bears").getParent().getParent();
        assertEquals("2", ((TextView) row.findViewById(R.id.host_team_score)).getText().toString());
        TextView lions = find(schedule, "Lions");
        assertTrue(lions.getWidth() > 0 && ((View) lions.getParent()).getRight() < ((View) find(schedule, "Tigers").getParent()).getLeft());
        assertTrue(topic.findViewById(R.id.img_banner).getHeight() > 0);

        tap(title);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("android.intent.action.mynews", next.getAction());
        assertTrue(next.getStringExtra("params").contains("\"article_id\":\"7101\""));
    }

    /** The home tab whose default channel is the topic channel of the given page. */
    private View openTopicChannel(String page) throws Exception {
        server.paths.put("/topic.json", page);
        return openHome("[{\"menuId\":\"102\",\"menuName\":\"Topic\",\"type\":12,\"jumpType\":\"2\",\"isDefault\":1,\"urlv2\":\""
                + server.url("/topic.json") + "\"}]");
    }

    /** The home tab with the given channels. */
    private View openHome(String menus) throws Exception {
        server.body = "{\"resCode\":\"200\",\"retData\":{\"menuList\":[{\"type\":\"1\",\"url\":\"" + server.url("/menu.json")
                + "\",\"menus\":" + menus + "}],\"menus\":" + menus + "}}";
        MainBottomTabUpdateUtils.getInstance().loadBottomTab(null);
        LocalServer.idleUntil(() -> ACache.get(RuntimeEnvironment.getApplication()).getAsJSONObject("bottom_tab_config_cache") != null);
        return Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
    }

    private static String team(String name) {
        return "{\"VC2TEAMCHNAME\":\"" + name + "\",\"NUMWIN\":\"2\",\"NUMDRAW\":\"1\",\"NUMFAIL\":\"0\",\"NUMGOAL\":\"5\",\"NUMLOST\":\"2\","
                + "\"NUMSCORE\":\"7\",\"NUMMATCHFINISH\":\"3\"}";
    }

    @Test
    public void theTopicChannelShowsItsGalleryAndItsGroupAnalysis() throws Exception {
        String pictures = "";
        for (int i = 1; i <= 4; i++) pictures += (i > 1 ? "," : "") + "{\"pic\":\"\",\"commonBaseInfo\":{\"value\":\"50" + i + "\"}}";
        server.paths.put("/analysis.json", "{\"resCode\":\"200\",\"retData\":{\"title\":\"A组出线形势\",\"teamVoList\":["
                + "{\"teamOrder\":1,\"teamName\":\"Lions\",\"teamDesc\":\"已提前出线\",\"teamOrderColor\":\"#F46F2C\"},"
                + "{\"teamOrder\":2,\"teamName\":\"Tigers\",\"teamDesc\":\"末轮战平即可出线\",\"teamOrderColor\":\"#F46F2C\"}]}}");
        View root = openTopicChannel("{\"resCode\":\"200\",\"retData\":{\"list\":["
                + "{\"type\":99733,\"contentImgWidth\":300,\"contentImgHeight\":200,\"contentMargin\":16,\"list\":[" + pictures + "]},"
                + "{\"type\":99723,\"worldCupGroup\":1,\"list\":[{\"subGroupTitle\":\"A组\",\"title\":\"A组出线分析\",\"jumpUri\":\""
                + server.url("/analysis.json") + "\",\"subListRankTable\":[" + team("Lions") + "," + team("Tigers") + "]}]}]}}");
        LocalServer.idleUntil(() -> find(root, "A组出线分析") != null);
        RecyclerView gallery = root.findViewById(R.id.recycler_view);
        assertEquals(4, gallery.getAdapter().getItemCount());
        View picture = gallery.getChildAt(0).findViewById(R.id.image_view);
        assertTrue(picture.getWidth() > 0 && picture.getHeight() > 0 && gallery.getChildAt(1).getLeft() >= gallery.getChildAt(0).getRight());
        // The standings' headings over their columns.
        TextView points = find(root, "积分");
        View row = (View) find(root, "Tigers").getParent().getParent();
        TextView score = row.findViewById(R.id.tv_match_score_score_name);
        assertTrue(points.getLeft() + " " + score.getLeft(), points.getWidth() > 0 && score.getLeft() == points.getLeft());

        tap(find(root, "A组出线分析"));
        View sheet = null;
        for (int i = 0; i < 50 && (sheet = analysis()) == null; i++) LocalServer.idleUntil(() -> analysis() != null);
        assertNotNull(sheet);
        TextView title = sheet.findViewById(R.id.tv_title);
        RecyclerView teams = sheet.findViewById(R.id.recycle_analysis);
        assertEquals("A组出线形势", title.getText().toString());
        int[] titleAt = new int[2], teamsAt = new int[2];
        title.getLocationOnScreen(titleAt);
        teams.getLocationOnScreen(teamsAt);
        assertTrue(titleAt[1] + title.getHeight() <= teamsAt[1] && sheet.findViewById(R.id.iv_title_close).isShown());
        assertTrue(find(teams, "Tigers").isShown() && find(teams, "末轮战平即可出线").isShown());
    }

    @Test
    public void aHotChannelsMatchStripShowsItsCountCardBeforeTheMatches() throws Exception {
        String matches = "";
        for (String[] m : new String[][] {{"5001", "Lions"}, {"5002", "Bears"}}) {
            matches += (matches.isEmpty() ? "" : ",") + "{\"commonBaseInfo\":{\"type\":\"match\",\"value\":\"" + m[0] + "\"},"
                    + "\"matchBaseInfo\":{\"leagueType\":1,\"status\":1,\"leagueTitle\":\"League\",\"homeTeamName\":\"" + m[1]
                    + "\",\"guestTeamName\":\"Tigers\",\"homeTeamScore\":1,\"guestTeamScore\":0,\"matchRoomStartTimeStamp\":1700000000}}";
        }
        server.paths.put("/hot_1.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"type\":2,\"resId\":\"m\",\"list\":[" + matches + "]}]}}");
        View root = openHome("[{\"menuId\":\"104\",\"menuName\":\"Hot\",\"type\":1,\"isDefault\":1,\"url\":\""
                + server.url("/hot_{pageNum}.json") + "\"}]");
        LocalServer.idleUntil(() -> find(root, "Bears") != null && find(root, "Bears").getWidth() > 0);
        // The count card at the strip's start, before the first match's card.
        TextView count = find(root, "2场");
        assertTrue("no count card", count != null && count.isShown() && count.getWidth() > 0);
        int[] countAt = new int[2], lionsAt = new int[2];
        count.getLocationOnScreen(countAt);
        find(root, "Lions").getLocationOnScreen(lionsAt);
        assertTrue(countAt[0] + " " + lionsAt[0], countAt[0] + count.getWidth() <= lionsAt[0]);
    }

    @Test
    public void theHomeVideoChannelShowsItsMenuAfterARetryOfAFailedLoad() throws Exception {
        server.paths.put("/videos.json", "{\"resCode\":\"500\"}");
        View root = openHome("[{\"menuId\":\"103\",\"menuName\":\"Video\",\"type\":24,\"isDefault\":1,\"url\":\""
                + server.url("/videos.json") + "\"}]");
        LocalServer.idleUntil(() -> root.findViewById(R.id.vp_webisode_video_content) != null);
        View channel = (View) root.findViewById(R.id.vp_webisode_video_content).getParent().getParent();
        // The error view with its refresh button, in place of the empty channel.
        LocalServer.idleUntil(() -> find(channel, "数据获取失败，请稍后重试") != null);
        TextView error = find(channel, "数据获取失败，请稍后重试");
        assertTrue("no error view after the failed menu load", error != null && error.isShown());
        TextView retry = ((View) error.getParent()).findViewById(R.id.tv_refresh);
        assertTrue(retry.isShown() && "刷新".equals(retry.getText().toString()));
        server.paths.put("/videos.json", "{\"resCode\":\"200\",\"retData\":{\"list\":["
                + "{\"menuId\":31,\"menuName\":\"Goals\",\"type\":1},{\"menuId\":32,\"menuName\":\"Replays\",\"type\":1}]}}");
        tap(retry);
        LocalServer.idleUntil(() -> find(root, "Replays") != null);
        // The channel's menu tabs side by side, the first page under them, the error view gone.
        TextView goals = find(root, "Goals"), replays = find(root, "Replays");
        int[] goalsAt = new int[2], replaysAt = new int[2];
        goals.getLocationOnScreen(goalsAt);
        replays.getLocationOnScreen(replaysAt);
        assertTrue(goalsAt[0] + "+" + goals.getWidth() + " " + replaysAt[0],
                goals.isShown() && replays.isShown() && goalsAt[0] + goals.getWidth() <= replaysAt[0] && goalsAt[1] == replaysAt[1]);
        androidx.viewpager.widget.ViewPager pages = root.findViewById(R.id.vp_webisode_video_content);
        assertTrue(pages.getChildCount() > 0 && pages.getHeight() > 0 && !retry.isShown());
    }

    @Test
    public void aVideoChannelsFilterReloadsTheListWithTheChosenSeason() throws Exception {
        SSApplication.sVideoMenuUrl = server.url("/menu.json");
        String choices = "[{\"type\":1,\"list\":[{\"id\":\"2024\",\"name\":\"2024\",\"isDefault\":\"1\"},{\"id\":\"2023\",\"name\":\"2023\"}]},"
                + "{\"type\":2,\"list\":[{\"id\":\"h\",\"name\":\"集锦\",\"isDefault\":\"1\"}]}]";
        server.paths.put("/menu.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"menuId\":5,\"menuName\":\"League\",\"type\":17,"
                + "\"reviewShow\":1,\"isDefault\":1,\"menus\":[{\"menuId\":6,\"menuName\":\"All\",\"type\":17,\"reviewShow\":1,\"isDefault\":1,"
                + "\"url\":\"" + server.url("/list_{year}_{hltrvw}.json") + "\",\"selectList\":" + choices + "}]}]}}");
        server.body = "{\"resCode\":\"200\",\"retData\":{\"list\":[]}}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_4).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /list_2024_h.json")));
        root.findViewById(R.id.btn_filter).performClick();
        android.app.Dialog filter = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View panel = filter.getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(panel, "2023") != null);
        TextView season = find(panel, "2023"), confirm = panel.findViewById(R.id.btn_confirm);
        // The seasons side by side, reset and confirm with their words.
        assertTrue(((View) season.getParent()).getLeft() > 0 && season.isShown() && confirm.getWidth() > 0);
        assertEquals("重置", ((TextView) panel.findViewById(R.id.btn_reset)).getText().toString());
        tap(season);
        confirm.performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /list_2023_h.json")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /list_2023_h.json")));
        assertEquals("2023·集锦视频", ((TextView) root.findViewById(R.id.tv_filter_content)).getText().toString());
    }

    @Test
    public void aVideoChannelsFilterWithNoDefaultSeasonTakesTheSecondSeasonTapped() throws Exception {
        SSApplication.sVideoMenuUrl = server.url("/menu.json");
        String choices = "[{\"type\":1,\"list\":[{\"id\":\"2024\",\"name\":\"2024\"},{\"id\":\"2023\",\"name\":\"2023\"}]},"
                + "{\"type\":2,\"list\":[{\"id\":\"h\",\"name\":\"集锦\",\"isDefault\":\"1\"}]}]";
        server.paths.put("/menu.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"menuId\":5,\"menuName\":\"League\",\"type\":17,"
                + "\"reviewShow\":1,\"isDefault\":1,\"menus\":[{\"menuId\":6,\"menuName\":\"All\",\"type\":17,\"reviewShow\":1,\"isDefault\":1,"
                + "\"url\":\"" + server.url("/list_{year}_{hltrvw}.json") + "\",\"selectList\":" + choices + "}]}]}}");
        server.body = "{\"resCode\":\"200\",\"retData\":{\"list\":[]}}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_4).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /list_")));
        root.findViewById(R.id.btn_filter).performClick();
        View panel = org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(panel, "2023") != null);
        // No season is marked default: the user picks one, changes their mind and picks the other.
        tap(find(panel, "2024"));
        tap(find(panel, "2023"));
        panel.findViewById(R.id.btn_confirm).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("GET /list_2023_h.json")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /list_2023_h.json")));
        assertEquals("2023·集锦视频", ((TextView) root.findViewById(R.id.tv_filter_content)).getText().toString());
    }

    @Test
    public void theUserTabsModuleShowsItsItemsUnderItsTitle() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.CONFIG_MENU_USER, "{\"type\":\"8\",\"urlv2\":\"" + server.url("/user.json") + "\"}");
        String items = "";
        for (int i = 1; i <= 4; i++) {
            items += (i > 1 ? "," : "") + "{\"commonBaseInfo\":{\"value\":\"91" + i + "\",\"type\":\"v\",\"reviewShow\":1},"
                    + "\"specialBaseInfo\":{\"title\":\"Goal " + i + "\",\"playTime\":\"03:1" + i + "\"},\"picInfo\":{},\"otherInfo\":{\"hotNum\":\"1200\"}}";
        }
        server.paths.put("/user.json", "{\"resCode\":\"200\",\"retData\":{\"moduleList\":[{\"style\":\"8\",\"showContentNum\":4,"
                + "\"resShowTitle\":\"Hot videos\",\"reviewShow\":1,\"list\":[" + items + "]}]}}");
        server.body = "{\"resCode\":\"404\"}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_5).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(root, "Goal 2") != null);
        TextView title = find(root, "Hot videos"), first = find(root, "Goal 1"), second = find(root, "Goal 2");
        int[] titleAt = new int[2], firstAt = new int[2], secondAt = new int[2];
        title.getLocationOnScreen(titleAt);
        first.getLocationOnScreen(firstAt);
        second.getLocationOnScreen(secondAt);
        // The section's title above its items, two items side by side, each with its heat on its picture.
        assertTrue(titleAt[1] < firstAt[1] && firstAt[1] == secondAt[1] && firstAt[0] < secondAt[0]);
        assertEquals("1200热度", ((TextView) ((View) first.getParent()).findViewById(R.id.tv_user_content_item_hot)).getText().toString());
    }

    /** The group analysis sheet once its teams show. */
    private static View analysis() {
        for (View v : WindowManagerGlobal.getInstance().getWindowViews()) {
            RecyclerView teams = v.findViewById(R.id.recycle_analysis);
            if (teams != null && teams.isShown() && teams.getChildCount() > 0) return v;
        }
        return null;
    }
}
