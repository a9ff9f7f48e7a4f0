/*
 * Forwards a successful server response to the AdsClient held by weak reference and always reports
 * one result id to the IAdsDataCallback; the AdRequestManager argument is not kept.
 */
package com.norvabex.ads.internal.provider;

import com.norvabex.ads.AdsClient;
import com.norvabex.ads.IAdsDataCallback;
import com.norvabex.ads.internal.common.AdsCommonUtils;
import com.norvabex.ads.internal.common.AdsLogger;
import com.norvabex.ads.internal.net.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.Map;

final class AdResponseCallback implements ResultCallback
{

	 private IAdsDataCallback callback;

	 private WeakReference<AdsClient> clientRef;

	/**
	 * The ad response callback from IAdsDataCallback
	 *
	 * @param adRequestManager request manager
	 * @param clientRef weak reference of AdsClient
	 * @param callback callback from IAdsDataCallback
	 */
	AdResponseCallback(AdRequestManager adRequestManager, WeakReference<AdsClient> clientRef,
                       IAdsDataCallback callback) {
		this.clientRef = clientRef;
		this.callback = callback;
	}

	@Override
	public final void onResult(Map<String, String> responseJson, int statusInfo)
	{
		AdsLogger.logDebug("ResponseCallback(): statusInfo: " + statusInfo);
		AdsClient adsClient;
		// Stays -1 when the status is not 0, when the client has been collected, or when the
		// client call throws; the finally block reports it in every case.
		int resultId = -1;
		try {
			if (statusInfo == 0) {
				adsClient = clientRef.get();
				if (adsClient != null) {
					resultId = adsClient.onRequestMobileServerSucceededWithAdData(
							responseJson.get("responseData"), null, AdsCommonUtils.getPlayerId());
				}
			}
		} catch (Exception e) {
			AdsLogger.logError("RequestAd():", e);
		} finally {
			AdsLogger.logDebug("ResponseCallback(): resultId: " + resultId);
			callback.CallbackResultId(resultId);
		}
	}
}
