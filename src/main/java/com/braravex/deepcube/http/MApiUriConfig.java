/*
 * Holds the backend base address, the socket address, the response codes that RequestTask checks,
 * and every endpoint address. Each endpoint is BASEURL plus a path, so changing BASEURL moves them
 * all at once.
 */
package com.braravex.deepcube.http;

public class MApiUriConfig {
	public static final String BASEURL = "https://api.backend.example";
	/**
	 * RequestTask compares this against the string form of a response's code. Only this value
	 * makes a request succeed.
	 */
	public static final String requestSuccess = "100";
	/**
	 * On this code RequestTask shows the server message, fails the request and then clears the
	 * stored user.
	 */
	public static final String code_more_login = "10001";//被顶号
	public static final String ws_url = "ws://socket.backend.example:9127/";
	public static final String GET_APP_INIT = BASEURL + "/api/ixsatro/init";

	public static final String GET_APP_WELCOME_V2 = BASEURL + "/api/v2/app/welcome";

	//获取赛事列表
	public static final String GET_MATCH_LIST = BASEURL + "/api/match/list";
	/**
	 * {matchId} is a placeholder the caller must replace, because nothing here substitutes it.
	 */
	public static final String GET_MATCH_FRAGMENT = BASEURL + "/api/match/{matchId}/fragment";
	public static final String GET_NEWS_AI_LIST = BASEURL + "/api/news/ai/list";

	//关注球队 球员
	public static final String GET_MATCH_CARE_CAHNGE = BASEURL + "/api/match/care";

	public static final String GET_NEW_RECOMMEND = BASEURL + "/api/news/ai/recommend";

	//获取弹幕
	public static  final  String  GET_BARRAGE = BASEURL + "/api/barrage";
	//刷新弹幕
	public static  final  String  GET_LIVE_BARRAGE_REFRESH = BASEURL + "/api/barrage/refresh";
	//获取评选列表
	public static final String GET_WORD_LIST = BASEURL + "/api/word/list";
	public static final String GET_WORD_STATISTICS = BASEURL + "/api/word/statistics";
	public static final String GET_MATCH_GUIDE = BASEURL + "/api/match/guide";
	//授权信息
	public static final String GET_ACCESS_CHANNEL = BASEURL + "/api/match/access_channel";
	//注册
	public static final String SET_USER_REGISTER = BASEURL + "/api/user/ssport_login";


}
