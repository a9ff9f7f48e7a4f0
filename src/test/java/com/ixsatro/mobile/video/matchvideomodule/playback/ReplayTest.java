package com.ixsatro.mobile.video.matchvideomodule.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The replay page as the match lists open it: the match's replay info from the server, its teams and tabs shown;
 * a replay-family player page opened through the router holds its player inside app_video_box.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class ReplayTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void replayLoadsItsMatchInfo() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\","
                + "\"status\":\"2\",\"startTimeStamp\":\"1700000000\"},\"commonBaseInfo\":{\"value\":\"42\"},\"otherInfo\":{\"shareInfo\":{}},"
                + "\"tabList\":[{\"name\":\"Highlights\",\"type\":\"3\"},{\"name\":\"Shop\",\"type\":\"2\"},{\"name\":\"Stats\",\"type\":\"4\"}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BackPlayVideoActivity.class)
                .putExtra("matchid", "42").putExtra("state", "2").putExtra("source_page", "400");
        BackPlayVideoActivity replay = Robolectric.buildActivity(BackPlayVideoActivity.class, intent).setup().get();
        ViewPager pager = replay.findViewById(R.id.video_viewpager);
        LocalServer.idleUntil(() -> pager.getAdapter() != null);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("matchinfo_42")));
        assertEquals("Lions", ((TextView) replay.findViewById(R.id.host_name_tv)).getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Highlights", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("a shop tab without its url is left out", "Stats", pager.getAdapter().getPageTitle(1).toString());
    }

    @Test
    public void continuousPlayFromTheRouterHoldsItsPlayerInTheBox() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/json/articleDetail/V/appArticleDetail_7001.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"commonBaseInfo\":{\"value\":\"7001\",\"type\":\"v\"},\"specialBaseInfo\":{\"title\":\"Highlights\"},"
                + "\"albumInfo\":{\"albumId\":\"\"},\"otherInfo\":{\"commentNum\":\"0\",\"shareInfo\":{}}}}");
        server.paths.put("/api/channel/v8/watchVideo/video/7001/device/app", "{\"resCode\":\"200\",\"retData\":{\"qpId\":\"q7001\","
                + "\"video_url_list\":[{\"title\":\"HD\",\"format\":\"4\",\"url\":\"https://video.example/7001.m3u8\",\"auto\":\"1\",\"isPay\":\"0\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=dbvideo&article_id=7001");
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity play = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        View box = play.findViewById(R.id.app_video_box);
        TextView status = play.findViewById(R.id.app_video_status_text);
        // On mobile data the player asks before it plays, inside its box.
        LocalServer.idleUntil(status::isShown);
        assertEquals("您正在使用移动网络，土豪请继续", status.getText().toString());
        assertTrue(inside(status, box));
        play.findViewById(R.id.app_video_status_but).performClick();
        play.findViewById(R.id.app_video_play).performClick();
        LocalServer.idleUntil(() -> play.findViewById(R.id.app_video_bottom_box).isShown());
        for (int id : new int[]{R.id.app_video_play, R.id.app_video_seekBar, R.id.app_video_fullscreen}) {
            View control = play.findViewById(id);
            assertTrue(play.getResources().getResourceEntryName(id), control.isShown() && inside(control, box) && control.getHeight() > 0);
        }
    }

    private static boolean inside(View view, View box) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == box) {
                return true;
            }
        }
        return false;
    }
}
