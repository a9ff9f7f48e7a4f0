/*
 * Callback through which PSRequest hands back a request's HttpResult.
 */
package com.iqiyi.sdk.android.livechat.net;

public abstract class OnResponseListener {

	/**
	 * 结果监听函数.
	 */
	public abstract void onResponse(final HttpResult httpResult);
}
