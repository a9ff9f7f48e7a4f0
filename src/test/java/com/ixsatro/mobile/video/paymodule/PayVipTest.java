package com.ixsatro.mobile.video.paymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.paymodule.activity.PayVipActivity;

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
import org.robolectric.shadows.ShadowToast;

/** Buying a membership orders it from the server, goes through the pay stand-in and stays unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class PayVipTest {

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
    public void purchaseThroughThePayStandInStaysUnpaid() throws Exception {
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        server.body = "{\"resCode\":\"200\",\"retData\":{\"need_pay\":\"1\",\"aliPayInfo\":\"order=1\",\"order\":{\"orderId\":\"o1\"}}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayVipActivity.class)
                .putExtra("params", "{\"product_id\":\"p1\",\"product_name\":\"VIP\",\"price\":\"30\"}");
        PayVipActivity pay = Robolectric.buildActivity(PayVipActivity.class, intent).setup().get();
        pay.findViewById(R.id.pay_confirm_textview).performClick();
        String failed = pay.getString(R.string.pay_check_order_failed);
        LocalServer.idleUntil(() -> frame() && failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("aliBuyShop")));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.toLowerCase().contains("confirm")));
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    private static boolean frame() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
