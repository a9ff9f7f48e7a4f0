package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.customservice.CustomerServiceActivity;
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

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
