package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.utils.SSOpen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The comments page lists an article's comments from the server and posts a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class CommentTest {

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
    public void listsCommentsAndPostsOne() throws Exception {
        server.body = "{\"resCode\":\"200\",\"retData\":{\"commentList\":"
                + "\"[{\\\"id\\\":\\\"7\\\",\\\"content\\\":\\\"Great goal\\\",\\\"nick\\\":\\\"Ann\\\"}]\"}}";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentActivity.startActivity(host, new SSOpen.EntryEntity("42", "Match report", null), null);
        CommentActivity page = Robolectric.buildActivity(CommentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.comment_list);
        LocalServer.idleUntil(() -> list.getAdapter() != null);
        server.requests.removeIf(r -> !r.contains("/comment_api/"));
        assertTrue(server.requests.toString(), server.requests.get(0).startsWith("GET /comment_api/query/article/42/1/20"));
        assertEquals(1, list.getAdapter().getItemCount());

        server.body = "{\"resCode\":\"200\",\"resMessage\":\"ok\",\"retData\":{\"id\":\"8\",\"content\":\"Agreed\"}}";
        ((EditText) page.findViewById(R.id.et_comment)).setText("Agreed");
        page.findViewById(R.id.btn_send).performClick();
        LocalServer.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        server.requests.removeIf(r -> !r.contains("/comment_api/"));
        String post = server.requests.get(1);
        assertTrue(post, post.startsWith("POST /comment_api/save/content") && post.contains("articleId=42") && post.contains("content=Agreed"));
    }
}
