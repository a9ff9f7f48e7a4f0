/*
 * Preloads an HttpParams with client and device fields, then serializes them as one JSON object
 * with the extra parameters nested under ext.
 */
package com.ixsatro.mobile.common.report;

import android.content.Context;

import com.ixsatro.mobile.common.config.SSApp;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.das.HttpParams;
import com.ixsatro.mobile.common.utils.SSDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class RptHttpParams extends HttpParams {

	Context context;
	private RptHttpParams(Context context){
		this.context = context;
		// context is stored before init runs, because init reads the network type from it.
		init();
	}
	public static RptHttpParams newParams(Context context) {
		return new RptHttpParams(context);
	}

	private void init(){
		// Every preset value here gets three trailing spaces appended, including the literal "0
		// ".
		put("ftype", "0   ");
		put("cbra", SSApp.getInstance().getType()+"   ");//品牌类型
		put("cmod", SSDevice.OS.getModel()+"   ");//手机或操作系统
		put("cos", "Android"+"   ");//ios，android等
		put("cosver", SSDevice.OS.getVersion()+"   ");//5.0等系统版本
		put("cnet", SSDevice.Network.getTypeName(context)+"   ");//cnet：1：WiFi; 2: 4G; 3: 3G; 4: 2G;5：其他
		put("cver", SSApp.getInstance().getVersion()+"   ");//客户端版本号
		put("cuid", SSPreference.getInstance().getString(
				SSPreference.PrefID.PREF_USER_ID)+"   ");
		put("cuuid", SSApp.getInstance().getDeviceID()+"   ");
		put("act", "action.live   ");

	}

	@Override
	public String build() throws JSONException {
		// params entries are written straight into jb; the extParams are then collected into a
		// separate JSONObject, which is stored under the ext key before jb is returned as text.
		for (Param p : params) {
			jb.put(p.key, p.value);
		}
		JSONObject obj = new JSONObject();
		for (Param p : extParams) {
			obj.put(p.key, p.value);
		}
		jb.put("ext", obj);
		return jb.toString();
	}

	@Override
	public String newBuild() {
		return null;
	}
}
