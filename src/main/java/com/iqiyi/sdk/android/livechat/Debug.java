/*
 * Holds a static switch for the live chat SDK's logging that on and off flip and that every
 * message method checks. Null messages are dropped.
 */
package com.iqiyi.sdk.android.livechat;

import android.util.Log;

public class Debug {
	
	final static String TAG = "LiveChatSDK";
	
	public static boolean enabled = true;
	
	public static final void on(){
		enabled = true;
	}
	
	public static final void off(){
		enabled = false;
	}
	
	public static boolean isOn(){
		return enabled;
	}
	
	public static final void message(String msg){
		if(enabled && msg != null){
			Log.d(TAG, msg);
		}
	}
	
	/**
	 * Logs at error level under the caller's tag, unlike the two debug-level message overloads.
	 */
	public static final void messageLog(String tag, String msg){
		if(enabled && msg != null){
			Log.e(tag, msg);
		}
	}

	public static final void message(String tag, String msg){
		if(enabled && msg != null){
			Log.d(tag, msg);
		}
	}
}
