/*
 * Extends ActionResult with a raw data string that sits next to the inherited error code and
 * result string. The getters return fields unchanged, and toString packs all three into a JSON
 * object for logging.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink;

import com.iqiyi.android.dlna.sdk.stddmrcontroller.data.ActionResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 乐播云发起请求的结果。
 */
public class LelinkResult extends ActionResult {

	/**
	 * The payload exactly as supplied; it is stored without parsing, and null is allowed.
	 */
	protected final String mDataStr;

	public LelinkResult(int errorCode, String resultStr, String dataStr) {
		super(errorCode, resultStr);
		mDataStr = dataStr;
	}

	/**
	 * 获取该动作远程返回的结果字符串
	 * 
	 * @return 该动作远程返回的结果字符串
	 */
	@Override
	public String getResultString() {
		return mResultStr;
	}

	/**
	 * 获取该动作对应的返回数据字符串。
	 * 
	 * @return 对应data字段的字符串。
	 */
	public String getDataString() {
		return mDataStr;
	}

	/**
	 * 获取错误码。
	 * 
	 * @return 失败的异常编码。
	 */
	@Override
	public int getErrorCode() {
		return mErrorCode;
	}

	@Override
	public String toString() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mErrorCode", mErrorCode);
			jsonObject.put("mResultStr", mResultStr);
			jsonObject.put("mDataStr", mDataStr);

		} catch (JSONException e) {
			// On failure the object keeps only the fields added so far, and toString still returns
			// that partial JSON.
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
