/*
 * Stores a merged or fetched user in preferences and recomputes the global VIP status from it;
 * LoginUtils calls this after merge and profile requests.
 */
package com.ixsatro.mobile.video.login;

import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.entity.UserEntity;
import com.ixsatro.mobile.video.reporter.IxsaTroReportParamUtils;

public class UserInfoUtils {

	public static void saveUserInfo(UserEntity userEntity, boolean saveUserToken) {
		SSPreference.getInstance().saveUserInfo(userEntity, false);
		RSDeviceUtil.shared().VIP_STATUS = IxsaTroReportParamUtils.getVIPStatus();
	}
}
