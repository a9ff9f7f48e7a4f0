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
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.AppMain;
import com.ixsatro.mobile.video.FirstModule.FirstMenuConfig;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.basic.BasicHomeActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.sportAd.SportAdConfig;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * The program's start: from the launch intent, the launcher asks the server for the privacy agreement
 * and shows it; consent opens the home screen, declining twice the basic home with its match cards;
 * with consent the server's start ad shows with its skip button before home, and a forced update its
 * dialog; the home screen's tabs switch and it takes the router's 'first' and 'login' routes; a login
 * by SMS goes back to the screen that asked, one that the server wants verified goes on to the
 * full-page verification; the data shipped with the backend's stand-in opens a home feed.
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
        // A new process: the app is taken as in the foreground until its screens go to the background
        // (the field outlives the earlier tests' screens).
        ReflectionHelpers.setStaticField(SSApplication.class, "isAppForegroud", true);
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
        TextView title = dialog.findViewById(R.id.dialog_title_tv);
        assertEquals("Terms", title.getText().toString());
        // The agreement's text is loaded into its WebView; the buttons read agree and disagree.
        WebView text = dialog.findViewById(R.id.dialog_message_webview);
        assertEquals("Read me", shadowOf(text).getLastLoadDataWithBaseURL().data);
        TextView agree = dialog.findViewById(R.id.dialog_sure_but);
        assertEquals("我同意", agree.getText().toString());
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.dialog_cancel_but)).getText().toString());

        agree.performClick();
        assertTrue(SSPreference.getInstance().hasAgreePrivacyAgreement());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void aForcedUpdateOfferedByTheServerShowsItsDialog() throws Exception {
        // The app's version (the manifest's 13.8.1) is compared part by part with the offered one.
        server.paths.put("/json/config/android/appMainConfig.json", "{\"resCode\":\"200\",\"retData\":{\"UpdateConfig\":"
                + "{\"AndroidUpdateConfig\":\"{\\\"display\\\":\\\"1\\\",\\\"forceUpdateVersion\\\":\\\"13.9.0\\\",\\\"forceTitle\\\":\\\"New version\\\"}\"}}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        launch();
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView title = dialog.findViewById(R.id.dialog_title_tv);
        assertEquals("New version", title.getText().toString());
        assertTrue(server.requests.stream().anyMatch(r -> r.contains("appVersion=13.8.1")));
        // Title, then the message, then the buttons (the update button no longer above the title).
        TextView message = dialog.findViewById(R.id.dialog_message_tv);
        TextView update = dialog.findViewById(R.id.dialog_sure_but);
        assertTrue(message.getText().toString().startsWith("当前版本过低"));
        assertTrue(top(title) < top(message) && top(message) < top(update));
        assertEquals("退出APP", ((TextView) dialog.findViewById(R.id.dialog_cancel_but)).getText().toString());

        // The user quits; the server now names the new version in two parts ("13.9", still above
        // 13.8.1): the next start shows the dialog again.
        dialog.findViewById(R.id.dialog_cancel_but).performClick();
        server.paths.put("/json/config/android/appMainConfig.json", "{\"resCode\":\"200\",\"retData\":{\"UpdateConfig\":"
                + "{\"AndroidUpdateConfig\":\"{\\\"display\\\":\\\"1\\\",\\\"forceUpdateVersion\\\":\\\"13.9\\\",\\\"forceTitle\\\":\\\"Version 13.9\\\"}\"}}}");
        launch();
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue("no update dialog for 13.9", again != dialog && again.isShowing());
        assertEquals("Version 13.9", ((TextView) again.findViewById(R.id.dialog_title_tv)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn: the cards' sizes hold
    public void decliningTwiceOpensTheBasicHomeWithItsMatchCards() throws Exception {
        server.paths.put("/json/recommend/AppProtocolPop.json", "{\"resCode\":\"200\",\"retData\":{\"agreement\":"
                + "{\"title\":\"Terms\",\"content\":\"Read me\"},\"agreementConfirm\":{\"title\":\"Sure?\",\"content\":\"Please\"}}}");
        server.paths.put("/json/recommend/AppLightData.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"type\":2,\"resId\":\"m\",\"list\":["
                + match("5001", 1, "Shanghai", "Beijing") + "," + match("5002", 2, "Arsenal", "Chelsea") + "]}]}}");
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "false");
        launch();
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.dialog_cancel_but).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("Sure?", ((TextView) second.findViewById(R.id.dialog_title_tv)).getText().toString());
        assertEquals("仍不同意", ((TextView) second.findViewById(R.id.dialog_cancel_but)).getText().toString());
        second.findViewById(R.id.dialog_cancel_but).performClick();

        Intent basic = nextStarted();
        assertEquals(BasicHomeActivity.class.getName(), app.getPackageManager().resolveActivity(basic, 0).activityInfo.name);
        View root = Robolectric.buildActivity(BasicHomeActivity.class, basic).setup().get().getWindow().getDecorView();
        LocalServer.idleUntil(() -> find(root, "Shanghai") != null);
        // Both teams of a card are laid out with their names, and the live card's status is in words.
        TextView home = find(root, "Shanghai");
        assertTrue(home.getHeight() > 0);
        assertNotNull(find(root, "Beijing"));
        assertNotNull(find(root, "直播中"));
        assertNotNull(find(root, "Chelsea"));
    }

    /** A match of the basic home's hot matches: football (two teams), live (1) or ended (2). */
    private static String match(String id, int status, String home, String guest) {
        return "{\"commonBaseInfo\":{\"type\":\"match\",\"value\":\"" + id + "\"},\"matchBaseInfo\":{\"leagueType\":1,\"status\":" + status
                + ",\"leagueTitle\":\"League\",\"homeTeamName\":\"" + home + "\",\"guestTeamName\":\"" + guest
                + "\",\"homeTeamScore\":1,\"guestTeamScore\":0,\"isCanBuy\":1,\"matchRoomStartTimeStamp\":1700000000}}";
    }

    @Test
    public void theServersStartAdShowsWithItsSkipButtonThenHome() throws Exception {
        String picture = server.url("/ad/start.png");
        // The start asks for its ad once the app's config has come (here one without an update).
        server.paths.put("/json/config/android/appMainConfig.json", "{\"resCode\":\"200\",\"retData\":{}}");
        server.paths.put("/s", "{\"resCode\":\"200\",\"retData\":{\"duration\":\"3\",\"skip\":\"true\",\"skiptext\":\"跳过\","
                + "\"adm\":[{\"creative\":{\"template\":\"3\",\"img\":[\"" + picture + "\"],\"landtext\":\"Details\","
                + "\"uri\":\"xytynew://event?page_key=first\"}}]}}");
        // The ad's picture as an earlier start left it in the ad cache (the start shows only a cached one).
        File cached = new File(SportAdConfig.PathConfig.AD_ALL_START_PATH, SSDevice.Dev.md5(picture));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        StartActivity start = launch();
        TextView skip = start.findViewById(R.id.tv_jump_start_ad);
        // The answers come on the server's threads: wait for them before the clock moves on, or the
        // start's four-second ad timeout passes first.
        LocalServer.idleUntil(() -> skip.getVisibility() == View.VISIBLE);
        for (int i = 0; i < 20 && skip.getVisibility() != View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("label=splash")));
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals("跳过", skip.getText().toString());
        assertTrue(skip.getHeight() > 0);
        View adPicture = start.findViewById(R.id.iv_start_ad_img);
        assertTrue(adPicture.isShown() && adPicture.getHeight() > start.getWindow().getDecorView().getHeight() / 2);
        assertEquals("Details", ((TextView) start.findViewById(R.id.tv_start_ad_click_detail)).getText().toString());

        skip.performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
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
            // the splash's seconds are the looper's: let the home's menus arrive before they pass
            LocalServer.idleUntil(() -> !FirstMenuConfig.shared().dataArr.isEmpty());
            Intent home = nextStarted();
            View root = Robolectric.buildActivity(MainActivity.class, home).setup().get().getWindow().getDecorView();
            // time passes while waiting, so the feed's list gets its layout frames
            LocalServer.idleUntil(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return find(root, "联赛第十轮：主队两球取胜") != null;
            });
            assertNotNull(find(root, "国家队公布新一期集训名单"));
            assertNotNull(find(root, "联赛第十轮：主队两球取胜"));
        }
    }

    /** A view's top on the screen. */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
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
