package com.ixsatro.mobile.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The program's start: the launcher asks the server for the privacy agreement, shows it, and on
 * consent opens the home screen with its tab bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class StartTest {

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
    public void firstStartShowsTheServersAgreementAndConsentOpensHome() throws Exception {
        server.body = "{\"resCode\":\"200\",\"retData\":{\"agreement\":{\"title\":\"Terms\",\"content\":\"Read me\"},"
                + "\"agreementConfirm\":{\"title\":\"Sure?\",\"content\":\"Please\"}}}";
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "false");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        LocalServer.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/json/recommend/AppProtocolPop.json")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Terms", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());

        dialog.findViewById(R.id.dialog_sure_but).performClick();
        assertTrue(SSPreference.getInstance().hasAgreePrivacyAgreement());
        Application app = RuntimeEnvironment.getApplication();
        Intent next = null;
        for (int i = 0; i < 20 && next == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("no screen after consent", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void homeScreenSwitchesTabs() {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0, main.checkIndex);
        ((RadioButton) main.findViewById(R.id.rb_2)).performClick();
        assertEquals(1, main.checkIndex);
        main.changeCheckStatus(R.id.rb_5);
        assertEquals(4, main.checkIndex);
        assertTrue(((RadioButton) main.findViewById(R.id.rb_5)).isChecked());
    }
}
