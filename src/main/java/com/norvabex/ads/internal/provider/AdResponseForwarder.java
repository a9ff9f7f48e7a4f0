package com.norvabex.ads.internal.provider;

import com.norvabex.ads.internal.net.ResultCallback;

import java.util.Map;

/**
 * This class is the callback class for request ad information from server.
 * It passes the response on to AdRequestManager#handleHttpResponse.
 */

final class AdResponseForwarder implements ResultCallback
{
	private AdRequestManager adRequestManager;

	AdResponseForwarder(AdRequestManager adRequestManager) {
		this.adRequestManager = adRequestManager;
	}

	@Override
	public final void onResult(Map<String, String> responseJson, int statusInfo)
	{
		// Every status is passed through unchanged, and handleHttpResponse decides whether to
		// store or prune.
		adRequestManager.handleHttpResponse(responseJson, statusInfo);
	}
}
