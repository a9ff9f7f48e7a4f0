/*
 * Puts the agent's script from ConfManager.jsbuffer in front of a webview JavaScript resource. The
 * whole original stream is read into one buffer behind that script, and an in-memory stream is
 * returned in its place. The static isHandInject flag limits this to one resource per process, and
 * any exception returns the stream that was passed in.
 */
package com.cloudwise.agent.app.mobile.delegate.x5;

import com.cloudwise.agent.app.conf.ConfManager;
import com.cloudwise.agent.app.log.CLog;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;

public class CWX5Utils {
	/**
	 * Once set true it stays true, so every later call passes streams through unchanged.
	 */
	public static boolean isHandInject = false; 
	public static InputStream checkInputStreamResource(String path, InputStream is) {
		InputStream returnIS = is; 
		try {
			if (MobileDispatcher.mServerConfig == null) {
				return returnIS;
			}
			// Example: the first request for app.js gets the script, a later lib.js does not, and
			// Event4Android.js is skipped by name.
			if (MobileDispatcher.mServerConfig.isOpenWebview && !isHandInject && path.endsWith(".js") && !path.endsWith("Event4Android.js")) {
				InputStream is4ClueWise = is;
				ByteArrayBuffer jsbuf = ConfManager.jsbuffer;
				int len = is4ClueWise.available();
				ByteArrayBuffer buffer = new ByteArrayBuffer(jsbuf.length() + len);
				byte[] tmp = new byte[1024];
	
				// 注入脚本放在原始js内容之前
				buffer.append(jsbuf.toByteArray(),0,jsbuf.length());
	
				int read_len = 0;
				while ((read_len = is4ClueWise.read(tmp)) >0) {
					buffer.append(tmp, 0, read_len);
				}
				is4ClueWise.close();
				InputStream jsStream = new ByteArrayInputStream(buffer.toByteArray());
				returnIS = jsStream;
				isHandInject = true;
				CLog.i("[CLOUDWISE]", "X5Utils -------------- checkInputStreamResource Resource js inject success");
			}
		} catch (Exception e) {
		}
		return returnIS;
	}
}
