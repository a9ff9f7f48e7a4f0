package com.ixsatro.mobile.video.matchvideomodule.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.matchvideomodule.common.activity.GamesChatFragment;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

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
        SSPreference.getInstance().saveAuthCookie("");
        System.clearProperty("app.server");
        server.close();
    }

    private static final String DETAIL = "{\"resCode\":\"200\",\"retData\":{\"matchBaseInfo\":{\"homeTeamName\":\"Lions\",\"guestTeamName\":\"Tigers\","
            + "\"status\":\"1\",\"startTimeStamp\":\"1700000000\"},\"commonBaseInfo\":{\"value\":\"42\"},\"otherInfo\":{},\"playInfo\":{},"
            + "\"barrageInfo\":{\"isOpen\":\"0\"},\"security\":[],\"liveStatus\":\"1\"";

    private LiveVideoActivity openRoom(String body) throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = body;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveVideoActivity.class)
                .putExtra("matchid", "42").putExtra("state", "1").putExtra("source_page", "400");
        LiveVideoActivity room = Robolectric.buildActivity(LiveVideoActivity.class, intent).setup().get();
        TextView home = room.findViewById(R.id.host_name_tv);
        LocalServer.idleUntil(() -> "Lions".contentEquals(home.getText()));
        return room;
    }

    @Test
    public void liveRoomLoadsTheMatchDetail() throws Exception {
        LiveVideoActivity room = openRoom(DETAIL + "}}");
        TextView home = room.findViewById(R.id.host_name_tv);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("matchinfo_42")));
        assertEquals("Lions", home.getText().toString());
        assertEquals("Tigers", ((TextView) room.findViewById(R.id.guest_name_tv)).getText().toString());
    }

    @Test
    public void chatTabSendsAMessageThroughTheServersCheck() throws Exception {
        SSPreference.getInstance().saveAuthCookie("cookie");
        LiveVideoActivity room = openRoom(DETAIL + ",\"tabList\":[{\"name\":\"Chat\",\"type\":\"13\"}],\"content\":\"hi all\",\"vr\":1}}");
        GamesChatFragment chat = (GamesChatFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GamesChatFragment).findFirst().get();
        ((EditText) chat.getView().findViewById(R.id.et_comment)).setText("hi all");
        chat.getView().findViewById(R.id.btn_send).performClick();
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/comment_api/ctf/filter")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/comment_api/ctf/filter") && r.contains("content=hi")));
        RecyclerView list = chat.getView().findViewById(R.id.lv_chatting);
        for (int i = 0; i < 40 && list.getAdapter().getItemCount() == 0; i++) {
            Thread.sleep(20); // the chat queues a sent message on its pool, and shows the queue on a timer
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void nonFootballRoomLoadsTheMatchDetail() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = DETAIL.replace("\"42\"}", "\"42\",\"payInfo\":{\"isFree\":\"true\"}}") + "}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveNoFootballVideoActivity.class)
                .putExtra("matchid", "42").putExtra("state", "1").putExtra("source_page", "400");
        LiveNoFootballVideoActivity room = Robolectric.buildActivity(LiveNoFootballVideoActivity.class, intent).setup().get();
        TextView title = room.findViewById(R.id.app_video_title);
        LocalServer.idleUntil(() -> "Lions".contentEquals(title.getText()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("matchinfo_42")));
        assertEquals("直播中", ((TextView) room.findViewById(R.id.title_tv)).getText().toString());
    }
}
