/*
 * Wraps a server reply, given as raw text, a JSON object or a JSON array, into code, data, error,
 * msg and version strings, or builds a local result from a code and message. Array replies become
 * a list of child results, read through getResultArray or getFirstResult, while isSuccess looks at
 * the top-level code only.
 */
package com.iqiyi.sdk.android.livechat.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 网络结果解析
 */
public class HttpResult {
	
	/**
	 * Raw text returned by toString; it stays empty for the code-and-message constructors.
	 */
	private String jsonRes = new String();
	
	private String code = new String();
	
	/**
	 * Only the three-argument constructor or setSubCode gives this a value; otherwise it is null,
	 * unlike the other strings, which start empty.
	 */
	private String subCode = null;
	
	private String data = new String();
	
	private String error = new String();
	
	private String msg = new String();
	
	private String version = new String();
	
	private boolean isArray;
	
	private List<HttpResult> list = new ArrayList<HttpResult>();
	
	public HttpResult(String strResult) {
		JSONObject jsonResult = null;
		this.jsonRes = strResult;
		// Unparseable text is only printed, leaving every field but jsonRes empty, so isSuccess
		// returns false.
		try {
			jsonResult = new JSONObject(strResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (jsonResult != null) {
			// optString gives an empty string for an absent key, so missing fields never become
			// null here.
			this.code = jsonResult.optString("code");
			this.data = jsonResult.optString("data");
			this.error = jsonResult.optString("error");
			this.msg = jsonResult.optString("msg");
			this.setVersion(jsonResult.optString("version"));
		}
	}
	
	public HttpResult(String code, String msg) {
		this.code = code;
		this.msg = msg;
	}
	
	public HttpResult(String code, String subCode, String msg) {
		this.code = code;
		this.subCode = subCode;
		this.msg = msg;
	}
	
	public HttpResult(JSONArray jsonArray) {
		// A null array returns early, leaving isArray false, the list empty and toString empty.
		if (jsonArray == null) {
			return;
		}
		isArray = true;
		this.jsonRes = jsonArray.toString();
		// Each element becomes a child result with code, data, error and msg; its version and
		// subCode are not read, and this parent's own code stays empty.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.optJSONObject(i);
			String inCode = jsonObject.optString("code");
			String inData = jsonObject.optString("data");
			String inError = jsonObject.optString("error");
			String inMsg = jsonObject.optString("msg");
			HttpResult result = new HttpResult(inCode, inMsg);
			result.setData(inData);
			result.setError(inError);
			list.add(result);
		}
	}
	
	public HttpResult(JSONObject jsonObject) {
		if (jsonObject != null) {
			this.jsonRes = jsonObject.toString();
			this.code = jsonObject.optString("code");
			this.data = jsonObject.optString("data");
			this.error = jsonObject.optString("error");
			this.msg = jsonObject.optString("msg");
			this.setVersion(jsonObject.optString("version"));
		}
	}
	
	@Override
	public String toString() {
		return this.jsonRes;
	}
	
	public boolean isSuccess() {
		// Success only when code is exactly A00000; an array result's own code is empty, so it
		// never counts as successful itself and its children must be checked.
		return "A00000".equals(this.code);
	}
	
	public List<HttpResult> getResultArray() {
		return list;
	}
	
	public HttpResult getFirstResult() {
		// An empty list yields a fresh result with code -1 and an empty msg, which fails
		// isSuccess, rather than null.
		return !list.isEmpty() ? list.get(0) : new HttpResult("-1", "");
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getSubCode() {
		return subCode;
	}
	
	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}
	
	public String getData() {
		return data;
	}
	
	public void setData(String data) {
		this.data = data;
	}
	
	public String getError() {
		return error;
	}
	
	public void setError(String error) {
		this.error = error;
	}
	
	public String getMsg() {
		return msg;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	public boolean isArray() {
		return isArray;
	}
	
	public void setArray(boolean isArray) {
		this.isArray = isArray;
	}
	
	public String getVersion() {
		return version;
	}
	
	public void setVersion(String version) {
		this.version = version;
	}
	
	/**
	 * One-line log text; msg, subCode and version are left out.
	 */
	public String getDetailPrintInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("[code] = " + code);
		sb.append(" [data] = " + data);
		sb.append(" [error] = " + error);
		return sb.toString();
	}
	
}
