/*
 * Tags screens and user actions with page, block and rseat codes and sends them as analytics
 * events over two channels. One channel starts from initCommonParams, which fills a HaHttpParams
 * map with uid, device uuid, ost, a per-call session id and the current time; the caller adds its
 * own keys, and report hands the map to Reporter through Dispatcher's HTTP-thread runner. The
 * other channel builds query-style strings, mostly through IxsaTroReportParamUtils, and passes
 * them to RSDataPost, often with s2 and s3 values from the previous page taken from an Intent,
 * Bundle or ParamUtils.Params. getPage maps the current activity to its page code, and the
 * constants supply the code values.
 */
package com.ixsatro.mobile.video.reporter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alvetec.http.HaHttpParams;
import com.velvirel.base.rsenginemodule.datapost.RSDataPost;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.report.Reporter;
import com.ixsatro.mobile.common.utils.SSDevice;
import com.ixsatro.mobile.video.PinchFace.view.PinchFaceBasicActivity;
import com.ixsatro.mobile.video.PinchFace.view.PinchFaceHomeActivity;
import com.ixsatro.mobile.video.activity.BaseActivity;
import com.ixsatro.mobile.video.activity.MainActivity;
import com.ixsatro.mobile.video.activity.MemberPrivilegeInstructionActivity;
import com.ixsatro.mobile.video.activity.MyExchangeActivity;
import com.ixsatro.mobile.video.activity.MyMemberActivity;
import com.ixsatro.mobile.video.activity.MyMsgActivity;
import com.ixsatro.mobile.video.activity.MyNewCouponsActivity;
import com.ixsatro.mobile.video.activity.MyWatchVoucherActivity;
import com.ixsatro.mobile.video.activity.OpenVipActivity;
import com.ixsatro.mobile.video.activity.PayGoldActivity;
import com.ixsatro.mobile.video.activity.PayGoldListActivity;
import com.ixsatro.mobile.video.activity.SettingActivity;
import com.ixsatro.mobile.video.activity.TicketsWebActivity;
import com.ixsatro.mobile.video.activity.order.NewMyOrderActivity;
import com.ixsatro.mobile.video.activity.pay.NewPayProductActivity;
import com.ixsatro.mobile.video.aiBiTask.view.AiBiTaskActivity;
import com.ixsatro.mobile.video.aiBiTask.view.AiBiTaskAggregationActivity;
import com.ixsatro.mobile.video.buymatchvideo.BuyMatchWebActivity;
import com.ixsatro.mobile.video.buymatchvideo.BuyVideoWebActivity;
import com.ixsatro.mobile.video.config.ParamUtils;
import com.ixsatro.mobile.video.exclusive.view.ManageExclusivesActivity;
import com.ixsatro.mobile.video.exclusive.view.SearchExclusiveActivity;
import com.ixsatro.mobile.video.exclusive.view.TopicDetailsActivity;
import com.ixsatro.mobile.video.exclusive.view.VoteDetailsActivity;
import com.ixsatro.mobile.video.fansmodule.view.FansActivity;
import com.ixsatro.mobile.video.liveInteraction.LiveInteractionActivity;
import com.ixsatro.mobile.video.matchGuess.view.GuessCompetitionActivity;
import com.ixsatro.mobile.video.matchGuess.view.TeamContributionListActivity;
import com.ixsatro.mobile.video.matchGuess.view.TeamListActivity;
import com.ixsatro.mobile.video.matchvideomodule.forward.activity.ForwardPageActivity;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.LiveVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayNoFootballVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.playback.activity.BackPlayVideoActivity;
import com.ixsatro.mobile.video.matchvideomodule.variety.view.VarietyShowVideoActivity;
import com.ixsatro.mobile.video.newsdetailmodule.view.NewsInfoActivity;
import com.ixsatro.mobile.video.pcmodule.view.activity.CollectActity;
import com.ixsatro.mobile.video.phmodule.view.activity.BloggerHomePagerActivity;
import com.ixsatro.mobile.video.phmodule.view.activity.HomePagerEditActivity;
import com.ixsatro.mobile.video.projectmodule.ProjectActivity;
import com.ixsatro.mobile.video.searchmodule.activity.SearchResultActivity;
import com.ixsatro.mobile.video.thread.Dispatcher;
import com.ixsatro.mobile.video.usermodule.UserFollowActivity;
import com.ixsatro.mobile.video.utils.Utils;
import com.ixsatro.mobile.video.vdbmodule.viewpager.view.VBVideoActivity;
import com.ixsatro.mobile.video.videalbummodule.view.activity.NewAlbumPlayActivity;
import com.ixsatro.mobile.video.videomodule.view.activity.NewContinuousPlayActivity;
import com.ixsatro.mobile.video.welfareLottery.activity.WelfareLotteryDetailActivity;

public class IxsaTroReportUtils {
    public static final String PAGE = "page";
    public static final String BLOCK = "Block";
    public static final String RSEAT = "rseat";
    /**
     * Constants ending in a dot or underscore are prefixes: getPage, getProjectPageCode and
     * getNewsPageCode append an id to them directly, so "text." plus article id 456 becomes
     * "text.456".
     */
    public static final String PAGE_SERIOS = "assemble.";//剧集
    public static final String PAGE_VBVIDEO_NEWS = "vertical_screen_";//vb竖屏
    public static final String PAGE_GAME = "schedule.chid";//赛程
    public static final String PAGE_MINE_HOME = "my.home";//我的
    public static final String PAGE_DATA = "data.chid";//数据
    /**
     * PAGE_DATA_CHILD has the same value as PAGE_DATA, so both produce the same page code in a
     * report.
     */
    public static final String PAGE_DATA_CHILD = "data.chid";//数据-子项
    public static final String PAGE_SAFETY_CENTER = "security";//安全中心
    public static final String PAGE_COMMON_SHOP = "shop";//商品支付界面
    public static final String PAGE_VIDEO_SHOP = "shop_04";//点播支付界面
    public static final String PAGE_LIVING_SHOP = "shop_03";//直播支付界面
    /**
     * PAGE_CENTER_BUY shares "shop_03" with PAGE_LIVING_SHOP, and PAGE_OPEN_AUTO_BUY shares
     * "shop_04" with PAGE_VIDEO_SHOP, so these pairs produce identical page codes.
     */
    public static final String PAGE_CENTER_BUY = "shop_03";//爱奇艺购买会员界面
    public static final String PAGE_OPEN_AUTO_BUY = "shop_04";//开通自动续费界面
    public static final String PAGE_NEWS_INFO = "text.";//文章详情
    public static final String PAGE_SPECIAL = "special.";//专题
    public static final String PAGE_SETTING = "my.setting";//设置
    public static final String PAGE_EXCHANGE = "my.exchange";//我的兑换券
    public static final String PAGE_PAYMENT_RESULT = "payment_result";//支付结果
    public static final String PAGE_SPECIAL_SUBJECT = "home";//专题home
    public static final String PAGE_INTERACT_LIVE = "interact_live";//互动直播
    public static final String PAGE_PRE_LIVE = "pre_live";//预告向导页
    /**
     * Same value as PAGE_SPECIAL_SUBJECT above.
     */
    public static final String PAGE_HOME = "home";//首页
    /**
     * getPage returns this for LiveVideoActivity; both playback activities use the literal "401"
     * instead of a constant.
     */
    public static final String PAGE_MATCH_LIVE = "400";//赛程直播
    public static final String PAGE_VIDEO_INFO = "video.";//视频页
    public static final String PAGE_WC_ZHUANTI = "wc_zhuanti";//世界杯专题
    public static final String PAGE_WC_GUESS = "wc_guess";//猜球
    public static final String PAGE_WC_HOT = "wc_hot";//热门球队
    public static final String PAGE_WC_CONTRIBUTE = "wc_contribute";//贡献榜
    public static final String PAGE_WAR_NEWS = "war_report";//战报
    /**
     * Same value as PAGE_ZHUANSHU further down.
     */
    public static final String PAGE_EXCLUSIVE = "zhuanshu";//专属

    public static final String PAGE_VIDEO = "videos";//点播页



    //我的
    public final static String PAGE_2020 = "2020";//我的直页面属性
    /**
     * "2011" is also the act value that PageShow(Intent, ...) writes into its event string as a
     * literal.
     */
    public final static String PAGE_2011 = "2011";
    public final static String ACT_2021 = "2021";
    public final static String PAGE_2010 = "2010";

    //首页
    public final static String ACT_2022 = "2022";
    public final static String PAGE_3030 = "3030";

    /**
     * -------------------------我的页面---------------------
     */
    public static final String PAGE_MY_MEMBER = "my.member";//我的会员
    public static final String PAGE_MINE_HOME_PAGE = "my.homepage";//我的主页
    public static final String PAGE_OTHER_HOME_PAGE = "my.otherspage";//别人的个人主页
    public static final String PAGE_USER_FOLLOW = "my.member.concern";//我的关注
    public static final String PAGE_EDIT = "my.setting.profile";//个人编辑
    public static final String PAGE_NEW_COUPONS = "my.ticket";//我的优惠券
    public static final String PAGE_MSG = "my.member.notice";//我的消息
    public static final String PAGE_MY_COLLECT = "my.member.collection";//我的收藏
    public static final String PAGE_MY_FANS = "my.fans";//我的球迷
    public static final String PAGE_ORDER = "my.order";//我的订单
    public static final String PAGE_MEMBER_PRIVILEGE = "my.member.explain";//会员特权
    public static final String PAGE_MY_WATCH_VOUCHER = "my.coupon";//我的观赛券
    /**
     * -------------------------我的页面---------------------
     */
    //专属相关---------------------
    public static final String PAGE_ZHUANSHU_INIT = "zhuanshu_init";//搜索专属入口页
    public static final String PAGE_ZHUANSHU_SEARCH = "zhuanshu_search";//搜索专属
    public static final String PAGE_ZHUANSHU_MANAGE = "zhuanshu_manage";//专属管理
    public static final String PAGE_ZHUANSHU_TOPIC = "zhuanshu_topic";//话题页面
    public static final String PAGE_ZHUANSHU_VOTE = "zhuanshu_vote";//专属投票发布页面
    //专属相关---------------------

    //模拟捏脸相关
    public static final String PAGE_NIELIAN1 = "nielian1";//模拟捏脸登录前基础页
    public static final String PAGE_NIELIAN2 = "nielian2";//模拟捏脸登录后主页

    public static final String PAGE_JOIN_POP = "join_pop";

    //支付豆相关
    public static final String PAY_GOLD = "shop_05";//捌币支付入口界面
    public static final String PAY_GOLD_LIST = "aidou_bill";//捌币账单界面

    //赛程
    public final static String PAGE_SEARCH = "search";//赛程搜索页面对应属性值
    public final static String PAGE_ZHUANSHU = "zhuanshu";//专属聊天对应属性
    public final static String PAGE_AIBI_TASK = "mytask";//爱币任务中心页面
    public final static String PAGE_AIBI_TASK_AGGRE = "org";//超级团任务列表页面
    public final static String PAGE_AIBI_WITHDRAW = "aibi";//爱币
    public final static String PAGE_AIBI_WELFARE_LOTTERY_DETAIL = "fucai";//世界杯副彩界面
    /**
     * getPage returns this value as it stands for VarietyShowVideoActivity, with no id appended
     * after the underscore.
     */
    public final static String PAGE_SERIES_SHOW = "pt_sportszongyi_";//综艺界面
    public final static String PAGE_AIBI_WITHDRAW_DETAIL = "aibidetail";//我的账户(爱币明细)

    public final static String PAGE_ANIM_LIVE = "cartoon_live_";//动画直播间

    public static final String PAGE_CREATE_PAGE = "create_page";

    /**
     * getPage uses SEARCH_RESULT for SearchResultActivity; both constants here are page codes
     * rather than block codes.
     */
    public static class PageConfig {
        public static final String SEARCH = "search";
        public static final String SEARCH_RESULT = "search_result";
    }


    /**
     * Block codes for the block field of an event. The page-jump group repeats the outer PAGE_*
     * values (for example PAGE_MY_COLLECTION equals PAGE_MY_COLLECT), so either constant yields
     * the same string.
     */
    public static class BlockConfig {
        public static final String SHARE = "share";

        public static final String MAIN_BODY = "main-body";
        public static final String PLAYER = "player";
        public static final String BOTTOM = "bottom";
        public static final String RELEVANT = "relevant";

        public static final String MORE = "more";

        public static final String COMMENT = "comment";
        public static final String F_ZHIBO = "f_zhibo";
        public static final String YUYUE = "yuyue";

        public static final String JIJIN = "jijin";
        public static final String HUIKAN = "huikan";
        public static final String T_ZHIBO = "t_zhibo";
        public static final String V_ZHIBO = "v_zhibo";
        public static final String JUMP_NIU_DAN = "auto_jump";
        //页面跳转------------部分
        public static final String PAGE_NIELIAN1 = "nielian1";//模拟捏脸基础页
        public static final String PAGE_NIELIAN2 = "nielian2";//模拟捏脸主页
        public static final String PAGE_MY_COLLECTION = "my.member.collection";//我的收藏页
        public static final String PAGE_MY_NOTICE = "my.member.notice";//我的消息
        public static final String PAGE_MY_FOLLOW = "my.member.concern";//我的关注
        public static final String PAGE_SET = "my.setting";//设置页
        public static final String PAGE_SET_PROFILE = "my.setting.profile";//基本信息
        public static final String PAGE_EXCHANGE = "my.exchange";//我的兑换券
        public static final String PAGE_MY_COUPON = "my.coupon";//我的观赛券
        public static final String PAGE_MY_TICKET = "my.ticket";//我的优惠券
        public static final String PAGE_MY_EXPLAIN = "my.member.explain";//会员说明
        public static final String PAGE_MY_MEMBER = "my.member";//我的会员
        public static final String PAGE_MY_HOME = "my.home";//我的
        public static final String PAGE_MY_ORDER = "my.order";//我的订单
        public static final String PAY_GOLD_TOP = "top";//爱豆列表顶部
        public static final String PAY_GOLD_BUY = "buy_button";//订阅按钮
        public static final String SHOP_AUTORENEW = "shop_autorenew";//自动续费商品展示

        //点击事件--------部分
        public static final String SHOP_DETAILS = "shop_details";//点击商品详情
        public static final String SEARCH_BUTTON = "search_button";//点击搜索搜索内容


        public final static String SEARCH_HOT = "search_hot";//热搜词
        public final static String SEARCH_HISTORY = "search_history";//历史搜索词

        public final static String RESULT_ALL_FEED = "result_all_feed";//综合列表
        public final static String RESULT_VIDEO_FEED = "result_video_feed";//视频列表
        public final static String RESULT_TEXT_FEED = "result_text_feed";//文章列表
        public final static String RESULT_ALL_SCHEDULE = "result_all_schedule";//全部赛程
        public final static String RESULT_AGAIN = "result_again";//相关推荐搜索词
        public final static String RESULT_CHEDULE = "result_schedule";//点击搜索再搜索
    }

    /**
     * The rseat value "1" is also the literal that the three-argument reportCommonEvent and
     * pageTabShow overloads pass when the caller gives no rseat.
     */
    public static class RseatConfig {
        public static final String YUYUE = "yuyue";
        public static final String COMMENT = "comment";
        public static final String JIJIN = "jijin";
        public static final String SHARE = "share";
        public static final String C_BUTTON = "c_button";
        public static final String NIUDAN = "niudan";

        public static final String RSEAT_1 = "1";
        public static final String RSEAT_2 = "2";
        public static final String RSEAT_3 = "3";
        public static final String RSEAT_4 = "4";
        public static final String RSEAT_5 = "5";
    }


    /**
     * Picks a page code by testing the activity's runtime type down an if/else chain, so the first
     * matching branch wins. Returns the empty string when no branch matches, including
     * MainActivity on a tab index other than 0, 1 or 4. Several branches build the code from state
     * read directly off the activity, such as a video id, article id or project id.
     */
    public static String getPage(BaseActivity baseActivity) {
        String page = "";
        if (baseActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) baseActivity;
            // The bottom tab index selects the code; the home tab asks the activity for its own
            // page string rather than using PAGE_HOME.
            switch (mainActivity.getFragmentIndex()) {
                case 0: {//首页
                    page = mainActivity.getPageHome();
                    break;
                }
                case 1: {//赛程
                    page = PAGE_GAME;
                    break;
                }
                case 4: {//我的
                    page = PAGE_MINE_HOME;
                    break;
                }
            }

        } else if (baseActivity instanceof BloggerHomePagerActivity) {//自媒体
            BloggerHomePagerActivity bloggerHomePagerActivity = (BloggerHomePagerActivity) baseActivity;
            // TextUtils.equals returns false for a null SPORTNO, so a null value is reported as
            // someone else's homepage and only an empty SPORTNO counts as the user's own.
            if (TextUtils.equals(bloggerHomePagerActivity.mParams.SPORTNO, "")) {
                page = PAGE_MINE_HOME_PAGE;
            } else {
                page = PAGE_OTHER_HOME_PAGE;
            }
        } else if (baseActivity instanceof NewContinuousPlayActivity) {//视频页
            NewContinuousPlayActivity activity = (NewContinuousPlayActivity) baseActivity;
            page = PAGE_VIDEO_INFO + activity.currentVideoId;

        } else if (baseActivity instanceof NewsInfoActivity) {//文章详情
            NewsInfoActivity activity = (NewsInfoActivity) baseActivity;
            page = PAGE_NEWS_INFO + activity.articleid;

        } else if (baseActivity instanceof NewAlbumPlayActivity) {//剧集详情
            NewAlbumPlayActivity activity = (NewAlbumPlayActivity) baseActivity;
            // A loaded series uses its base-info value as the id; before the series bean is set,
            // the current video id is used instead, giving "assemble." plus that id in both cases.
            if (activity.mSeriasBean != null) {
                page = PAGE_SERIOS + activity.mSeriasBean.getCommonBaseInfo().getValue();
            } else {
                page = PAGE_SERIOS + activity.currentVideoId;
            }

        } else if (baseActivity instanceof ProjectActivity) {//专题
            ProjectActivity activity = (ProjectActivity) baseActivity;
            page = PAGE_SPECIAL + activity.mProjectID;

        } else if (baseActivity instanceof TicketsWebActivity) {//门票web页
            page = PAGE_COMMON_SHOP;

        } else if (baseActivity instanceof BuyVideoWebActivity) {//点播web页
            page = PAGE_VIDEO_SHOP;

        } else if (baseActivity instanceof BuyMatchWebActivity) { //赛程直播购买页
            page = PAGE_LIVING_SHOP;

        } else if (baseActivity instanceof NewPayProductActivity) {//爱奇艺会员购买
            page = PAGE_CENTER_BUY;

        } else if (baseActivity instanceof OpenVipActivity) { //门票购买入口
            page = PAGE_COMMON_SHOP;

        } else if (baseActivity instanceof CollectActity) {//收藏列表
            page = PAGE_MY_COLLECT;

        } else if (baseActivity instanceof MyMsgActivity) {//我的消息
            page = PAGE_MSG;

        } else if (baseActivity instanceof UserFollowActivity) {//我的关注
            page = PAGE_USER_FOLLOW;

        } else if (baseActivity instanceof NewMyOrderActivity) {//我的订单列表
            page = PAGE_ORDER;

        } else if (baseActivity instanceof SettingActivity) {//设置
            page = PAGE_SETTING;

        } else if (baseActivity instanceof HomePagerEditActivity) {//个人编辑
            page = PAGE_EDIT;

        } else if (baseActivity instanceof MyExchangeActivity) {//我的兑换券
            page = PAGE_EXCHANGE;
        } else if (baseActivity instanceof MyWatchVoucherActivity) {//我的观赛卷
            page = PAGE_MY_WATCH_VOUCHER;
        } else if (baseActivity instanceof MyNewCouponsActivity) {//优惠券
            page = PAGE_NEW_COUPONS;

        } else if (baseActivity instanceof MemberPrivilegeInstructionActivity) {//会员特权
            page = PAGE_MEMBER_PRIVILEGE;

        } else if (baseActivity instanceof MyMemberActivity) {//我的会员
            page = PAGE_MY_MEMBER;

        } else if (baseActivity instanceof FansActivity) {//我的球迷
            page = PAGE_MY_FANS;

        } else if (baseActivity instanceof VBVideoActivity) {//vb竖屏
            VBVideoActivity activity = (VBVideoActivity) baseActivity;
            page = PAGE_VBVIDEO_NEWS + activity.mArticleId;

        } else if (baseActivity instanceof PayGoldActivity) {//捌币支付
            page = PAY_GOLD;

        } else if (baseActivity instanceof PayGoldListActivity) {//捌币账单
            page = PAY_GOLD_LIST;
        } else if (baseActivity instanceof SearchResultActivity) {//搜索结果页
            // The only branch that returns a PageConfig value instead of an outer PAGE_* constant.
            page = PageConfig.SEARCH_RESULT;
        } else if (baseActivity instanceof BackPlayVideoActivity) { //回放页面
            page = "401";
        } else if (baseActivity instanceof BackPlayNoFootballVideoActivity) { //非足球回放页面
            page = "401";
        } else if (baseActivity instanceof SearchExclusiveActivity) { //专属搜索
            page = PAGE_ZHUANSHU_SEARCH;
        } else if (baseActivity instanceof ManageExclusivesActivity) { //专属管理
            page = PAGE_ZHUANSHU_MANAGE;
        } else if (baseActivity instanceof TopicDetailsActivity) { //话题详情
            page = PAGE_ZHUANSHU_TOPIC;
        } else if (baseActivity instanceof VoteDetailsActivity) { //投票详情
            page = PAGE_ZHUANSHU_VOTE;
        } else if (baseActivity instanceof PinchFaceHomeActivity) {//模拟捏脸主页
            page = PAGE_NIELIAN2;
        } else if (baseActivity instanceof PinchFaceBasicActivity) {//模拟捏脸基础页
            page = PAGE_NIELIAN1;
        } else if (baseActivity instanceof LiveInteractionActivity) { //互动问答页
            // getPageExtra() is appended with no separator, so the page code is "interact_live"
            // followed directly by the extra.
            page = PAGE_INTERACT_LIVE + baseActivity.getPageExtra();
        } else if (baseActivity instanceof GuessCompetitionActivity) {//猜球赛
            page = PAGE_WC_GUESS;
        } else if (baseActivity instanceof TeamListActivity) {//热门球队
            page = PAGE_WC_HOT;
        } else if (baseActivity instanceof TeamContributionListActivity) {//贡献榜
            page = PAGE_WC_CONTRIBUTE;
        } else if (baseActivity instanceof ForwardPageActivity){//预告向导页
            page = PAGE_PRE_LIVE;
        } else if (baseActivity instanceof AiBiTaskActivity){//任务中心
            page = PAGE_AIBI_TASK;
        } else if (baseActivity instanceof AiBiTaskAggregationActivity){//超级团任务列表
            page = PAGE_AIBI_TASK_AGGRE;
        } else if (baseActivity instanceof WelfareLotteryDetailActivity){//世界杯副彩界面
            page = PAGE_AIBI_WELFARE_LOTTERY_DETAIL;
        } else if (baseActivity instanceof VarietyShowVideoActivity){//综艺界面
            page = PAGE_SERIES_SHOW;
        } else if (baseActivity instanceof LiveVideoActivity) { //赛程直播
            page = PAGE_MATCH_LIVE;
        }

        return page;
    }

    /**
     * Builds an id from a random int from 1 to 100000 added to the current time in milliseconds,
     * then hashes the decimal string of the sum. For example, time 1000 and random 5 give the text
     * "1005". Different time and random pairs with the same sum hash to the same id.
     */
    public static String createSessionID() {
        // Math.random() is in [0, 1), so the product is in [0, 100000), and adding 1 then
        // truncating gives 1 to 100000 inclusive.
        int ssid = (int) (1 + (Math.random() * 100000));
        long time = System.currentTimeMillis();
        // The two numbers are added arithmetically before conversion, not joined as text.
        String text = String.valueOf(time + ssid);
        String sessionId = SSDevice.Dev.md5(text);
        return sessionId;
    }

    /**
     * Each call yields a new map with a freshly generated session id, so no two events share sess,
     * and uid is read from preferences at call time.
     */
    public static HaHttpParams initCommonParams() {
        HaHttpParams reportParams = new HaHttpParams();

        String uid = SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID);
        reportParams.put("uid", uid);

        //Device Info
        String uuid = RSDeviceUtil.shared().UUID;
        reportParams.put("uuid", uuid);

        String ost = "2";
        reportParams.put("ost", ost);

        //Session Info
        String sess = createSessionID();
        reportParams.put("sess", sess);

        //Save Current Time Millis
        reportParams.put("ct", System.currentTimeMillis() + "");

        return reportParams;
    }

    /**
     * Runs Reporter's report inside a Runnable given to Dispatcher.runOnHttpThread, so the caller
     * does not send the report itself. The runnable captures the same params object the caller
     * passed in.
     */
    public static void report(final HaHttpParams parms) {
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                Reporter.getInstance().report(parms);
            }
        });
    }

    /**
     * 数据平台
     */
    public static void PageShow(String paramStr) {
        // Sends the caller's string as the page-enter parameters, with empty s2 and s3.
        RSDataPost.shared().sendPageEnter(paramStr, "", "");
    }

    /**
     * 数据平台
     */
    public static void setUid() {
        // Reads the stored user id when called, so the data-post uid only changes when this runs
        // again after the preference changes.
        RSDataPost.shared().setUid("uid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
    }

    //清空uid
    public static void clearUid() {
        // Leaves the key with an empty value rather than removing it.
        RSDataPost.shared().setUid("uid=");
    }

    /**
     * 数据平台
     */
    public static void setup() {
        // Passes two endpoint addresses and the initial "uid=<stored id>" string; the uid has the
        // same format that setUid and clearUid later replace.
        RSDataPost.shared().setup("https://data.stats-host.example/logs/app", "https://data.stats-host.example/logs/app/post", "uid=" + SSPreference.getInstance().getString(SSPreference.PrefID.PREF_USER_ID));
    }

    /**
     * Builds the event string by hand with act fixed to 2011; page "my.home", block "top" and
     * rseat "1" give "&act=2011&page=my.home&block=top&rseat=1".
     */
    public static void PageShow(Intent intent, String page, String block, String rseat) {
        String[] paramArr = IxsaTroReportParamUtils.addBuildParams(intent);
        String param = "&act=2011" + "&page=" + page + "&block=" + block + "&rseat=" + rseat;
        // When the Intent yields s2 and s3, the first two array entries are appended as s2 and s3;
        // a null array leaves them out entirely.
        if (paramArr != null) {
            param += "&s2=" + paramArr[0] + "&s3=" + paramArr[1];
        }
        RSDataPost.shared().addEvent(param);
    }

    /**
     * A null bundle sends empty s2 and s3; a bundle without those keys makes Bundle.getString
     * return null for them.
     */
    public static void PageShow(Bundle bundle, String page, String block) {
        String s2 = "";
        String s3 = "";
        if (bundle != null) {
            s2 = bundle.getString("s2");
            s3 = bundle.getString("s3");
        }
        RSDataPost.shared().sendPageEnter(IxsaTroReportParamUtils.getPageShowParam(page, block, ""), s2, s3);
    }

    /**
     * mParams must be non-null because S2 and S3 are read from it directly; rseat is fixed to "1"
     * in the built page-show string.
     */
    public static void PageShow(ParamUtils.Params mParams, String page, String block) {
        RSDataPost.shared().sendPageEnter(IxsaTroReportParamUtils.getPageShowParam(page, block, "1", ""), mParams.S2, mParams.S3);
    }

    /**
     * Sends through the HaHttpParams channel with no page or act key, only the common fields plus
     * block, rseat and cont.
     */
    public static void CommonEvent(String block, String rseat, String cont) {
        HaHttpParams reportParams = initCommonParams();

        reportParams.put("block", block);
        reportParams.put("rseat", rseat);
        reportParams.put("cont", cont);

        report(reportParams);
    }

    //点击预约
    public static void clickYuyue(String act, String page, String cont, String atype) {
        // Uses the HaHttpParams channel; unlike CommonEvent it sets act, page and atype and has no
        // block or rseat.
        HaHttpParams reportParams = initCommonParams();

        reportParams.put("act", act);
        reportParams.put("page", page);
        reportParams.put("cont", cont);
        reportParams.put("atype", atype);

        report(reportParams);
    }

    //点赞回看和高光
    public static void ClickReviewAndHight(String page, String block, String rseat, String cont) {
        // Sends page, block, rseat and cont on top of the common fields through the HaHttpParams
        // channel.
        HaHttpParams reportParams = initCommonParams();

        reportParams.put("page", page);
        reportParams.put("block", block);
        reportParams.put("rseat", rseat);
        reportParams.put("cont", cont);
        report(reportParams);
    }

    /**
     * 搜索赛程
     */
    public static void ClickSearchGame(String page, String block, String rseat, String cont) {
        // Builds the same key set as ClickReviewAndHight.
        HaHttpParams reportParams = initCommonParams();

        reportParams.put("page", page);
        reportParams.put("block", block);
        reportParams.put("rseat", rseat);
        reportParams.put("cont", cont);
        report(reportParams);
    }

    /**
     * cont is passed through Utils.parseNull before being added as the "&cont=" extra in the
     * data-post string.
     */
    public static void reportCommonEventWithCont(String page, String block, String rseat, String cont) {
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(page, block, rseat, "&cont=" + Utils.parseNull(cont)));
    }

    public static void reportCommonEvent(String page, String block, String rseat) {
        // Forwards to the four-argument overload with null params, which is the only four-argument
        // overload taking a ParamUtils.Params first.
        reportCommonEvent(null, page, block, rseat);
    }

    /**
     * @param mParams 上一个页面点击跳过来的要加 &S2=a&S3=b
     */
    public static void reportCommonEvent(ParamUtils.Params mParams, String page, String block) {
        // Same as the four-argument overload below with rseat fixed to "1".
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(page, block, "1", IxsaTroReportParamUtils.addBuildParams(mParams)));
    }

    /**
     * @param mParams  上一个页面点击跳过来的要加 &S2=a&S3=b
     */
    public static void reportCommonEvent(ParamUtils.Params mParams, String page, String block, String rseat) {
        // The s2 and s3 extras come from addBuildParams on the given params and are appended to
        // the common data-post string.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(page, block, rseat, IxsaTroReportParamUtils.addBuildParams(mParams)));
    }

    /**
     * Adds "&s2=...&s3=..." when the Intent yields an array and an empty extra otherwise, so the
     * rest of the event is identical either way.
     */
    public static void reportEvent(Intent intent, String page, String block, String rseat) {
        String[] paramArr = IxsaTroReportParamUtils.addBuildParams(intent);
        if (paramArr != null) {
            String param = "&s2=" + paramArr[0] + "&s3=" + paramArr[1];
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(page, block, rseat, param));
        } else {
            RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getDataPostCommonParam(page, block, rseat, ""));
        }
    }

    public static String getProjectPageCode(String projectID) {
        // Yields the same code as getPage's ProjectActivity branch, for example "special.123" for
        // project id 123.
        return PAGE_SPECIAL + projectID;

    }

    public static String getNewsPageCode(String articleid) {
        // Yields the same code as getPage's NewsInfoActivity branch, for example "text.456".
        return PAGE_NEWS_INFO + articleid;
    }

    /**
     * @param mParams 上一个页面点击跳过来的要加 &S2=a&S3=b
     */
    public static void pageTabShow(ParamUtils.Params mParams, String page, String block) {
        // Tab-show version of reportCommonEvent with rseat fixed to "1".
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getTabShowParam(page, block, "1", IxsaTroReportParamUtils.addBuildParams(mParams)));
    }

    public static void pageTabShow(ParamUtils.Params mParams, String page, String block, String rseat) {
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getTabShowParam(page, block, rseat, IxsaTroReportParamUtils.addBuildParams(mParams)));
    }

    public static void pageTabShow(ParamUtils.Params mParams, String page, String block, String rseat, String cont) {
        // The cont value comes before the params-derived extras, giving "&cont=<cont>" followed by
        // whatever addBuildParams returns.
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getTabShowParam(page, block, rseat, "&cont=" + cont + IxsaTroReportParamUtils.addBuildParams(mParams)));
    }

    /**
     * Unlike the other pageTabShow overloads, this passes s2 and s3 as separate arguments; a null
     * bundle makes both empty strings.
     */
    public static void pageTabShow(Bundle bundle, String page, String block, String rseat) {
        String s2 = "";
        String s3 = "";
        if (bundle != null) {
            s2 = bundle.getString("s2");
            s3 = bundle.getString("s3");
        }
        RSDataPost.shared().addEvent(IxsaTroReportParamUtils.getTabShowParam(page, block, rseat, s2, s3));
    }

    /**
     * Values sent for a confirm or cancel choice: "1" and "2".
     */
    public interface SubaConfig {
        String confirm = "1";
        String cancel = "2";
    }

    public interface ATypeConfig {
        String zan = "1";
    }

    /**
     * ACT_2020 has the same value as the outer PAGE_2020.
     */
    public interface ActConfig {
        String ACT_2020 = "2020";
    }
}
