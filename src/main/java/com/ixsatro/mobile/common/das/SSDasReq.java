/*
 * Defines the app's network requests as enum constants, each holding a URL path, an optional
 * action string, a maximum retry count and the class its response is parsed into. Most paths are
 * built once, when the class loads, by formatting a host prefix into a route template; many keep
 * extra %s placeholders, either at the end of the path or in the action, for values such as ids or
 * page numbers. Many constants share the same path and differ only in action or entity class. The
 * fields are not final, and createSSDasReq and setPath overwrite them in place on the single
 * shared constant.
 */
package com.ixsatro.mobile.common.das;

import com.ixsatro.mobile.common.config.SSConfig;
import com.ixsatro.mobile.common.entity.AddressEntity;
import com.ixsatro.mobile.common.entity.AiqiyiAdUrlEntity;
import com.ixsatro.mobile.common.entity.AlbumListEntity;
import com.ixsatro.mobile.common.entity.AliPayEntity;
import com.ixsatro.mobile.common.entity.AutoRenewEntity;
import com.ixsatro.mobile.common.entity.AutoRenewProductEntity;
import com.ixsatro.mobile.common.entity.BackVideoUrlAuthEntity;
import com.ixsatro.mobile.common.entity.BallTicketShoppingEntity;
import com.ixsatro.mobile.common.entity.BannerLiveUrlEntity;
import com.ixsatro.mobile.common.entity.ByteEntity;
import com.ixsatro.mobile.common.entity.CommentEntity;
import com.ixsatro.mobile.common.entity.CommentListEntity;
import com.ixsatro.mobile.common.entity.ContentDetailEntity;
import com.ixsatro.mobile.common.entity.CouponExchangeEntity;
import com.ixsatro.mobile.common.entity.DataEntity;
import com.ixsatro.mobile.common.entity.DelFollowEntity;
import com.ixsatro.mobile.common.entity.FirstVipEntry;
import com.ixsatro.mobile.common.entity.GamesBuyInfoEntity;
import com.ixsatro.mobile.common.entity.GiftBagEntity;
import com.ixsatro.mobile.common.entity.GusetEntity;
import com.ixsatro.mobile.common.entity.HeartEntity;
import com.ixsatro.mobile.common.entity.IntegralCenterEntity;
import com.ixsatro.mobile.common.entity.IntegralDetailEntity;
import com.ixsatro.mobile.common.entity.IqiyiAdFeedbackEntity;
import com.ixsatro.mobile.common.entity.IsRenewEntity;
import com.ixsatro.mobile.common.entity.MainContentEntity;
import com.ixsatro.mobile.common.entity.MatchDataEntity;
import com.ixsatro.mobile.common.entity.MainContentNewEntity;
import com.ixsatro.mobile.common.entity.MatchEntity;
import com.ixsatro.mobile.common.entity.MatchReviewEntity;
import com.ixsatro.mobile.common.entity.MatchVideoAllProductEntity;
import com.ixsatro.mobile.common.entity.MatchVideoShowEntity;
import com.ixsatro.mobile.common.entity.MemberInfoEntity;
import com.ixsatro.mobile.common.entity.MemberPrivilegeListBean;
import com.ixsatro.mobile.common.entity.MemberShipTicketEntity;
import com.ixsatro.mobile.common.entity.MsgUserFollowEntity;
import com.ixsatro.mobile.common.entity.MyMessageCommentNumber;
import com.ixsatro.mobile.common.entity.MyMsgPraiseEntity;
import com.ixsatro.mobile.common.entity.NewStaticConfigEntity;
import com.ixsatro.mobile.common.entity.OrderDetailEntity;
import com.ixsatro.mobile.common.entity.OrdersEntity;
import com.ixsatro.mobile.common.entity.PayConfirmEntity;
import com.ixsatro.mobile.common.entity.PayPackageEntity;
import com.ixsatro.mobile.common.entity.PayProductEntity;
import com.ixsatro.mobile.common.entity.PhoneExistEntity;
import com.ixsatro.mobile.common.entity.PlayerShooterEntity;
import com.ixsatro.mobile.common.entity.PushInfoEntity;
import com.ixsatro.mobile.common.entity.RedPackageEntity;
import com.ixsatro.mobile.common.entity.RedPacketEntity;
import com.ixsatro.mobile.common.entity.RegionEntity;
import com.ixsatro.mobile.common.entity.RewardsEntity;
import com.ixsatro.mobile.common.entity.RoomEnterEntity;
import com.ixsatro.mobile.common.entity.RoomQuitEntity;
import com.ixsatro.mobile.common.entity.RoomValiEntity;
import com.ixsatro.mobile.common.entity.SSBaseEntity;
import com.ixsatro.mobile.common.entity.SSLiveHeartEntity;
import com.ixsatro.mobile.common.entity.SameTimeGamesEntity;
import com.ixsatro.mobile.common.entity.StartAgreementEntity;
import com.ixsatro.mobile.common.entity.StaticMenuConfigEntity;
import com.ixsatro.mobile.common.entity.TaskCenterEntity;
import com.ixsatro.mobile.common.entity.TaskScoreEntity;
import com.ixsatro.mobile.common.entity.UnReadMsgCountEntity;
import com.ixsatro.mobile.common.entity.UnReadMsgEntity;
import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.UserCouponCountEntity;
import com.ixsatro.mobile.common.entity.UserCouponEntity;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.common.entity.UserPayVipEntity;
import com.ixsatro.mobile.common.entity.ValidateEntity;
import com.ixsatro.mobile.common.entity.VerifyJsUrlEntry;
import com.ixsatro.mobile.common.entity.WatchVocherEntity;
import com.ixsatro.mobile.common.entity.WxPayEntity;
import com.ixsatro.mobile.common.entity.comment.AddCommentEntity;
import com.ixsatro.mobile.common.entity.comment.NewCommentEntity;
import com.ixsatro.mobile.common.entity.member.MemberListEntity;
import com.ixsatro.mobile.common.entity.member.MemberTabRights;
import com.ixsatro.mobile.common.entity.member.MyMemberEntity;
import com.ixsatro.mobile.common.entity.member.ProductInfoEntity;
import com.ixsatro.mobile.common.entity.wx.WXTokenEntity;
import com.ixsatro.mobile.common.entity.wx.WXUserInfo;

import java.util.HashMap;

/**
 * 网络请求定义: 请求地址、action、最大重试次数以及解析用的实体类.
 */
public enum SSDasReq {
    @Deprecated
    CDN_TAB_MEMBER_INFO_GET("", 1),

    /**
     * IM_USERSIG_GET is not deprecated but still has an empty path and no entity class, so the
     * path must be supplied through setPath or createSSDasReq before it can name a real address.
     */
    IM_USERSIG_GET("", 1),
    @Deprecated
    CDN_OPEN_MEMBER_INFO_GET("", 1),

    ROOM_DETAIL_GET("", 1),

    IM_HISTORY_MESSAGE_GET("", 1),

    /**
     * These three constants are built the same way, with an empty path and MatchDataEntity, but
     * they stay separate enum values: they compare unequal, and setPath on one leaves the other
     * two unchanged.
     */
    CDN_GAMES_DATA_GET("", 1, MatchDataEntity.class), // 赛事详情中的内容请求
    CDN_GAMES_ARTICLE_GET("", 1, MatchDataEntity.class),
    CDN_GAMES_PREVIEW_GET("", 1, MatchDataEntity.class),
    @Deprecated
    CDN_GAMES_LINEUP_GET("", 1),
    @Deprecated
    CDN_GAMES_EVENTS_GET("", 1),
    CDN_NO_MATCH_LIVE_GET("", 1),

    /**
     * The three-argument constructor sets the entity class but leaves the action null, unlike the
     * four-argument form, which would store the given string even when it is empty.
     */
    GET_AGREEMENT("", 1, StartAgreementEntity.class),//开机用户协议

    /**
     * ".json" is added after String.format has run, so the stored path ends in
     * "AppConfigStatic.json" with no placeholder left, and the value is fixed when the class
     * loads.
     */
    @Deprecated
    GET_APP_CONFIG1(String.format("%s/matchData/config/AppConfigStatic", "https://json.appvendor.example") + ".json", 1, UpdateAppEntity.class), // 版本信息接口

    //登录模块
    PHONE_SMS_AUTH(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/phoneKeyAction", 1, SSBaseEntity.class), // 手机号匹配模块
    /**
     * Unlike PHONE_SMS_AUTH, whose path is the shared baseAction route, this path already ends in
     * the phoneMesSend route, and the action repeats that same route.
     */
    PHONE_SMS_SEND(String.format("%s/app/user/phoneMesSend", "https://userapp.appvendor.example/app_user"), "/app/user/phoneMesSend", 1, SSBaseEntity.class),
    /**
     * Many user-module constants from here on share one path, the host prefix plus
     * "/app/baseAction". Only the action string (for example "/app/user/loginByCodeAction") and
     * the entity class tell them apart, so changing a shared path means changing each constant
     * that uses it.
     */
    @Deprecated
    LOGIN_BY_CODE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/loginByCodeAction", 1, UserEntity.class),
    @Deprecated
    USER_REGISTER(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/registerAction", 1, UserEntity.class),
    /**
     * An action of "" is an empty string, not null. Constants built with the three-argument
     * constructor have a null action instead, so code that tests getAction for null treats the two
     * kinds differently.
     */
    @Deprecated
    USER_LOGIN(String.format("%s/app/user/loginActionGet", "https://userapp.appvendor.example/app_user"), "", 1, UserEntity.class),//用户登录

    @Deprecated
    GUSTER_LOGIN(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/guestLogin", 1, GusetEntity.class), // 游客登录
    @Deprecated
    PASSWORD_RESET(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/resetPassword", 1, SSBaseEntity.class), // 重置密码

    // 用户模块
    USER_GET(String.format("%s/app/user/getNewUserInfoGet", "https://userapp.appvendor.example/app_user"), "", 1, UserEntity.class), // 获取用户信息
    /**
     * The upload path names its operation directly and passes an empty action. The reply is parsed
     * into the same UserEntity as USER_GET.
     */
    USER_HEAD_UPLOAD(String.format("%s/app/user/uploadPhoto", "https://userapp.appvendor.example/app_user"), "", 1, UserEntity.class), // 用户头像上传

    //用户部分协议
    USER_BIND_PHONE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/bindTelephone", 1, SSBaseEntity.class), // 用户绑定手机号
    @Deprecated
    USER_CHECK_PHONE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/checkVerifyCode", 1, SSBaseEntity.class), // 验证用户绑定手机号信息

    //用户部分协议
    @Deprecated
    USER_MODIFY_PHONE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/changeTelephone", 1, SSBaseEntity.class), // 修改手机号
    @Deprecated
    USER_NICK_UPDATE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/updateNickname", 1, SSBaseEntity.class), // 更新用户昵称
    @Deprecated
    USER_PASSWORD_UPDATE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/updatePassword", 1, SSBaseEntity.class), // 更新用户密码
    // 地址相关
    REGION_LIST_GET(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/getRegionList", 1, RegionEntity.class), // 区域信息
    /**
     * The three address operations share the baseAction path and differ only in action. The list
     * request parses into AddressEntity, while create and update expect only the common
     * SSBaseEntity reply.
     */
    USER_ADDR_GET(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/getUserAddress", 1, AddressEntity.class), // 地址列表
    USER_ADDR_CREATE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/createUserAddress", 1, SSBaseEntity.class), // 添加地址
    USER_ADDR_UPDATE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/updateUserAddress", 1, SSBaseEntity.class), // 修改地址

    @Deprecated
    USER_PHONE_EXIST(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/telephoneExist", 1, PhoneExistEntity.class),
    @Deprecated
    USER_MEMBER_INFO(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/telephoneExist", 1, MemberInfoEntity.class),
    @Deprecated
    USER_REPORT(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/report", 1, SSBaseEntity.class),

    @Deprecated
    GAMES_TRY_SEE_GET(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/trySeeAlways", 1, HeartEntity.class),
    @Deprecated
    GAMES_BUY_INFO(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/getUserBuyInfo", 1, GamesBuyInfoEntity.class),
    /**
     * Built with the two-argument constructor, so there is no entity class. The path ends with
     * "deviceId=" and nothing after it, so the device id value is not part of the stored string.
     */
    @Deprecated
    IMAGE_CODE_GET(String.format("%s/app/user/imageCode?deviceId=", "https://userapp.appvendor.example/app_user"), 1),

    // 支付模块
    USER_ORDER_LIST(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/order/getNewOrderList", 1, OrdersEntity.class), // 获取订单列表
    /**
     * The order detail and order recheck requests use different routes on the payment host but
     * parse into the same OrderDetailEntity, so both replies must share one shape.
     */
    USER_ORDER_DETAIL(String.format("%s/app/payAction/orderDetailGet", "https://payapp.appvendor.example/app_pay"), "", 1, OrderDetailEntity.class), //  获取订单
    USER_ORDER_CHECK_AGAIN(String.format("%s/app/payAction/checkOrder", "https://payapp.appvendor.example/app_pay"), "", 1, OrderDetailEntity.class), //  向服务器再次验证订单
    // 卡券
    TICKET_GET(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/volume/getVolumeList", 1, UserCouponEntity.class),
    // 奖品
    REWARD_GET(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/prize/getPrizeList", 1, RewardsEntity.class),

    // 反馈
    FEEDBACK(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/complain/addComplain", 1, SSBaseEntity.class),

    @Deprecated
    ALI_MATCH_PAY(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/payAction/aliBuyMatch", 1, AliPayEntity.class),
    ALI_SHOP_PAY(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/payAction/aliBuyShop", 1, AliPayEntity.class),

    @Deprecated
    WX_MATCH_PAY(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/payAction/wxBuyMatch", 1, WxPayEntity.class),
    WX_SHOP_PAY(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/payAction/wxBuyShopV1", 1, WxPayEntity.class),

    /**
     * This path is a single string literal rather than a String.format result. The outcome has the
     * same form as the others, and no placeholder is left in it.
     */
    PAY_CONFIRM("https://payapp.appvendor.example/app_pay/app/payAction/confirmPayV1", 1, PayConfirmEntity.class), // 支付完成信息的确认

    MATCH_WATCH_EXCHANGE(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/payAction/VolumeExchange", 1, SSBaseEntity.class), //观看券兑换.

    // 广告反馈接口
    @Deprecated
    AD_FEEDBACK("https://api-feedback.videoplatform.example/feedbacks", 1, IqiyiAdFeedbackEntity.class),

    // 点击领取又拍红包
    TAKE_RED_PACKET("https://lot.appvendor.example", "", 1, RedPacketEntity.class),

    /**
     * These deprecated data-collection entries have full fixed paths and use the three-argument
     * constructor, so their action is null.
     */
    @Deprecated
    LIVEDATA("https://data.appvendor.example/collect", 1, SSBaseEntity.class),
    /**
     * GAMES_START_LIVE and GAMES_LIVE_HEART have the same path, ending in "?", and the same entity
     * class, but they remain distinct constants that can be changed one at a time through setPath.
     */
    @Deprecated
    GAMES_START_LIVE("https://data.appvendor.example/api/account/validity?", 1, SSLiveHeartEntity.class),
    @Deprecated
    GAMES_LIVE_HEART("https://data.appvendor.example/api/account/validity?", 1, SSLiveHeartEntity.class),
    /**
     * The %s here is filled with an empty string when the class loads, so the stored path has no
     * placeholder left to format.
     */
    CDN_NEWS_CLICK_GET(String.format("https://data.appvendor.example/click/add/%s/app", ""), 1, SSBaseEntity.class), // 新闻资讯点击量


    /**
     * The action holds a file-name template "%s.json", not a server route. Formatting it with a
     * value such as 42 gives "42.json", which joins onto a path ending in "/sameTimeMatches/".
     */
    @Deprecated
    SAME_TIME_GAMES(String.format("%s/json/matchData/sameTimeMatches/", "https://json.appvendor.example"), "%s.json", 1, SameTimeGamesEntity.class),

    // 卡券数量
    USER_COUPON_COUNT(String.format("%s/activity_api/ticket/getTicketCnt", "https://activity.appvendor.example"), 1, UserCouponCountEntity.class),
    // 卡券兑换
    USER_COUPON_EXCHAGE(String.format("%s/activity_api/ticket/exchange/app", "https://activity.appvendor.example"), 1, SSBaseEntity.class),
    //添加兑换视频卡
    USER_VIDEO_COUPON_EXCHAGE(String.format("%s/activity_api/ticket/exchangeVod", "https://activity.appvendor.example"), 1, SSBaseEntity.class),
    //用户购买vip的入口配置信息
    PAY_VIP_INFO_GET(String.format("%s/activity_api/coupon/listEtrance", "https://activity.appvendor.example"), 1, UserPayVipEntity.class),

    // 兑换体育币信息
    COUPONS_EXCHANGE(String.format("%s/activity_api/coupon/exchangeCoupons", "https://activity.appvendor.example"), "", 1, CouponExchangeEntity.class),

    // 自然评论相关
    @Deprecated
    COMMENT_ADD_NEW(String.format("%s/nodejs/comment/save", "https://www.appvendor.example"), 1, CommentEntity.class),
    /**
     * This constant and COMMENT_GET, further down, are built from the same path and entity class.
     * Because they are separate enum values, a setPath on one does not move the other.
     */
    @Deprecated
    COMMENT_GET_NEW(String.format("%s/comment_api/query/article", "https://comment.appvendor.example"), 1, CommentListEntity.class),

    //直播评论相关
    GAMES_COMMENT_ADD_NEW(String.format("%s/comment_api/save/content", "https://comment.appvendor.example"), 1, CommentEntity.class),
    /**
     * This path uses a different host from the other live-comment requests, so it is not changed
     * along with them.
     */
    @Deprecated
    GAMES_COMMENT_GET_NEW(String.format("%s/nodejs/liveComment", "https://www.appvendor.example"), 1, CommentListEntity.class),

    // 评论
    @Deprecated
    COMMENT_GET(String.format("%s/comment_api/query/article", "https://comment.appvendor.example"), 1, CommentListEntity.class),
    // 直播评论
    @Deprecated
    GAMES_COMMENT_GET(String.format("%s/comment_api/query/live", "https://comment.appvendor.example"), 1, CommentListEntity.class),

    // 获取红包数据信息.
    @Deprecated
    RED_PACKAGE_GET(String.format("%s/activity/json/app/redPackage.json", "https://www.appvendor.example"), 1, RedPackageEntity.class),

    // 购买成功之后的礼包的获取
    @Deprecated
    GIFT_PACKAGE_GET(String.format("%s/giftBag/buySuccess/app/gift_bag_buy_success.json", "https://json.appvendor.example"), 1, GiftBagEntity.class),

    /**
     * The path stops at "appArticleDetail_" and the action is "%s.json". Formatting the action
     * with an article id such as 123 gives "123.json", which completes the file name when joined
     * to the path.
     */
    CONTENT_DETAIL_GET(String.format("%s/news/appArticleDetail_", "https://json.appvendor.example"), "%s.json", 1, ContentDetailEntity.class),//资讯内页的地址

    /**
     * String.format("") returns "", so the path is empty. The entity is the raw HashMap type, so
     * no field-specific class describes this reply.
     */
    @Deprecated
    CDN_FOOTER_MENU_GET(String.format(""), 1, HashMap.class),//Footer中的menu信息获取
    /**
     * The "_%s_%s.json" suffix is added after String.format has run, so both placeholders survive
     * in the stored path. Formatting it later with, say, 7 and 2 gives "appArticleList_7_2.json".
     */
    @Deprecated
    CDN_MAIN_CONTENT_GET(String.format("%s/matchData/appArticleList", "https://json.appvendor.example") + "_%s_%s.json", 1, MainContentEntity.class),//首页资讯列表get接口
    @Deprecated
    CDN_MAIN_CONTENT_NEW_GET(String.format("%s/matchData/appChannelList", "https://json.appvendor.example") + "_%s_%s.json", 1, MainContentNewEntity.class),//首页资讯新接口
    /**
     * Same path and entity class as CDN_MAIN_CONTENT_NEW_GET, but a separate constant, so the two
     * can be told apart, or given different paths, at runtime.
     */
    @Deprecated
    CDN_MAIN_CONTENT_NEW_GET_ASSISST(String.format("%s/matchData/appChannelList", "https://json.appvendor.example") + "_%s_%s.json", 1, MainContentNewEntity.class),//首页资讯新接口
    @Deprecated
    TAG_PAGE_CONTENT_GET(String.format("%s/matchData/keywordArticle/appKeywordArticleList", "https://json.appvendor.example") + "_%s_%s.json", 1, MainContentEntity.class),//话题tag页资讯接口

    @Deprecated
    CDN_LIVE_URL_GET(String.format("%s/api/channel/v6/previewMatch", "https://security.appvendor.example"), 1, BannerLiveUrlEntity.class),//直播详情的liveUrl接口
    /**
     * "%s.json" is joined directly after "/ad" with no separator, so a value of 5 would give
     * "ad5.json".
     */
    @Deprecated
    CDN_LIVE_AD_GET(String.format("%s/ad", "https://json.appvendor.example") + "%s.json", 1, HashMap.class), // 直播详情内页ad位置的div的id
    /**
     * The two placeholders sit next to each other with nothing between them, so the two values
     * joined here run together in the file name.
     */
    @Deprecated
    CDN_GAMES_LIST_GET(String.format("%s/matchData/appMatchList_", "https://json.appvendor.example") + "%s%s.json", 1, MatchEntity.class), // 赛程文件

    /**
     * Both rank requests start from the "appRankList_" prefix. This one keeps "%s.json" in the
     * path and has a null action; the next keeps it in the action. They also parse into different
     * entity classes.
     */
    CDN_DATA_GET(String.format("%s/matchData/appRankList_", "https://json.appvendor.example") + "%s.json", 1, DataEntity.class),
    /**
     * Any code that builds the full URL for this constant has to join the path and the action,
     * because the path alone ends at "appRankList_".
     */
    CDN_DATA_PLAYER_RANK_GET(String.format("%s/matchData/appRankList_", "https://json.appvendor.example"), "%s.json", 1, PlayerShooterEntity.class),


    @Deprecated
    CDN_MATCH_REVIEW_GET(String.format("%s/matchData/appMatch_review_", "https://json.appvendor.example"), "%s.json", 1, MatchReviewEntity.class),// 赛事回顾
    /**
     * The match video list is parsed into ContentDetailEntity, the same class used by the article
     * and video detail requests.
     */
    CDN_MATCH_VIDEO_GET(String.format("%s/matchData/appMatchVideoList_prospect_", "https://json.appvendor.example"), "%s.json", 1, ContentDetailEntity.class),// 赛事视频

    CDN_CONTENT_DETAIL_GET(String.format("%s/play/appArticleDetail_", "https://json.appvendor.example"), "%s.json", 1, ContentDetailEntity.class),// 视频内页

    @Deprecated
    CDN_ALBUM_LIST_GET(String.format("%s/matchData/appAlbumPage_", "https://json.appvendor.example"), "%s.json", 1, AlbumListEntity.class),// 合集视频接口
    @Deprecated
    CDN_PAY_PACkAGE_LIST_GET(String.format("%s/matchData/appNewPackageList", "https://json.appvendor.example"), "%s.json", 1, PayPackageEntity.class),// 套餐列表
    @Deprecated
    CDN_PAY_PRODUCT_LIST_GET(String.format("%s/matchData/appNewProductList_", "https://json.appvendor.example"), "%s.json", 1, PayProductEntity.class),// 商品列表

    /**
     * The entity class is String itself rather than an entity type, so what getEntityClass returns
     * here is not a bean with fields.
     */
    GAMES_DETAIL_GET(String.format("%s/matchinfo/app/matchinfo_", "https://json.appvendor.example"), "%s.json", 1, String.class), // 详情文件


    /**
     * Both path and action are empty strings, not null, so this constant points at nothing until
     * its fields are overwritten through createSSDasReq or setPath.
     */
    GAMES_URL_KEY_GET("", "", 1, String.class), // 获取赛事的liveurl和key
    // 获取赛事的投屏 url
    PROJECTION_SCREEN_URL_GET("", "", 1, String.class),

    //获取回看视频的liveUrl
    BACKVIDEO_URL_KEY_GET("", 1, BackVideoUrlAuthEntity.class),

    /**
     * PRODUCT_MATCH_GET and PRODUCT_MATCH_SHOW_GET both have empty paths but parse into different
     * entity classes, so the constant that is chosen decides the result type.
     */
    PRODUCT_MATCH_GET("", 1, MatchVideoAllProductEntity.class), //直播赛程数据
    PRODUCT_MATCH_SHOW_GET("", 1, MatchVideoShowEntity.class), //直播赛程数据

    //消息中心相关接口


    //未读消息合计
    @Deprecated
    UNREAD_MSG_COUNT(String.format("%s/comment_api/information/query/unreadCount/", "https://comment.appvendor.example") + "%s/%s", 1, UnReadMsgCountEntity.class),
    //用户点击未读消息中心链接后访问此接口
    @Deprecated
    UNREAD_MSG_COUNT_ASSIST(String.format("%s/comment_api/information/query/unreadCount/", "https://comment.appvendor.example") + "%s/%s", 1, UnReadMsgCountEntity.class),
    //用户点击未读消息链接后 链接地址的回传
    @Deprecated
    MY_MSG_LINK_CLICK(String.format("%s/comment_api/information/click/", "https://comment.appvendor.example") + "%s/%s", 1, SSBaseEntity.class),
    //查询已关注logo
    MY_MSG_GET_FOLLOW(String.format("%s/comment_api/information/follow/queryList", "https://comment.appvendor.example"), 1, MsgUserFollowEntity.class),
    //删除所有关注的信息
    MY_MSG_DEL_FOLLOW(String.format("%s/comment_api/information/follow/delAll", "https://comment.appvendor.example"), 1, DelFollowEntity.class),
    //IM房间相关地址

    //房间有效性验证
    @Deprecated
    IM_ROOM_VALI(String.format("%s/api/room/vali", "https://hd.appvendor.example"), 1, RoomValiEntity.class),
    //加入房间
    @Deprecated
    IM_ROOM_ENTER(String.format("%s/api/room/join", "https://hd.appvendor.example"), 1, RoomEnterEntity.class),
    /**
     * Create uses the same entity class as join (RoomEnterEntity), while disband, kick and exit
     * below share RoomQuitEntity.
     */
    @Deprecated
    IM_ROOM_CREATE(String.format("%s/api/room/create", "https://hd.appvendor.example"), 1, RoomEnterEntity.class),
    //解散房间
    @Deprecated
    IM_ROOM_DISBAND(String.format("%s/api/room/destroy", "https://hd.appvendor.example"), 1, RoomQuitEntity.class),
    //踢人
    @Deprecated
    IM_ROOM_HOOF_MEMBER(String.format("%s/api/room/kick", "https://hd.appvendor.example"), 1, RoomQuitEntity.class),
    //退出房间
    @Deprecated
    IM_ROOM_QUIT_MEMBER(String.format("%s/api/room/exit", "https://hd.appvendor.example"), 1, RoomQuitEntity.class),
    //房间举报
    @Deprecated
    IM_ROOM_REPORT(String.format("%s/api/room/complaint", "https://hd.appvendor.example"), 1, SSBaseEntity.class),
    //房间信息鉴权
    @Deprecated
    IM_ROOM_AUTH(String.format("%s", SSConfig.IM_ROOM_SIG_HOST), 1, ByteEntity.class),

    //appLeagueList
    @Deprecated
    IXSATRO_APPLEAGUELIST_GET(String.format("%s/matchData/vendor_appLeagueList", "https://json.appvendor.example"), "%s.json", 1, BallTicketShoppingEntity.class),


    /**
     * The path already ends in "/app/user/isFirstVip" and the action repeats that route, so
     * joining the two would repeat the segment.
     */
    GET_ISFIRSTVIP(String.format("%s/app/user/isFirstVip", "https://userapp.appvendor.example/app_user"), "/app/user/isFirstVip", 1, FirstVipEntry.class),

    /**
     * Unlike the neighbouring user-host entries, this coupon list uses the payment host's
     * baseAction path, with the route given in the action.
     */
    MY_COUPONLIST_GET(String.format("%s/app/baseAction", "https://payapp.appvendor.example/app_pay"), "/app/volume/getCouponList", 1, WatchVocherEntity.class), //我的优惠券列表

    /**
     * As with GET_ISFIRSTVIP, the path already contains the route that the action repeats.
     */
    GET_MEMBERSHIP_TICKET(String.format("%s/app/user/getUserMemberShipGet", "https://userapp.appvendor.example/app_user"), "/app/user/getUserMemberShipGet", 1, MemberShipTicketEntity.class), //获取会员的信息

    /**
     * Built like the two entries above, with the route in both the path and the action; the reply
     * parses into VerifyJsUrlEntry.
     */
    GET_TENXUN_VERIFY_JS_URL(String.format("%s/app/user/getJsUrl", "https://userapp.appvendor.example/app_user"), "/app/user/getJsUrl", 1, VerifyJsUrlEntry.class),//获取腾讯二次验证的地址

    @Deprecated
    PUSH_INFO_GET(String.format("%s/pushInfo/getOneNewer", "https://userapp.appvendor.example/app_user"), 1, PushInfoEntity.class), //获取启动页的推送信息


    //直播点赞
    GIVE_THUMBUP(String.format("%s/comment_api/save/good", "https://comment.appvendor.example"), 1, SSBaseEntity.class),
    //获取新版本评论
    GET_NEW_COMMENT(String.format("%s/comment_api/query/article_cld", "https://comment.appvendor.example"), 1, NewCommentEntity.class),

    //获取热门和最新评论
    GET_HOT_AND_NEW_COMMENT(String.format("%s/comment_api/query", "https://comment.appvendor.example"), 1, NewCommentEntity.class),

    //获取热门和最新评论
    GET_HOT_AND_NEW_COMMENT_V2(String.format("%s/comment_api/query/article/andGood_v2/", "https://comment.appvendor.example"),
            1, NewCommentEntity.class),

    //消息中心相关接口

    //我的消息接口
    MY_MSG_GET_PRAISE(String.format("%s/comment_api/information/query/page_cmt/", "https://comment.appvendor.example"), 1, MyMsgPraiseEntity.class),//收到的赞
    /**
     * Three placeholders are appended after formatting, so three values must be supplied in order.
     * The received-praise request above has none and ends with "/".
     */
    MY_MSG_GET_COMMENT(String.format("%s/comment_api/information/query/page_lk/", "https://comment.appvendor.example") + "%s/%s/%s", 1, MyMsgPraiseEntity.class),//收到的评论

    /**
     * One placeholder is appended, so formatting with a single value, such as 9, gives a path
     * ending in "/all/9".
     */
    MY_MSG_GET_DELL_PRAISE(String.format("%s/comment_api/information/delLkcomt/all/", "https://comment.appvendor.example") + "%s", 1, SSBaseEntity.class),//删除收到的赞

    MY_MSG_GET_DELL_COMMENT(String.format("%s/comment_api/information/delRepedcomt/all/", "https://comment.appvendor.example") + "%s", 1, SSBaseEntity.class),//删除收到的评论

    /**
     * This path ends with "/" and keeps no placeholder, unlike the like-count entry below, which
     * adds "%s/%s".
     */
    @Deprecated
    MY_MSG_GET_SHOW_COMMENT_NUMBER(String.format("%s/comment_api/information/query/unreadCountRepdcomt/", "https://comment.appvendor.example"), 1, MyMessageCommentNumber.class),
    @Deprecated
    MY_MSG_GET_SHOW_Like_NUMBER(String.format("%s/comment_api/information/query/unreadCountLkcomt/", "https://comment.appvendor.example") + "%s/%s", 1, MyMessageCommentNumber.class),

    /**
     * Two placeholders are left in the path; the reply parses into UnReadMsgEntity rather than the
     * UnReadMsgCountEntity used by the older count requests.
     */
    MY_MSG_GET_UNREAD_MESSAGE(String.format("%s/comment_api/information/query/unreadCountAll/", "https://comment.appvendor.example") + "%s/%s", 1, UnReadMsgEntity.class),//未读消息

    @Deprecated
    AIQIYI_AD("", 1, AiqiyiAdUrlEntity.class), //广告

    // 评论(顶-顶的回复)
    POST_SAVE_REPLY_OR_COMMENT(String.format("%s/comment_api/save/content", "https://comment.appvendor.example"), 1, AddCommentEntity.class),

    /**
     * The comment filter request is parsed into ValidateEntity and, like the other comment-host
     * entries, has a null action.
     */
    INVALADATE_CHAT(String.format("%s/comment_api/ctf/filter", "https://comment.appvendor.example"), 1, ValidateEntity.class),


    @Deprecated
    COMMON_MEMBER_DATA(String.format("%s/json/shop/shopInfo_3.json", "https://json.appvendor.example"), 1, MemberListEntity.class),//Common商品列表

    /**
     * PRODUCT_INFO_DATA_RESET and PRODUCT_INFO_DATA have the same path and entity class but remain
     * separate constants, so each can be pointed elsewhere on its own through setPath.
     */
    PRODUCT_INFO_DATA_RESET(String.format("%s/productInfo/json/productInfo_", "https://json.appvendor.example") + "%s.json", 1, ProductInfoEntity.class),

    PRODUCT_INFO_DATA(String.format("%s/productInfo/json/productInfo_", "https://json.appvendor.example") + "%s.json", 1, ProductInfoEntity.class),

    @Deprecated
    NEW_MEMEBER_RIGHTS(String.format("%s/json/member/memberInfo_3_new.json", "https://json.appvendor.example"), 1, MemberTabRights.class),//新会员权益


    /**
     * A fixed path with no placeholder and a null action; the reply parses into MyMemberEntity.
     */
    GET_USER_MEMEBER_DATA(String.format("%s/app/user/getUseVipGet", "https://userapp.appvendor.example/app_user"), 1, MyMemberEntity.class),//用户购买数据之后的返回(是不是会员之类的)

    @Deprecated
    GET_MEMBER_MORE_PRIVILEAGE(String.format("%s/json/rights/rightsInfo_3.json", "https://json.appvendor.example"), 1, MemberPrivilegeListBean.class),//会员权益
    //用户账号的绑定
    @Deprecated
    POST_OATH_LOGIN(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/thirdLoginAction", 1, UserEntity.class),
    @Deprecated
    POST_OATH_CODE_VERTIFY(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/thirdVerifyAction", 1, UserEntity.class),
    /**
     * The task and score requests on this host are built with the three-argument constructor, so
     * their actions are null.
     */
    TASK_SCORE_ADD(String.format("%s/task_api/score/add", "https://credit.appvendor.example"), 1, TaskScoreEntity.class), //获取积分

    TASK_LIST(String.format("%s/task_api/score/user/getMissionDetailAll", "https://credit.appvendor.example"), 1, TaskCenterEntity.class), //获取积分列表

    /**
     * ".json" is appended after formatting, as in GET_APP_CONFIG1, so the stored path holds no
     * placeholder.
     */
    INTEGRAL_CONFIG(String.format("%s/matchData/config/AppScoreStaticConfig", "https://json.appvendor.example") + ".json", 1, IntegralCenterEntity.class), //积分配置接口

    INTEGRAL_DETAIL(String.format("%s/task_api/score/user/getScoreDetail", "https://credit.appvendor.example"), 1, IntegralDetailEntity.class),//获取用户积分详情


    /**
     * The renewal list, unbind and record requests share the payment host prefix under "/renew/"
     * and differ only in their final route segment.
     */
    AUTO_RENEW_MANAGE(String.format("%s/renew/getRenewList", "https://payapp.appvendor.example/app_pay"), 1, AutoRenewEntity.class), //获取自动续订的列表

    AUTO_RENEW_UNBIND(String.format("%s/renew/unbind", "https://payapp.appvendor.example/app_pay"), 1, SSBaseEntity.class), //自动续订页面的解绑数据

    AUTO_RENEW_RECORD(String.format("%s/renew/recordDutGift", "https://payapp.appvendor.example/app_pay"), 1, SSBaseEntity.class), //用户扣费后的领取下个月会员的请求

    /**
     * The path is complete once ".json" is appended, and the entity class is String rather than an
     * entity type.
     */
    AUTO_RENEW_GIFT(String.format("%s/giftBag/giftBagDetention/app/giftBagDetention", "https://json.appvendor.example") + ".json", 1, String.class),//续费挽留礼包的后端数据解析

    /**
     * AUTO_RENEW_PRODUCT and AUTO_IS_RENEW, further down, use the same path but different entity
     * classes, so the same reply is read into whichever class the chosen constant names.
     */
    AUTO_RENEW_PRODUCT(String.format("%s/renew/getIsRenews", "https://payapp.appvendor.example/app_pay"), 1, AutoRenewProductEntity.class),//查看当前账号下是否有自动续订的数据

    /**
     * A fixed static JSON path parsed into NewStaticConfigEntity; it takes no placeholder.
     */
    NEW_APP_CONFIG(String.format("%s/json/config/android/appMainConfig.json", "https://json.appvendor.example"), 1, NewStaticConfigEntity.class), //app Tab开关接口



    NEW_APP_BOTTOM_TAB(String.format("%s/resource/json/config/android/appMenuConfig.json", "https://static.videoplatform.example"), 1, StaticMenuConfigEntity.class),

    /**
     * Only %s is replaced by String.format. The upper-case words in the query string, such as
     * APPID and CODE, stay as literal text in the stored path.
     */
    @Deprecated
    WX_TOKEN_URL(String.format("%s/sns/oauth2/access_token?appid=APPID&secret=SECRET&code=CODE&grant_type=authorization_code", "https://api.weixin.qq.com"), 1, WXTokenEntity.class),
    @Deprecated
    WX_USER_INF(String.format("%s/sns/userinfo?access_token=ACCESS_TOKEN&openid=OPENID","https://api.weixin.qq.com"),1,WXUserInfo.class),

    /**
     * Same path as AUTO_RENEW_PRODUCT, but parsed into IsRenewEntity.
     */
    AUTO_IS_RENEW(String.format("%s/renew/getIsRenews", "https://payapp.appvendor.example/app_pay"), 1, IsRenewEntity.class),//查看当前账号下是否有自动续订的数据


    @Deprecated
    USER_EDIT(String.format("%s/app/user/update", "https://userapp.appvendor.example/app_user"), 1, SSBaseEntity.class),

    /**
     * Shares the baseAction path; the convergence action selects the operation, and the reply
     * parses into UserEntity, like the login entries.
     */
    USER_CONVERGENCE(String.format("%s/app/baseAction", "https://userapp.appvendor.example/app_user"), "/app/user/convergence", 1, UserEntity.class),//登录与注册合并的接口

    /**
     * The semicolon ends the list of constants; Java requires it before the fields and
     * constructors that follow.
     */
    ;

    /**
     * Not final: createSSDasReq and setPath replace it on the shared constant, and the change is
     * seen by all code using that constant for the rest of the process.
     */
    private String path;
    /**
     * Every constant in this list passes 1, so this is 1 unless createSSDasReq has replaced it.
     */
    private int maxRetryCount; // 最大重试次数
    /**
     * Null for constants built with the two-argument constructor.
     */
    private Class<?> entityClass;
    /**
     * Null for constants built with the two- or three-argument constructor; for others it may hold
     * a route, an empty string or a "%s.json" file-name template.
     */
    private String action;

    /**
     * Leaves entityClass and action at their null defaults.
     */
    SSDasReq(String path, int maxRetryCount) {
        this.path = path;
        this.maxRetryCount = maxRetryCount;
    }

    /**
     * Sets the entity class but leaves action null.
     */
    SSDasReq(String path, int maxRetryCount, Class<?> entityClass) {
        this.path = path;
        this.maxRetryCount = maxRetryCount;
        this.entityClass = entityClass;
    }

    /**
     * The only constructor that sets action, storing it as given, including an empty string.
     */
    SSDasReq(String path, String action, int maxRetryCount, Class<?> entityClass) {
        this.path = path;
        this.action = action;
        this.maxRetryCount = maxRetryCount;
        this.entityClass = entityClass;
    }

    /**
     * Despite its name, this creates nothing: it overwrites all four fields on this constant and
     * returns the same instance, so every later use of the constant sees the new values.
     */
    public SSDasReq createSSDasReq(String path, String action, int maxRetryCount, Class<?> entityClass) {
        this.path = path;
        this.action = action;
        this.maxRetryCount = maxRetryCount;
        this.entityClass = entityClass;
        return this;
    }

    public String getPath() {
        return path;
    }

    /**
     * Replaces only the path; action, retry count and entity class stay as they were, and the
     * change applies to every user of this constant.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * May return null, an empty string, a route or a "%s.json" template, depending on which
     * constructor built the constant.
     */
    public String getAction() {
        return action;
    }

    public int getMaxRetryCount() {
        return maxRetryCount;
    }

    /**
     * Returns null for constants built without an entity class, such as those with only a path and
     * a retry count.
     */
    public Class<?> getEntityClass() {
        return entityClass;
    }
}
