/*
 * A static wrapper over the app's key-value preference storage with no state of its own. Every
 * call gets the application context from PB.app() and hands off to one of two backends.
 * SPBigStringFileFactory holds large string values under a single key. SharedPreferencesFactory
 * holds ordinary values grouped by file name. Large values written by saveBigKeyValueSync are read
 * with getBigValueSync and removed with removeBigKeyValueAsync. The file-based overloads match up
 * by value type, and each setter has a getter of the same type.
 */
package com.iqiyi.psdk.base.db;

import com.iqiyi.psdk.base.PB;

import org.velreren.basecore.io.sp.SPBigStringFileFactory;
import org.velreren.basecore.utils.SharedPreferencesFactory;

public class PBSP {

    /**
     * 同步保存超过一定大小的信息，数据量较大，不宜过多使用
     */
    public static void saveBigKeyValueSync(String key, String value) {
        // Large values are addressed by key alone, with no file name, unlike every other method
        // here.
        SPBigStringFileFactory.getInstance(PB.app()).addKeySync(key, value);
    }

    /**
     * 获取value，数据量较大时，谨慎使用
     */
    public static String getBigValueSync(final String key, final String defValue) {
        return SPBigStringFileFactory.getInstance(PB.app()).getKeySync(key, defValue);
    }

    /**
     * 保存字段到SP
     *
     * @param fileName
     * @param key
     * @param value
     */
    public static void saveKeyValue(String fileName, String key, String value) {
        SharedPreferencesFactory.set(PB.app(), fileName, key, value);
    }

    /**
     * 保存字段到SP，可指定是否同步提交
     *
     * @param fileName
     * @param key
     * @param value
     * @param doSyncCommit
     */
    public static void saveKeyValue(String fileName, String key, String value,
            boolean doSyncCommit) {
        SharedPreferencesFactory.set(PB.app(), fileName, key, value, doSyncCommit);
    }

    /**
     * 保存字段到SP
     *
     * @param fileName
     * @param key
     * @param value
     */
    public static void saveKeyValue(String fileName, int value, String key) {
        // For int, boolean and long values the value comes before the key, the reverse of the
        // String overload. Java picks the overload from the static argument types, so swapping the
        // order calls a different method or fails to compile.
        SharedPreferencesFactory.set(PB.app(), fileName, value, key);
    }

    /**
     * 保存字段到SP
     *
     * @param fileName
     * @param key
     * @param value
     */
    public static void saveKeyValue(String fileName, boolean value, String key) {
        SharedPreferencesFactory.set(PB.app(), fileName, value, key);
    }

    /**
     * 保存字段到SP
     *
     * @param fileName
     * @param key
     * @param value
     */
    public static void saveKeyValue(String fileName, long value, String key) {
        SharedPreferencesFactory.set(PB.app(), fileName, value, key);
    }

    /**
     * The String getter takes the key first and the fallback last. The int, boolean and long
     * getters below put the fallback before the key.
     */
    public static String getValue(String fileName, String key, String valueIfKeyNotFound) {
        return SharedPreferencesFactory.get(PB.app(), fileName, key, valueIfKeyNotFound);
    }

    public static int getValue(String fileName, int valueIfKeyNotFound, String key) {
        return SharedPreferencesFactory.get(PB.app(), fileName, valueIfKeyNotFound, key);
    }

    public static boolean getValue(String fileName, boolean valueIfKeyNotFound, String key) {
        return SharedPreferencesFactory.get(PB.app(), fileName, valueIfKeyNotFound, key);
    }

    public static long getValue(String fileName, long defKeyValue, String key) {
        return SharedPreferencesFactory.get(PB.app(), fileName, defKeyValue, key);
    }

    /**
     * Works on the named preference file only. A value saved with saveBigKeyValueSync is removed
     * with removeBigKeyValueAsync instead.
     */
    public static void removeKeyValue(String fileName, String key) {
        SharedPreferencesFactory.remove(PB.app(), fileName, key);
    }

    /**
     * 异步删除saveBigKeyValueSync存储的value信息
     *
     * @param key
     */
    public static void removeBigKeyValueAsync(String key) {
        SPBigStringFileFactory.getInstance(PB.app()).removeKeyAsync(key);
    }
}
