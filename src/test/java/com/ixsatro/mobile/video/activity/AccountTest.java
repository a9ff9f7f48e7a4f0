package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.customservice.CustomerServiceActivity;
import com.ixsatro.mobile.video.fragment.LikeFragment;
import com.ixsatro.mobile.video.verifySDK.VerifyPopupActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The account's screens as the router opens them: binding a phone starts the captcha with the
 * server's script address, customer service opens under its title, and a logged-in user's
 * messages list the comments the server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class AccountTest {

    private LocalServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "");
        System.clearProperty("app.server");
        server.close();
    }

    private static Intent next() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        return next;
    }

    @Test
    public void bindingAPhoneStartsTheCaptchaWithTheServersScript() throws Exception {
        server.paths.put("/app_user/app/user/getJsUrl",
                "{\"resCode\":\"200\",\"retData\":{\"jsUrl\":\"https://captcha.example/tcaptcha.js\"}}");
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=bind_num");
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, next()).setup().get();
        ((TextView) bind.findViewById(R.id.register_phone_et)).setText("13900139000");
        bind.findViewById(R.id.register_get_code_but).performClick();
        Intent[] captcha = {null};
        LocalServer.idleUntil(() -> (captcha[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertNotNull("no captcha", captcha[0]);
        assertEquals(VerifyPopupActivity.class.getName(), captcha[0].getComponent().getClassName());
        assertEquals("https://captcha.example/tcaptcha.js", captcha[0].getStringExtra("jsurl"));
    }

    @Test
    public void customerServiceOpensUnderItsTitle() {
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=h5_kefu&title=Service&url=https%3A%2F%2Fkefu.example%2Fchat");
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, next()).setup().get();
        assertFalse(service.isFinishing());
        TextView title = service.findViewById(R.id.toolbar_title);
        assertEquals("Service", title.getText().toString());

        // a page that asks for no title bar gets the see-through back button instead
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=h5_kefu&url=https%3A%2F%2Fkefu.example%2Fchat%3Fneednavbar%3Dfalse");
        CustomerServiceActivity bare = Robolectric.buildActivity(CustomerServiceActivity.class, next()).setup().get();
        assertFalse(bare.findViewById(R.id.fl_title).isShown());
        assertTrue(bare.findViewById(R.id.btn_back_alpha).isShown());
    }

    @Test
    public void messagesListTheCommentsTheServerAnswers() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1001");
        server.paths.put("/comment_api/information/query/page_cmt/u1001/1/10", "{\"resCode\":\"200\",\"retData\":{\"count\":2,\"informations\":["
                + "{\"id\":\"m1\",\"content\":{\"nick\":\"Jay\",\"icon\":\"\",\"content\":\"Agreed\",\"replyedCommentInfo\":{\"reply_comment\":\"Great midfield\"}}},"
                + "{\"id\":\"m2\",\"content\":{\"nick\":\"Blue stand\",\"icon\":\"\",\"content\":\"Offside?\"}}]}}");
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=my_message");
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class, next()).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycle_msg_comment);
        LocalServer.idleUntil(() -> frame() && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        TextView name = list.getChildAt(0).findViewById(R.id.tv_user_name);
        assertEquals("Jay", name.getText().toString());
        assertTrue(name.getHeight() > 0);
        assertEquals("我的评论：Great midfield",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_my_msg_comment)).getText().toString());
    }

    @Test
    public void aMessageWithoutAnIconIsStillListed() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1002");
        server.paths.put("/comment_api/information/query/page_cmt/u1002/1/10", "{\"resCode\":\"200\",\"retData\":{\"count\":1,\"informations\":["
                + "{\"id\":\"m3\",\"content\":{\"nick\":\"Kop end\",\"content\":\"Penalty!\"}}]}}");
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=my_message");
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class, next()).setup().get();
        RecyclerView list = messages.findViewById(R.id.recycle_msg_comment);
        LocalServer.idleUntil(() -> frame() && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("Kop end", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
    }

    // LikeFragment: the likes tab opened signed out dropped a later pull (after signing in)
    @Test
    public void aPullAfterSigningInListsTheLikes() throws Exception {
        server.paths.put("/comment_api/information/query/page_lk/u1003/1/10", "{\"resCode\":\"200\",\"retData\":{\"count\":1,\"informations\":["
                + "{\"id\":\"l1\",\"content\":{\"lkNickName\":\"North stand\",\"comment\":{\"content\":\"Top corner\"}}}]}}");
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=my_message");
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class, next()).setup().get();
        ((ViewPager) messages.findViewById(R.id.vp_msg)).setCurrentItem(1);
        frame();
        View likes = null;
        for (Fragment f : messages.getSupportFragmentManager().getFragments()) {
            if (f instanceof LikeFragment) likes = f.getView();
        }
        RecyclerView list = likes.findViewById(R.id.recycle_msg_comment);
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1003");
        drag(likes.findViewById(R.id.super_list_view_refresh_layout), 10, 600);
        LocalServer.idleUntil(() -> frame() && list.getChildCount() == 1);
        assertTrue("the pull asked for no likes", server.requests.stream().anyMatch(r -> r.contains("/page_lk/u1003/1/10")));
        assertEquals("North stand", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
    }

    // StandInsideLetterFragment: a failed load-more kept its spinner and its page, so the next letters never came
    @Test
    public void aFailedLoadMoreOfLettersLoadsOnTheNextPush() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1004");
        server.paths.put("/comment_api/information/query/page/u1004/1/20", letters(1));
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=my_message");
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class, next()).setup().get();
        ((ViewPager) messages.findViewById(R.id.vp_msg)).setCurrentItem(3);
        RecyclerView list = messages.findViewById(R.id.rv_site_msg_recycler_view);
        View push = (View) list.getParent();
        LocalServer.idleUntil(() -> frame() && list.getAdapter().getItemCount() == 20);
        // page 2 is not served yet: its empty answer fails
        drag(push, 200, 10);
        LocalServer.idleUntil(() -> server.requests.stream().anyMatch(r -> r.contains("/page/u1004/2/20")));
        server.paths.put("/comment_api/information/query/page/u1004/2/20", letters(21));
        // the user pushes again until the next letters come
        LocalServer.idleUntil(() -> frame() && drag(push, 200, 10) && list.getAdapter().getItemCount() == 40);
        assertEquals("a push after the failed one loaded no letters", 40, list.getAdapter().getItemCount());
    }

    // SiteMsgAdapter: the text and picture letters' row layouts were empty, so binding them threw
    @Test
    public void textAndPictureLettersShowTheirTitles() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1005");
        String pic = server.url("/pic.png");
        server.paths.put("/comment_api/information/query/page/u1005/1/20", "{\"resCode\":\"200\",\"retData\":{\"count\":2,\"informations\":["
                + "{\"id\":\"s1\",\"informationType\":\"1\",\"title\":\"Kick-off moved\",\"mainTitle\":\"Derby day\",\"titlePic\":\"" + pic
                + "\",\"content\":\"Now at 20:00\",\"createTime\":1700000000000,\"clickStatus\":false},"
                + "{\"id\":\"s2\",\"informationType\":\"2\",\"title\":\"New away kit\",\"mainTitle\":\"\",\"titlePic\":\"" + pic
                + "\",\"imageUrl\":\"" + pic + "\",\"content\":\"Out now\",\"createTime\":1700000000000,\"clickStatus\":true}]}}");
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=my_message");
        MyMsgActivity messages = Robolectric.buildActivity(MyMsgActivity.class, next()).setup().get();
        ((ViewPager) messages.findViewById(R.id.vp_msg)).setCurrentItem(3);
        RecyclerView list = messages.findViewById(R.id.rv_site_msg_recycler_view);
        // the two letters and the list's end
        LocalServer.idleUntil(() -> frame() && list.getAdapter().getItemCount() == 3 && list.getChildCount() >= 2);
        TextView text = list.getChildAt(0).findViewById(R.id.tv_site_msg_text_title);
        assertEquals("Kick-off moved", text.getText().toString());
        assertTrue(text.getHeight() > 0);
        assertEquals("New away kit", ((TextView) list.getChildAt(1).findViewById(R.id.tv_site_msg_img_title)).getText().toString());
    }

    /** A full page (20) of site letters numbered from the given one. */
    private static String letters(int from) {
        StringBuilder page = new StringBuilder();
        for (int i = from; i < from + 20; i++) {
            page.append(i > from ? "," : "").append("{\"id\":\"s").append(i).append("\",\"title\":\"Letter ").append(i).append("\"}");
        }
        return "{\"resCode\":\"200\",\"retData\":{\"informations\":[" + page + "]}}";
    }

    /** A finger drawn over the view from one height to another. */
    private static boolean drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        int[][] moves = {{MotionEvent.ACTION_DOWN, fromY}, {MotionEvent.ACTION_MOVE, fromY + Integer.signum(toY - fromY) * 50},
                {MotionEvent.ACTION_MOVE, toY}, {MotionEvent.ACTION_UP, toY}};
        for (int[] m : moves) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, m[0], 100, m[1], 0));
        }
        return true;
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
