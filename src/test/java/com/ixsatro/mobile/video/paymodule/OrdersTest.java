package com.ixsatro.mobile.video.paymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.activity.OpenVipActivity;
import com.ixsatro.mobile.video.activity.TicketsWebActivity;
import com.ixsatro.mobile.video.activity.order.NewMyOrderActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.utils.IntentUtils;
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
import org.robolectric.util.ReflectionHelpers;

/**
 * My orders with an order's add-on gift bags, my tickets opened from the ticket page's title bar, and a
 * withdrawal from my AiBi through its confirmation to its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class OrdersTest {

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
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void anOrderWithGiftBagsShowsEachBagAndItsContents() throws Exception {
        server.paths.put("/app_pay/app/baseAction", "{\"resCode\":\"200\",\"retData\":{\"orderList\":["
                + "{\"orderId\":\"o1\",\"createTime\":\"2024-05-01 10:20:00\",\"bankPay\":\"25.0\",\"list\":[{\"productName\":\"体育会员 月卡\",\"price\":\"30\",\"orderStatus\":\"E\"}]}]}}");
        server.paths.put("/api/welfare/orderGiftList", "{\"code\":\"200\",\"data\":[{\"orderId\":\"o1\",\"giftBags\":[{\"price\":\"9.9\",\"title\":\"加价购礼包\","
                + "\"contents\":[{\"type\":\"7\",\"status\":\"0\",\"orderId\":\"o1\",\"productId\":\"p1\",\"title\":\"球队围巾\",\"endDate\":\"2024-06-30\"}]}]}]}");
        Activity orders = PayVipTest.open("xytynew://event?page_key=my_order&s2=gift");
        RecyclerView list = orders.findViewById(R.id.recyclerView);
        LocalServer.idleUntil(() -> PayVipTest.frame() && list.getChildCount() == 1);
        View order = list.getChildAt(0);
        order.findViewById(R.id.ll_more).performClick();
        RecyclerView bags = order.findViewById(R.id.rv_more_order);
        LocalServer.idleUntil(() -> PayVipTest.frame() && bags.getChildCount() == 1 && bags.isShown());
        View bag = bags.getChildAt(0);
        assertEquals("¥9.9", ((TextView) bag.findViewById(R.id.order_coupons_price)).getText().toString());
        RecyclerView contents = bag.findViewById(R.id.rv_more_order);
        LocalServer.idleUntil(() -> PayVipTest.frame() && contents.getChildCount() == 1);
        TextView see = contents.getChildAt(0).findViewById(R.id.tv_see);
        assertEquals("查看", see.getText().toString());
        PayVipTest.assertShown(see);
        assertEquals("球队围巾", ((TextView) contents.getChildAt(0).findViewById(R.id.tv_order_name)).getText().toString());
    }

    @Test
    public void backFromAGiftsPageTheOrderIsStillListed() throws Exception {
        server.paths.put("/app_pay/app/baseAction", "{\"resCode\":\"200\",\"retData\":{\"orderList\":["
                + "{\"orderId\":\"o1\",\"createTime\":\"2024-05-01 10:20:00\",\"bankPay\":\"25.0\",\"list\":[{\"productName\":\"体育会员 月卡\",\"price\":\"30\",\"orderStatus\":\"E\"}]}]}}");
        server.paths.put("/api/welfare/orderGiftList", "{\"code\":\"200\",\"data\":[{\"orderId\":\"o1\",\"giftBags\":[{\"price\":\"9.9\",\"title\":\"加价购礼包\","
                + "\"contents\":[{\"type\":\"7\",\"status\":\"0\",\"orderId\":\"o1\",\"productId\":\"p1\",\"title\":\"球队围巾\",\"endDate\":\"2024-06-30\"}]}]}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, "xytynew://event?page_key=my_order&s2=back");
        ActivityController<NewMyOrderActivity> page = Robolectric.buildActivity(NewMyOrderActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        RecyclerView list = page.get().findViewById(R.id.recyclerView);
        LocalServer.idleUntil(() -> PayVipTest.frame() && list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.ll_more).performClick();
        RecyclerView bags = list.getChildAt(0).findViewById(R.id.rv_more_order);
        LocalServer.idleUntil(() -> PayVipTest.frame() && bags.getChildCount() == 1
                && ((RecyclerView) bags.getChildAt(0).findViewById(R.id.rv_more_order)).getChildCount() == 1);
        ((RecyclerView) bags.getChildAt(0).findViewById(R.id.rv_more_order)).getChildAt(0).findViewById(R.id.tv_see).performClick();
        // Back on the page, the order's gift bags are asked for again and merged into the list.
        page.pause().stop().restart().start().resume();
        LocalServer.idleUntil(() -> PayVipTest.frame() && page.get().clkOrderId.isEmpty());
        assertEquals(1, list.getAdapter().getItemCount());
        PayVipTest.assertShown(list.getChildAt(0).findViewById(R.id.tv_total_price));
    }

    @Test
    public void theTicketPagesTitleBarOpensMyTicketsWithEachTicket() throws Exception {
        server.paths.put("/app_user/app/user/getUserMemberShipGet", "{\"resCode\":\"200\",\"retData\":{\"vip\":{\"pckName\":\"体育会员\",\"deadline\":\"2024-12-31\"},"
                + "\"tickets\":[{\"couponType\":\"1\",\"pckName\":\"中超通票\",\"deadline\":\"2024-11-30\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtils.startOpenBuyTicketActivity(host);
        Intent ticketsIntent = shadowOf(host).getNextStartedActivity();
        TicketsWebActivity tickets = Robolectric.buildActivity(TicketsWebActivity.class, ticketsIntent).setup().get();
        tickets.findViewById(R.id.buy_product_title_bar).findViewById(R.id.title_bar_rigth_textview).performClick();
        Intent mine = shadowOf(tickets).getNextStartedActivity();
        assertNotNull(mine);
        OpenVipActivity page = Robolectric.buildActivity(OpenVipActivity.class, mine).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        LocalServer.idleUntil(() -> PayVipTest.frame() && list.getChildCount() == 2);
        TextView ticket = list.getChildAt(1).findViewById(R.id.title);
        assertEquals("中超通票", ticket.getText().toString());
        PayVipTest.assertShown(ticket);
        assertEquals("2024-11-30到期", ((TextView) list.getChildAt(1).findViewById(R.id.exprie_time)).getText().toString());
    }

    @Test
    public void aWithdrawalFromMyAiBiIsConfirmedAndReachesItsResult() throws Exception {
        server.paths.put("/json/recommend/pay/withdraw.json", "{\"resCode\":\"200\",\"retData\":{\"data\":{\"withdarwName\":\"提现到支付宝\","
                + "\"withdrawContent\":\"每日可提现3次\",\"ruleDesc\":\"\",\"alipayDesc\":\"\",\"bottomPic\":\"\",\"amtBottomPic\":\"\",\"withdrawLogo\":\"\","
                + "\"runTipsText\":\"\",\"runTipsUri\":\"\",\"withdrawList\":[{\"amtDesc\":\"1元\",\"amt\":1,\"desc\":\"1元\",\"withdrawPriceId\":\"p1\"}],"
                + "\"confirmTitle\":\"\",\"footContent\":\"\",\"comfirmButtonDesc\":\"\",\"sucTitle\":\"\",\"sucConent\":\"预计1-3个工作日到账\"}}}");
        server.paths.put("/pay/queryWithdrawBalance", "{\"resCode\":\"200\",\"resData\":{\"balance\":5.00,\"expireBalance\":\"0\",\"remainCount\":3}}");
        server.paths.put("/biz/third/info", "{\"resCode\":\"200\",\"retData\":{\"isBind\":true,\"bind\":true,\"nick\":\"小李\"}}");
        server.paths.put("/pay/withdraw", "{\"resCode\":\"200\",\"resData\":{\"balance\":4.00,\"expireBalance\":\"0\",\"remainCount\":2}}");
        Activity aibi = PayVipTest.open("xytynew://event?page_key=my_aibi");
        RecyclerView amounts = aibi.findViewById(R.id.rv_withdraw_money_recycler);
        // The binding state comes in its own answer; a tap before it opens the binding dialog.
        LocalServer.idleUntil(() -> PayVipTest.frame() && amounts.getChildCount() == 1
                && ReflectionHelpers.<Boolean>getField(aibi, "isBinding"));
        amounts.getChildAt(0).performClick();
        aibi.findViewById(R.id.tv_withdraw_ai_money).performClick();
        LocalServer.idleUntil(() -> PayVipTest.frame() && ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The server left the words to the dialog: its own title, button and agreement link show.
        TextView withdraw = confirm.findViewById(R.id.tv_just_withdraw_money);
        assertEquals("立即提现", withdraw.getText().toString());
        assertEquals("《奖品发放协议》", ((TextView) confirm.findViewById(R.id.tv_withdraw_money_agreement)).getText().toString());
        PayVipTest.assertShown(confirm.findViewById(R.id.iv_withdraw_money_close));
        withdraw.performClick();
        LocalServer.idleUntil(() -> PayVipTest.frame() && ShadowDialog.getLatestDialog() != confirm && ShadowDialog.getLatestDialog().isShowing());
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals("提现成功", ((TextView) result.findViewById(R.id.tv_withdraw_success)).getText().toString());
        TextView sure = result.findViewById(R.id.tv_withdraw_success_sure);
        assertEquals("确定", sure.getText().toString());
        PayVipTest.assertShown(sure);
    }
}
