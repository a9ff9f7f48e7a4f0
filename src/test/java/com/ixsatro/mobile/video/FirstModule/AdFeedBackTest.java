package com.ixsatro.mobile.video.FirstModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsatro.business.operation.repository.TYPrecisionOperationConfigRepository;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Base64;

/**
 * The video tab's DSP ad (the ad server's feeds answer): its feedback control opens the feedback sheet with its
 * reasons side by side; a reason picked and confirmed is sent to its action and the ad leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class AdFeedBackTest {

    /**
     * A new server for each test; tearDown closes it.
     */
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        // The app's requests go to the local server; tearDown clears the property so later tests
        // do not inherit it.
        System.setProperty("app.server", server.url(""));
        // The privacy agreement counts as given, as after its dialog's accept.
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        // SSApplication and the singletons below keep static state across tests in the same
        // sandbox, so each test resets it to the same start.
        SSApplication.intervalConfig = new NewStaticConfigEntity.RetDataBean.IntervalConfigEntity();
        SSApplication.intervalConfig.appTab = "0";
        FirstMenuConfig.shared().clear();
        ReflectionHelpers.setField(TYPrecisionOperationConfigRepository.getInstance(), "mConfigState", 0);
        ReflectionHelpers.setField(TYPrecisionOperationConfigRepository.getInstance(), "mRetData", null);
    }

    @After
    public void tearDown() {
        System.clearProperty("app.server");
        SSApplication.intervalConfig = null;
        server.close();
    }

    /**
     * Depth-first; the first TextView whose text equals the given one exactly and that is shown,
     * with it and all its parents visible; null if there is none.
     */
    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void aReasonConfirmedIsSentAndTheAdLeavesTheList() throws Exception {
        // The menu gives one channel whose child menu's url is the list below, with one video
        // item.
        SSApplication.sVideoMenuUrl = server.url("/menu.json");
        server.paths.put("/menu.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"menuId\":5,\"menuName\":\"League\",\"type\":17,"
                + "\"reviewShow\":1,\"isDefault\":1,\"menus\":[{\"menuId\":6,\"menuName\":\"All\",\"type\":17,\"reviewShow\":1,\"isDefault\":1,"
                + "\"url\":\"" + server.url("/list.json") + "\"}]}]}}");
        server.paths.put("/list.json", "{\"resCode\":\"200\",\"retData\":{\"list\":[{\"highlight\":{\"commonBaseInfo\":{\"value\":\"8001\","
                + "\"type\":\"v\"},\"specialBaseInfo\":{\"title\":\"Goal 1\",\"playTime\":\"02:01\"},\"picInfo\":{},\"otherInfo\":{}}}]}}");
        server.files.put("/ad.png", Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAABAAAAAJCAIAAAC0SDtlAAAAFElEQVR42mPQyDtBEmIY1TAoNAAARJDE4Q6C7PMAAAAASUVORK5CYII="));
        // The ad server's feed ad: a picture ad in the list's first place, with its feedback reasons.
        server.paths.put("/s", "{\"resCode\":\"200\",\"retData\":{\"adm\":[{\"creative\":{\"type\":0,\"frame\":1,\"title\":\"New boots\","
                + "\"landtext\":\"立即查看\",\"img\":[\"" + server.url("/ad.png") + "\"],\"feedback\":{\"title\":\"选择理由\",\"toast\":\"将减少此类广告\","
                + "\"reason\":[{\"button\":\"不感兴趣\",\"action\":\"" + server.url("/fb/dislike") + "\"},"
                + "{\"button\":\"看过了\",\"action\":\"" + server.url("/fb/seen") + "\"}]}}}]}}");
        server.paths.put("/fb/seen", "{\"resCode\":\"200\"}");
        server.body = "{\"resCode\":\"404\"}";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_4).performClick();
        View root = main.getWindow().getDecorView();
        // Runs the main looper until the ad's title shows in the list.
        LocalServer.idleUntil(() -> find(root, "New boots") != null);
        View more = root.findViewById(R.id.iv_more);
        // The feedback control must be laid out with a real size, not only present in the tree.
        assertTrue(more.isShown() && more.getWidth() > 0 && more.getHeight() > 0);

        more.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View panel = sheet.getWindow().getDecorView();
        // The reasons appear after the sheet opens; waiting for the last one means both are there.
        LocalServer.idleUntil(() -> find(panel, "看过了") != null);
        TextView first = find(panel, "不感兴趣"), seen = find(panel, "看过了"), confirm = panel.findViewById(R.id.btn_confirm);
        int[] firstAt = new int[2], seenAt = new int[2];
        first.getLocationOnScreen(firstAt);
        seen.getLocationOnScreen(seenAt);
        // The reasons side by side; confirm and close with their words.
        assertTrue(firstAt[1] == seenAt[1] && firstAt[0] + first.getWidth() <= seenAt[0]);
        assertEquals("完成", confirm.getText().toString());
        assertEquals("关闭", ((TextView) panel.findViewById(R.id.btn_close)).getText().toString());

        ((View) seen.getParent().getParent()).performClick();
        confirm.performClick();
        // Waits for both: the sheet closed and the ad's title gone from the list.
        LocalServer.idleUntil(() -> !sheet.isShowing() && find(root, "New boots") == null);
        // The recorded requests are the failure message, to show what was sent instead.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.startsWith("GET /fb/seen")));
        assertTrue(!sheet.isShowing() && find(root, "New boots") == null);
    }
}
