package com.alvetec.http;

/**
 * 请求事件处理器
 *
 */
public abstract class HaHttpHandler {

	/**
	 * 请求重试事件
	 * 
	 * @param request 当前请求
	 * @param msg 重试信息
	 */
	public abstract void onRetry(HaHttpRequest request, String msg);

	/**
	 * 请求发生错误的事件
	 * 
	 * @param request 出现错误的请求
	 * @param error 出错信息
	 */
	public abstract void onError(HaHttpRequest request, String error);

	/**
	 * 请求成功的事件
	 * 
	 * @param request 成功的请求
	 * @param response 服务器的响应
	 */
	public abstract void onSuccess(HaHttpRequest request, HaHttpResponse response);

	/**
	 * 请求失败的事件
	 * 
	 * @param request 失败的请求
	 * @param response 服务器的响应
	 */
	public abstract void onFailed(HaHttpRequest request, HaHttpResponse response);
}
