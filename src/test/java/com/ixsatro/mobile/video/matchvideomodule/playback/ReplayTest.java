package com.ixsatro.mobile.video.matchvideomodule.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The replay page as the match lists open it: the match's replay info from the server, its teams and tabs shown. */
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
}
