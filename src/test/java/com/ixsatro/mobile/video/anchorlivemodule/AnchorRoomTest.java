package com.ixsatro.mobile.video.anchorlivemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.anchorlivemodule.activity.LandscapeRoomActivity;
import com.ixsatro.mobile.video.anchorlivemodule.activity.PortraitRoomActivity;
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
 * The anchor rooms as a task opens them: a task of jump type "room" opens the portrait room, which loads the
 * room and stays for an upright signal and hands a landscape signal on to the landscape room.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class AnchorRoomTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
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
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=all_task");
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
