/*
 * Bundles an app id, an Android id and a secret as an immutable value object that is usable as a
 * map key. All three fields are required at construction, and equality compares the three fields
 * one by one.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink;

import android.text.TextUtils;

/**
 * 乐播控制模块的用户信息。
 */
public class LelinkControllerKey {

	public LelinkControllerKey(String appId, String androidId, String secret) {
		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(androidId)
				|| TextUtils.isEmpty(secret)) {
			// When the secret is non-empty the message shows "***" in its place, so its value does
			// not reach the exception text.
			final String errorMsg = TAG + "Some argument is null: appId = "
					+ appId + ",androidId = " + androidId + ",secret = "
					+ (TextUtils.isEmpty(secret) ? secret : "***");
			throw new IllegalArgumentException(errorMsg);
		}

		mAppId = appId;
		mAndroidId = androidId;
		mSecret = secret;
	}

	public String getAppId() {
		return mAppId;
	}

	public String getAndroidId() {
		return mAndroidId;
	}

	public String getSecret() {
		return mSecret;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof LelinkControllerKey)) {
			return false;
		}

		LelinkControllerKey val = (LelinkControllerKey) obj;

		// All three fields must match; because the constructor forbids empty values, no field can
		// be null here.
		if (TextUtils.equals(mAppId, val.getAppId())
				&& TextUtils.equals(mAndroidId, val.getAndroidId())
				&& TextUtils.equals(mSecret, val.getSecret())) {
			return true;
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Equal keys concatenate to the same string and so share a hash, keeping the
		// equals/hashCode contract.
		return (mAppId + mAndroidId + mSecret).hashCode();
	}

	private final String mAppId;

	private final String mAndroidId;

	private final String mSecret;

	private static final String TAG = LelinkControllerKey.class
			.getSimpleName();
}
