/*
 * Turns crash JSON into an MSession or a reset string built through MThreadBreakdown. It also
 * renders a Throwable or stack array as one flat string whose parts are joined by split. Every
 * method catches its own exceptions, so a failure comes back as null or an empty string instead of
 * propagating.
 */
package com.cloudwise.agent.app.util;

import com.cloudwise.agent.app.mobile.events.MSession;
import com.cloudwise.agent.app.mobile.events.MThreadBreakdown;

import org.json.JSONObject;

public class CWUtil {
	/**
	 * Separator placed after the throwable's text and after every stack frame, so a rendered trace
	 * also ends with it.
	 */
	public static final String split = "||";

	/**
	 * 返回Crash的Session
	 * @param json
	 * @return
	 */
	public static MSession getMSessionFromCrash(JSONObject json) {
		MSession ms = new MSession();
		try {
			long st = json.optLong("s_st", 0); // start time
			long et = json.optLong("s_et", 0); // end time

			// optLong turns a missing key into 0, so a session lacking either bound yields null
			// rather than a half-filled object.
			if (st == 0 || et == 0) {
				return null;
			}
			ms.is_setup = json.optInt("s_set", 0); // session set
			ms.session_id = json.optString("ses_id", ""); // session ID
			ms.startMilli = st;
			ms.endMilli = et;
			// Plain difference of the two stored values; for example, s_st 1000 and s_et 1500 give
			// 500.
			ms.durationMicro = ms.endMilli - ms.startMilli;
		} catch (Exception ex) {
			ms = null;
		}
		return ms;
	}

	/**
	 * 返回Crash事件
	 * @param obj
	 * @return
	 */
	public static String getResetCrash(JSONObject obj) {
		String rtn = null;
		try {
			MThreadBreakdown mtb = new MThreadBreakdown();
			// getString, getInt and getLong throw on any absent or mistyped key, and the catch
			// turns that into a null result, so all seventeen keys are required.
			mtb.session_id = obj.getString("ses_id");
			mtb.class_name = obj.getString("class_name");
			mtb.method_name = obj.getString("method_name");
			mtb.lineNum = obj.getString("lineNum");
			mtb.crash_type = obj.getInt("crash_type");
			mtb.cpu_arch = obj.getString("cpu_arch");
			mtb.mem_free = obj.getLong("mem_free");
			mtb.cpu_used = obj.getInt("cpu_used");
			mtb.native_track = obj.getString("native_track");
			mtb.track_details = obj.getString("track_details");
			mtb.target_name = obj.getString("target_name");
			mtb.event_tag = obj.getString("event_tag");
			mtb.crash_name = obj.getString("crash_name");
			mtb.screenshot = obj.getString("screenshot");
			mtb.is_thread_break = obj.getInt("is_thread_break");
			mtb.timestamp = obj.getLong("timestamp");
			mtb.collect_time = obj.getLong("collect_time");
			rtn = mtb.toResetString();
		} catch (Exception ex) {
			rtn = null;
		}
		return rtn;
	}

	/**
	 *  获取Java Crash
	 * @param t
	 * @return
	 */
	public static String getStackFromThrowable(Throwable t) {
		StringBuffer sb = new StringBuffer();
		String rtn = "";
		try {
			StackTraceElement[] stack = t.getStackTrace();
			int count = stack.length;
			// An empty stack yields an empty string, without even the throwable's own text.
			if (count > 0) {
				sb.append(t.toString() + split);
				sb.append(getStackFromStackTrace(stack));
			}
			rtn = sb.toString();
		} catch (Exception ex) {
			return rtn;
		}
		return rtn;
	}

	/**
	 * 返回Crash的堆栈
	 * @param stack
	 * @return
	 */
	public static String getStackFromStackTrace(StackTraceElement[] stack) {
		StringBuffer sb = new StringBuffer();
		String rtn = "";
		try {
			int count = stack.length;
			// The i <= 100 bound caps output at 101 frames; a 300-frame stack stops after index
			// 100.
			for (int i = 0; i < count && i <= 100; i++) {
				sb.append("  at " + stack[i] + split);
			}
			rtn = sb.toString();
		} catch (Exception ex) {
			return rtn;
		}
		return rtn;
	}

	/**
	 * 判断是否为错误的HTTP返回 “ >= 400的返回 ”
	 * @param returnCode
	 * @return
	 */
	public static boolean isHttpError(int returnCode) {
		return returnCode >= 400;
	}
}
