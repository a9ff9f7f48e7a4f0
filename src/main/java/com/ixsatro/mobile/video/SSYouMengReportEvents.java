/*
 * Holds the event ID strings used for report events, grouped by screen. Top-level constants cover
 * the home recommend ads, the confirm-pay click and the VIP zone clicks. Nested static classes
 * cover the member tab, the member opening page, the pay page and the VIP ticket page. IDs use two
 * formats, "V500_" with an underscore and "V500-" with a hyphen, and each string must be sent
 * exactly as written.
 */
package com.ixsatro.mobile.video;

public class SSYouMengReportEvents {
    //首页
    public static final String HOME_RECOMMEND_PULL_AD_REPORT = "V500_10000";
    public static final String HOME_RECOMMEND_BOTTOM_AD_SHOW__REPORT = "V500_10001";
    public static final String HOME_RECOMMEND_BOTTOM_AD_CLICK_REPORT = "V500_10002";

//    会员分类:
//    tab点击: V500_30000
//    立即开通(未登录、登录无权益): V500_30001
//    顶部文案(未登录): V500_30002
//    引超神VIP: V500_30003
//    引奇锦VIP: V500_30004
//    产品包(未登录): V500_30005
//    顶部Banner广告: V500_30006
//    球票入口: V500_30007
//    赛事球票权益: V500_30008、V500_30013
//    大金卡开通: V500_30009
//    我的权益: V500_30010
//    会员活动: V500_30011、V500_30014、V500_30015、V500_30016、V500_30017、V500_30018
//    反馈: V500_30012

    public static class TabMemberEvents{

        /**
         * Each constant here takes the ID listed for its entry in the comment block above.
         */
        public static final String TABBAR_TAP = "V500_30000";
        public static final String OPEN_MEMBER = "V500_30001";
        public static final String TOP_UN_LOGIN = "V500_30002";
        public static final String YINCHAO_SZT = "V500_30003";
        public static final String YINCHAO_QJT = "V500_30004";
        public static final String PRODUCT_UN_LOGIN = "V500_30005";
        public static final String TOP_AD = "V500_30006";
        public static final String BALL_TICKET_ENTER = "V500_30007";
        /**
         * Two IDs belong to one entry, the match ticket rights, so callers pick one from the
         * array.
         */
        public static final String[] MATCHS = {"V500_30008","V500_30013"};
        public static final String BIG_OPEN_MEMBER = "V500_30009";
        public static final String MY_RIGHT = "V500_30010";
        public static final String FEEDBACK = "V500_30012";
        /**
         * Six IDs for the member activity entries, in the order the list above gives them.
         */
        public static final String[] MEMBER_CAMPAGIN = {"V500_30011","V500_30014","V500_30015","V500_30016","V500_30017","V500_30018"};
        public static final String BIG_OPEN_MEMBER_UN_LOGIN = "";

    }
    //会员开通页
    public static class OpenMemberActivityEvents{
        /**
         * Uses the hyphen format, unlike the member tab IDs.
         */
        public static final String IMMEDIATEL_OPEN_VIP = "V500-600";
    }

    //支付页
    public static class PayProductActivityEvents{
        /**
         * Extends the "V500-607" used by BUY_SZT with a "-1" suffix, so the two remain separate
         * events.
         */
        public static final String IMMEDIATELY_BUY = "V500-607-1";
    }

    //VIP购买球票页
    public static class BuyTicketsActivityEvents{

        public static final String LOGIN = "V500-602";
        public static final String REGISTER = "V500-603";
        public static final String LOOK = "V500-604";
        public static final String OPEN_MEMBER = "V500-605";
        public static final String BUY_QJT = "V500-606";
        public static final String BUY_SZT = "V500-607";
        public static final String BUY_MONTH = "V500-608";

    }
    //确认付款
    //会员分类点击确认购买	V500-601
    public static final String CONFIRM_PAY_CLICK = "V500-601";

    //VIP专区
    //VIP一个月 V500-609
    //VIP球票 V500-610
    //立即购买 V500-611
    //VIP点击购买 V500-612
    public static final  String VIP_SHARE_CLICK = "V500-609";
    /**
     * These four constants take V500-609 to V500-612 in the same order as the list above.
     */
    public static final  String VIP_TICKET_BUY_CLICK = "V500-610";
    public static final  String VIP_MONTH_BUY_CLICK = "V500-611";
    public static final  String VIP_VIP_BUY_CLICK = "V500-612";

}
