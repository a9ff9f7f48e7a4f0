/*
 * Static helpers that build explicit intents for the app's screens and start them, so callers
 * never assemble extras themselves. Most start methods create an Intent for one activity class and
 * put in the extras that screen reads, under the key constants declared here. They often pass the
 * intent through IxsaTroReportParamUtils.addPageParams to attach the source page ids (fID, FBlock,
 * sometimes a track id), then start it from the given context. Many overloads only fill in
 * defaults and forward to a fuller variant, so the full variants decide which extras are sent.
 * Sign-in is handed to LoginUtils, one ticket entry opens its page only for a logged-in user, and
 * the class keeps no state.
 */
package com.ixsatro.mobile.video.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ixsatro.businessui.lib.pages.feedback.view.PEFeedBackActivity;
import com.ixsatro.mobile.common.entity.Content;
import com.ixsatro.mobile.common.entity.ShareEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.video.R;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.MemberPrivilegeInstructionActivity;
import com.ixsatro.mobile.video.activity.AutoPlayActivity;
import com.ixsatro.mobile.video.activity.MyAddressActivity;
import com.ixsatro.mobile.video.activity.MyAddressRegionActivity;
import com.ixsatro.mobile.video.activity.MyDlnaHelpActivity;
import com.ixsatro.mobile.video.activity.MyExchangeActivity;
import com.ixsatro.mobile.video.activity.MyMemberActivity;
import com.ixsatro.mobile.video.activity.MyMsgActivity;
import com.ixsatro.mobile.video.activity.MyNewCouponsActivity;
import com.ixsatro.mobile.video.activity.MyRewardActivity;
import com.ixsatro.mobile.video.activity.MyWatchVoucherActivity;
import com.ixsatro.mobile.video.activity.OpenVipActivity;
import com.ixsatro.mobile.video.activity.ProtocolActivity;
import com.ixsatro.mobile.video.activity.SettingActivity;
import com.ixsatro.mobile.video.activity.ShowImageActivity;
import com.ixsatro.mobile.video.activity.TicketsWebActivity;
import com.ixsatro.mobile.video.activity.about.MyAboutActivity;
import com.ixsatro.mobile.video.activity.comment.NewCommentActivity;
import com.ixsatro.mobile.video.activity.order.NewMyOrderActivity;
import com.ixsatro.mobile.video.buymatchvideo.BuyMatchWebActivity;
import com.ixsatro.mobile.video.buymatchvideo.BuyVideoWebActivity;
import com.ixsatro.mobile.video.login.LoginUtils;
import com.ixsatro.mobile.video.paymodule.activity.MyCouponsActivity;
import com.ixsatro.mobile.video.paymodule.activity.PayVipActivity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntity;
import com.ixsatro.mobile.video.paymodule.manager.PayEntry;
import com.ixsatro.mobile.video.usermodule.authentication.resetpassword.ResetPasswordActivity;
import com.ixsatro.mobile.video.usermodule.authentication.retrievepassword.ModifyPasswordActivity;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;
import com.ixsatro.mobile.video.taskmodule.view.IntegralCenterActivity;
import com.ixsatro.mobile.video.taskmodule.view.IntegralDetailActivity;
import com.ixsatro.mobile.video.taskmodule.view.TaskCenterActivity;
import com.ixsatro.mobile.video.usermodule.UserFollowActivity;
import com.ixsatro.mobile.video.usermodule.authentication.account.MyAccountActivity;
import com.ixsatro.mobile.video.usermodule.authentication.register.RegisterActivity;

import java.util.List;
import java.util.Locale;

/**
 * Only static methods and constants; the string constants are the extra keys these methods write,
 * so their values have to match what the started activities read.
 */
public class IntentUtils {

    public static final String MATCH_ID = "room_id";

    //购买赛事包
    public static final String PAY_MATCH_ID = "pay_match_id";
    /**
     * Together with PAY_MATCH_ID and PAY_MATCH_TITLE, these keys carry the match id, its type and
     * its title to both the match and the video buy pages.
     */
    public static final String PAY_MATCH_TYPE = "pay_match_type";
    public static final String PAY_MATCH_TITLE = "pay_match_title";
    /**
     * startBuyMatchActivity writes SCENE only when the scene is above zero; the SCENE_TYPE_ values
     * below are all positive and so always get through.
     */
    public static final String SCENE = "scene";
    /**
     * The value equals the key "live" it is stored under, so the match buy page receives live
     * under live, while startBuyVideoActivity writes video under that same key.
     */
    public static final String VIDEO_TYPE = "live";
    /**
     * Holds the volume string given to startBuyMatchActivity; startOpenMatchActivity sends it as
     * an empty string.
     */
    public static final String VOLUME_NUMBER = "volume";


    /**
     * COUPON_PARAMS and SELECT_COUPONS feed the old coupon picker; SELECT_COUPONS is reused by the
     * new picker for the coupon chosen so far.
     */
    public static final String COUPON_PARAMS = "coupon_params";
    public static final String SELECT_COUPONS = "select_coupons";
    public static final String COUPONS_SELECTED = "coupons_selected";
    public static final String COUPONS_ALL = "userUsableList"; //当前可用优惠券《=》全部优惠券

    public static final String COUPONS_TYPE = "coupons_type"; //来源类型 room (视频店 ) 赛事包选场 个人中心补票
    public static final String COUPONS_PRICE = "coupons_price"; //产品价格
    public static final String COUPONS_PRODUCTIDS = "coupons_productIds"; //产品列表
    public static final String COUPONS_MATCHID = "coupons_matchId"; //赛事ID

    /**
     * Positive scene codes for the SCENE extra; a scene at or below zero is left out of the intent
     * entirely.
     */
    public static final int SCENE_TYPE_BUY = 1;
    public static final int SCENE_TYPE_TRY_SEE = 2;
    public static final int SCENE_TYPE_AD = 3;
    public static final int SCENE_TYPE_CLARIFY = 4;
    public static final int SCENE_TYPE_ROOM = 5;

    public static final String DEAL_PAGE = "deal_page";
    public static final String IS_MEMBER = "is_member";
    public static final String IS_FREE = "is_free";

    public final static String REGISTER_TRYSEE = "trySee";
    public final static String REGISTER_NORMAL = "normal";

    /**
     * Sign-in is left wholly to LoginUtils.login, in this and the other startLoginActivity
     * overloads; nothing here waits for a result, so the caller carries on as soon as the call
     * returns.
     */
    public static void startLoginActivity(Context context, String from) {
        LoginUtils.login(context);
    }

    public static void startLoginActivity(Context context, String matchid, String fromSource) {
        LoginUtils.login(context);
    }

    /** Sign-in before buying a match in the given pay type; the user comes back to the match. */
    public static void startLoginActivity(Context context, String matchid, String title, String fromSource, String payType) {
        LoginUtils.login(context);
    }

    public static void startLoginActivity(Context context, String matchid, String title, String fromSouce, boolean isFree, String room_id, String fromSource, boolean is_member_sp) {

        LoginUtils.login(context);
    }

    /** Setting a login password after signing up with a code. */
    public static void startResetPasswordActivity(Context context) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class));
    }

    /** The forgotten-password screen: a new password through a code sent to the phone. */
    public static void startModifyPasswordActivity(Context context) {
        context.startActivity(new Intent(context, ModifyPasswordActivity.class));
    }

    /**
     * The feedback screen comes from the shared business UI library and is started with no extras.
     */
    public static void startSuggestActivity(Context context) {
        Intent intent = new Intent(context, PEFeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * BUY_FROM_TYPE is written by the ticket, pay and match buy intents; BUY_SCENE_DEFAULT_TYPE
     * (-1) is what the short overloads pass when the caller gives no scene.
     */
    public static final String BUY_FROM_TYPE = "buyFromType";
    public static final int BUY_SCENE_DEFAULT_TYPE = -1;
    public static final int BUY_SCENE_LIVE_TYPE = 1;

    /**
     * NEW_TASK lets a non-activity context, such as the application, start this screen; the page
     * gets is_from and the PayEntry under entry.
     */
    public static void startOpenVipActivity(Context context, int is_from, PayEntry entity) {
        Intent intent = new Intent(context, OpenVipActivity.class);
        intent.putExtra("is_from", is_from);
        intent.putExtra("entry", entity);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    public static void startOpenMemberActivity(Context context) {

        // Six arguments with four nulls resolve to the overload whose last four parameters are all
        // Strings, because null cannot fill an int. That variant checks login first and, with a
        // null vip_type, opens the ticket page with buy_member set.
        startOpenBuyTicketActivityN(context, false, null, null, null, null);
    }


    /**
     * Takes the same route as startOpenMemberActivity: login check first, then the ticket page
     * with buy_member.
     */
    public static void startOpenBuyTicketActivity(Context context) {
        startOpenBuyTicketActivityN(context, false, null, null, null, null);
    }

    /** The ticket page opened from a page's block, in the default buying scene. */
    public static void startOpenBuyTicketActivity(Context context, String fID, String FBlock) {
        startOpenBuyTicketActivity(context, fID, FBlock, BUY_SCENE_DEFAULT_TYPE);
    }

    /**
     * Here the int argument selects the overload without a login check, which sends jumpType and
     * source_page rather than the buy_member or vip_pro flags.
     */
    public static void startOpenBuyTicketActivity(Context context, String fID, String FBlock, int buyFromType) {
        startOpenBuyTicketActivityN(context, false, null, fID, FBlock, buyFromType);
    }

    /**
     * Maps old and new names onto one jumpType: buy_member or vip give vip, buy_ticket or vip_pro
     * give vip_pro, and null, empty or any other text gives vip_or_vipPro. For example, null
     * returns vip_or_vipPro at once, and buy_ticket returns vip_pro.
     */
    public static String convertIntentType(String vip_type) {
        String type = "vip_or_vipPro";
        if (TextUtils.isEmpty(vip_type)) {
            return type;
        }
        if ("buy_member".equals(vip_type) || "vip".equals(vip_type)) {
            type = "vip";
        } else if ("buy_ticket".equals(vip_type) || "vip_pro".equals(vip_type)) {
            type = "vip_pro";
        }
        return type;
    }

    /**
     * Opens the ticket page with no login check. buyFromType, the jumpType from convertIntentType
     * and the calling context's event code (as source_page) go in before the page params are
     * added.
     */
    public static void startOpenBuyTicketActivityN(Context context, boolean jumpMainActivity, String vip_type, String fID, String FBlock, int buyFromType) {

        Intent intent = new Intent(context, TicketsWebActivity.class);

        intent.putExtra("backMainActitiy", jumpMainActivity);
        intent.putExtra(BUY_FROM_TYPE, buyFromType);
        intent.putExtra("jumpType", convertIntentType(vip_type));
        intent.putExtra("source_page", SensorsDataUploadUtil.getEventCode(context));
        // The intent returned by addPageParams is the one that gets started, so the local is
        // replaced by it.
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The ticket page on the tab of the given type ("vip", "vip_pro" or both), in the default buying scene. */
    public static void startOpenBuyTicketActivityN(Context context, boolean jumpMainActivity, String vip_type) {
        startOpenBuyTicketActivityN(context, jumpMainActivity, vip_type, null, null, BUY_SCENE_DEFAULT_TYPE);
    }

    /**
     * Sets exactly one flag to true: vip and buy_member give buy_member, vip_pro and buy_ticket
     * give vip_pro, and null or any other text falls back to buy_member. The ticket ids go under
     * ids even when null; no buyFromType or source_page is set on this path.
     */
    private static Intent buildBuyTicketIntent(Context context, boolean jumpMainActivity, String vip_type, String ticket_id) {

        Intent intent = new Intent(context, TicketsWebActivity.class);
        intent.putExtra("backMainActitiy", jumpMainActivity);
        intent.putExtra("ids", ticket_id);

        if ("vip".equals(vip_type)) {
            intent.putExtra("buy_member", true);

        } else if ("vip_pro".equals(vip_type)) {
            intent.putExtra("vip_pro", true);

        } else if ("buy_member".equals(vip_type)) {
            intent.putExtra("buy_member", true);

        } else if ("buy_ticket".equals(vip_type)) {
            intent.putExtra("vip_pro", true);

        } else {
            intent.putExtra("buy_member", true);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * When the user is logged out, this only calls the login helper and returns; the ticket page
     * is not opened afterwards by this code. When logged in, the built intent gets the page params
     * and is started.
     */
    public static void startOpenBuyTicketActivityN(Context context, boolean jumpMainActivity, String vip_type, String ticket_id, String fID, String FBlock) {

        if (!LoginUtils.isLogin()) {
            startLoginActivity(context, "normal");
        } else {
            Intent intent = buildBuyTicketIntent(context, jumpMainActivity, vip_type, ticket_id);
            intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * @param entry 订阅包实体类
     * @description 打开支付页面
     */
    public static void startPayVipActivity(Context context, PayEntry entry) {

        // -1 is the same as BUY_SCENE_DEFAULT_TYPE; no gift bag is passed, and both order strings
        // are empty.
        startPayVipActivity(context, entry, null, -1, "", "");
    }

    /**
     * @param entry 订阅包实体类
     * @description 打开支付页面
     */
    public static void startPayVipActivity(Context context, PayEntry entry, String gift_bagids, int buyFromType, String orderParams, String orderType) {

        // Forwards with grpid left null.
        startPayVipActivity(context, entry, gift_bagids, buyFromType, orderParams, orderType, null);
    }


    /**
     * @param entry 订阅包实体类
     * @description 打开支付页面
     */
    public static void startPayVipActivity(Context context, PayEntry entry, String gift_bagids, int buyFromType, String orderParams, String orderType, String grpid) {

        // This variant attaches no page params; the fID/FBlock overloads below add them.
        Intent intent = new Intent(context, PayVipActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("gift_bagids", gift_bagids);
        intent.putExtra("orderParams", orderParams);
        intent.putExtra("orderType", orderType);
        intent.putExtra("grpid", grpid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BUY_FROM_TYPE, buyFromType);
        context.startActivity(intent);
    }


    /** The pay page opened from a page's block (fID, FBlock), with no gift bag and in the default buying scene. */
    public static void startPayVipActivity(Context context, PayEntry entry, String fID, String FBlock) {
        // Fills in a null gift bag, the default buying scene and empty order strings, then reaches
        // the page-param variant.
        startPayVipActivity(context, entry, fID, FBlock, null, BUY_SCENE_DEFAULT_TYPE, "", "");
    }

    /**
     * @param entry 订阅包实体类
     * @description 打开支付页面
     */
    public static void startPayVipActivity(Context context, PayEntry entry, String fID, String FBlock, String gift_bagids, int buyFromType, String orderParams, String orderType) {
        // This lands on the grpid variant, not the trackId one. Both take nine arguments, but here
        // the int is sixth, matching gift_bagids then buyFromType; with the int seventh it would
        // match trackId, gift_bagids, buyFromType instead.
        startPayVipActivity(context, entry, fID, FBlock, gift_bagids, buyFromType, orderParams, orderType, null);
    }

    /**
     * @param entry 订阅包实体类
     * @description 打开支付页面
     */
    public static void startPayVipActivity(Context context, PayEntry entry, String fID, String FBlock, String gift_bagids, int buyFromType, String orderParams, String orderType, String grpid) {

        Intent intent = new Intent(context, PayVipActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("gift_bagids", gift_bagids);
        intent.putExtra("orderParams", orderParams);
        intent.putExtra("orderType", orderType);
        intent.putExtra("grpid", grpid);
        // buyFromType is put after addPageParams, so it ends up on whatever intent that call
        // returns.
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(BUY_FROM_TYPE, buyFromType);
        context.startActivity(intent);
    }

    /**
     * @param entry 订阅包实体类
     * @description 打开支付页面
     */
    public static void startPayVipActivity(Context context, PayEntry entry, String fID, String FBlock, String trackId, String gift_bagids, int buyFromType, String orderParams, String orderType) {
        // Forwards to the ten-argument variant with grpid null.
        startPayVipActivity(context, entry, fID, FBlock, trackId, gift_bagids, buyFromType, orderParams, orderType, null);
    }

    /**
     * @param entry 订阅包实体类
     * @description 打开支付页面
     */
    public static void startPayVipActivity(Context context, PayEntry entry, String fID, String FBlock, String trackId, String gift_bagids, int buyFromType, String orderParams, String orderType, String grpid) {

        Intent intent = new Intent(context, PayVipActivity.class);
        intent.putExtra("entry", entry);
        intent.putExtra("gift_bagids", gift_bagids);
        intent.putExtra("orderParams", orderParams);
        intent.putExtra("orderType", orderType);
        intent.putExtra("grpid", grpid);
        intent.putExtra(BUY_FROM_TYPE, buyFromType);
        // Only this variant hands a track id to addPageParams; here buyFromType is put before that
        // call, on the intent passed in.
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock, trackId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startBuyMatchActivity(Context context, String matchid, String matchType, String title, String volume, String fID, String FBlock, int buyFromType) {
        // Scene -1 keeps SCENE out of the intent.
        startBuyMatchActivity(context, matchid, matchType, title, volume, fID, FBlock, -1, buyFromType);
    }

    public static void startBuyMatchActivity(Context context, String matchid, String matchType, String title, String volume, String fID, String FBlock, int scene, int buyFromType) {
        Intent intent = new Intent(context, BuyMatchWebActivity.class);
        intent.putExtra(PAY_MATCH_ID, matchid);
        intent.putExtra(PAY_MATCH_TITLE, title);
        intent.putExtra(PAY_MATCH_TYPE, matchType);
        // Only positive scenes are stored, so -1 or 0 leaves the extra absent instead of setting
        // it to a non-scene value.
        if (scene > 0) {
            intent.putExtra(SCENE, scene);
        }
        intent.putExtra("live", VIDEO_TYPE);
        intent.putExtra(BUY_FROM_TYPE, buyFromType);
        intent.putExtra(VOLUME_NUMBER, volume);
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Attaches no page params, buy-from type or scene; NEW_TASK allows a non-activity context.
     */
    public static void startBuyVideoActivity(Context context, String matchid, String matchType, String title) {
        Intent intent = new Intent(context, BuyVideoWebActivity.class);
        intent.putExtra(PAY_MATCH_ID, matchid);
        intent.putExtra(PAY_MATCH_TITLE, title);
        intent.putExtra(PAY_MATCH_TYPE, matchType);
        intent.putExtra("live", "video");

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startAlbumListActivity(Context context, String id, String type) {

    }

    public static void startNewsListActivity(Context context, String id, String type) {

    }


    /**
     * The context must be an Activity, or the cast throws ClassCastException; the picker answers
     * in that activity's onActivityResult with request code 100.
     */
    public static void startMyCouponsActivity(Context context, List<UserCouponEntity.Coupon> coupons, UserCouponEntity.Coupon selectCoupon, String couponParms) {
        Intent intent = new Intent(context, MyCouponsActivity.class);
        intent.putExtra(SELECT_COUPONS, selectCoupon);
        intent.putExtra(COUPON_PARAMS, couponParms);
        ((Activity) context).startActivityForResult(intent, 100);
    }

    public static void startMyCouponsActivity(Context context, List<UserCouponEntity.Coupon> coupons, UserCouponEntity.Coupon selectCoupon) {
        // Forwards with couponParms null.
        startMyCouponsActivity(context, coupons, selectCoupon, null);
    }

    /**
     * Also answers with request code 100, the same as the old picker, and likewise needs an
     * Activity context for the cast.
     */
    public static void startNewMyCouponsActivity(Context context, String couponType, String productPrice, String productIds,
                                                 String matchId, UserCouponEntity.Coupon selectCoupon, String fID, String FBlock) {
        Intent intent = new Intent(context, MyNewCouponsActivity.class);
        intent.putExtra(COUPONS_TYPE, couponType);    //优惠券来源类型
        intent.putExtra(COUPONS_PRICE, productPrice); //当前产品价格 价格优惠券
        intent.putExtra(COUPONS_PRODUCTIDS, productIds); //优惠券列表 使用
        intent.putExtra(COUPONS_MATCHID, matchId); //赛事ID
        intent.putExtra(SELECT_COUPONS, selectCoupon);
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        ((Activity) context).startActivityForResult(intent, 100);
    }


    /**
     * Without NEW_TASK, this and the other plain starts here expect an activity context.
     */
    public static void startMyWatchActivity2(Context context, String fID, String FBlock) {
        Intent intent = new Intent(context, MyWatchVoucherActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        context.startActivity(intent);
    }

    public static void startMyWatchActivity2(Context context) {
        // Opens the voucher page with no page params.
        startMyWatchActivity2(context, null, null);
    }

    public static void startMyMsgActivity(Context context) {
        // Forwards to the fID/FBlock variant with both null.
        startMyMsgActivity(context, null, null);
    }

    public static void startNewMyCouponsActivity(Context context, String couponType, String productPrice, String productIds,
                                                 String matchId, UserCouponEntity.Coupon selectCoupon) {
        // Forwards with no page params.
        startNewMyCouponsActivity(context, couponType, productPrice, productIds, matchId, selectCoupon, null, null);
    }

    /** The prizes the user has won. */
    public static void startMyRewardActivity(Context context) {
        context.startActivity(new Intent(context, MyRewardActivity.class));
    }

    /** The auto-play settings (on Wi-Fi, on mobile data). */
    public static void startAutoPlayActivity(Context context) {
        context.startActivity(new Intent(context, AutoPlayActivity.class));
    }

    /** The exchange of a code for coupons or member days. */
    public static void startMyExchangeActivity(Context context) {
        context.startActivity(new Intent(context, MyExchangeActivity.class));
    }

    /** The sign-up screen; from says where the user came from. */
    public static void startRegisterActivity(Context context, String from) {
        // from is passed through unchanged as the from extra.
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    /** Buying a match: its pay page, in the given pay type ("match_b", "diamond"). */
    public static void startOpenMatchActivity(Context context, String matchid, String title, String payType) {
        // Sends payType as the match type, an empty volume, no page params, scene -1 (so SCENE is
        // left out) and buyFromType 0, which is not BUY_SCENE_DEFAULT_TYPE.
        startBuyMatchActivity(context, matchid, payType, title, "", null, null, -1, 0);
    }

    public static void startMyAccountActivity(Context context) {
        Intent intent = new Intent(context, MyAccountActivity.class);
        context.startActivity(intent);
    }

    public static void startMyAboutActivity(Context context) {
        Intent intent = new Intent(context, MyAboutActivity.class);
        context.startActivity(intent);
    }

    public static void startMyMsgActivity(Context context, String fID, String FBlock) {
        Intent intent = new Intent(context, MyMsgActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        context.startActivity(intent);
    }


    public static void startMyDlnaHelpActivity(Context context) {
        Intent intent = new Intent(context, MyDlnaHelpActivity.class);
        context.startActivity(intent);
    }

    //收货地址列表
    public static void startMyAddressActivity(Context context) {
        Intent intent = new Intent(context, MyAddressActivity.class);
        context.startActivity(intent);
    }

    //我的实物订单
    public static void startMyOrderActivity(Context context) {
        Intent intent = new Intent(context, NewMyOrderActivity.class);
        context.startActivity(intent);
    }

    //新增收货地址
    public static void startMyAddressRegionActivity(Context context, String region_type, String parent_id, int requestCode) {
        // region_type and parent_id go through unchanged; the result comes back under the caller's
        // requestCode, so the context must be an Activity.
        Intent intent = new Intent(context, MyAddressRegionActivity.class);
        intent.putExtra("region_type", region_type);
        intent.putExtra("parent_id", parent_id);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public static void startTagViewActivity(Context context, String title, String tag_id, String league_id) {

    }

    public static void startProtocolActivity(Context context, String title, String url) {
        // Defaults close to false.
        startProtocolActivity(context, title, url, false);
    }

    /**
     * hideBackButton travels under the key close; NEW_TASK allows a non-activity context.
     */
    public static void startProtocolActivity(Context context, String title, String url, boolean hideBackButton) {
        Intent intent = new Intent(context, ProtocolActivity.class);
        intent.putExtra("h5_title", title);
        intent.putExtra("h5_url", url);
        intent.putExtra("close", hideBackButton);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Does nothing for a null or empty url; otherwise it cleans the url, adds a scheme if needed
     * and asks the system to view it.
     */
    public static void startBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            url = url.replace(" ", "");
            // The lowercased copy is used only for the scheme test, so a scheme written in
            // capitals passes and the url keeps its original case.
            String schemaUrl = url.toLowerCase(Locale.getDefault());
            if (!schemaUrl.startsWith("http:") && !schemaUrl.startsWith("https:")) {
                url = "http://" + url;
            }
            // When no app can handle ACTION_VIEW, a short error toast shows instead; other
            // exceptions are not caught here.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showShortToast(R.string.errmsg_open_browser);
        }
    }

    /**
     * Opens the privilege page at a section index and an entry index.
     */
    public static void startPrivilegeActivity(Context context, int parentIndex, int contentIndex) {
        Intent intent = new Intent(context, MemberPrivilegeInstructionActivity.class);
        intent.putExtra("parentIndex", parentIndex);
        intent.putExtra("contentIndex", contentIndex);
        context.startActivity(intent);
    }

    /**
     * Both objects go through as extras under EntryEntity and shareinfo; there is no NEW_TASK, so
     * ctx should be an activity.
     */
    public static void startCommentActivity(Context ctx, SSOpen.EntryEntity matchInfoEntity, ShareEntity shareEntity) {
        Intent intent = new Intent(ctx, NewCommentActivity.class);
        intent.putExtra("EntryEntity", matchInfoEntity);
        intent.putExtra("shareinfo", shareEntity);
        ctx.startActivity(intent);
    }

    /**
     * Starts the image viewer and then turns off the transition animation.
     * overridePendingTransition needs an Activity and works on the start just made, so a wrapped
     * context is unwrapped with Utils.scanForActivity; when that returns null, the default
     * animation stays.
     */
    public static void startShowimageactivity(Context context, String url) {

        Intent intent = new Intent(context, ShowImageActivity.class);
        intent.putExtra("image", url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        } else {
            Activity activity = Utils.scanForActivity(context);
            if (activity != null) {
                activity.overridePendingTransition(0, 0);
            }
        }
    }


    public static void startEnterImRoomActivity(Context context, String room_id) {

    }

    //开启专题界面
    public static void startOpenSpecialActivity(Context ctx, String special_id, String fID, String FBlock) {

        // The special id travels under project_id, followed by the page params.
        Intent intent = new Intent(ctx, ProjectActivity.class);
        intent.putExtra("project_id", special_id);

        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    //开启快速充值
    public static void startOpenFastBuyActivity(Context ctx, Content content) {
        // Builds a one-product PayEntry from the content's redirect buy data and opens the pay
        // page with defaults. content must not be null; when it has no redirect buy data, nothing
        // opens. The id and price become strings by appending an empty string.
        PayEntry entry = new PayEntry();
        Content.RedirectBuyBean entity = content.getRedirectBuyBean();
        if (entity != null) {
            PayEntity memberEntity = new PayEntity();
            memberEntity.setProductId(entity.getProductId() + "");
            memberEntity.setProductName(entity.getProductName());
            memberEntity.setProductPrice(entity.getPrice() + "");

            entry.setMemberEntity(memberEntity);
            IntentUtils.startPayVipActivity(ctx, entry);
        }
    }

    public static void startAutoRenewManage(Context ctx) {

    }

    //开启-我的积分界面
    public static void startIntegralCenterActivity(Context ctx) {
        // NEW_TASK allows a non-activity context here and in the two starts below.
        Intent intent = new Intent(ctx, IntegralCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    //开启-积分明细界面
    public static void startIntegralDetailActivity(Context ctx) {
        Intent intent = new Intent(ctx, IntegralDetailActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    //开启-任务中心界面
    public static void startTaskCenterActivity(Context ctx) {
        Intent intent = new Intent(ctx, TaskCenterActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    //跳转首页赛程
    public static void jumpMatchTab(Activity activity) {
        // is_from 1 here against 0 in jumpMainTab; CLEAR_TOP closes the activities above
        // MainActivity in its task rather than stacking another copy on top.
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("is_from", 1);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    //开启-设置界面
    public static void startSettingActivity(Context ctx, String fID, String FBlock) {
        Intent intent = new Intent(ctx, SettingActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        ctx.startActivity(intent);
    }

    //开启-修改个人信息界面
    public static void startHomePagerEdit(Context ctx, String fID, String FBlock) {
        // Profile editing is handled by LoginUtils.openUserAction with action code 2.
        LoginUtils.openUserAction(ctx, 2);
    }

    /**
     * 我的会员
     */
    public static void startMyMemberActivity(Context mContext, String fID, String FBlock) {
        Intent intent = new Intent(mContext, MyMemberActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        mContext.startActivity(intent);
    }

    /**
     * right_id is put after the page params, on the intent that addPageParams returned.
     */
    public static void startPrivilegeActivity(Context context, String right_id, String fID, String FBlock) {
        Intent intent = new Intent(context, MemberPrivilegeInstructionActivity.class);
        intent = IxsaTroReportParamUtils.addPageParams(intent, fID, FBlock);
        intent.putExtra("right_id", right_id);
        context.startActivity(intent);
    }

    public static void startUserFollow(Context ctx) {
        ctx.startActivity(new Intent(ctx, UserFollowActivity.class));
    }

    /**
     * Same as jumpMatchTab, but sends is_from 0.
     */
    public static void jumpMainTab(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("is_from", 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }
}
