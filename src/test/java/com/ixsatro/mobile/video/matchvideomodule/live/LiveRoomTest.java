package com.ixsatro.mobile.video.matchvideomodule.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The live match room as the match lists open it: the match id in, the match detail from the server out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class LiveRoomTest {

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
    public void liveRoomLoadsTheMatchDetail() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\","
                + "\"status\":\"1\",\"startTimeStamp\":\"1700000000\"},\"commonBaseInfo\":{\"value\":\"42\"},\"otherInfo\":{},\"playInfo\":{},"
                + "\"barrageInfo\":{\"isOpen\":\"0\"},\"security\":[],\"liveStatus\":\"1\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class)
                .putExtra("matchid", "42").putExtra("state", "1").putExtra("source_page", "400");
        LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup().get();
        TextView home = room.findViewById(R.id.host_name_tv);
        LocalServer.idleUntil(() -> "Lions".contentEquals(home.getText()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("matchinfo_42")));
        assertEquals("Lions", home.getText().toString());
        assertEquals("Tigers", ((TextView) room.findViewById(R.id.guest_name_tv)).getText().toString());
    }
}
