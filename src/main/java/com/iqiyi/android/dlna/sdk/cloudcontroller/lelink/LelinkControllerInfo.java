/*
 * Holds the session data returned to the controller: a suid, a token, an endpoint string and an
 * expiry timestamp in milliseconds, all fixed at construction. isExpired judges expiry with a
 * one-minute safety margin, and the endpoint string is split on its last colon into address and
 * port.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink;

import android.text.TextUtils;

import org.cybergarage.util.Debug;

/**
 * 乐播控制模块的用户信息。
 */
public class LelinkControllerInfo {

	public LelinkControllerInfo(String suid, String token, String tcpServce,
			long expireTime) {
		mSuid = suid;
		mToken = token;
		mTcpServce = tcpServce;
		mExpireTime = expireTime;
	}

	public String getSuid() {
		return mSuid;
	}

	public String getToken() {
		return mToken;
	}

	public String getTcpServce() {
		return mTcpServce;
	}

	public long getExpireTime() {
		return mExpireTime;
	}

	public boolean isExpired() {
		// Expiry is reported a minute early: with an expiry 30 s from now, now + 60 s already
		// passes it, so this returns true.
		return System.currentTimeMillis() + MIN_AVAILABLE_TIME >= mExpireTime;
	}

	public String getServerAddress() {
		if (TextUtils.isEmpty(mTcpServce) || !mTcpServce.contains(":")) {
			return "";
		}

		// Splitting at the last colon gives "host:8080" → "host" and "a:b:80" → "a:b".
		return mTcpServce.substring(0, mTcpServce.lastIndexOf(":"));
	}

	public int getServerPort() {
		if (TextUtils.isEmpty(mTcpServce) || !mTcpServce.contains(":")) {
			// Without a colon there is no port, so the -1 sentinel is returned rather than parsing
			// the whole string.
			return INVALID_PORT;
		}

		String portString = mTcpServce.substring(mTcpServce.lastIndexOf(":")
				+ ":".length());
		try {
			return Integer.parseInt(portString);
		} catch (NumberFormatException e) {
			// A trailing colon ("host:") or text after it leaves an unparsable port, which is
			// logged and mapped to -1.
			Debug.error(TAG, portString, e);
			return INVALID_PORT;
		}
	}

	/**
	 * 失效的端口。
	 */
	private static final int INVALID_PORT = -1;

	/**
	 * token距离失效超过1分钟则有效。
	 */
	private static final int MIN_AVAILABLE_TIME = 1 * 60 * 1000;

	private final String mSuid;

	private final String mToken;

	private final String mTcpServce;

	/**
	 * 过期时间的时间戳。
	 */
	private final long mExpireTime;

	private static final String TAG = LelinkControllerInfo.class
			.getSimpleName();
}
