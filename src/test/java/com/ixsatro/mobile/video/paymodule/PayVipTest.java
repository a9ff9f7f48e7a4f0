package com.ixsatro.mobile.video.paymodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.google.android.material.tabs.TabLayout;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.LocalServer;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.ShadowJNIKey;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.paymodule.activity.MyCouponsActivity;
import com.ixsatro.mobile.video.paymodule.activity.PayVipActivity;
import com.velvirel.base.rsenginemodule.router.RSRouter;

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

/**
 * Membership and the shops: buying a membership orders it from the server, goes through the pay
 * stand-in and stays unpaid; the pay page, the coupon picker, the member page, the match shop,
 * the privileges and the ticket mall show what the server sent, opened by their page keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SSApplication.class, shadows = ShadowJNIKey.class)
public class PayVipTest {

    /**
     * Both coupons are limited to rangeLimit "301", PRODUCT's packageRuleId, and deduct 5 and 3.
     * The page starts with the 5 one, giving 30 − 5 = 25.0; picking the 3 one gives 30 − 3 = 27.0.
     */
    private static final String COUPONS = "{\"resCode\":\"200\",\"retData\":{\"selectDesc\":\"已选{count}张，可抵扣{price}\",\"list\":["
            + "{\"couponName\":\"会员立减券\",\"type\":2,\"rangeLimit\":\"301\",\"moneyDiscount\":5,\"couponMatchId\":9001,\"couponId\":501,\"startTime\":\"2024-05-01\",\"endTime\":\"2024-06-30\"},"
            + "{\"couponName\":\"新人立减券\",\"type\":2,\"rangeLimit\":\"301\",\"moneyDiscount\":3,\"couponMatchId\":9002,\"couponId\":502,\"startTime\":\"2024-05-01\",\"endTime\":\"2024-07-31\"}]}}";
    /**
     * A now price of 30 against an original of 40; the pay page shows the now price.
     */
    private static final String PRODUCT = "{\"productId\":2001,\"productName\":\"体育会员 月卡\",\"productNowPrice\":30,"
            + "\"productOriPrice\":40,\"productOriPriceDesc\":\"40\",\"packageRuleId\":301,\"product_ori_price_desc_new\":\"¥40\"}";

    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = new LocalServer();
        System.setProperty("app.server", server.url(""));
        SSPreference.getInstance().putString(SSPreference.PrefID.APP_AGREEMENT_FLAG, "true");
    }

    @After
    public void tearDown() {
        // the stored user outlives the test's application: the next tests start logged out
        LoginUtils.logoutUserInfo(RuntimeEnvironment.getApplication());
        System.clearProperty("app.server");
        server.close();
    }

    @Test
    public void purchaseThroughThePayStandInStaysUnpaid() throws Exception {
        // The order answer asks for payment with an Alipay order string. The order must be placed
        // (aliBuyShop), the order check then fails with a toast, and no confirm request is ever
        // sent.
        server.body = "{\"resCode\":\"200\",\"retData\":{\"need_pay\":\"1\",\"aliPayInfo\":\"order=1\",\"order\":{\"orderId\":\"o1\"}}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayVipActivity.class)
                .putExtra("params", "{\"product_id\":\"p1\",\"product_name\":\"VIP\",\"price\":\"30\"}");
        PayVipActivity pay = Robolectric.buildActivity(PayVipActivity.class, intent).setup().get();
        pay.findViewById(R.id.pay_confirm_textview).performClick();
        String failed = pay.getString(R.string.pay_check_order_failed);
        LocalServer.idleUntil(() -> frame() && failed.equals(ShadowToast.getTextOfLatestToast()));
        // requests holds each request as text, and printing it on failure shows what was sent.
        assertTrue(server.requests.toString(), server.requests.stream().anyMatch(r -> r.contains("aliBuyShop")));
        assertEquals(failed, ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.toLowerCase().contains("confirm")));
    }

    @Test
    public void weChatPayWithoutWeChatSaysSoAndOrdersNothing() throws Exception {
        // With no WeChat client present, the second method must stop at a toast before any BuyShop
        // order is requested.
        login();
        server.paths.put("/productInfo/json/productInfo_2001.json", PRODUCT);
        PayVipActivity pay = (PayVipActivity) open("xytynew://event?page_key=pay&product_id=2001&price=30");
        RecyclerView methods = pay.findViewById(R.id.pay_rl);
        LocalServer.idleUntil(() -> frame() && methods.getChildCount() == 2);
        methods.getChildAt(1).performClick();
        pay.findViewById(R.id.pay_confirm_textview).performClick();
        LocalServer.idleUntil(() -> frame() && "请安装微信客户端后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请安装微信客户端后重试", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests.toString(), server.requests.stream().noneMatch(r -> r.contains("BuyShop")));
    }

    @Test
    public void membershipPageShowsProductPriceAndBestCouponAndThePickerChangesIt() throws Exception {
        login();
        server.paths.put("/productInfo/json/productInfo_2001.json", PRODUCT);
        server.paths.put("/activity_api/coupon/listEtrance", COUPONS);
        PayVipActivity pay = (PayVipActivity) open("xytynew://event?page_key=pay&product_id=2001&price=30&show_volume=1");
        TextView coupon = pay.findViewById(R.id.pay_vip_coupons_price);
        // Waits for both the product name and the 5.0 deduction, which arrive in separate answers.
        LocalServer.idleUntil(() -> frame() && coupon.getText().toString().contains("5.0")
                && "体育会员 月卡".equals(text(pay, R.id.member_name_tv)));
        assertEquals("体育会员 月卡", text(pay, R.id.member_name_tv));
        assertTrue(text(pay, R.id.member_price_tv), text(pay, R.id.member_price_tv).startsWith("¥30"));
        assertTrue(text(pay, R.id.select_goods_price_textview), text(pay, R.id.select_goods_price_textview).startsWith("合计：¥25.0"));
        assertShown(pay.findViewById(R.id.pay_confirm_textview));
        assertShown(coupon);
        assertEquals(2, ((RecyclerView) pay.findViewById(R.id.pay_rl)).getAdapter().getItemCount());

        // The picker lists both coupons; choosing the 3-yuan one brings its deduction back.
        pay.findViewById(R.id.pay_coupon_rl).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivity();
        assertEquals(MyCouponsActivity.class.getName(), pick.getComponent().getClassName());
        MyCouponsActivity picker = Robolectric.buildActivity(MyCouponsActivity.class, pick).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        LocalServer.idleUntil(() -> frame() && list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.fl_coupon_selected_parent).performClick();
        picker.findViewById(R.id.btn_confirm).performClick();
        assertTrue(picker.isFinishing());
        // Activities built separately are not linked, so the picker's result is handed to the pay
        // page by hand.
        shadowOf(pay).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // "- ¥ 3.0" shows that the picked 3-yuan coupon replaced the 5-yuan one.
        assertTrue(coupon.getText().toString(), coupon.getText().toString().startsWith("- ¥ 3.0"));
        assertTrue(text(pay, R.id.select_goods_price_textview).startsWith("合计：¥27.0"));
    }

    @Test
    public void memberPageShowsTheUsersCardTheCarouselTheMatchesAndThePrivileges() throws Exception {
        login();
        // The user is logged in without a membership, so the card asks to open one. Two matches
        // are sent, yet the adapter holds 3 items. One group of two rights yields 4 privilege
        // items, and the two focus titles feed the carousel.
        server.paths.put("/json/member/memberInfo_3_new.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"vip_right\":[{\"id\":1,\"rights_real_name\":\"观赛权益\",\"rightsInfo\":[{\"id\":11,\"name\":\"全场直播\"},{\"id\":12,\"name\":\"高清回放\",\"copy\":\"1080P\"}]}],"
                + "\"matchs\":[{\"matchId\":\"m1\",\"league_type\":\"1\",\"homeTeamName\":\"上海海港\",\"guestTeamName\":\"山东泰山\",\"home_club_score\":\"2\",\"guest_club_score\":\"1\",\"state\":\"2\",\"delay\":\"0\",\"canBuy\":\"1\",\"time_stamp\":\"1714550400\"},"
                + "{\"matchId\":\"m2\",\"league_type\":\"1\",\"homeTeamName\":\"北京国安\",\"guestTeamName\":\"成都蓉城\",\"state\":\"0\",\"delay\":\"0\",\"canBuy\":\"1\",\"time_stamp\":\"1714636800\"}],"
                + "\"new_focus_list\":[{\"title\":\"会员专享\"},{\"title\":\"开通会员享高清回放\"}],\"res_list\":[]}}");
        Activity member = open("xytynew://event?page_key=my_member");
        RecyclerView matches = member.findViewById(R.id.ball_match_rv);
        LocalServer.idleUntil(() -> frame() && matches.getAdapter() != null && matches.getChildCount() > 0);
        assertShown(member.findViewById(R.id.slideshowview));
        assertEquals("您尚未开通会员", text(member, R.id.username_tv));
        assertShown(member.findViewById(R.id.login_bt));
        assertEquals(3, matches.getAdapter().getItemCount());
        assertEquals("上海海港", ((TextView) matches.getChildAt(0).findViewById(R.id.host_team_name)).getText().toString());
        RecyclerView privileges = member.findViewById(R.id.member_privilege_recyclerview);
        assertEquals(4, privileges.getAdapter().getItemCount());
        assertTrue(privileges.getHeight() > 0);
    }

    @Test
    public void matchShopListsItsProductsAndBuyOpensThePayPageForTheChosenOne() throws Exception {
        login();
        server.paths.put("/api/dynamic/v1.0.0/product/list", "{\"resCode\":\"200\",\"retData\":{\"nodes\":[{\"jsonNode\":\"live\"},{\"jsonNode\":\"vip\"}]}}");
        // The shop path is built from the link's match_id m1. Live and vip each hold one product.
        server.paths.put("/json/live/shopInfo_3_m1_v770.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"live\":{\"copywriting\":{\"copy1\":\"单独购买本场直播\"},\"products\":[{\"productId\":\"3001\",\"productName\":\"海港vs泰山 单场\",\"productShortName\":\"本场直播\",\"productOriPrice\":\"6\",\"productNowPrice\":\"3\",\"packageRuleId\":\"401\",\"coupon_type\":\"1\"}],\"rights\":[{\"id\":\"1\",\"rights_real_name\":\"单场权益\",\"rightsInfo\":[{\"id\":\"21\",\"name\":\"本场直播\"}]}]},"
                + "\"vip\":{\"copywriting\":{\"copy\":\"全站赛事随心看\"},\"products\":[{\"productId\":\"2001\",\"productName\":\"体育会员 月卡\",\"productShortName\":\"月卡\",\"productOriPrice\":\"30\",\"productNowPrice\":\"25\",\"packageRuleId\":\"301\",\"coupon_type\":\"1\"}],\"rights\":[{\"id\":\"2\",\"rights_real_name\":\"会员权益\",\"rightsInfo\":[{\"id\":\"31\",\"name\":\"全场直播\"}]}]}}}");
        Activity shop = open("xytynew://event?page_key=living_shop&match_id=m1&match_title=海港vs泰山");
        RecyclerView products = shop.findViewById(R.id.member_recycler1);
        // The two one-product sections give 4 list items, and item 1 shows the single match's
        // short name.
        LocalServer.idleUntil(() -> frame() && products.getAdapter().getItemCount() == 4 && products.getChildCount() == 4);
        assertEquals("本场直播", ((TextView) products.getChildAt(1).findViewById(R.id.title_tv)).getText().toString());
        // "￥6" (full-width sign) is the single match's original price, not its now price of 3. The
        // pay page total likewise starts at 6.
        assertEquals("￥6", text(shop, R.id.count_money));
        shop.findViewById(R.id.buy_btn).performClick();
        Intent payIntent = shadowOf(shop).getNextStartedActivity();
        PayVipActivity pay = Robolectric.buildActivity(PayVipActivity.class, payIntent).setup().get();
        frame();
        // A single match is a product of its own: the pay page shows its row and price.
        assertEquals("海港vs泰山 单场", text(pay, R.id.pay_product_name));
        assertShown(pay.findViewById(R.id.pay_product_name));
        assertTrue(text(pay, R.id.select_goods_price_textview), text(pay, R.id.select_goods_price_textview).startsWith("合计：¥6"));
    }

    @Test
    public void privilegesShowOnePrivilegeAPageUnderTheTitle() throws Exception {
        // No answers are registered and no user is logged in, yet the page still has 10 privilege
        // pages.
        Activity privileges = open("xytynew://event?page_key=right_summery");
        frame();
        ViewPager pager = privileges.findViewById(R.id.viewpager);
        assertEquals(10, pager.getAdapter().getCount());
        // The pager must take more than half the content height, so it is not squeezed under the
        // title.
        assertTrue(pager.getHeight() > privileges.findViewById(android.R.id.content).getHeight() / 2);
        assertEquals(privileges.getString(R.string.member_privilege), text(privileges, R.id.toolbar_title));
        assertShown(pager.getChildAt(0).findViewById(R.id.tv_privilege_title));
    }

    @Test
    public void ticketMallShowsMemberProductsLeagueTabsAndPriceBarAndBuysTheChosenProduct() throws Exception {
        login();
        // Fields are filled as original price, now price, then original-price text: (30, 25, 40)
        // gives 30, 25 and "40".
        String product = "\"productOriPrice\":%d,\"productNowPrice\":%d,\"productOriPriceDesc\":\"%d\",\"isAutoRenew\":\"0\",\"coupon_type\":\"1\"";
        server.paths.put("/json/shop/shopInfo_3.json", "{\"resCode\":\"200\",\"retData\":{"
                + "\"vip\":{\"products\":[{\"productId\":\"2001\",\"productName\":\"体育会员 月卡\",\"productShortName\":\"月卡\",\"packageRuleId\":301," + String.format(product, 30, 25, 40) + "}]},"
                + "\"vipPro\":{\"leaguePackageProduct\":["
                + "{\"lg_id\":\"l1\",\"lg_league_name\":\"中超\",\"leaguePackageList\":[{\"lp_id\":\"lp1\",\"productCount\":1,\"productList\":[{\"productId\":\"6001\",\"productName\":\"中超通票\",\"productShortName\":\"中超赛季票\"," + String.format(product, 98, 88, 128) + "}]}]},"
                + "{\"lg_id\":\"l2\",\"lg_league_name\":\"英超\",\"leaguePackageList\":[{\"lp_id\":\"lp2\",\"productCount\":1,\"productList\":[{\"productId\":\"6002\",\"productName\":\"英超月票\",\"productShortName\":\"英超月票\"," + String.format(product, 38, 30, 48) + "}]}]}]}}}");
        Activity mall = open("xytynew://event?page_key=com_shop");
        TabLayout tabs = mall.findViewById(R.id.tab_channel);
        // Waits for both league tabs and a laid-out price bar.
        LocalServer.idleUntil(() -> frame() && tabs.getTabCount() == 2 && mall.findViewById(R.id.view_buy_ticket).getHeight() > 0);
        assertEquals("英超", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_text)).getText().toString());
        assertTrue(mall.findViewById(R.id.view_buy_ticket).getHeight() > 0);
        assertEquals("月卡", ((TextView) ((RecyclerView) mall.findViewById(R.id.member_ticket_rv)).getChildAt(0).findViewById(R.id.tv_ticket_title)).getText().toString());
        // The bar shows the first member product's original price of 30.
        assertTrue(text(mall, R.id.tv_price), text(mall, R.id.tv_price).startsWith("¥30"));
        assertShown(mall.findViewById(R.id.tv_buy));

        // The member product opens the pay page at its own price.
        server.paths.put("/productInfo/json/productInfo_2001.json", PRODUCT);
        mall.findViewById(R.id.tv_buy).performClick();
        PayVipActivity pay = Robolectric.buildActivity(PayVipActivity.class, shadowOf(mall).getNextStartedActivity()).setup().get();
        frame();
        assertTrue(text(pay, R.id.member_price_tv), text(pay, R.id.member_price_tv).startsWith("¥30"));
    }

    /** Routes the link from a plain screen, as a card or push does, and starts the page it names. */
    static Activity open(String uri) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RSRouter.shared().jumpToWithUri(host, uri);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // If the router starts nothing, the failure message is the uri.
        assertNotNull(uri, intent);
        String page = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(page).asSubclass(Activity.class), intent).setup().get();
    }

    /** The user store as the login answer fills it. */
    static void login() {
        // Saves a user parsed from a login-shaped answer and sets the auth cookie. Each test's
        // tearDown logs out again.
        SSPreference.getInstance().saveUserInfo(JSON.parseObject("{\"resCode\":\"200\",\"userToken\":\"tok\",\"retData\":{"
                + "\"userId\":\"10001\",\"authToken\":\"auth-1\",\"nickName\":\"球迷小李\",\"tel\":\"13800000000\"}}", UserEntity.class), true);
        SSPreference.getInstance().saveAuthCookie("cookie-1");
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void assertShown(View v) {
        // isShown alone holds for a visible view of zero size, so the size checks require it to be
        // laid out.
        assertTrue(v.isShown() && v.getWidth() > 0 && v.getHeight() > 0);
    }

    /** Lets a frame's worth of time pass, so layout passes and short delays run while waiting. */
    static boolean frame() {
        // Returns true so it can lead an && condition, letting each idleUntil poll move the main
        // looper 50 ms on first.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        return true;
    }
}
