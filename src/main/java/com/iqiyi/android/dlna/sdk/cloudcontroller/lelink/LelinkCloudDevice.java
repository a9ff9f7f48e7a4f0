/*
 * Builds and merges records of cloud-reachable devices, each keyed by an immutable UID with a name
 * whose trust is ranked by where it came from, plus an online status. The two static factories
 * validate their input and return null on rejection, so only the package-private constructor can
 * throw. Once a device exists, its name and level change only through setNameLevel or
 * updateDeviceInfo, and its status only through setOnlineStatus or updateDeviceInfo.
 */
package com.iqiyi.android.dlna.sdk.cloudcontroller.lelink;

import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.cybergarage.upnp.Device;
import org.cybergarage.util.Debug;

/**
 * 表示一个乐播云设备对象。
 */
public class LelinkCloudDevice {

	/**
	 * 设备UID，该字段决定了设备的一致性。
	 */
	private final String mUid;

	/**
	 * 设备名称。
	 */
	private String mName;

	/**
	 * 设备名称准确等级。
	 */
	private int mNameLevel = NAME_LEVEL_RESTORE;

	/**
	 * 该设备的在线状态：未知或者在线或离线。
	 */
	private int mOnline = STATUS_UNKNOW;

	/**
	 * 设备是否在线未知的标志位。
	 */
	public static final int STATUS_UNKNOW = 0;

	/**
	 * 设备在线的标志位。
	 */
	public static final int STATUS_ONLINE = 1;

	/**
	 * 设备离线的标志位。
	 */
	public static final int STATUS_OFFLINE = 2;

	/**
	 * 设备名称从缓存中读取的标志位。
	 */
	public static final int NAME_LEVEL_RESTORE = 1;

	/**
	 * 设备名称从服务器获取的标志位。
	 */
	public static final int NAME_LEVEL_SERVER = 2;

	/**
	 * 设备名称直接从本地设备中获取的标志位。
	 */
	public static final int NAME_LEVEL_LOCAL_DEVICE = 3;

	/**
	 * 从本地设备中获取Lelink设备。
	 * 
	 * @param device
	 *            从本地设备中获取UPnP设备。
	 * @return 一个Lelink云控制设备。
	 */
	public static LelinkCloudDevice getLelinkCloudDeviceByLocalDevice(
			Device device) {
		// isLelinkCloudDevice already rejects an empty UID, so the constructor's empty-UID check
		// cannot throw on this path; a discovered name gets the highest level, 3.
		if (device != null && LelinkUtils.isLelinkCloudDevice(device)) {
			String uid = device.getLelinkUid();
			String name = device.getFriendlyName();
			return new LelinkCloudDevice(uid, name, NAME_LEVEL_LOCAL_DEVICE,
					STATUS_UNKNOW);
		}
		// A null device also ends here and logs the same warning before returning null.
		Debug.w(TAG,
				"getLelinkCloudDeviceByLocalDevice # device is not Lelink device!");
		return null;
	}

	/**
	 * 根据上次一保存的设备信息 获取Lelink设备。
	 * 
	 * @param uid
	 *            保存的uid信息。
	 * @param name
	 *            上次使用的设备名称。
	 * @return 一个乐播云设备。
	 */
	public static LelinkCloudDevice getLelinkCloudDeviceBySavedInfo(
			String uid, String name) {
		// Requiring a numeric UID is stricter than the constructor's non-empty check, so a bad
		// saved UID yields null instead of an exception.
		if (!LelinkUtils.isAvailableUid(uid)) {
			Debug.w(TAG,
					"getLelinkCloudDeviceBySavedInfo # Argument uid is invalid!");
			return null;
		}
		// A missing saved name becomes empty, which updateDeviceInfo treats as invalid and
		// replaces with any incoming name.
		String savedName = name != null ? name : "";
		return new LelinkCloudDevice(uid, savedName, NAME_LEVEL_RESTORE,
				STATUS_UNKNOW);
	}

	LelinkCloudDevice(String uid, String name, int nameLevel, int status) {
		// The UID defines the device's identity, so an empty one is refused outright; the other
		// arguments are stored unchecked.
		if (TextUtils.isEmpty(uid)) {
			final String errorMsg = "Argument uid is null!";
			throw new IllegalArgumentException(errorMsg);
		}

		mUid = uid;
		mName = name;
		mNameLevel = nameLevel;
		mOnline = status;
	}

	/**
	 * 获取设备UID，该字段决定了设备的一致性。
	 * 
	 * @return 设备UID。
	 */
	public String getUid() {
		return mUid;
	}

	/**
	 * 获得设备名称。
	 * 
	 * @return 将返回 设备名称。
	 */
	public String getName() {
		return mName;
	}

	/**
	 * 获取当前设备的名称精确度等级。
	 * 
	 * @return 当前名称准确度等级。
	 */
	public int getNameLevel() {
		return mNameLevel;
	}

	void setNameLevel(int level) {
		mNameLevel = level;
	}

	/**
	 * 获取设备的在线状态。
	 * 
	 * @return 将返回设备的在线状态：离线、在线或未知。
	 */
	public int getOnlineStatus() {
		return mOnline;
	}

	void setOnlineStatus(int onlineStatus) {
		mOnline = onlineStatus;
	}

	/**
	 * 指示设备是否在线。
	 * 
	 * @return 返回设备是否在线：在线返回true，否则返回false。
	 */
	public boolean isOnline() {
		return mOnline == STATUS_ONLINE;
	}

	/**
	 * 该对象的在线状态是否已经被更新过。
	 * 
	 * @return 已经被更新过将返回true，否则返回false。
	 */
	public boolean isReported() {
		// True once the status has left STATUS_UNKNOW, whether online or offline.
		return mOnline != STATUS_UNKNOW;
	}

	/**
	 * 根据参数提供的设备更新当前对象中的信息。如果提供的对象和本对象均有有效名称，则以精度不低于本对象的参数信息为准。
	 * 如果本对象的某项信息无效而参数提供的对象对应字段有效，则以参数对象的有效的信息为准。
	 * 
	 * @param device
	 *            提供一个源设备用于更新当前设备。
	 * @return 更新成功返回true；源设备为空、为自身或UID不同时返回false。
	 */
	boolean updateDeviceInfo(LelinkCloudDevice device) {
		// Merging is only allowed between distinct objects that share a UID; a false return means
		// nothing changed.
		if (device == null || device == this
				|| !TextUtils.equals(mUid, device.getUid())) {
			return false;
		}

		// An empty name is taken over whatever the level: for example, own "" at level 3 plus
		// incoming "TV" at level 2 gives "TV" while keeping level 3 via max.
		if (TextUtils.isEmpty(mName)) { // 如果当前对象的名称无效 以参数提供对象的信息为准
			mName = device.mName;
			mNameLevel = Math.max(mNameLevel, device.mNameLevel);
		} else { // 否则以精度高的为准
			// Ties go to the incoming name: for example, own "A" at level 2 and incoming "B" at
			// level 2 or 3 gives "B", while incoming "B" at level 1, or an empty incoming name,
			// keeps "A".
			if (device.mNameLevel >= mNameLevel
					&& !TextUtils.isEmpty(device.mName)) {
				mName = device.mName;
				mNameLevel = device.mNameLevel;
			}
		}

		// An unknown incoming status never erases a known one, so an offline device stays offline
		// until a real report arrives.
		if (device.mOnline != STATUS_UNKNOW) {
			mOnline = device.mOnline;
		}
		return true;
	}

	/**
	 * 乐播设备名称获取的精度。
	 */
	@Retention(value = RetentionPolicy.SOURCE)
	public @interface NameLevel {
	}

	/**
	 * 状态返回枚举类型
	 */
	@Retention(value = RetentionPolicy.SOURCE)
	public @interface Status {
	}

	private static final String TAG = LelinkCloudDevice.class.getSimpleName();
}
