package com.ixsatro.mobile.video.usermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.iqiyi.psdk.base.utils.PBUserBehavior;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.fansmodule.view.FansActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.video.usermodule.authentication.account.MyAccountActivity;
import com.ixsatro.mobile.video.usermodule.authentication.modifyphone.ModifyPhoneActivity;
import com.velreren.video.signin.SignInServer;
import com.velvirel.base.rsenginemodule.router.RSRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.velreren.android.video.ui.account.PhoneAccountActivity;
import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import psdk.view.IndexBar;
import psdk.view.PDatePicker;

/**
 * One's profile and account as a user reaches them: a region picked on the SMS login shows its
 * code; nickname, signature, sex, birthday and area are edited from one's homepage and saved
 * through the sign-in server; the fans list shows its fans; the phone is changed in two steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class ProfileTest {

    private LocalServer server;
    private SignInServer signIn;
    private Application app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new LocalServer();
        signIn = new SignInServer();
        System.setProperty("app.server", server.url(""));
        System.setProperty("passport.host", signIn.host());
        System.setProperty("passport.rsaModulus", signIn.rsaModulus());
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        // consent given: the application starts the parts that wait for it (the passport among them)
        ((SSApplication) app).reInit();
        server.paths.put("/app_user/app/baseAction", "{\"resCode\":\"200\",\"resMessage\":\"成功\",\"retData\":"
                + "{\"userId\":\"u1001\",\"nickName\":\"fan\",\"tel\":\"13800138000\"}}");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        LoginUtils.logoutUserInfo(app);
        // the sign-in pages remember the area last picked, also for the next tests
        PBUserBehavior.setLastRegionCode("");
        PBUserBehavior.setLastRegionName("");
        System.clearProperty("app.server");
        System.clearProperty("passport.host");
        System.clearProperty("passport.rsaModulus");
        signIn.close();
        server.close();
    }

    @Test
    public void aRegionPickedOnTheSmsLoginShowsItsCode() throws Exception {
        LiteAccountActivity lite = openLogin();
        lite.findViewById(R.id.phone_my_account_region_choice).performClick();
        Intent pick = next();
        AreaCodeListActivity areas = Robolectric.buildActivity(AreaCodeListActivity.class, pick).setup().get();
        RecyclerView list = areas.findViewById(R.id.psdk_area_recycler);
        LocalServer.idleUntil(() -> frame() && list.getChildCount() == 4);
        View macao = list.getChildAt(1);
        assertEquals("+853", ((TextView) macao.findViewById(R.id.phone_register_area_code)).getText().toString());
        assertTrue(macao.getHeight() > 0);
        // "A" pressed on the index bar scrolls to its first region, the one right after the common one
        IndexBar bar = areas.findViewById(R.id.psdk_area_index_bar);
        List<Integer> scrolled = new ArrayList<>();
        bar.setmLayoutManager(new LinearLayoutManager(areas) {
            @Override
            public void scrollToPositionWithOffset(int position, int offset) {
                scrolled.add(position);
            }
        });
        TextView pressed = areas.findViewById(R.id.psdk_area_index_pressed);
        for (int y = 0; y < bar.getHeight() && !"A".equals(pressed.getText().toString()); y++) {
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        }
        assertEquals(Collections.singletonList(1), scrolled);
        macao.performClick();
        assertTrue(areas.isFinishing());
        shadowOf(lite).receiveResult(pick, shadowOf(areas).getResultCode(), shadowOf(areas).getResultIntent());
        assertEquals("+853", ((TextView) lite.findViewById(R.id.phone_my_account_region_choice)).getText().toString());
    }

    @Test
    public void theAgreementBoxOnTheSmsLoginTicksWhenTapped() {
        LiteAccountActivity lite = openLogin();
        CheckBox agreement = lite.findViewById(R.id.psdk_cb_protocol_info);
        assertFalse(agreement.isChecked());
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        agreement.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertTrue(agreement.isChecked());
    }

    @Test
    public void nicknameSignatureSexBirthdayAndAreaAreSavedFromEditProfile() throws Exception {
        // the saving spinner turns into its tick once its arc passes a 4-degree mark; frames 1 ms
        // apart (not 15 ms, on which an 800 ms turn can step over the mark every time) reach it
        Duration frames = ShadowChoreographer.getFrameDelay();
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(1));
        try {
            editEachField();
        } finally {
            ShadowChoreographer.setFrameDelay(frames);
        }
    }

    private void editEachField() throws Exception {
        Activity edit = openEditProfile();
        TextView nickname = edit.findViewById(R.id.tv_nickname);
        assertTrue(nickname.getHeight() > 0 && edit.findViewById(R.id.city_layout).isShown());
        loadingBarGone();

        edit.findViewById(R.id.nickname_layout).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.psdk_edit_sign_nick_edit_name)).setText("球迷小王");
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_sign_nick_save).performClick();
        shows(nickname, "球迷小王");

        edit.findViewById(R.id.sign_layout).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.psdk_edit_self_intro)).setText("主队死忠");
        ShadowDialog.getLatestDialog().findViewById(R.id.edit_sign_nick_save).performClick();
        shows(edit.findViewById(R.id.et_sign), "主队死忠");

        edit.findViewById(R.id.sex_layout).performClick();
        popup(R.id.boy).performClick();
        popup(R.id.tv_sexy_ok).performClick();
        shows(edit.findViewById(R.id.tv_sex), edit.getString(R.string.psdk_edit_info_male));

        edit.findViewById(R.id.birth_layout).performClick();
        ((PDatePicker) popup(R.id.datePicker)).updateDate(2000, 4, 20);
        popup(R.id.tv_sexy_ok).performClick();
        shows(edit.findViewById(R.id.tv_birth), "05-20");

        edit.findViewById(R.id.city_layout).performClick();
        RecyclerView provinces = (RecyclerView) popup(R.id.rv_prov);
        RecyclerView cities = (RecyclerView) popup(R.id.rv_city);
        LocalServer.idleUntil(() -> frame() && provinces.getChildCount() == 2);
        provinces.getChildAt(1).findViewById(R.id.tv_city).performClick();
        LocalServer.idleUntil(() -> frame() && cities.getChildCount() == 2);
        cities.getChildAt(1).findViewById(R.id.tv_city).performClick();
        popup(R.id.tv_sexy_ok).performClick();
        shows(edit.findViewById(R.id.tv_city), "广东 深圳");
    }

    @Test
    public void theNicknameFieldKeepsItsWidthAndHintWhenItsDeleteIconClearsIt() throws Exception {
        Activity edit = openEditProfile();
        loadingBarGone();
        edit.findViewById(R.id.nickname_layout).performClick();
        TextView field = ShadowDialog.getLatestDialog().findViewById(R.id.psdk_edit_sign_nick_edit_name);
        ShadowDialog.getLatestDialog().findViewById(R.id.psdk_edit_nick_delete).performClick();
        LocalServer.idleUntil(() -> frame() && !field.isLayoutRequested());
        assertEquals("", field.getText().toString());
        // the hint fits in the field beside the 0/32 count
        assertTrue(field.getWidth() - field.getTotalPaddingLeft() - field.getTotalPaddingRight()
                >= field.getPaint().measureText(field.getHint().toString()));
    }

    @Test
    public void theFansListShowsTwoFansWithFacesAndNames() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1001");
        server.paths.put("/api/follow/myFans", "{\"resCode\":\"200\",\"retData\":["
                + "{\"sportName\":\"Pitch notes\",\"fansNum\":12800,\"worksNum\":36,\"sportNoLevel\":\"1\"},"
                + "{\"sportName\":\"Hoops daily\",\"worksNum\":8}]}");
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=personal_homepage&sportNo=");
        BloggerHomePagerActivity home = Robolectric.buildActivity(BloggerHomePagerActivity.class, next()).setup().get();
        home.findViewById(R.id.ll_fensi_layout).performClick();
        FansActivity fans = Robolectric.buildActivity(FansActivity.class, next()).setup().get();
        RecyclerView list = fans.findViewById(R.id.rv_user_fensi);
        LocalServer.idleUntil(() -> frame() && list.getChildCount() == 2);
        assertEquals("Pitch notes", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("8个作品", ((TextView) list.getChildAt(1).findViewById(R.id.txt_desc)).getText().toString());
        assertTrue(list.getChildAt(1).findViewById(R.id.sdv_user_icon).getHeight() > 0);
    }

    @Test
    public void thePhoneIsChangedFromAccountSecurity() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_ID, "u1001");
        SSPreference.getInstance().putString(SSPreference.PrefID.PREF_USER_TELEPHONE, "13800138000");
        server.paths.put("/app_user/app/user/getJsUrl", "{\"resCode\":\"200\",\"retData\":{\"jsUrl\":\"https://captcha.example/t.js\"}}");
        server.paths.put("/app_user/app/user/phoneMesSend", "{\"resCode\":\"200\"}");
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=my_account");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class, next()).setup().get();
        account.findViewById(R.id.rl_account_phone).performClick();
        ModifyPhoneActivity phone = Robolectric.buildActivity(ModifyPhoneActivity.class, next()).setup().get();
        TextView getCode = phone.findViewById(R.id.modify_first_get_code_but);
        assertEquals("获取验证码", getCode.getText().toString());

        // the captcha passed: the code is asked for and its countdown runs
        getCode.performClick();
        LocalServer.idleUntil(() -> frame() && shadowOf(app).peekNextStartedActivity() != null);
        Intent captcha = next();
        shadowOf(phone).receiveResult(captcha, Activity.RESULT_OK, new Intent().putExtra("ticket", "tk1"));
        LocalServer.idleUntil(() -> frame() && getCode.getText().toString().startsWith("重新获取"));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/phoneMesSend")));

        ((TextView) phone.findViewById(R.id.modify_first_code_et)).setText("482913");
        phone.findViewById(R.id.account_modify_first_but).performClick();
        View second = phone.findViewById(R.id.modify_second_ll);
        LocalServer.idleUntil(() -> frame() && second.isShown());
        ((TextView) phone.findViewById(R.id.modify_second_phone_number)).setText("13900139000");
        ((TextView) phone.findViewById(R.id.modify_second_code_et)).setText("715264");
        phone.findViewById(R.id.account_modify_second_but).performClick();
        LocalServer.idleUntil(() -> frame() && phone.isFinishing());
        assertEquals("13900139000", SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_TELEPHONE));
    }

    private LiteAccountActivity openLogin() {
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=login");
        LiteAccountActivity lite = Robolectric.buildActivity(LiteAccountActivity.class, next()).setup().get();
        ShadowLooper.idleMainLooper();
        return lite;
    }

    /** Signs in, then opens 编辑资料 from one's homepage and waits for the profile and the areas to load. */
    private Activity openEditProfile() throws Exception {
        logIn();
        RSRouter.shared().jumpToWithUri(main, "xytynew://event?page_key=personal_homepage&sportNo=");
        BloggerHomePagerActivity home = Robolectric.buildActivity(BloggerHomePagerActivity.class, next()).setup().get();
        home.findViewById(R.id.fr_edit_layout).performClick();
        Activity edit = Robolectric.buildActivity(PhoneAccountActivity.class, next()).setup().visible().get();
        // the profile and the areas loaded: the progress shows
        LocalServer.idleUntil(() -> frame() && edit.findViewById(R.id.psdk_top_process_layout).getVisibility() == View.VISIBLE);
        return edit;
    }

    /** Signs in by SMS on the login page, with the code the sign-in server sent. */
    private void logIn() throws Exception {
        LiteAccountActivity lite = openLogin();
        // the area last picked is remembered
        String area = ((TextView) lite.findViewById(R.id.phone_my_account_region_choice)).getText().toString().substring(1);
        ((TextView) lite.findViewById(R.id.et_phone)).setText("13800138000");
        lite.findViewById(R.id.psdk_cb_protocol_info).performClick();
        lite.findViewById(R.id.tv_submit).performClick();
        LocalServer.idleUntil(() -> signIn.lastCodeSentTo(area, "13800138000") != null);
        ((TextView) lite.findViewById(R.id.et_areacode)).setText(signIn.lastCodeSentTo(area, "13800138000"));
        LocalServer.idleUntil(() -> lite.isFinishing() && LoginUtils.isLogin());
        assertTrue(LoginUtils.isLogin());
    }

    /** The page shows the saved value, and its saving bar is gone (a user waits for it before the next edit). */
    private static void shows(TextView view, String text) throws InterruptedException {
        LocalServer.idleUntil(() -> frame() && text.contentEquals(view.getText()));
        assertEquals(text, view.getText().toString());
        loadingBarGone();
    }

    /** Waits for the page's loading bar (a dialog) to finish, as a user waits before the next edit. */
    private static void loadingBarGone() throws InterruptedException {
        LocalServer.idleUntil(() -> frame() && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
    }

    /** A view of the pop-up shown last. */
    private static View popup(int id) {
        PopupWindow shown = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no pop-up", shown);
        return shown.getContentView().findViewById(id);
    }

    private Intent next() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no screen opened", next);
        return next;
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
