/*
 * Keeps key-value settings in one java.util.Properties file per name, under the app's files
 * directory. Each name maps to a single Properties object held in memory. Every read or write
 * first reloads that object from disk. Every put then rewrites the whole file. All values are
 * stored as strings. Getters parse the text back and return the default on any failure.
 */
package org.velreren.video.v2.sp;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.video.util.FileUtil;
import org.velreren.video.util.reporter.DdErrorReporter;

public class PropertiesImpl implements ISharedPreference
{
	/**
	 * Maps a file name to its Properties object, which is created on first use and reused
	 * afterwards.
	 */
	private Map<String, Properties> mProperties = new ConcurrentHashMap<>();

	@Override
	public void putString(Context context, String fileName, String key, String value) {
		putValue(context, fileName, key, value);
	}

	@Override
	public void putInt(Context context, String fileName, String key, int value) {
		putValue(context, fileName, key, value);
	}

	@Override
	public void putLong(Context context, String fileName, String key, long value) {
		putValue(context, fileName, key, value);
	}

	@Override
	public void putBoolean(Context context, String fileName, String key, boolean value) {
		putValue(context, fileName, key, value);
	}

	@Override
	public void putFloat(Context context, String fileName, String key, float value) {
		putValue(context, fileName, key, value);
	}

	@Override
	public String getString(Context context, String fileName, String key, String defaultValue) {
		try {
			// The file is reloaded on every get, so changes made on disk since the last call are
			// seen.
			final Properties properties = readProperties(context, fileName);
			return properties.getProperty(key, defaultValue);
		} catch (Throwable e) {
			ExceptionUtils.printStackTrace(e);
		}
		return defaultValue;
	}

	@Override
	public int getInt(Context context, String fileName, String key, int defaultValue) {
		try {
			final Properties properties = readProperties(context, fileName);
			// The default is passed as text, so a missing key parses back to exactly the default
			// value.
			final String value = properties.getProperty(key, String.valueOf(defaultValue));
			// Text that is not a number, such as "abc", throws here, and the catch returns the
			// default.
			return Integer.parseInt(value);
		} catch (Throwable e) {
			ExceptionUtils.printStackTrace(e);
		}
		return defaultValue;
	}

	@Override
	public long getLong(Context context, String fileName, String key, long defaultValue) {
		try {
			final Properties properties = readProperties(context, fileName);
			final String value = properties.getProperty(key, String.valueOf(defaultValue));
			return Long.parseLong(value);
		} catch (Throwable e) {
			ExceptionUtils.printStackTrace(e);
		}
		return defaultValue;
	}

	@Override
	public boolean getBoolean(Context context, String fileName, String key, boolean defaultValue) {
		try {
			final Properties properties = readProperties(context, fileName);
			final String value = properties.getProperty(key, String.valueOf(defaultValue));
			// Any stored text other than "true" (in any letter case) gives false, not the default.
			return Boolean.parseBoolean(value);
		} catch (Throwable e) {
			ExceptionUtils.printStackTrace(e);
		}
		return defaultValue;
	}

	@Override
	public Float getFloat(Context context, String fileName, String key, float defaultValue) {
		try {
			final Properties properties = readProperties(context, fileName);
			final String value = properties.getProperty(key, String.valueOf(defaultValue));
			return Float.parseFloat(value);
		} catch (Throwable e) {
			ExceptionUtils.printStackTrace(e);
		}
		return defaultValue;
	}

	@Override
	public void clearAllCache(Context context, String fileName) {
		// Empties the cached object first, so later reads start from nothing once the file is
		// gone.
		final Properties properties = readProperties(context, fileName);
		properties.clear();
		final File file = getPropertiesFile(context, fileName);
		if (file.exists()) {
			// noinspection ResultOfMethodCallIgnored
			file.delete();
		}
	}

	private void putValue(Context context, String fileName, String key, Object value) {
		try {
			final Properties properties = readProperties(context, fileName);
			// Values are stored as their String.valueOf form. For example, putLong of 5 stores
			// "5".
			properties.put(key, String.valueOf(value));
			// The whole set of keys is written back, not just the changed one.
			writeProperties(context, fileName, properties);
		} catch (Throwable e) {
			ExceptionUtils.printStackTrace(e);
		}
	}

	/**
	 * Creates an empty Properties the first time a name is seen.
	 */
	private Properties getProperties(String fileName) {
		Properties properties = mProperties.get(fileName);
		if (properties == null) {
			properties = new Properties();
			mProperties.put(fileName, properties);
		}
		return properties;
	}

	/**
	 * load() adds the file's entries on top of what is already held, so keys kept in memory but
	 * absent from the file stay.
	 */
	private Properties readProperties(Context context, String fileName) {
		final Properties properties = getProperties(fileName);
		final File file = getPropertiesFile(context, fileName);
		if (file.exists()) {
			FileInputStream in = null;
			try {
				in = new FileInputStream(file);
				properties.load(in);
			} catch (IOException | IllegalArgumentException e) {
				// A malformed file or read error is reported, and the object is returned as it was
				// before the load.
				DdErrorReporter.reportError(e, "BIZ-READ-PROPERTIES-ERROR", null);
			} finally {
				FileUtil.closeQuietly(in);
			}
		}
		return properties;
	}

	private File getPropertiesFile(Context context, String fileName) {
		// For example, the name "user" maps to files/.config/user.properties.
		return new File(context.getFilesDir(), ".config/" + fileName + ".properties");
	}

	private void writeProperties(Context context, String fileName, Properties properties) {
		// Builds the same path as getPropertiesFile.
		final File file = new File(context.getFilesDir(), ".config/" + fileName + ".properties");
		FileOutputStream out = null;
		try {
			// The .config directory is created first when missing, since createNewFile would
			// throw without it.
			if (!file.exists()) {
				// noinspection ResultOfMethodCallIgnored
				file.getParentFile().mkdirs();
				file.createNewFile();
			}
			out = new FileOutputStream(file);
			// Overwrites the file with every entry in the object.
			properties.store(out, "");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			FileUtil.closeQuietly(out);
		}
	}
}
