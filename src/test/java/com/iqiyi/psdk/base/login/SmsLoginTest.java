package com.iqiyi.psdk.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.iqiyi.passportsdk.PassportTestHost;
import com.iqiyi.passportsdk.model.UserInfo;
import com.iqiyi.passportsdk.register.GetSmsCodeCallback;
import com.iqiyi.passportsdk.register.LoginOrRegisterCallback;
import com.iqiyi.passportsdk.register.RequestCallback;
import com.iqiyi.psdk.base.PB;
import com.iqiyi.psdk.base.db.PBUserCache;
import com.velreren.video.signin.SignInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/** SMS login: the code is asked for, sent to the phone, and logs the phone in. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {
    /**
     * Each test gets its own server, started in setUp and closed in tearDown.
     */
    private SignInServer server;

    @Before
    public void setUp() throws Exception {
        // start() also logs out any remaining user.
        server = PassportTestHost.start();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void codeSentToThePhoneLogsItIn() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        // SmsResult sets a string for every outcome, so the wait also ends on failure; the
        // assertion below tells which outcome it was.
        PBLoginMgr.getInstance().getSmsCode(1, "13800138000", "86", new SmsResult(sent));
        // idleUntil gives up after ten seconds without failing; a null result then fails the
        // assertEquals.
        PassportTestHost.idleUntil(() -> sent.get() != null);
        assertEquals("sent", sent.get());
        // The code is read from the server's record of what it sent to this area code and number.
        String code = server.lastCodeSentTo("86", "13800138000");
        assertNotNull(code);

        AtomicReference<String> cookie = new AtomicReference<>();
        // the pages hand the area code first (see AbstractSmsLoginUi.handleLoginWithSms)
        PBLoginMgr.getInstance().loginOrRegisterBySms(1, "86", "13800138000", code, new LoginOrRegisterCallback() {
            @Override
            public void onSuccess(String authcookie, boolean isNewUser) {
                // The number has not signed in on this server before, so it counts as a new user.
                assertTrue(isNewUser);
                cookie.set(authcookie);
            }

            @Override
            public void onFailed(String c, String msg) {
                // Failures are prefixed so the check below can tell them from a cookie.
                cookie.set("failed " + c);
            }

            @Override
            public void onNetworkError() {
                cookie.set("network");
            }
        }, "");
        PassportTestHost.idleUntil(() -> cookie.get() != null);
        // Any cookie is accepted here; its value is compared with the stored login below.
        assertFalse(cookie.get().startsWith("failed") || cookie.get().equals("network"));

        AtomicReference<String> login = new AtomicReference<>();
        // The test logs in with the returned cookie as a separate step.
        PB.loginByAuth(cookie.get(), new Outcome(login));
        PassportTestHost.idleUntil(() -> login.get() != null);
        assertEquals("ok", login.get());
        assertTrue(PB.isLogin());
        assertEquals("86", PB.user().getLoginResponse().area_code);
        assertEquals(cookie.get(), PB.user().getLoginResponse().cookie_qencry);

        // the user is stored: the next start loads it back logged in
        PassportTestHost.idleUntil(() -> new PBUserCache().load().getUserStatus() == UserInfo.USER_STATUS.LOGIN);
        assertEquals(cookie.get(), new PBUserCache().load().getAuth());
    }

    @Test
    public void wrongCodeIsRefusedAndLeavesTheUserOut() throws Exception {
        AtomicReference<String> sent = new AtomicReference<>();
        PBLoginMgr.getInstance().getSmsCode(1, "13900139000", "86", new SmsResult(sent));
        PassportTestHost.idleUntil(() -> sent.get() != null);
        String code = server.lastCodeSentTo("86", "13900139000");
        // Picks a six-digit code that differs from the one sent, whichever it was.
        String wrong = code.equals("000000") ? "000001" : "000000";

        AtomicReference<String> failed = new AtomicReference<>();
        PBLoginMgr.getInstance().loginOrRegisterBySms(1, "86", "13900139000", wrong, new LoginOrRegisterCallback() {
            @Override
            public void onSuccess(String authcookie, boolean isNewUser) {
                failed.set("logged in");
            }

            @Override
            public void onFailed(String c, String msg) {
                failed.set(c);
            }

            @Override
            public void onNetworkError() {
                failed.set("network");
            }
        }, "");
        PassportTestHost.idleUntil(() -> failed.get() != null);
        // The server's refusal code is expected to reach onFailed unchanged.
        assertEquals("P00405", failed.get());
        // A refused code must leave the user logged out; start() logged out any earlier user.
        assertFalse(PB.isLogin());
    }

    /**
     * Each outcome maps to a distinct string, so one waiting loop covers all of them: any non-null
     * value ends the wait.
     */
    private static final class SmsResult implements GetSmsCodeCallback {
        private final AtomicReference<String> out;

        SmsResult(AtomicReference<String> out) {
            this.out = out;
        }

        @Override
        public void onSuccess() {
            out.set("sent");
        }

        @Override
        public void onFailed(String code, String msg) {
            out.set("failed " + code);
        }

        @Override
        public void onNetworkError(Object error) {
            out.set("network " + error);
        }

        @Override
        public void onVerifyUpSMS(String code, String msg) {
            out.set("up sms " + code);
        }
    }

    /**
     * Like SmsResult, every outcome sets a non-null value, so the wait on it ends on any result.
     */
    private static final class Outcome implements RequestCallback {
        private final AtomicReference<String> out;

        Outcome(AtomicReference<String> out) {
            this.out = out;
        }

        @Override
        public void onSuccess() {
            out.set("ok");
        }

        @Override
        public void onFailed(String code, String msg) {
            out.set("failed " + code + " " + msg);
        }

        @Override
        public void onNetworkError() {
            out.set("network");
        }
    }
}
