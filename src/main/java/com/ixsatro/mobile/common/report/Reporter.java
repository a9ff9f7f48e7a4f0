/*
 * Sends analytics events as HTTP GET requests and holds the string codes that callers report with.
 * One shared instance keeps a set of public parameters (user and device ids, channel, version,
 * time), and init rebuilds them on every getInstance call. report runs an optional static
 * interceptor on the event parameters, then merges the public ones ahead of them into a query
 * string on REPORT_HOST. reportServer and reportUrl send a formatted or caller-given URL with no
 * public parameters. Every send uses the shared HaHttp client with the same retry count and empty
 * handlers, and exceptions are printed, not thrown, so callers never learn the outcome.
 */
package com.ixsatro.mobile.common.report;

import com.alvetec.http.HaHttp;
import com.alvetec.http.HaHttpHandler;
import com.alvetec.http.HaHttpParams;
import com.alvetec.http.HaHttpRequest;
import com.alvetec.http.HaHttpResponse;
import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;

import org.json.JSONObject;

/**
 * 数据上报类
 * 
 */
public final class Reporter {

	private static final String TAG = "Reporter";

	/**
	 * Ends with ? so that report can append the encoded parameters directly as the query string.
	 */
	private static final String REPORT_HOST = "https://data.newsportal.example/logs/app?"; //批上传host
	private static final String REPORT_POST_HOST = "https://data.newsportal.example/logs/app/post";

	/**
	 * reportServer fills the %s with its path; for example, the path abc becomes the segment
	 * between add/ and /app.
	 */
	private static final String REPORT_SERVER_HOST = "https://data.newsportal.example/click/add/%s/app"; //前后端的点击量统计上报

	/** 重试次数 **/
	private static final int RETRY_COUNT = 1;

	/**
	 * The codes from here on are plain strings for callers; within this class only PROJECT_PAGE is
	 * read, by getProjectPageCode.
	 */
	public static final String PAGE_HOME_VIDEO = "430"; //点播的入口

	//点击入口处跳转
	public static final String VIP_PAGE = "404"; // VIP
	public static final String LIVE_PAGE = "400"; // 直播主播放界面
	public static final String BACKPLAY_PAGE = "401"; // 回放主播放界面

	//直播界面tab操作
	public static final String BOOTOM_AD_SHOW_CLICK = "559"; //底部广告位的曝光与点击
	public static final String LIVE_CHATBALL_AD_SHOW = "558"; //用户在聊天球切换广告的曝光数
	public static final String REPORT_MEMBER_ACTIVITY_SHOW_AND_CLICK = "557"; //会员礼包活动曝光与点击
	/**
	 * Same value as REPORT_MEMBER_ACTIVITY_SHOW_AND_CLICK, so reports using either one carry the
	 * identical code.
	 */
	public static final String CLICK_OWN_ACTIVITY = "557"; // 点击自己推送的广告
	public static final String PULL_AD_SHOW = "556"; //下拉广告的曝光
	public static final String CLICK_BANNER = "555"; //首页或者会员界面banner的点击
	/**
	 * Same value as CLICK_BANNER, so the two send the same string.
	 */
	public static final String CLICK_HOME_OR_VIP_TAB_BANNER = "555"; //首页或者会员界面banner的点击

	public static final String REPORT_EVENT_CODE = "513";

	/** 直播页面--消息 **/
	public static final String CLICK_LIVE_MESSAGE = "522";
	/** 直播页面--试看 **/
	public static final String CLICK_LIVE_TRY_SEE = "523";
	/** 直播页面--解说列表 **/
	public static final String CLICK_LIVE_NARRATE = "528";
	/** 直播页面--红包 **/
	public static final String CLICK_LIVE_REDPACKGE = "533";

    public static final String REPORT_EVENT_CODE_AD_PLAY_STOP = "3020"; //广告的播放计算

	public static final String REPORT_EVENT_CODE_AD_CLICK = "3021"; //广告位点击数上报
	public static final String REPORT_EVENT_CODE_CLICK_CNANNEL = "3022"; //点击频道
	public static final String REPORT_EVENT_CODE_CLICK_ITEM = "3024"; //点击频道
	public static final String REPORT_EVENT_CODE_NEWS_CLICK = "3031"; //点击新闻tab，上报有价值内容点击新闻详情

	public static final String LOGIN_VERTIFY = "login_verification"; //短信登录点击下一步跳转
	public static final String LOGIN_VERTIFY_RETURN_NAME = "return"; //短信登录点击下一步跳转
	public static final String LOGIN_IPHONE_VERTIFY_OK = "next_step"; // 完成，登录得到的手机号码验证；

	public static final String REPORT_EVENT_CODE_VIDEO_OVERVIEW = "2013"; //观看点播概览页面切换视频上报
	public static final String REPORT_EVENT_CODE_VIDEO_OVERVIEW_CLICK = "3030"; //点击点播概览页面的视频列表上报

	public static final String REPORT_EVENT_PUSH_AD = "601"; //上报打开推送广告的数据
	/** 底部广告位点击 **/
	public static final String REPORT_BOOTOM_AD_SHOW = "3042";
	public static final String REPORT_BOOTOM_AD_CLICK = "3043";
	/** 下拉首页广告 **/
	public static final String REPORT_PULL_DOWN_AD_SHOW = "3040";
	/** 点击频道管理 **/
	public static final String REPORT_EDIT_CHANNEL = "3023";

	/**
	 * Created on the first getInstance and never cleared in this class.
	 */
	private static Reporter reporter;

	/**
	 * Parameters placed ahead of each event's own in report; init and setPublicParams replace the
	 * whole object, while reinit edits the current one in place.
	 */
	private volatile HaHttpParams publicParams;

	/** 赛事页面付费 **/
	public final static String BUY_MATCH_PAGE = "407";
	/** vip和tab页的比赛页面付费 **/
	public final static String BUY_MATCH_VIDEO_BANNER = "560";

	/** 点击banner上报 **/
	public final static String CLICK_TICKETMALL_TICKET = "550";

	public final static String PAY_RESULT = "411";
	public final static String PAY_TYPE = "412";
	public final static String BUTTON_CONFIRM_PAY = "511";//付款界面的确认支付按钮

    public final static String HOME_PAGE = "408";
    public final static String BUY_MEMBER_PAGE = "405";
    public final static String BUY_TICKETS_PAGE = "406";
    public final static String BUY_VIDEO_PAGE = "413";

    public final static String LOGIN_TYPE_WX = "1";//非首登
    public final static String LOGIN_TYPE_QQ = "2";//非首登
    /**
     * LOGIN_TYPE_PASS equals LOGIN_TYPE_QQ and LOGIN_TYPE_CODE equals LOGIN_TYPE_WX, so each of
     * these pairs sends the same string.
     */
    public final static String LOGIN_TYPE_PASS = "2";
    public final static String LOGIN_TYPE_CODE = "1";

    /**
     * Prefix that getProjectPageCode joins to an event id with a dot.
     */
    public final static String PROJECT_PAGE = "special";



    public static final String REPORTER_EVENT_CODE_SHOW_AD = "2006";//点击信息流广告数据上报,不包括精选tab中的
	public static final String REPORT_EVENT_CODE_PAY_DIALOG = "2012";//赛事会员的赛事专栏确认弹出框
	public static final String CLICK_NO_TRYSEE_BUY = "5353";//赛事会员的赛事专栏确认弹出框
	public static final String CLICK_TRYSEEFINISH_BUY = "5354";//赛事会员的赛前，赛中，赛后
    public static final String COMM_TAB_EVENT_CODE = "2011";
	public static final String CLICK_SWITCH_LINE = "5352";//点击切换线路按钮
	public static final String CLICK_SWITCH_CLARITY = "5355";//点击直播清晰度切换
	public static final String BUTTON_EXCHAGE_LIVE = "515";//共享直播兑换


    public final static String REPORT_EVENT_CODE_VIDEO_CLICK = "1005";//观看视频点播
    public final static String CLICK_JUMP_AD = "5351";

	//跳转开始页面版本上报
	public static final String OPEN_PAGE = "2010";

	public final static String PAGE_APP_NAME = "app_login";//app登录页面
	public final static String PAGE_OTHER_NAME = "other_login";//其它登录页
	public final static String PAGE_LOGIN = "login";
	public final static String PORTRAIT_MINI_SCREEN = "mini_screen_half_view";
	public final static String SUOPING_REMEMBER = "suoping_reminder";

	//赛时tab中的专栏
	public static final String REPORT_EVENT_CODE_DIALOG_SHOW = "600";//通用弹窗

	public static final String REPORTER_EVENT_CODE_CLICK_LOGIN_BUTTON = "3001";

	public static final String REPORTER_EVENT_CODE_CLICK_REGISTER_BUTTON = "3000";

	public static final String REPORT_EVENT_CODE_SHOW_MAIN_CHANNEL= "2007";

	public static final String REPORTER_EVENT_CODE_SHOW_RED= "2005";
	public static final String REPORTER_EVENT_CODE_CLICK_RED= "3012";
	public static final String REPORTER_EVENT_CODE_CLICK_AD= "3013";
	public static final String REPORTER_EVENT_CODE_ENTER_CLICK_PUSH= "3005";
	public static final String REPORTER_EVENT_CODE_CLICK_PAY_BUTTON= "3002";

	//精选埋点
	public static final String SPECLAL_FOCUS = "1";//关注埋点
	public static final String SPECLAL_MATCH = "2";//赛事埋点
	public static final String SPECLAL_HEADER_AD = "3";//头部广告埋点
	public static final String SPECLAL_RESOURCE = "4";//集锦资讯数据埋点
	public static final String SPECLAL_LIST_AD = "5";//列表广告埋点
	public static final String SPECLAL_RECOMMEND = "6";//首页专题推荐上报
	public static final String SPECLAL_OTHER = "9";//其他事件上报
	public static final String SPECLAL_IMPORTANT = "7";//重要事件上报

	// 应用启动
	public static final String REPORTER_EVENT_CODE_APP_START = "1000";

	// 插件激活
	public static final String REPORTER_EVENT_CODE_APP_ACTIVATION = "1100";

	// 其他支付页面支付结果
	public static final String REPORTER_EVENT_CODE_OTHER_PAY_RESULT = "3003";

	// 本方支付结果
	public static final String REPORTER_EVENT_CODE_OUR_PAY_RESULT = "3004";

	// 页面销毁
	public static final String REPORTER_EVENT_CODE_PAGE_DESTROY = "1010";

	// 应用销毁
	public static final String REPORTER_EVENT_CODE_APP_DESTROY = "1011";

	// 直播机车视频房间流状态
	public static final String REPORTER_EVENT_CODE_LIVE_STATUS = "1001";

	// 直播心跳
	public static final String REPORTER_EVENT_CODE_LIVE_HEART = "1002";

	// 点播房间内视频状态
	public static final String REPORTER_EVENT_CODE_VIDEO_STATUS = "1003";

	// 点播心跳
	public static final String REPORTER_EVENT_CODE_VIDEO_HEART = "1004";

	/** 小球广告开关属性 **/
	public static final String MINI_SCREEN = "mini_screen";
	public static final String SUOPING = "suoping";
	/** 直播小球广告被开关开关 **/
	public static final String MINI_SCREEN_SWITCH = "mini_screen_switch";
	public static final String MINI_SCREEN_LIST = "mini_screen_list";
	public static final String MINI_SCREEN_CLOSE = "mini_screen_close";


	//详情，活动页面
	/*直播*/
	public static final String REPORTER_EVENT_CODE_CHATBALL_ENTER = "3015";

	/*小球广告*/
	public static final String REPORTER_EVENT_CODE_SCREEM_AD_PIC_SHOW = "3016";
	public static final String REPORTER_EVENT_CODE_SCREEM_AD_PIC_CLICK = "3017";

	/*点播*/
	public static final String REPORTER_EVENT_CODE_ENTER_CLICK_BANNER = "3006";

	/*点播广告*/
	public static final String REPORTER_EVENT_CODE_ENTER_CLICK_BANNER_INFO = "3019";
	public static final String REPORTER_EVENT_CODE_ENTER_CLICK_BANNER_INFO_SHOW = "3018";

	// 首页赛程
	public static final String REPORTER_EVENT_CODE_CLICK_LIVE_TAB = "3014";

	// 首页轮播广告
	public static final String REPORTER_EVENT_CODE_ENTER_LIVE_PAGE = "2003";
	public static final String REPORTER_EVENT_CODE_START_PAY = "2002";
	public static final String REPORTER_EVENT_CODE_START_LOGIN = "2001";
	public static final String REPORTER_EVENT_CODE_START_REGISTER = "2000";
	/**
	 * 直播音视频质量
	 */
	public static final String REPORTER_EVENT_CODE_LIVE_AUDIO_STATUS = "1099";

	/***************************************************
	 	付费事件：
		VIP页面，vip会员在tab页的购买
 	 ****************************************************/
	public static final String PAGE_MY_MEMBER = "4025";//VIP购买

	/***************************************************
	 付费事件：
	 赛事页面，赛事在tab页的购买
	 ****************************************************/
	public static final String PAGE_GAME = "419";
	public static final String PAGE_AUTO_RENEW = "426";//自动续费
	public static final String PAGE_SEARCH = "425";//搜索
	public static final String PAGE_INTEGRAL_TASK = "424";//积分任务
	public static final String PAGE_INTEGRAL_CENTER = "423";//积分中心
    public static final String PAGE_TICKET_MALL = "403";
	/***************************************************
	 VIP页面
	 ****************************************************/
	public final static String ORIDER_SUBMIT = "5000";//订单提交

	/**
	 * Same string as BUTTON_LOGIN below, so the two codes look identical once sent.
	 */
	public static final String PAGE_START = "500";//启动app
	/***************************************************
	 vip页面，点击登录
	 ****************************************************/
	public final static String BUTTON_LOGIN = "500";
  /***************************************************
   vip页面，点击登录
   ****************************************************/
	public final static String BUTTON_LOGIN_SEE_LIVE = "514";
	/***************************************************
	 vip页面，点击开通会员
	 ****************************************************/
	public final static String BUTTON_OPEN_MEMBER = "501";
	/***************************************************
	 vip页面，点击续费
	 ****************************************************/
	public final static String BUTTON_RENEWALS = "502";
	/***************************************************
	 vip页面，点击抵用券
	 ****************************************************/
	public final static String BUTTON_VOUCHERS = "503";
	/***************************************************
	 vip页面，点击优惠券
	 ****************************************************/
	public final static String BUTTON_COUPONS = "504";
	/***************************************************
	 vip页面，点击积分商城
	 ****************************************************/
    public final static String BUTTON_MALL = "505";
	/***************************************************
	 vip页面，我的订单
	 ****************************************************/
    public final static String BUTTON_MY_ORDER = "506";
	/***************************************************
	 vip页面，我的消息
	 ****************************************************/
    public final static String BUTTON_MY_MESSAGE = "507";
    /***************************************************
	 vip页面，立即抽奖
	 ****************************************************/
    public final static String BUTTON_IMMEDIATELY = "508";
    /***************************************************
	 vip页面，马上兑换
	 ****************************************************/
    public final static String BUTTON_PAY_MEMBER = "509";
    /***************************************************
	 vip页面，我的门票
	 ****************************************************/
    public final static String BUTTON_MY_TICKETS = "510";
    /***************************************************
	 赛事页面，跳转到优惠券界面
	 ****************************************************/
	public static final String BUTTON_NEXT_STEP_PAY = "512";

    /***************************************************
	 vip页面，某场赛事点击 购票
	 ****************************************************/
	public final static String BUTTON_VIPTAB_MATCH = "517";
	/***************************************************
	 赛程页面，某场赛事点击 购票
	 ****************************************************/
	public final static String BUTTON_TICKETMALL_PRODUCT = "516";

	JSONObject ext;

    /**
     * 获取Reporter实例
     */
    public static Reporter getInstance() {
		if (reporter == null) {
			reporter = new Reporter();
		}
		// init runs on every call, not just the first, so each getInstance rebuilds the public
		// parameters with the current uid, ids, channel and version and a new ct timestamp.
		reporter.init();
		return reporter;
	}


	/**
	 * A single static hook shared by every caller; when it is null, report sends the event
	 * parameters unchanged.
	 */
	public static IParamsInterceptor mIParamsInterceptor;
	/**
	 * Replaces whatever setPublicParams or an earlier init stored; values are read at call time,
	 * so a later change to the stored user id reaches reports only after the next init or reinit.
	 */
	public void init() {
		HaHttpParams publicParams = HaHttpParams.newParams();
		publicParams.put("uid", SSPreference.getInstance().getString(
				SSPreference.PrefID.PREF_USER_ID));
		publicParams.put("uuid", SSApp.getInstance().getDeviceID());
		publicParams.put("jn", SSApp.getInstance().getAndroidID());
		// ct is the time of this init, not of each send, so reports made through a held instance
		// reuse it until the next getInstance or reinit.
		publicParams.put("ct", String.valueOf(System.currentTimeMillis()));
		// ost and h are fixed strings sent unchanged with every report.
		publicParams.put("ost", "2");
		publicParams.put("ch", SSApp.getInstance().getChannelID());
		publicParams.put("h", "200000");
        publicParams.put("ver", SSApp.getInstance().getVersion());
		// Set once filled: reports merge it on the HTTP threads while another getInstance builds the next.
		this.publicParams = publicParams;
	}

	/**
	 * Refreshes the same keys as init on the existing object instead of building a new one, so
	 * publicParams must already be set, as it is after any getInstance; an object given to
	 * setPublicParams is modified directly.
	 */
	public void reinit() {
		publicParams.put("uid", SSPreference.getInstance().getString(
				SSPreference.PrefID.PREF_USER_ID));
		publicParams.put("uuid", SSApp.getInstance().getDeviceID());
		publicParams.put("jn", SSApp.getInstance().getAndroidID());
		publicParams.put("ct", String.valueOf(System.currentTimeMillis()));
		publicParams.put("ost", "2");
		publicParams.put("ch", SSApp.getInstance().getChannelID());
		publicParams.put("h", "200000");
        publicParams.put("ver", SSApp.getInstance().getVersion());
	}


	/**
	 * The replacement lasts only until the next getInstance, because init assigns the field again.
	 */
	public void setPublicParams(HaHttpParams publicParams) {
		this.publicParams = publicParams;
	}

	/**
	 * 应用数据上报
	 */
	public void report(String action) {
		// Wraps a bare action code as the act parameter; for example, report("3021") sends
		// act=3021 next to the public parameters.
		report(HaHttpParams.newParams().put("act", action));
	}


	public void reportServer(String path){
		try{
			// Only the path is sent here: public parameters and the interceptor are not applied.
			String url = String.format(REPORT_SERVER_HOST, path);
			Logcat.d("reportServer url-----", url);
			// The handlers are empty, so success, retry, failure and error all end silently.
			HaHttp.defaultHttpClient().get(url, RETRY_COUNT, new HaHttpHandler() {
				@Override
				public void onSuccess(HaHttpRequest request, HaHttpResponse response) {
				}

				@Override
				public void onRetry(HaHttpRequest request, String msg) {
				}

				@Override
				public void onFailed(HaHttpRequest request, HaHttpResponse response) {
				}

				@Override
				public void onError(HaHttpRequest request, String statusText) {
				}
			});
		}catch(Exception e){
			// Errors from formatting the URL or from starting the request are printed and
			// swallowed.
			e.printStackTrace();
		}
	}
	public void report(HaHttpParams params) {
		try {
			// The interceptor edits the caller's params object itself before the merge, so
			// anything it adds lands among the event parameters.
			appendParams(params);

			// Merging into a new container leaves the stored publicParams as the source rather
			// than the target; public entries go in first and the event's entries after them.
			HaHttpParams finalParams = HaHttpParams.newParams()
					.mergeToEnd(publicParams);
			finalParams.mergeToEnd(params);
			// REPORT_HOST already ends in ?, so the encoded pairs form the query string directly.
			String url = REPORT_HOST + finalParams.encode();
			Logcat.d("Report url-----", url);
			HaHttp.defaultHttpClient().get(url, RETRY_COUNT,
					new HaHttpHandler() {

						@Override
						public void onSuccess(HaHttpRequest request,
								HaHttpResponse response) {
						}

						@Override
						public void onRetry(HaHttpRequest request, String msg) {

						}

						@Override
						public void onFailed(HaHttpRequest request,
                                             HaHttpResponse response) {
						}

						@Override
						public void onError(HaHttpRequest request,
								String statusText) {
						}
					});

		} catch (Exception e) {
			// Any exception, including one thrown by the interceptor, is printed and dropped, so
			// reporting never breaks the caller's flow.
			e.printStackTrace();
		}
	}


	/**
	 * Runs the static interceptor, if one is set, on the event parameters only.
	 */
	private void appendParams(HaHttpParams params) {
		if (mIParamsInterceptor != null)
			mIParamsInterceptor.onHaHttpIntercept(params);
	}

	/**
	 * Hook for adding or changing event parameters before report(HaHttpParams) merges and sends
	 * them.
	 */
	public interface IParamsInterceptor {
		void onHaHttpIntercept(HaHttpParams params);
	}


	/**
	 * 上报长url
	 */
	public void reportUrl(String url) {
		// The URL is sent exactly as given, with no public parameters and no interceptor.
		try {
			Logcat.d("reportUrl","upload url-----" + url);
			HaHttp.defaultHttpClient().get(url, RETRY_COUNT,
					new HaHttpHandler() {

						@Override
						public void onSuccess(HaHttpRequest request,
								HaHttpResponse response) {
						}

						@Override
						public void onRetry(HaHttpRequest request, String msg) {

						}

						@Override
						public void onFailed(HaHttpRequest request,
								HaHttpResponse response) {
						}

						@Override
						public void onError(HaHttpRequest request,
								String statusText) {
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * 统一处理事件code值
     */
    public static String getProjectPageCode(String eventId) {
        // For example, eventId 3021 gives special.3021, and a null eventId yields special.null
        // through string concatenation.
        return PROJECT_PAGE + "." + eventId;
    }


}
