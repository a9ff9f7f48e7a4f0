package com.ixsatro.mobile.video.paymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.login.LoginUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;


/**
 * The wallet: coupons with their tab counts, orders, the AiDou shop (its purchase stays unpaid)
 * and its detail, and the exchange of a code, each opened by its page key.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class WalletTest {

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
        PayVipTest.login();
    }

    @After
    public void tearDown() {
        // the stored user outlives the test's application: the next tests start logged out
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void couponsShowTheUnusedOnesAndEachTabsCount() throws Exception {
        server.paths.put("/app_pay/app/baseAction", "{\"resCode\":\"200\",\"retData\":{\"unusedCount\":\"2\",\"usedCount\":\"1\",\"overdueCount\":\"3\",\"list\":["
                + "{\"couponName\":\"会员立减券\",\"type\":2,\"moneyDiscount\":5,\"priceLimit\":20,\"couponId\":501,\"endTime\":\"2024-06-30\"},"
                + "{\"couponName\":\"单场观赛券\",\"type\":2,\"moneyDiscount\":3,\"couponId\":502,\"endTime\":\"2024-07-31\"}]}}");
        Activity coupons = PayVipTest.open("xytynew://event?page_key=my_volume");
        SlidingTabLayout tabs = coupons.findViewById(R.id.coupons_indicator);
        RecyclerView list = coupons.findViewById(R.id.coupons_recycler_view);
        LocalServer.idleUntil(() -> PayVipTest.frame() && list.getChildCount() == 2 && tabTitle(tabs, 2).endsWith("(3)"));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("getVolumeList")));
        assertEquals("未使用(2)", tabTitle(tabs, 0));
        assertEquals("已使用(1)", tabTitle(tabs, 1));
        assertEquals("已过期(3)", tabTitle(tabs, 2));
        TextView limit = list.getChildAt(0).findViewById(R.id.tv_coupon_limit);
        assertEquals("满20元可用", limit.getText().toString());
        PayVipTest.assertShown(limit);
    }

    @Test
    public void ordersShowEachOrderWithItsStatusProductsAndTotal() throws Exception {
        server.paths.put("/app_pay/app/baseAction", "{\"resCode\":\"200\",\"retData\":{\"orderList\":["
                + "{\"orderId\":\"o1\",\"createTime\":\"2024-05-01 10:20:00\",\"bankPay\":\"25.0\",\"moneyDiscount\":\"5\",\"couponNum\":1,\"list\":[{\"productName\":\"体育会员 月卡\",\"price\":\"30\",\"orderStatus\":\"E\"}]},"
                + "{\"orderId\":\"o2\",\"createTime\":\"2024-04-28 21:05:00\",\"bankPay\":\"6.0\",\"list\":[{\"productName\":\"单场直播\",\"price\":\"6\",\"orderStatus\":\"A\"}]}]}}");
        Activity orders = PayVipTest.open("xytynew://event?page_key=my_order");
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        LocalServer.idleUntil(() -> PayVipTest.frame() && list.getChildCount() == 2);
        View first = list.getChildAt(0);
        assertEquals("已支付", ((TextView) first.findViewById(R.id.tv_order_status)).getText().toString());
        assertEquals("合计：¥25.0", ((TextView) first.findViewById(R.id.tv_total_price)).getText().toString());
        TextView product = (TextView) ((android.view.ViewGroup) first.findViewById(R.id.order_name_ll)).getChildAt(0).findViewById(R.id.sub_order_name);
        assertEquals("体育会员 月卡", product.getText().toString());
        // The adapter inflates the order without a parent: its texts still get their height.
        PayVipTest.assertShown(product);
        PayVipTest.assertShown(first.findViewById(R.id.tv_coupons_num));
        assertEquals("未支付", ((TextView) list.getChildAt(1).findViewById(R.id.tv_order_status)).getText().toString());
    }

    @Test
    public void ordersAnsweredWithAnErrorShowTheNoOrderNotice() throws Exception {
        server.paths.put("/app_pay/app/baseAction", "{\"resCode\":\"500\",\"resMessage\":\"系统繁忙\"}");
        // Not the other test's link: the router drops the same link again within 300 ms.
        Activity orders = PayVipTest.open("xytynew://event?page_key=my_order&s2=mine");
        View none = orders.findViewById(R.id.view_no_data);
        LocalServer.idleUntil(() -> PayVipTest.frame() && none.isShown());
        PayVipTest.assertShown(none);
        assertTrue(!orders.findViewById(R.id.swipe_fresh).isShown());
    }

    @Test
    public void aiDouShopShowsTheBalanceAndAmountsAndItsPurchaseStaysUnpaid() throws Exception {
        server.paths.put("/task_api/score/getTotal", "{\"resCode\":\"200\",\"retData\":{\"total\":\"1280\"}}");
        String shopInfo = "{\"resCode\":\"200\",\"retData\":{"
                + "\"agreement\":{\"copy\":\"充值即表示同意\",\"title\":\"《爱豆充值协议》\",\"ixsatroUrl\":\"https://example.org/a\"},\"resContent\":{\"list\":[]},"
                + "\"manualPaymentConfig\":[{\"type\":\"alipay\"},{\"type\":\"wechat\"}],\"productList\":["
                + "{\"productId\":7001,\"productName\":\"60爱豆\",\"productShortName\":\"60爱豆\",\"productOriPrice\":6,\"flagNum\":60},"
                + "{\"productId\":7002,\"productName\":\"300爱豆\",\"productShortName\":\"300爱豆\",\"productOriPrice\":30,\"flagNum\":300,\"promotionCopy\":\"加赠30爱豆\"}]}}";
        // The shop's amounts, as the release and the reviewed build ask for them.
        server.paths.put("/json/shop2021/shopInfo_aiDou_3.json", shopInfo);
        server.paths.put("/json/shop2021/review_shopInfo_aiDou_3.json", shopInfo);
        server.paths.put("/app_pay/app/baseAction", "{\"resCode\":\"200\",\"retData\":{\"need_pay\":\"1\",\"aliPayInfo\":\"order=1\",\"order\":{\"orderId\":\"o1\"}}}");
        Activity shop = PayVipTest.open("xytynew://event?page_key=aiDouShop");
        RecyclerView amounts = shop.findViewById(R.id.activity_gold_recy_price);
        LocalServer.idleUntil(() -> PayVipTest.frame() && amounts.getChildCount() == 2);
        assertTrue(PayVipTest.text(shop, R.id.activity_text_balance), PayVipTest.text(shop, R.id.activity_text_balance).contains("1280"));
        assertEquals("300爱豆", ((TextView) amounts.getChildAt(1).findViewById(R.id.recy_gold_text_num)).getText().toString());
        PayVipTest.assertShown(amounts.getChildAt(1).findViewById(R.id.recy_gold_text_give_num));
        assertEquals(2, ((RecyclerView) shop.findViewById(R.id.activity_gold_recy_pay)).getChildCount());
        shop.findViewById(R.id.activity_gold_text_pay).performClick();
        String failed = shop.getString(R.string.pay_check_order_failed);
        LocalServer.idleUntil(() -> PayVipTest.frame() && failed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("aliBuyShop")));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aiDouDetailShowsTheBalanceAndEachRecord() throws Exception {
        server.paths.put("/task_api/score/getRecordByUserId", "{\"resCode\":\"200\",\"retData\":{\"extMap\":{\"total\":\"1280\",\"expireTotal\":\"60\"},\"dataList\":["
                + "{\"sourcesName\":\"充值\",\"createTime\":\"2024-05-01 10:20:00\",\"sources\":\"1\",\"score\":\"300\",\"status\":1,\"expireTime\":\"\"},"
                + "{\"sourcesName\":\"兑换观赛券\",\"createTime\":\"2024-04-28 21:05:00\",\"sources\":\"2\",\"score\":\"-60\",\"status\":2,\"expireTime\":\"\"}]}}");
        Activity detail = PayVipTest.open("xytynew://event?page_key=pay_gold_list");
        RecyclerView list = detail.findViewById(R.id.rv_gold_list);
        LocalServer.idleUntil(() -> PayVipTest.frame() && list.getChildCount() == 3);
        assertEquals("1280", ((TextView) list.getChildAt(0).findViewById(R.id.gold_title_text_gold)).getText().toString());
        TextView title = list.getChildAt(1).findViewById(R.id.recy_gold_list_text_title);
        assertEquals("充值", title.getText().toString());
        PayVipTest.assertShown(title);
        assertEquals("2024-05-01 10:20:00", ((TextView) list.getChildAt(1).findViewById(R.id.recy_gold_list_text_time)).getText().toString());
    }

    @Test
    public void aiDouDetailWithoutRecordsShowsTheEmptyNotice() throws Exception {
        server.paths.put("/task_api/score/getRecordByUserId", "{\"resCode\":\"200\",\"retData\":{\"extMap\":{\"total\":\"0\",\"expireTotal\":\"0\"}}}");
        Activity detail = PayVipTest.open("xytynew://event?page_key=pay_gold_list&s2=none");
        View empty = detail.findViewById(R.id.el_gold_list);
        ArrayList<View> notice = new ArrayList<>();
        LocalServer.idleUntil(() -> {
            empty.findViewsWithText(notice, detail.getString(R.string.integral_null), View.FIND_VIEWS_WITH_TEXT);
            return PayVipTest.frame() && !notice.isEmpty();
        });
        PayVipTest.assertShown(notice.get(0));
        assertEquals(0, ((RecyclerView) detail.findViewById(R.id.rv_gold_list)).getChildCount());
    }

    @Test
    public void exchangeAsksForACodeThenSendsIt() throws Exception {
        server.paths.put("/activity_api/ticket/exchange/app", "{\"resCode\":\"200\",\"resMessage\":\"兑换成功\"}");
        Activity exchange = PayVipTest.open("xytynew://event?page_key=exchange_channel");
        exchange.findViewById(R.id.btn_exchange).performClick();
        assertEquals(exchange.getString(R.string.exchange_code_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.stream().noneMatch(r -> r.contains("/exchange/app")));
        ((EditText) exchange.findViewById(R.id.et_exchange_code)).setText("ABCD1234");
        exchange.findViewById(R.id.btn_exchange).performClick();
        LocalServer.idleUntil(() -> PayVipTest.frame() && exchange.getString(R.string.exchange_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("/exchange/app") && r.contains("ABCD1234")));
        assertEquals(exchange.getString(R.string.exchange_success), ShadowToast.getTextOfLatestToast());
    }

    private static String tabTitle(SlidingTabLayout tabs, int i) {
        TextView title = findText(tabs.getChildAt(0) instanceof android.view.ViewGroup
                ? ((android.view.ViewGroup) ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(i)) : null);
        return title == null ? "" : title.getText().toString();
    }

    private static TextView findText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i));
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
