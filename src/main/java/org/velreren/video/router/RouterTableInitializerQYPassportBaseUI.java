/*
 * Registers the lite passport login route into caller-supplied maps: initRouterTable maps one
 * router URI to an activity class name, and initMappingTable points five code keys at that URI's
 * path segment.
 */
package org.velreren.video.router;

import java.util.Map;

import org.velreren.video.router.router.IRouterTableInitializer;

public class RouterTableInitializerQYPassportBaseUI implements IRouterTableInitializer {

	public RouterTableInitializerQYPassportBaseUI() {
	}

	@Override
	public void initRouterTable(Map<String, String> routerTable) {
		//登录相关
		routerTable.put("iqiyi://router/passport/lite", "org.velreren.android.video.ui.account.lite.LiteAccountActivity");
	}

	@Override
	public void initMappingTable(Map<String, String> mappingTable) {
		//登录相关
		mappingTable.put("103_500", "passport/lite");
		// Keys 103_500 through 103_504 all share one path, and Map.put replaces any value an
		// earlier initializer stored under the same key.
		mappingTable.put("103_501", "passport/lite");
		mappingTable.put("103_502", "passport/lite");
		mappingTable.put("103_503", "passport/lite");
		mappingTable.put("103_504", "passport/lite");
	}
}
