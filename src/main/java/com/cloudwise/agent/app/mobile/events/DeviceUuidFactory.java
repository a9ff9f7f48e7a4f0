/*
 * Settles one device identifier per process and keeps it in static fields shared by all instances.
 * The constructor first tries private preferences, then a "<package>.txt" file in a cloudwisesdk
 * folder on external storage. Only when both miss does it build a new id through getUUID. The
 * result is written back to both stores, so either one can restore the other. Double-checked
 * locking on the class, with uuid volatile, keeps this lookup to one thread, and the getters only
 * return the statics.
 */
package com.cloudwise.agent.app.mobile.events;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.UUID;

/**
 * 由Android设备原生属性生成符合 RFC4122 规范name-based UUID。
 */
public class DeviceUuidFactory {

	/**
	 * A pair read from or written to a store: uid is the identifier, and val is the raw telephony
	 * id it came from or DEFAULT_VAL when none was used.
	 */
	class UidInfo {
		public String uid;
		public String val;
	}

	protected static final String CLOUDWISE_SD_PATH = "cloudwisesdk";
	protected static final String PREFS_FILE = "device_id_1.4.7.xml";
	protected static final String PREFS_DEVICE_ID = "device_id_1.4.7";
	protected static final String PREFS_DEVICE_VALUE = "device_id_value_1.4.7";
	/**
	 * The file holds uid and val joined by this, as in "<uid>&&uuid"; see splitUid.
	 */
	protected static final String UID_SD_SPLIT = "&&";
	protected static final String DEFAULT_VAL = "uuid";
	protected static volatile String uuid = null;
	/**
	 * Assigned together with uuid under the class lock; stays empty until a constructor has run.
	 */
	protected static String dev_val = "";

	public DeviceUuidFactory(Context context) {
		if (uuid == null) {
			synchronized (DeviceUuidFactory.class) {
				if (uuid == null) {

					final SharedPreferences prefs = context
							.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
					UidInfo info;
					info = readUidFromSP(context, prefs);
					if (info != null) {
						uuid = info.uid;
						dev_val = info.val;
					} else {
						// 如果SP中不存在,则从SD中读取
						info = readUidFromSD(context);
						if (info != null) {
							uuid = info.uid;
							dev_val = info.val;
						}
					}
					// 如果所有地方都读取不到,才生成新的
					if (info == null) {
						info = this.getUUID(context);
						// getUUID returns null only when its outer try fails; a random UUID paired
						// with DEFAULT_VAL covers that case.
						if (info == null) {
							uuid = UUID.randomUUID().toString();
							dev_val = DEFAULT_VAL;
						} else {
							uuid = info.uid;
							dev_val = info.val;
						}
					}
					// Runs even when the value was found, so an id present only in the file is
					// copied into preferences and the other way round.
					saveUidToSP(prefs, uuid, dev_val);
					saveUidToSD(context, uuid+UID_SD_SPLIT+dev_val);

				}
			}
		}
	}

	private UidInfo getUUID(Context context) {
		UidInfo info = null;
		String deviceId = null;
		
		String deviceValue = null;
		try  {
			PackageManager pm = context.getPackageManager();
    		boolean permission = (PackageManager.PERMISSION_GRANTED == pm
    				.checkPermission("android.permission.READ_PHONE_STATE",
    						context.getPackageName()));
    		if (permission) {
    			deviceId = ((TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE))
						.getDeviceId();
    			deviceValue = deviceId;
    		}
    	}catch(Exception e) {}
		try  {
			// Without a telephony id, the Android ID is salted with wall-clock and nano time, so
			// each call gives a different value that only the stores keep stable.
			if (deviceId == null || deviceId.equals("")) {
				final String androidId = Settings.Secure.getString(
						context.getContentResolver(), Settings.Secure.ANDROID_ID);	
				if (androidId == null) {
					// A missing Android ID leaves an empty string, which the next block turns into
					// a random UUID.
					deviceId = "";
				} else {
					deviceId = androidId + "_"
							+ System.currentTimeMillis() + "_"
							+ System.nanoTime();
				}
				deviceValue = DEFAULT_VAL;
			}
			try {
				if (deviceId == null || deviceId.equals("")) {
					deviceId = UUID.randomUUID().toString();
					deviceValue = DEFAULT_VAL;
				} else {
					// A non-empty id becomes a name-based UUID of its UTF-8 bytes, so the same
					// telephony id always maps to the same uid.
					byte[] sid_bytes = deviceId.getBytes("utf8");
					deviceId = UUID.nameUUIDFromBytes(sid_bytes).toString();
				}
			} catch (Exception e) {
				deviceId = UUID.randomUUID().toString();
				deviceValue = DEFAULT_VAL;
			}
			info = new UidInfo();
			info.uid = deviceId;
			info.val = deviceValue;
		}catch(Exception e) {
			info = null;
		}
		return info;
	}
	
	/**
	 * Returns null unless both keys are present; a pair with only one key counts as absent.
	 */
	private UidInfo readUidFromSP(Context context, SharedPreferences sp) {
		UidInfo info = new UidInfo();
		try {
			String id = sp.getString(PREFS_DEVICE_ID, null);
			String dev_val = sp.getString(PREFS_DEVICE_VALUE, null);
			if (id != null && dev_val != null) {
				info.uid = id;
				info.val = dev_val;
			} else {
				info = null;
				return null;
			}
		}catch(Exception e) {
			info = null;
		}
		return info;
	}
	
	private boolean saveUidToSP(SharedPreferences sp, String uid, String val) {
		try {
			SharedPreferences.Editor edit = sp.edit();
			edit.putString(PREFS_DEVICE_ID, uid);
			edit.putString(PREFS_DEVICE_VALUE, val);
			edit.commit();
			return true;
		} catch(Exception e) {
			return false;
		}
	}
	
	/**
	 * Needs write-storage permission and mounted media. Joins all lines without separators and
	 * parses the result with splitUid, giving null on any miss or error.
	 */
	private UidInfo readUidFromSD(Context context) {
		UidInfo info = null;
		try {
			if (isSDPermission(context) && isSdCardExist()) {
				String path = getSDPath();
				if (path != null) {
					String packagename = context.getPackageName();
					File f = new File(path,packagename + ".txt");
					if (f.exists()) {
						BufferedReader reader = new BufferedReader(new FileReader(f));
						String str = null;
						StringBuffer sb = new StringBuffer();
						while ((str=reader.readLine()) != null) {
							sb.append(str);
						}
						reader.close();
						info = splitUid(sb.toString());
						return info;
					}
				}
			}
		}catch(Exception e) {
		}
		return info;
	}
	
	/**
	 * Overwrites the whole file with the given text, which the constructor builds as uid&&val.
	 */
	private boolean saveUidToSD(Context context, String uid) {
		try {
			if (isSDPermission(context) && isSdCardExist()) {
				String path = getSDPath();
				if (path != null) {
					String packagename = context.getPackageName();
					File f = new File(path,packagename + ".txt");
					if (!f.exists()) {
						f.createNewFile();
					}
					BufferedWriter bw = new BufferedWriter(new FileWriter(f));
					bw.write(uid);
					bw.close();
					return true;
				}
			}
			return false;
		}catch(Exception e) {
			return false;
		}
	}
	
	private String getSDPath() {
		try {
			String sdpath = null;
			sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File f = new File(sdpath,CLOUDWISE_SD_PATH);
			if (!f.exists()) {
				f.mkdirs();
			}
			sdpath = f.getAbsolutePath();
			return sdpath;
		}catch(Exception e) {
			return null;
		}
	}
	
	private boolean isSDPermission(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
    		return (PackageManager.PERMISSION_GRANTED == pm
    				.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
    						context.getPackageName()));
		}catch(Exception e) {
			return false;
		}
	}
	
	/**
	* 判断手机中是否存在SD卡
	* @return true:存在 false:不存在
	*/
	private boolean isSdCardExist() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * Text without "&&" gives null, and parts after the second are ignored. Example: "abc&&uuid"
	 * yields uid "abc" and val "uuid".
	 */
	private UidInfo splitUid(String str) {
		UidInfo info = null;
		try {
			if (str.indexOf(UID_SD_SPLIT) != -1) {
				String[] arr = str.split(UID_SD_SPLIT);
				if (arr.length >= 2) { 
					info = new UidInfo();
					info.uid = arr[0].toString();
					info.val = arr[1].toString();
				}
			}
		}catch(Exception e) {
			info = null;
		}
		return info;
	}
	
	public String getDeviceUuid() {
		return uuid;
	}
	
	public String getDeviceValue() {
		return dev_val;
	}

}
