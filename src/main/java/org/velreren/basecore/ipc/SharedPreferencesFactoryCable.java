/*
 * Lets code in any process of the app read and write SharedPreferencesFactory values held in a
 * chosen process, by way of Cable proxies. Cable.of builds a proxy from the interface, this
 * implementing class and a process name. Each get or set then forwards to SharedPreferencesFactory
 * with Cable's app context, so the value lives in whichever process runs this class. The set
 * overloads first log the key and value.
 */
package org.velreren.basecore.ipc;

import com.iqiyi.cable.Cable;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.SharedPreferencesFactory;

/**
 * 基于Cable对SharedPreferencesFactory的包装
 * 使用方式：
 * mainProcess().get(key, defaultValue)
 * process(":subprocess").get(key, defaultValue)
 */
public class SharedPreferencesFactoryCable implements ISharedPreferencesFactoryCable {

    private static final String TAG = "SharedPreferencesFactoryCable";

    public static ISharedPreferencesFactoryCable mainProcess() {
        // The package name serves as the main process name, since Android names an app's default
        // process after its package.
        return Cable.of(ISharedPreferencesFactoryCable.class, SharedPreferencesFactoryCable.class, Cable.getAppContext().getPackageName());
    }

    /**
     * The name is passed to Cable unchanged; the class comment shows a form such as ":subprocess".
     */
    public static ISharedPreferencesFactoryCable process(String pid) {
        return Cable.of(ISharedPreferencesFactoryCable.class,
                SharedPreferencesFactoryCable.class, pid);
    }

    @Override
    public String get(String key, String defaultValue) {
        // With no file name given, the file SharedPreferencesFactory picks by default is used.
        return SharedPreferencesFactory.get(Cable.getAppContext(), key, defaultValue);
    }

    @Override
    public String get(String key, String defaultValue, String sharedPreferencesName) {
        return SharedPreferencesFactory.get(Cable.getAppContext(), key, defaultValue, sharedPreferencesName);
    }

    @Override
    public int get(String key, int defaultValue) {
        // Overloads are chosen by the type of defaultValue, so a caller must pass an int literal
        // to reach the int read.
        return SharedPreferencesFactory.get(Cable.getAppContext(), key, defaultValue);
    }

    @Override
    public boolean get(String key, boolean defaultValue) {
        return SharedPreferencesFactory.get(Cable.getAppContext(), key, defaultValue);
    }

    @Override
    public void set(String key, String value) {
        // Values are written to the debug log before storing, so anything set here appears in the
        // log.
        DebugLog.d(TAG, "[key=", key, ", value=", value, "]");
        SharedPreferencesFactory.set(Cable.getAppContext(), key, value);
    }

    @Override
    public void set(String key, String value, String sharedPreferencesName) {
        DebugLog.d(TAG, "[key=", key, ", value=", value, ", sharedPreferencesName=", sharedPreferencesName, "]");
        SharedPreferencesFactory.set(Cable.getAppContext(), key, value, sharedPreferencesName);
    }
}
