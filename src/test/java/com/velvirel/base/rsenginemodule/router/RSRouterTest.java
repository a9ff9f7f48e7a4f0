package com.velvirel.base.rsenginemodule.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

/**
 * The routing job: a page uri opens the page registered for its page_key and hands the other
 * query parameters to it as JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class RSRouterTest {

    private Application app;
    private ShadowApplication shadowApp;
    /**
     * An array, so the anonymous interface below can set it.
     */
    private final boolean[] loginAsked = {false};

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = Shadows.shadowOf(app);
        // page_key names the page; the registered string becomes the intent action.
        RSRouter.shared().registRemotePage("news", "com.example.OPEN_NEWS");
        RSRouter.shared().registRemotePage("h5", "com.example.OPEN_WEB");
        RSRouter.shared().mInterface = new RSRouter.FirstPageJumpInterface() {
            @Override
            public void onJumpToFirstPageTab(int tab, String params) {
            }

            @Override
            public void onLogin() {
                loginAsked[0] = true;
            }
        };
        Thread.sleep(310); // past the repeat guard of an earlier test
    }

    @Test
    public void uriOpensTheRegisteredPageWithItsParameters() throws Exception {
        // finish_self is not handed on: params must hold id alone.
        RSRouter.shared().jumpToWithUri(app, "ssports://page?page_key=news&id=17&finish_self=1");

        Intent started = shadowApp.getNextStartedActivity();
        assertEquals("com.example.OPEN_NEWS", started.getAction());
        // The page is started from the application, not an activity, so the intent needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        JSONObject params = new JSONObject(started.getStringExtra("params"));
        assertEquals("17", params.getString("id"));
        assertEquals(1, params.length());
    }

    @Test
    public void autoH5GoesToH5AndTheSameUriTwiceOpensOnce() {
        // Nothing is registered for h5_auto; it is expected to open the h5 page.
        String uri = "ssports://page?page_key=h5_auto&url=x";
        RSRouter.shared().jumpToWithUri(app, uri);
        // The repeat inside the guard must open nothing.
        RSRouter.shared().jumpToWithUri(app, uri);
        assertEquals("com.example.OPEN_WEB", shadowApp.getNextStartedActivity().getAction());
        assertNull(shadowApp.getNextStartedActivity());
    }

    @Test
    public void pageThatNeedsLoginAsksForLoginInstead() {
        // need_login=1 calls onLogin and starts no page.
        RSRouter.shared().jumpToWithUri(app, "ssports://page?page_key=news&need_login=1");
        assertTrue(loginAsked[0]);
        assertNull(shadowApp.getNextStartedActivity());
    }
}
