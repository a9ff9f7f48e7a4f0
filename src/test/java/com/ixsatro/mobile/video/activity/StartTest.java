package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.AppMain;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.velreren.video.signin.AppServer;
import com.velreren.video.signin.SignInServer;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import java.io.File;
import java.time.Duration;

/**
 * The program's start: from the launch intent, the launcher asks the server for the privacy agreement
 * and shows it; with consent it opens the home screen, whose tabs switch and which takes the router's
 * 'first' and 'login' routes; a login by SMS goes back to the screen that asked, one that the server
 * wants verified goes on to the full-page verification; the data shipped
 * with the backend's stand-in opens a home feed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class StartTest {

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        server.close();
    }

    private StartActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, launch).setup().get();
    }

    private Intent nextStarted() {
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen started", next);
        return next;
    }

    @Test
    public void firstStartShowsTheServersAgreementAndConsentOpensHome() throws Exception {
        server.body = "{\"resCode\":\"200\",\"retData\":{\"agreement\":{\"title\":\"Terms\",\"content\":\"Read me\"},"
                + "\"agreementConfirm\":{\"title\":\"Sure?\",\"content\":\"Please\"}}}";
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "false");
        StartActivity start = launch();
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/json/recommend/AppProtocolPop.json")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Terms", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());

        dialog.findViewById(R.id.dialog_sure_but).performClick();
        assertTrue(SSPreference.getInstance().hasAgreePrivacyAgreement());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aForcedUpdateOfferedByTheServerShowsItsDialog() throws Exception {
        // The app's version (the manifest's 13.8.1) is compared as a number with the offered one.
        server.paths.put("/json/config/android/appMainConfig.json", "{\"resCode\":\"200\",\"retData\":{\"UpdateConfig\":"
                + "{\"AndroidUpdateConfig\":\"{\\\"display\\\":\\\"1\\\",\\\"forceUpdateVersion\\\":\\\"13.9.0\\\",\\\"forceTitle\\\":\\\"New version\\\"}\"}}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        launch();
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("New version", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("appVersion=13.8.1")));
    }

    @Test
    public void withConsentHomeSwitchesTabsAndTakesTheRoutes() {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        launch();
        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        assertEquals(0, main.checkIndex);
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        assertEquals(1, main.checkIndex);

        RSRouter.shared().jumpToNative(main, "first", "{\"tab\":4}", "0", "");
        assertEquals(4, main.checkIndex);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_5)).isChecked());
        shadowOf(app).clearNextStartedActivities();
        RSRouter.shared().jumpToNative(main, "login", "", "0", "");
        Intent login = shadowOf(app).getNextStartedActivity();
        assertNotNull("login route opened nothing", login);
        assertEquals("org.velreren.android.video.ui.account.lite.LiteAccountActivity", login.getComponent().getClassName());

        // The login page settles: its layout listener does not ask for a new layout on every pass.
        ActivityController<LiteAccountActivity> lite = Robolectric.buildActivity(LiteAccountActivity.class, login)
                .create().start().postCreate(null).resume();
        int[] passes = {0};
        lite.get().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (++passes[0] > 50) {
                throw new AssertionError("the login page lays itself out again and again");
            }
        });
        lite.visible();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(lite.get().isFinishing());
        assertTrue(lite.get().findViewById(android.R.id.content).getHeight() > 0);
    }

    @Test
    public void loginBySmsGoesBackToTheScreenThatAsked() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        // consent given: the application starts the parts that wait for it (the passport among them)
        ((SSApplication) app).reInit();
        server.paths.put("/app_user/app/baseAction", "{\"resCode\":\"200\",\"retData\":{\"userId\":\"u1001\",\"nickName\":\"fan\"}}");
        try (SignInServer signIn = new SignInServer()) {
            System.setProperty("passport.host", signIn.host());
            System.setProperty("passport.rsaModulus", signIn.rsaModulus());
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=setting");
            SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            RSRouter.shared().jumpToWithUri(setting, "xytynew://event?page_key=login");
            LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            View submit = lite.findViewById(R.id.tv_submit);
            assertTrue(submit.getHeight() > 0 && lite.findViewById(R.id.et_phone).getHeight() > 0);

            // no number: the get-code button sends nothing
            submit.performClick();
            ((TextView) lite.findViewById(R.id.et_phone)).setText("13800138000");
            lite.findViewById(R.id.psdk_cb_protocol_info).performClick();
            submit.performClick();
            LocalServer.idleUntil(() -> signIn.lastCodeSentTo("86", "13800138000") != null);
            ((TextView) lite.findViewById(R.id.et_areacode)).setText(signIn.lastCodeSentTo("86", "13800138000"));
            LocalServer.idleUntil(() -> lite.isFinishing() && LoginUtils.isLogin());
            assertTrue(lite.isFinishing());
            assertTrue(server.requests.stream().anyMatch(r -> r.contains("convergence")));
            assertEquals("u1001", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
            assertFalse(setting.isFinishing());
            assertEquals(View.VISIBLE, setting.findViewById(android.R.id.content).findViewWithTag("log_out").getVisibility());
        } finally {
            System.clearProperty("passport.host");
            System.clearProperty("passport.rsaModulus");
            // the stored user outlives the test's application: the next tests start logged out
            LoginUtils.logoutUserInfo(app);
        }
    }

    @Test
    public void aLoginTheServerWantsVerifiedGoesOnToTheFullPageVerification() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        ((SSApplication) app).reInit();
        // the sign-in pages reach this server too (no passport.host): the number must be verified first
        server.paths.put("/apis/user/check_account.action", "{\"code\":\"A00000\",\"data\":true}");
        server.paths.put("/apis/phone/account_status.action", "{\"code\":\"P00950\",\"msg\":\"verify\",\"data\":"
                + "{\"uid_enc\":\"e1\",\"phone\":\"138****8000\",\"reason_type\":1,\"title\":\"登录需要验证\","
                + "\"verify_types\":[{\"type\":2,\"label\":\"发送短信验证\"},{\"type\":1,\"label\":\"扫码验证\"}]}}");
        server.paths.put("/apis/verify/up_sms_info.action", "{\"code\":\"A00000\",\"data\":"
                + "{\"serviceNum\":\"1069000000\",\"content\":\"YZ 4821\",\"upToken\":\"t1\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=login");
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) lite.findViewById(R.id.et_phone)).setText("13800138000");
        lite.findViewById(R.id.psdk_cb_protocol_info).performClick();
        lite.findViewById(R.id.tv_submit).performClick();
        LocalServer.idleUntil(() -> lite.findViewById(R.id.second_verify_tv) != null);
        assertEquals("登录需要验证", ((TextView) lite.findViewById(R.id.lite_second_verify_title_info)).getText().toString());

        lite.findViewById(R.id.second_verify_tv).performClick();
        Intent full = shadowOf(app).getNextStartedActivity();
        assertEquals("org.velreren.android.video.ui.account.PhoneAccountActivity", full.getComponent().getClassName());
        Activity page = Robolectric.buildActivity(PhoneAccountActivity.class, full).setup().visible().get();
        LocalServer.idleUntil(() -> page.findViewById(R.id.vip_login_second_verify_sms_message) != null
                && ((TextView) page.findViewById(R.id.vip_login_second_verify_sms_message)).getText().toString().contains("1069000000"));
        assertEquals("验证方法二", ((TextView) page.findViewById(R.id.vip_login_second_verify_second_title)).getText().toString());
        View send = page.findViewById(R.id.vip_login_second_verify_send_sms_by_phone);
        assertTrue(send.getHeight() > 0 && page.findViewById(R.id.skin_title_bar).getHeight() > 0);
        // no SMS app here: the page says so
        send.performClick();
        assertEquals("本机无法发送信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShippedDataOpensTheHomeFeedWithItsTwoItems() throws Exception {
        FirstMenuConfig.shared().clear();
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        try (AppServer shipped = new AppServer(new File(AppMain.DEFAULT_DATA))) {
            System.setProperty("app.server", shipped.host());
            launch();
            Intent home = nextStarted();
            View root = Robolectric.buildActivity(MainActivity.class, home).setup().get().getWindow().getDecorView();
            LocalServer.idleUntil(() -> find(root, "联赛第十轮：主队两球取胜") != null);
            assertNotNull(find(root, "国家队公布新一期集训名单"));
            assertNotNull(find(root, "联赛第十轮：主队两球取胜"));
        }
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
