/*
 * Builds the JSON payloads for analytics events. String constants give page names, numeric page
 * codes and event names, and each static factory creates a new JSONObject, fills a fixed set of
 * keys from its arguments or from those constants, and returns it. No state is kept between calls,
 * so the factories can run in any order, and none of them sends an event. Each factory catches
 * JSONException, prints the stack trace and still returns the object with whatever keys were set
 * before the failure.
 */
package com.ixsatro.mobile.common.report;

import com.ixsatro.mobile.common.logger.Logcat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SensorDataEntity {

    //页面名称
    public static final String PAGE_START = "开机图页";//开机图页
    public static final String PAGE_HOME = "首页"; //首页
    public static final String PAGE_LIVE = "直播页"; //直播页
    public static final String PAGE_VIDEO = "点播页"; //点播页
    public static final String PAGE_SHOP = "商城页"; //商城页
    public static final String PAGE_NEWS = "资讯"; //资讯
    public static final String PAGE_CASHIER = "收银台"; //收银台
    public static final String PAGE_GAME = "赛程页"; //赛程页
    public static final String PAGE_MEMBER = "会员页"; //会员页
    public static final String PAGE_DATA = "数据页"; //数据页
    public static final String PAGE_MINE = "我的";//我的
    public static final String PAGE_REGIST_OR_LOGIN = "注册登录";//注册登陆页
    public static final String PAGE_VIDEO_BUY = "点播购买页";//点播购买页
    public static final String PAGE_BACK_PLAY_VIDEO = "回放页";//回放页
    public static final String PAGE_LIVE_BUY = "直播购买页";//直播购买页

    /**
     * Page codes are strings, not ints, so they go into JSON as strings. Their values do not
     * follow the order of the page-name constants: the playback page is 411, while the on-demand
     * purchase page is 420 and the live purchase page is 421.
     */
    public static final String PAGE_CODE_START = "500";//开机图页编码
    public static final String PAGE_CODE_HOME = "400";//首页页编码
    public static final String PAGE_CODE_LIVE = "401"; //直播页编码
    public static final String PAGE_CODE_VIDEO = "402"; //点播页编码
    public static final String PAGE_CODE_SHOP = "403"; //商城页编码
    public static final String PAGE_CODE_NEWS = "404"; //资讯编码
    public static final String PAGE_CODE_CASHIER = "405"; //收银台编码
    public static final String PAGE_CODE_GAME = "406"; //赛程页编码
    public static final String PAGE_CODE_MEMBER = "407"; //会员编码
    public static final String PAGE_CODE_DATA = "408"; //数据页编码
    public static final String PAGE_CODE_MINE = "409";//我的编码
    public static final String PAGE_CODE_REGIST_OR_LOGIN = "410";//注册登陆页编码
    public static final String PAGE_CODE_VIDEO_BUY = "420";//点播购买页编码
    public static final String PAGE_CODE_BACK_PLAY_VIDEO = "411";//回放页编码
    public static final String PAGE_CODE_LIVE_BUY = "421";//直播购买页编码

    //直播上报
    public static final String PAY_ACTIVITY = "browseCashier"; //收银台打开or关闭
    public static final String SHARE_CLICK = "chooseSharingMethods"; //分享按钮点击
    public static final String VIDEO_STREAM_START = "vodStreamingStatus";//视频播放状态
    public static final String LIVE_CHAT = "liveChat";//聊天上报
    public static final String LIVE_TTYSEE_BUY = "lookLivePurchase";//直播试看购买
    public static final String LIVE_VIDEO_CLICK = "liveVideoOperation";//直播视频操作
    public static final String VIDEO_TTYSEE_BUY = "lookArticlePurchase";//点播试看购买
    public static final String BACK_VIDEO_CLICK = "vodVideoOperation";//点播视频操作
    public static final String OPEN_BROWSE_PAGE = "getBrowsePage";//打开页面
    public static final String OUT_BROWSE_PAGE = "outBrowsePage";//离开页面

    //Tab切换
    public static final String TAB_CLICK = "tabClick";    //首页主item点击上报
    public static final String HOME_CHANNEL_CLICK = "channelClick"; //首页频道点击上报
    public static final String HOME_CONTAINNER_CLICK ="operationClick";    //首页容器推荐点击上报
    public static final String SHOP_OPEN_OR_RENEW_CLICK = "openImmediately"; //商城开通或续期点击按钮上报
    public static final String LOGIN_BUTTON_CLICK = "loginButtonClick";  //登录按钮点击
    public static final String RIGHSTER_BUTTON_CLICK = "registerButtonClick";//注册按钮点击
    public static final String TICKET_EXCHANGE = "ticketExchange"; //点击兑换券
    public static final String MINE_MESSAGE = "myNews";//点击我的消息
    public static final String GET_CODE = "getCode";//点击获取验证码
    public static final String MINE_PAGE_CLICK = "myPageClick";//点击
    /**
     * Has the same value as TAB_CLICK, so the two constants name one event and cannot be told
     * apart by their value.
     */
    public static final String SHOP_TAB_CLICK = "tabClick";//点击

    /**
     * Returns a new object whose only key is PlatformType, fixed to Android. Each call gives a
     * separate instance, so a caller can add keys without affecting other calls.
     */
    public static JSONObject publicParam() {
        JSONObject event = new JSONObject();
        try {
            event.put("PlatformType", "Android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }

    /**
     * The flag is stored as a JSON boolean, not as a string.
     */
    public static JSONObject loginParam(boolean isLogin) {
        JSONObject event = new JSONObject();
        try {
            event.put("isLogin", isLogin);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return event;
    }



    /**
     * All four arguments are copied as given under content_ and sharing_ keys. With org.json,
     * putting a null value removes the key, so a null id leaves content_id absent instead of
     * storing null.
     */
    public static JSONObject shareClickUpload(String id, String title, String type, String sharings) {

        JSONObject event = new JSONObject();

        try {
            event.put("content_id", id);
            event.put("content_title", title);
            event.put("content_type", type);
            event.put("sharing_methods", sharings);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * 点击首页顶部商城入口上报
     */
    public static JSONObject tabClickUpload(String tabName) {

        // Fixes page_id to the shop page code, so this gives the same result as the two-argument
        // overload called with PAGE_CODE_SHOP.
        JSONObject event = new JSONObject();

        try {
            event.put("page_id", SensorDataEntity.PAGE_CODE_SHOP);
            event.put("tab_name", tabName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * 点击首页顶部商城入口上报
     */
    public static JSONObject tabClickUpload(String pageId, String tabName) {

        // Both values come from the caller, so this overload can tag tab clicks on any page.
        JSONObject event = new JSONObject();

        try {
            event.put("page_id", pageId);
            event.put("tab_name", tabName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }


    /**
     * Builds the page-open payload and logs it at error level through Logcat before returning it.
     * The log call sits inside the try, so it is skipped if a put throws.
     */
    public static JSONObject buildOpenActivityEntity(String pageId, String pageName, String contentId, String sourcePage) {

        JSONObject event = new JSONObject();

        try {
            event.put("page_name", pageName);
            event.put("page_id", pageId);
            event.put("content_id", contentId);
            event.put("source_page", sourcePage);
            Logcat.e("----------------神策数据打开界面上报",event.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * Uses the same keys as the page-open payload plus browsing_time. The int is stored as a JSON
     * number exactly as passed, with no unit conversion here.
     */
    public static JSONObject buildExitActivityEntity(String pageId, String pageName, String contentId, int time, String sourcePage) {

        JSONObject event = new JSONObject();

        try {
            event.put("page_name", pageName);
            event.put("page_id", pageId);
            event.put("content_id", contentId);
            event.put("browsing_time", time);
            event.put("source_page", sourcePage);
            Logcat.e("----------------神策数据关闭界面上报",event.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }


    /**
     * Same keys as buildOpenActivityEntity, plus an item_join array that tags the article.
     */
    public static JSONObject buildOpenNewsActivity(String pageId, String pageName, String contentId,String sourcePage) {

        JSONObject event = new JSONObject();

        try {
            event.put("page_name", pageName);
            event.put("page_id", pageId);
            event.put("content_id", contentId);
            event.put("source_page", sourcePage);
            JSONArray jsonArray=new JSONArray();
            // The array holds one entry: contentId "88" gives ["artileItem#88"]. A null contentId
            // gives "artileItem#null" through string concatenation, even though the content_id key
            // itself is dropped.
            jsonArray.put("artileItem#"+contentId);
            event.put("item_join",jsonArray);
            Logcat.e("----------------神策数据打开界面上报",event.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * Mirrors buildExitActivityEntity and adds the same one-element item_join array as the
     * news-open payload.
     */
    public static JSONObject buildExitNewActivity(String pageId, String pageName, String contentId, int time,String sourcePage) {

        JSONObject event = new JSONObject();

        try {
            event.put("page_name", pageName);
            event.put("page_id", pageId);
            event.put("content_id", contentId);
            event.put("browsing_time", time);
            event.put("source_page", sourcePage);
            JSONArray jsonArray=new JSONArray();
            // Built exactly as in buildOpenNewsActivity, so the open and exit events for one
            // article carry the same item_join value.
            jsonArray.put("artileItem#"+contentId);
            event.put("item_join",jsonArray);
            Logcat.e("----------------神策数据关闭界面上报",event.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * page_name is always the home page name, but page_id comes from the caller, so the two can
     * disagree. The block and button arguments are stored as strings under the short keys bk_num,
     * bk_id, b_type and ct_num.
     */
    public static JSONObject buildHomeContainnerClickEntity(String pageId,String channelId, String channelName, String plateNumber, String plateId, String container, String btnNumber) {

        JSONObject event = new JSONObject();

        try {
            event.put("page_name", SensorDataEntity.PAGE_HOME);
            event.put("page_id", pageId);
            event.put("channel_id", channelId);
            event.put("channel_name", channelName);
            event.put("bk_num", plateNumber);
            event.put("bk_id", plateId);
            event.put("b_type", container);
            event.put("ct_num", btnNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * Sets page_name to the home page but adds no page_id, unlike the container-click payload.
     */
    public static JSONObject buildChannelClickEvent(String channelId,String channelName){
        JSONObject event = new JSONObject();

        try {
            event.put("page_name", SensorDataEntity.PAGE_HOME);
            event.put("channel_id", channelId);
            event.put("channel_name", channelName);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }


    /**
     * 点击商城立即开通或续期
     */
    public static JSONObject buildShopClickOpenOrRenewEntity(String productName, String productId, String packageId) {

        // Page id and name are both fixed to the shop constants; only the product, product id and
        // package values vary.
        JSONObject event = new JSONObject();

        try {
            event.put("page_id",SensorDataEntity.PAGE_CODE_SHOP);
            event.put("page_name", SensorDataEntity.PAGE_SHOP);
            event.put("product_name", productName);
            event.put("product_id", productId);
            event.put("package_id", packageId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * item_join uses the "matchItem#" prefix with the video id, so id "7" gives ["matchItem#7"].
     * livePlayerClickUpload uses the same prefix for match ids.
     */
    public static JSONObject videoStreamStartUpload(String id,String title,String playId,String typeId,String typeName){
        JSONObject event = new JSONObject();

        try {
            event.put("video_id", id);
            event.put("video_name", title);
            event.put("play_id", playId);
            event.put("type_id", typeId);
            event.put("type_name", typeName);
            JSONArray jsonArray=new JSONArray();
            jsonArray.put("matchItem#"+id);
            event.put("item_join", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * The same id fills both match_id and the item_join tag.
     */
    public static JSONObject livePlayerClickUpload(String id,String operation){
        JSONObject event = new JSONObject();

        try {
            event.put("match_id", id);
            event.put("content_operation", operation);
            JSONArray jsonArray=new JSONArray();
            jsonArray.put("matchItem#"+id);
            event.put("item_join", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * Unlike the live variant, this one writes the id under article_id and tags item_join with the
     * "contentItem#" prefix.
     */
    public static JSONObject videoPlayerClickUpload(String id,String operation){
        JSONObject event = new JSONObject();

        try {
            event.put("article_id", id);
            event.put("content_operation", operation);
            JSONArray jsonArray=new JSONArray();
            jsonArray.put("contentItem#"+id);
            event.put("item_join", jsonArray);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }
    /**
     * Only id and title are stored; this payload has no item_join.
     */
    public static JSONObject liveTryseeBuyUpload(String id,String title){
        JSONObject event = new JSONObject();

        try {
            event.put("match_id", id);
            event.put("match_name", title);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * Stores the id, title and type under article_ and content_ keys, with no item_join.
     */
    public static JSONObject videoTryseeBuyUpload(String id,String title,String type){
        JSONObject event = new JSONObject();

        try {
            event.put("article_id", id);
            event.put("article_title", title);
            event.put("content_type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }

    /**
     * cashier_type is always the fixed Chinese label for Android, whatever the arguments. It
     * differs in both key and value from publicParam's PlatformType.
     */
    public static JSONObject payTypeUpload(String pageId,String name){
        JSONObject event = new JSONObject();

        try {
            event.put("page_id", pageId);
            event.put("page_name", name);
            event.put("cashier_type", "安卓");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }
    /**
     * The payload has one key, button_name, taken as given.
     */
    public static JSONObject minePageBtnClickUpload(String btnName){
        JSONObject event = new JSONObject();

        try {
            event.put("button_name", btnName);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }
    /**
     * The argument is named pageId but is written under source_page.
     */
    public static JSONObject registerButtonClickUpload(String pageId){
        JSONObject event = new JSONObject();

        try {
            event.put("source_page", pageId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }
    /**
     * The only key, service_type, holds the argument as passed.
     */
    public static JSONObject getCodeClickUpload(String type){
        JSONObject event = new JSONObject();

        try {
            event.put("service_type", type);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return event;
    }


}
