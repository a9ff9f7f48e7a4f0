package com.ixsatro.mobile.video.anchorlivemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LandscapeRoomActivity;
import com.ixsatro.mobile.video.anchorlivemodule.activity.PortraitRoomActivity;
import com.ixsatro.mobile.video.anchorlivemodule.presenter.TencentLiveIMManager;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The anchor rooms as a task opens them: a task of jump type "room" opens the portrait room, which loads the
 * room and stays for an upright signal and hands a landscape signal on to the landscape room; a signed-in user's
 * words go into the room's group in the chat service and show in its chat once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class AnchorRoomTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        TencentLiveIMManager.getInstance().logoutIm(); // an earlier test's app may have left the service logged in
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"404\"}";
        server.paths.put("/task_api/score/user/getMissionDetailAll", "{\"resCode\":\"200\",\"retData\":[{\"moduleName\":\"Daily\","
                + "\"items\":[{\"mName\":\"Watch a room\",\"jumpName\":\"Watch\",\"jumpType\":\"room\",\"jumpAction\":\"55\",\"completed\":0},"
                + "{\"mName\":\"Watch upright\",\"jumpName\":\"Look\",\"jumpType\":\"room\",\"jumpAction\":\"56\",\"completed\":0}]}]}");
        server.paths.put("/super_live/appArticleDetail_55.json", room(55, "1"));
        server.paths.put("/super_live/appArticleDetail_56.json", room(56, "0"));
    }

    @After
    public void tearDown() {
        TencentLiveIMManager.getInstance().logoutIm(); // the chat service outlives the test's application
        System.clearProperty("app.server");
        server.close();
    }

    private static String room(int id, String screenMode) {
        return "{\"resCode\":\"200\",\"retData\":{\"room\":{\"roomName\":\"Night talk\",\"chartId\":\"C" + id + "\",\"roomId\":" + id
                + ",\"display\":\"1\"},\"camera_list\":[{\"cameraName\":\"Main\",\"display\":\"1\",\"screenMode\":\"" + screenMode
                + "\",\"roomId\":" + id + ",\"default_camera\":\"1\",\"url\":\"https://live.example/" + id + ".flv\"}]}}";
    }

    /** Opens the task list from its link and taps the button of the task named by its jump name. */
    private Intent tapTask(String jumpName) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The router drops a link that comes again within 300 ms, and each test's clock starts afresh.
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=all_task&s2=" + jumpName);
        Intent intent = shadowOf(host).getNextStartedActivity();
        String page = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity tasks = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        View root = tasks.getWindow().getDecorView();
        LocalServer.idleUntil(() -> text(root, jumpName) != null);
        text(root, jumpName).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aRoomTaskOpensThePortraitRoomAndALandscapeSignalTheLandscapeRoom() throws Exception {
        Intent portrait = tapTask("Watch");
        assertEquals(PortraitRoomActivity.class.getName(), portrait.getComponent().getClassName());
        PortraitRoomActivity room = Robolectric.buildActivity(PortraitRoomActivity.class, portrait).setup().get();
        LocalServer.idleUntil(() -> room.isFinishing());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /super_live/appArticleDetail_55.json")));
        Intent landscape = shadowOf(room).getNextStartedActivity();
        assertNotNull(landscape);
        assertEquals(LandscapeRoomActivity.class.getName(), landscape.getComponent().getClassName());
        LandscapeRoomActivity wide = Robolectric.buildActivity(LandscapeRoomActivity.class, landscape).setup().get();
        View video = wide.findViewById(R.id.app_video_box);
        View chat = wide.findViewById(R.id.rl_room_bottom_overlay);
        // Upright, the landscape video is 16:9 on top with the chat and its input below it.
        assertEquals(video.getWidth() / 16 * 9, video.getHeight());
        assertTrue(chat.isShown());
        assertEquals(video.getBottom(), wide.findViewById(R.id.viewpager).getTop());
        assertTrue(wide.findViewById(R.id.comment_et).isShown());
    }

    @Test
    public void anUprightSignalStaysInThePortraitRoom() throws Exception {
        PortraitRoomActivity room = Robolectric.buildActivity(PortraitRoomActivity.class, tapTask("Look")).setup().get();
        RecyclerView chat = room.findViewById(R.id.lv_chatting);
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("appArticleDetail_56")) && chat.getChildCount() > 0);
        assertFalse(room.isFinishing());
        assertTrue(chat.isShown() && chat.getChildAt(0).getHeight() > 0);
        assertTrue(room.findViewById(R.id.tv_lines).isShown());
    }

    @Test
    public void aSignedInUsersWordsShowInTheRoomsChatOnce() throws Exception {
        SSPreference prefs = SSPreference.getInstance();
        prefs.saveAuthCookie("cookie");
        prefs.putString(SSPreference.PrefID.PREF_USER_ID, "100");
        prefs.putString(SSPreference.PrefID.PREF_USER_NICKNAME, "小明");
        prefs.putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION, "1400000001"); // the app config's chat service id
        server.paths.put("/im/app/v1_0/sig/gentlss", "{\"resCode\":\"200\",\"retData\":{\"urlSig\":\"sig1\"}}");
        PortraitRoomActivity room = Robolectric.buildActivity(PortraitRoomActivity.class, tapTask("Look")).setup().get();
        RecyclerView chat = room.findViewById(R.id.lv_chatting);
        // the room logs in to the chat service with the signature the server issues, and joins the room's group
        // and asks for its history, which clears the chat when it comes: the words are typed after it
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM() && chat.getChildCount() > 0
                && server.requests.stream().anyMatch(r -> r.contains("/room/historymsg")));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        EditText field = room.findViewById(R.id.comment_et);
        // a tap on the field focuses it (Robolectric reports an activity's focus only as it is told)
        field.requestFocus();
        shadowOf(room).setCurrentFocus(field);
        field.setText("今晚聊聊中场");
        room.findViewById(R.id.comment_send).performClick();
        LocalServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows(chat, "小明：今晚聊聊中场") > 0;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the service gives the sender its own words back too
        assertEquals(1, rows(chat, "小明：今晚聊聊中场"));
    }

    @Test
    public void wordsSentWhileNoViewHoldsFocusStillShowInTheRoomsChat() throws Exception {
        SSPreference prefs = SSPreference.getInstance();
        prefs.saveAuthCookie("cookie");
        prefs.putString(SSPreference.PrefID.PREF_USER_ID, "100");
        prefs.putString(SSPreference.PrefID.PREF_USER_NICKNAME, "小明");
        prefs.putString(SSPreference.PrefID.IM_SDKAPPID_PRODUCTION, "1400000001");
        server.paths.put("/im/app/v1_0/sig/gentlss", "{\"resCode\":\"200\",\"retData\":{\"urlSig\":\"sig1\"}}");
        PortraitRoomActivity room = Robolectric.buildActivity(PortraitRoomActivity.class, tapTask("Look")).setup().get();
        RecyclerView chat = room.findViewById(R.id.lv_chatting);
        LocalServer.idleUntil(() -> TencentLiveIMManager.getInstance().isLoginIM() && chat.getChildCount() > 0
                && server.requests.stream().anyMatch(r -> r.contains("/room/historymsg")));
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // no focus set: the words are sent with no view focused, as before any tap on the field
        ((EditText) room.findViewById(R.id.comment_et)).setText("今晚聊聊中场");
        room.findViewById(R.id.comment_send).performClick();
        LocalServer.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return rows(chat, "小明：今晚聊聊中场") > 0;
        });
        assertEquals(1, rows(chat, "小明：今晚聊聊中场"));
    }

    /** The laid-out rows of the list whose text holds the given one. */
    private static int rows(RecyclerView list, String text) {
        int n = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(R.id.anchor_live_user_level_tv);
            if (t != null && t.getText().toString().contains(text) && t.isShown() && t.getWidth() > 0 && t.getHeight() > 0) n++;
        }
        return n;
    }

    private static TextView text(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = text(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
