package com.ixsatro.mobile.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.utils.AgreeMentChecker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The settings job: a login answer is stored in SSPreference and read back by SSApp; device
 * identifiers stay hidden until the privacy agreement is accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class SSPreferenceTest {

    private SSPreference pref;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // SSApp answers with what the preference store holds, so the store is set up first.
        pref = SSPreference.getInstance();
        pref.init(app);
        SSApp.getInstance().init(app);
    }

    /** The preference store outlives the test's application: the next tests start logged out. */
    @After
    public void tearDown() {
        pref.deleteUserInfo();
    }

    private UserEntity login(String authToken) {
        // userToken sits beside retData, not inside it, and is what SSApp hands back as the user
        // token.
        return JSON.parseObject("{\"resCode\":\"200\",\"userToken\":\"tok\",\"retData\":{\"userId\":\"42\","
                + "\"authToken\":\"" + authToken + "\",\"nickName\":\"Lee\",\"sportNo\":\"s9\",\"tel\":\"555\","
                + "\"membership\":{\"vip\":\"gold\"},\"hasBuyed\":true}}", UserEntity.class);
    }

    @Test
    public void loginAnswerIsStoredAndReadBack() {
        pref.saveUserInfo(login("auth-1"), true);

        assertTrue(pref.isLogin());
        assertEquals("42", pref.getString(SSPreference.PrefID.PREF_USER_ID));
        assertEquals("Lee", pref.getString(SSPreference.PrefID.PREF_USER_NICKNAME));
        assertEquals("s9", pref.getString(SSPreference.PrefID.PREF_SPORT_NO));
        assertEquals("tok", SSApp.getInstance().getUserToken());
        // Membership is stored as a JSON string and parsed back here.
        assertEquals("gold", JSON.parseObject(pref.getString(SSPreference.PrefID.PREF_USER_MEMBERSHIP_BEAN),
                UserEntity.MemberShipBean.class).getVip());
        assertTrue(pref.getBoolean(SSPreference.PrefID.PREF_USER_BUY_TICKETS));
    }

    @Test
    public void emptyAuthTokenKeepsTheSavedOne() {
        pref.saveUserInfo(login("auth-1"), false);
        // An empty authToken in a later answer leaves the saved one in place.
        pref.saveUserInfo(login(""), false);
        assertEquals("auth-1", pref.getString(SSPreference.PrefID.PREF_USER_AUTH_TOKEN));
    }

    @Test
    public void deviceIdIsHiddenUntilTheAgreementIsAccepted() {
        pref.putString(SSPreference.PrefID.DEVICE_TOKEN, "dev-1");
        // The agreement flag is stored as the string "true" or "false".
        pref.putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "false");
        assertFalse(AgreeMentChecker.check());
        // Before acceptance the device id reads as an empty string, even though a token is saved.
        assertEquals("", SSApp.getInstance().getDeviceID());

        pref.putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        assertTrue(AgreeMentChecker.check());
        assertEquals("dev-1", SSApp.getInstance().getDeviceID());
    }
}
