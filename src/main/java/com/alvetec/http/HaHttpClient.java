package com.alvetec.http;

import java.util.Map;

/**
 * Every call reports through the handler; a thrown exception only covers failure to start the
 * request.
 */
public interface HaHttpClient {

	/**
	 * 客户端初始化
	 * 
	 */
	public void init();

	/**
	 * 客户端销毁
	 * 
	 */
	public void destroy();

	/**
	 * 处理一个get请求
	 * 
	 * @param url 请求url
	 * @param handler 事件处理器
	 */
	public void get(String url, HaHttpHandler handler) throws Exception;

	/**
	 * 处理一个get请求
	 * 
	 * @param url 请求url
	 * @param maxRedirect 最大重试(重定向)次数
	 * @param httpHandler 事件处理器
	 */
	public void get(String url, int maxRedirect,
			HaHttpHandler httpHandler) throws Exception;

	/**
	 * 处理一个带请求头的get请求
	 * 
	 * @param url 请求url
	 * @param maxRedirect 最大重试(重定向)次数
	 * @param httpHandler 事件处理器
	 * @param header 请求头
	 */
	public void get(String url, final int maxRedirect,
			final HaHttpHandler httpHandler,
			final Map<String, String> header) throws Exception;

	/**
	 * 处理一个post请求
	 * 
	 * @param url 请求url
	 * @param handler 事件处理器
	 */
	public void post(String url, HaHttpHandler handler) throws Exception;

	/**
	 * 处理一个post请求
	 * 
	 * @param url 请求url
	 * @param maxRedirect 最大重试(重定向)次数
	 * @param handler 事件处理器
	 */
	public void post(String url, int maxRedirect,
			HaHttpHandler handler) throws Exception;

	/**
	 * 处理一个带请求体的post请求
	 * 
	 * @param url 请求url
	 * @param maxRedirect 最大重试(重定向)次数
	 * @param handler 事件处理器
	 * @param content 请求内容
	 */
	public void post(String url, int maxRedirect,
			HaHttpHandler handler, String content) throws Exception;

	/**
	 * 处理一个带请求头的post请求
	 * 
	 * @param url 请求url
	 * @param maxRedirect 最大重试(重定向)次数
	 * @param httpHandler 事件处理器
	 * @param header 请求头
	 */
	public void post(String url, final int maxRedirect,
			final HaHttpHandler httpHandler,
			final Map<String, String> header) throws Exception;

	/**
	 * 处理一个带请求参数的post请求
	 * 
	 * @param url 请求url
	 * @param params 请求参数
	 * @param maxRedirect 最大重试(重定向)次数
	 * @param httpHandler 事件处理器
	 */
	public void post(String url, HaHttpParams params,
			final int maxRedirect, final HaHttpHandler httpHandler)
			throws Exception;

	/**
	 * 处理一个带请求参数和请求体的post请求
	 * 
	 * @param url 请求url
	 * @param params 请求参数
	 * @param charset 编码
	 * @param content 请求体, post的内容
	 * @param httpHandler 事件处理器
	 */
	public void post(String url, HaHttpParams params,
			String charset, String content, HaHttpHandler httpHandler)
			throws Exception;

	/**
	 * 处理一个带请求体的post请求
	 * 
	 * @param url 请求url
	 * @param charset 编码
	 * @param content 请求体, post的内容
	 * @param handler 事件处理器
	 */
	public void post(String url, String charset,
			String content, HaHttpHandler handler) throws Exception;

}
