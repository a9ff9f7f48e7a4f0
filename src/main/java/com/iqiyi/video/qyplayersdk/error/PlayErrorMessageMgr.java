/*
 * Looks up user-facing error text and options for dashed error codes such as "2-207-0" in a static
 * map of ErrorMsgDetail entries. Each lookup tries the full code, then "business-type", then the
 * business alone. The text path falls back to a "default" entry and finally to a string resource,
 * appending " [code]" as the entry's show_code and the caller's "withOutCode" Bundle flag decide.
 * Static helpers split a code into business, type and details, and the per-code getters give 0 or
 * true when an entry is missing.
 */
package com.iqiyi.video.qyplayersdk.error;

import android.os.Bundle;
import android.text.TextUtils;

import com.iqiyi.video.qyplayersdk.util.StringUtils;
import com.ixsatro.iqy.player.lib.R;

import java.util.HashMap;
import java.util.Map;

import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.context.QyContext;

public class PlayErrorMessageMgr {
    private static final String TAG = "PlayErrorMessageMgr";

    private static final String PLAYER_ERROR_CODE_MSG_LOCAL_FILE_NAME = "player_error_code_msg.json";
    private static final String PLAYER_ERROR_CODE_MSG_LOCAL_FILE_NAME_TW = "player_error_code_msg_tw.json";

	/**
	 * Version and language mode start as -1 and MODE_NONE; in this class only currentIsCorrectMode
	 * reads the mode.
	 */
	private static long ERROR_MSG_CURRENT_VERSION = -1;	
	
	private static LanguageMode ERROR_MSG_CURRENT_LANGUAGE_MODE = LanguageMode.MODE_NONE;
	
	private static final String SP_KEY_ERROR_MSG_VALUE = "error_msg_value";
	private static final String SP_KEY_ERROR_MSG_VALUE_TW = "error_msg_value_tw";
    private static final String SP_KEY_ERROR_MSG_VERSION = "error_msg_version";
    private static final String SP_KEY_ERROR_MSG_VERSION_TW = "error_msg_version_tw";

	private static final int ERROR_MSG_VERSION_NONE = -1;
	
	private static PlayErrorMessageMgr mInstance;
	
	// -1表示未知
	private static final int ERROR_BUSINESS_OR_TYPE_UNKNOW = -1;
	
	private static final String KEY_DEFAULT_ERROR_MSG = "default";
	
	/**
	 * Static, so it is shared by every instance and survives release(); keys are full codes,
	 * "business-type", a bare business or "default".
	 */
	private static final Map<String, ErrorMsgDetail> ERROR_MSG_MAP = new HashMap<String, ErrorMsgDetail>(500);

    private PlayErrorMessageMgr() {
    }

    /**
     * Synchronized so concurrent first calls create only one instance.
     */
    public static synchronized PlayErrorMessageMgr getInstance() {
		if(mInstance == null) {
			mInstance = new PlayErrorMessageMgr();
		}
		return mInstance;
	}
	
	/**
	 * True only when the mode recorded at load time matches the current language: MODE_CN needs a
	 * non-traditional environment, MODE_TW a traditional one, and MODE_NONE always gives false.
	 */
	private boolean currentIsCorrectMode() {
		// 当前是否为台湾环境
		boolean isTwMode = isTraditionalLanguage();
		
		boolean correctMode = false;

		// 获取加载配置时的模式
		switch (ERROR_MSG_CURRENT_LANGUAGE_MODE) {
			case MODE_CN:
				// 中文环境 返回 true
				correctMode = !isTwMode;
				break;
			case MODE_TW:
				// 台湾环境 返回 true
				correctMode = isTwMode;
				break;
			default:
				break;
		}
		
		return correctMode;
	}
	
	/**
	 * Only drops the singleton reference; the next getInstance builds a new object that still sees
	 * the same static map and fields.
	 */
	public void release(){
		mInstance = null;
	}

	public static boolean isWoFlowError(String errorcode) {
		// Example: "15-1-0" has business 15 and returns true; a null or non-numeric code gives -1
		// and false.
		return (getBusinessFromErrorCode(errorcode) == 15);
	}

	public static int getBusinessFromErrorCode(String errorcode){
		int result = ERROR_BUSINESS_OR_TYPE_UNKNOW;
		// A limit of 3 keeps later dashes inside the details part, e.g. "13-1--1--1" splits into
		// "13", "1" and "-1--1".
		String business = getSplitByIndex(errorcode, 0, 3);
		// A non-numeric part leaves -1; the catch also keeps -1 if valueOf still fails, such as on
		// a number outside the int range.
		if(StringUtils.isNumber(business)){
			try{
				result = Integer.valueOf(business);
			}catch(NumberFormatException e){
				ExceptionUtils.printStackTrace(e);
			}
		}
		return result;
	}
	
	public static int getTypeFromErrorCode(String errorcode){
		int result = ERROR_BUSINESS_OR_TYPE_UNKNOW;
		String type = getSplitByIndex(errorcode, 1, 3);
		if(StringUtils.isNumber(type)){
			try{
				result = Integer.valueOf(type);
			}catch(NumberFormatException e){
				ExceptionUtils.printStackTrace(e);
			}
		}
		return result;
	}
	
	public static String getDetailsFromErrorCode(String errorcode){
		// 取3份是因为考虑detail里面本来就有横杠的情况
		return getSplitByIndex(errorcode, 2, 3);
	}
	
	/**
	 * Returns "" for null or empty input, or when the code has fewer than index+1 parts.
	 */
	private static String getSplitByIndex(String errorCode, int index, int limit){
		if(!StringUtils.isEmpty(errorCode)){
			String[] arr = errorCode.split("-", limit);
			if(arr.length > index){
				return arr[index];
			}
		}
		return "";
	}
	
	
	/**
	 * Defaults to true when the code has no entry or a null entry; otherwise only show_code 1
	 * shows it, and a new ErrorMsgDetail starts with show_code 0.
	 */
	public boolean needShowErrorCode(String errorCode){
		boolean result = true;
		if(ERROR_MSG_MAP.containsKey(errorCode)){
			ErrorMsgDetail detail = ERROR_MSG_MAP.get(errorCode);
			if(detail != null){
				result = detail.show_code == 1;
			}
		}
		return result;
	}
	
	/**
	 * getFresh, getFeedback and getShowAd use the exact code only, without the business-type
	 * fallbacks, and give 0 when there is no entry.
	 */
	public int getFresh(String errorCode){
		int result = 0;
		if(ERROR_MSG_MAP.containsKey(errorCode)){
			ErrorMsgDetail detail = ERROR_MSG_MAP.get(errorCode);
			if(detail != null){
				result = detail.fresh;
			}
		}
		return result;
	}
	
	public int getFeedback(String errorCode){
		int result = 0;
		if(ERROR_MSG_MAP.containsKey(errorCode)){
			ErrorMsgDetail detail = ERROR_MSG_MAP.get(errorCode);
			if(detail != null){
				result = detail.feedback;
			}
		}
		return result;
	}

	public int getShowAd(String errorCode){
		int result = 0;
		if(ERROR_MSG_MAP.containsKey(errorCode)){
			ErrorMsgDetail detail = ERROR_MSG_MAP.get(errorCode);
			if(detail != null){
				result = detail.adShow;
			}
		}
		return result;
	}
	
	/**
	 * 先精确查找, 后模糊查找
	 * @param code v2, 如 2-207-0, 3-100-0 等
	 * @param showErrorCode 是否显示错误码
	 * @return String 错误文案
	 */
	public String getErrorMsgByV2ErrCode(String code, Bundle showErrorCode){
		// 先以errorcode为key， 精确查找
		String errorMsg = getErrorMsgByAccurateCode(code, showErrorCode);
		if(!TextUtils.isEmpty(errorMsg)){
			return errorMsg;
		}
		// 业务-类型 模糊查找
		int business = getBusinessFromErrorCode(code);
		// Example: "3-100-0" with no exact entry tries "3-100" and then "3"; an unparsable code
		// becomes "-1--1" and then "-1".
		String key2 = business + "-" + getTypeFromErrorCode(code);
		// The shorter key is passed on, so a match here shows " [3-100]" rather than the full
		// code.
		errorMsg = getErrorMsgByAccurateCode(key2, showErrorCode);
		if(!TextUtils.isEmpty(errorMsg)){
			return errorMsg;
		}
		// 返回业务级别的通用文案
		String key3 = business + "";		
		errorMsg = getErrorMsgByAccurateCode(key3, showErrorCode);
		if(!TextUtils.isEmpty(errorMsg)){
			return errorMsg;
		}else{
			return getDefaultErrorMsg(code, showErrorCode);
		}
	}
	
	/**
	 * Without a usable "default" entry the resource text is used and the code is always appended;
	 * with one, only the caller's "withOutCode" flag can drop the code, and show_code is not
	 * consulted.
	 */
	private String getDefaultErrorMsg(String code, Bundle showErrorCode){
		StringBuilder sb = new StringBuilder();
		ErrorMsgDetail msgDetail = ERROR_MSG_MAP.get(KEY_DEFAULT_ERROR_MSG);
		if(msgDetail == null || TextUtils.isEmpty(msgDetail.msg)){
			sb.append(QyContext.getAppContext().getResources().getString(R.string.pe_default_play_error_msg));
			sb.append(" [").append(code).append("]");
		}else{
			sb.append(msgDetail.msg);
            if (showErrorCode == null  
	        	 || (showErrorCode != null 
		     && !showErrorCode.getBoolean("withOutCode", false))){
				sb.append(" [").append(code).append("]");
			}
		}
		return sb.toString();
	}
	
	/**
	 * 精确查找错误文案
	 */
	private String getErrorMsgByAccurateCode(String code, Bundle showErrorCode){
		String errorMsg = "";
		// The " [code]" suffix needs both show_code 1 and a Bundle that is null or lacks a true
		// "withOutCode"; an entry with empty msg gives "", so the caller moves on to the next key.
		if(ERROR_MSG_MAP.containsKey(code)){
			ErrorMsgDetail msgDetail = ERROR_MSG_MAP.get(code);
			if(msgDetail != null && !TextUtils.isEmpty(msgDetail.msg)){
				errorMsg = msgDetail.msg;
				if(needShowErrorCode(code)){
					if (showErrorCode == null  
	        			 || (showErrorCode != null 
			            && !showErrorCode.getBoolean("withOutCode", false))){
						StringBuilder sb = new StringBuilder();
						sb.append(errorMsg).append(" [").append(code).append("]");
						errorMsg = sb.toString();
					}
				}
			}
		}
		return errorMsg;
	}
	
	/**
	 * v4 错误码
	 * @param code 56000, 57000, 58000 等
	 * @return 错误跳转页
	 */
	public String getJumpValueByV4ErrorCode(String code){
		String jumpValue = "";
		// For a code like "56000" the fallback keys are "56000--1" and "56000"; a missing entry
		// gives "", and a found entry can still give a null jump.
		ErrorMsgDetail errorMsgDetail = getErrorMsgDetail(code);
		if(errorMsgDetail != null){
			jumpValue = errorMsgDetail.jump;
		}
		return jumpValue;
	}
	
	/**
	 * 先精确查找, 后模糊查找
	 * @param code v2, 如 2-207-0, 3-100-0 等
	 * @return ErrorMsgDetail 错误详情，找不到时为 null
	 */
	public ErrorMsgDetail getErrorMsgDetail(String code){
		// Unlike the text lookup, an entry is accepted even when its msg is empty, and a key
		// stored with a null value returns null without trying the shorter keys.
		ErrorMsgDetail errorMsgDetail = null;
		// 先以errorcode为key， 精确查找
		int business = getBusinessFromErrorCode(code);
		String key2 = business + "-" + getTypeFromErrorCode(code);
		String key3 = business + "";
		if(ERROR_MSG_MAP.containsKey(code)){
			errorMsgDetail = ERROR_MSG_MAP.get(code);
		}else if(ERROR_MSG_MAP.containsKey(key2)){
			errorMsgDetail = ERROR_MSG_MAP.get(key2);
		}else if(ERROR_MSG_MAP.containsKey(key3)){
			errorMsgDetail = ERROR_MSG_MAP.get(key3);
		}
		return errorMsgDetail;
	}
	
	public static class ErrorMsgDetail{
		public String errorCode;	// 如 2-100-0
		public int show_code = 0;	// 是否展示code
		public int fresh;			// 是否刷新重试高速返回0， 不再重试高速返回>0
		public int feedback;		// 意见反馈 0-取消，1-展示
		public String jump;			// 错误跳转H5页面
		public int adShow;			// 是否显示贴片广告，0-不显示，1-显示
		public String msg;			// 错误展示文案
	}
	
	public static enum LanguageMode {
		MODE_NONE, MODE_CN, MODE_TW
	} //语言模式：无效，简体，繁体
	
	/**
	 * Fixed to true here, so currentIsCorrectMode accepts only MODE_TW.
	 */
	private boolean isTraditionalLanguage() {
        return true;
	}

}
