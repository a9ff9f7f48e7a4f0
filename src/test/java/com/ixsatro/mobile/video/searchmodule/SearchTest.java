package com.ixsatro.mobile.video.searchmodule;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.searchmodule.activity.NewSearchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The search page sends the typed words to the server and lists what it answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class SearchTest {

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
    public void typedWordsAreSearchedAndTheResultsListed() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"200\",\"resData\":{\"top_list\":[{\"type\":\"func\",\"title\":\"Messi\",\"uri\":\"u\"}]}}";
        NewSearchActivity activity = Robolectric.buildActivity(NewSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_search)).setText("messi");
        activity.findViewById(R.id.txt_search).performClick();
        LocalServer.idleUntil(() -> frame() && server.requests.stream().anyMatch(r -> r.contains("/search?content=messi")));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/search?content=messi&")));
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        LocalServer.idleUntil(() -> frame() && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertTrue(list.getAdapter().getItemCount() > 0);
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
