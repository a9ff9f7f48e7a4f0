package com.ixsatro.mobile.video.videocenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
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
import com.ixsatro.mobile.video.login.LoginUtils;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A short video's comment button opens its comment sheet, whose write bar sends a comment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class ShortVideoCommentTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
    }

    @After
    public void tearDown() {
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void theCommentSheetOpensAndSendsAComment() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1");
        SSPreference.getInstance().putBoolean(SSPreference.PrefID.PREF_USER_IS_LOGIN, true);
        // Any request without its own answer gets a 404.
        server.body = "{\"resCode\":\"404\"}";
        // This list answer nests its data under "resData", not "retData".
        server.paths.put("/getLianBoVideoList", "{\"resCode\":\"200\",\"resData\":{\"similar\":[{\"commonBaseInfo\":{\"value\":\"9002\","
                + "\"type\":\"v\",\"playType\":\"1\"},\"specialBaseInfo\":{\"title\":\"Bicycle kick\"},\"picInfo\":{},\"otherInfo\":{\"commentNum\":\"1\"},"
                + "\"sportNumberInfo\":{\"sportNo\":\"sn78\"}}]}}");
        // The path carries the shown video's id 9002, not the 9005 from the link, followed by page
        // 1 and a page size of 20.
        server.paths.put("/comment_api/query/article/andGood/9002/1/20", "{\"resCode\":\"200\",\"retData\":{\"total\":1,\"pageSize\":20,"
                + "\"commentList\":[{\"id\":\"s1\",\"article_id\":9002,\"type\":\"V\",\"nick\":\"Fan\",\"content\":\"What a goal\",\"floor\":1,\"icon\":\"\"}],"
                + "\"commentGoodList\":[]}}");
        server.paths.put("/comment_api/save/content", "{\"resCode\":\"200\",\"retData\":{\"id\":\"s2\",\"article_id\":9002,\"type\":\"V\","
                + "\"nick\":\"me\",\"content\":\"Goal of the year\",\"floor\":1,\"icon\":\"\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link's id 9005 is not in the list answer; comments follow the video that is shown.
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=vdbvideo&article_id=9005");
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The page class is looked up from the manifest, so the test does not name the screen that
        // handles vdbvideo.
        String page = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity videos = Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
        RecyclerView list = videos.findViewById(R.id.swipe_target);
        LocalServer.idleUntil(() -> list.getChildCount() > 0);

        list.getChildAt(0).findViewById(R.id.ll_comment).performClick();
        // The latest dialog is null until one has been shown, so that is checked first.
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "What a goal"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Kept now, because after the write bar is clicked the latest dialog is the input dialog,
        // not the sheet.
        View sheetRoot = sheet.getWindow().getDecorView();
        // The count comes from the answer's total of 1.
        assertEquals("1条评论", ((TextView) sheet.findViewById(R.id.txt_num)).getText().toString());
        View bar = sheet.findViewById(R.id.rl_bottom);
        assertTrue(bar.getHeight() > 0 && shown(bar, "写评论…"));

        bar.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.et_new_comment)).setText("Goal of the year");
        input.findViewById(R.id.txt_send).performClick();
        LocalServer.idleUntil(() -> shown(sheetRoot, "Goal of the year"));
        // The comment is sent as query parameters on the save path.
        assertTrue(server.requests.toString(), server.requests.stream()
                .anyMatch(r -> r.contains("/comment_api/save/content?") && r.contains("articleId=9002") && r.contains("content=Goal")));
        // The count rises to 2 after the send, with no reload of the list.
        assertEquals("2条评论", ((TextView) sheet.findViewById(R.id.txt_num)).getText().toString());
    }

    /**
     * Depth-first search for a TextView with exactly this text; isShown also requires every
     * ancestor to be visible.
     */
    private static boolean shown(View v, String text) {
        if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
