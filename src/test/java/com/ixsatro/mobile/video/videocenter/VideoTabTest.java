package com.ixsatro.mobile.video.videocenter;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.videocenter.view.CommonVideoHFJJListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The video tab loads its menus from the server, then the first menu's video list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class VideoTabTest {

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
    public void videoTabLoadsMenusAndAList() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        SSApplication.sVideoMenuUrl = "http://video.example/menu.json";
        // One answer serves both requests: a menu entry that is also a list row.
        server.body = "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"menuId\":5,\"menuName\":\"Goals\",\"type\":19,"
                + "\"reviewShow\":1,\"isDefault\":1,\"title\":\"Final\",\"menus\":[{\"menuId\":6,\"menuName\":\"All\","
                + "\"type\":19,\"reviewShow\":1,\"url\":\"http://video.example/list.json?page={pageNum}\"}]}]}}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_4).performClick();
        View root = main.getWindow().getDecorView();
        LocalServer.idleUntil(() -> frame() && rows(root) > 0);
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/menu.json")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/list.json?page=1")));
        assertTrue(rows(root) > 0);
    }

    private static int rows(View v) {
        if (v instanceof CommonVideoHFJJListView) {
            return ((CommonVideoHFJJListView) v).myTable.mAdapter.dataList.size();
        }
        int n = 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += rows(((ViewGroup) v).getChildAt(i));
            }
        }
        return n;
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
