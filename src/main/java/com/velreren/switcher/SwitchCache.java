/*
 * Stores switch values, flattened into dotted keys, in a DataStorage named "switchcenter". Its
 * reader methods build those keys from fixed prefixes, and a missing key reads as an empty string.
 * A refresh calls beginKeyFilter, then a series of puts, then endKeyFilter. beginKeyFilter
 * snapshots all stored keys, each put removes its key from the snapshot, and endKeyFilter deletes
 * whatever is left, so keys missing from the new data are dropped. Puts outside that sequence only
 * store the value.
 */
package com.velreren.switcher;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.iqiyi.datastorage.DataStorage;
import com.iqiyi.datastorage.DataStorageManager;
import com.velreren.switcher.switchs.CommonKey;
import com.velreren.switcher.util.ConvertUtil;

import java.util.Arrays;
import java.util.ConcurrentModificationException;
import java.util.HashSet;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;

class SwitchCache extends CommonKey implements ISwitchReader, ISwitchWriter {
    private static final String TAG = "SwitchCenter";

    private DataStorage dataStorage;

    /**
     * Keys from the latest snapshot that have not yet been written again during the current
     * refresh.
     */
    private HashSet<String> mKeySet = new HashSet<>();

    SwitchCache(Context context){
        long begin = System.currentTimeMillis();
        // DataStorageManager is initialised before the named storage is fetched. The time this
        // takes is logged.
        DataStorageManager.init(context);
        dataStorage = DataStorageManager.getDataStorage("switchcenter");
        DebugLog.log(TAG, "init mmkv:" + (System.currentTimeMillis() - begin) + "ms");
    }

    @Override
    public void put(@NonNull String key, String value) {
        putString(key, value);
    }

    @Override
    public String getValue(@NonNull String key) {
        return getString(key);
    }

    @Override
    public String getValue(@NonNull String key, String defValue) {
        // The second argument becomes part of the key and is not a fallback: getValue("a", "b")
        // reads "a.b" and returns "" if that key is missing.
        return getString(key + "." + defValue);
    }

    @Override
    public String getValueForSwitchKey(@NonNull String key, String defValue) {
        // The key is built the same way: getValueForSwitchKey("x", "y") reads "switchs.x.y".
        return getString("switchs."+ key + "." + defValue);
    }

    @Override
    public String getValueForAndroidTech(@NonNull String key) {
        return getString("switchs." + "android_tech." + key);
    }

    @Override
    public String getValueForMQiyiAndroidTech(@NonNull String key) {
        // Looks under m_qiyi_android_tech first. If that value is empty or missing, it reads
        // switchs.android_tech.<key> instead.
        String value = getString("switchs." + "m_qiyi_android_tech." + key);
        if (TextUtils.isEmpty(value)) {
            value = getValueForAndroidTech(key);
        }
        return value;
    }

    @Override
    public long getValueForMQiyiAndroidTechAsLong(@NonNull String key) {
        String value = getValueForMQiyiAndroidTech(key);
        return ConvertUtil.toLong(value, 0L);
    }

    @Override
    public int getValueForMQiyiAndroidTechAsInt(@NonNull String key) {
        String value = getValueForMQiyiAndroidTech(key);
        return ConvertUtil.toInt(value, 0);
    }

    @Override
    public String getValueForResourceKey(@NonNull String key, String defValue) {
        return getString("resource." + key + "." + defValue);
    }

    @Override
    public String getAbtestNode() {
        return getString("bi_ab." + "abtest");
    }

    @Override
    public String getAbProfileNode() {
        return getString("ab_profile");
    }


    @Override
    public String getBiAbNode(String node) {
        return getString("bi_ab."+node);
    }

    @Override
    public String getBiAbNodeWithBiFullNode(String node) {
        String result = getBiAbNode(node);
        // If the bi_ab.<node> value is empty, it falls back to bi_full.<node>.
        if (TextUtils.isEmpty(result)) {
            result = getString("bi_full." + node);
            DebugLog.log(TAG, "get biab node with bifull node,", node, ":", result);
        }
        return result;
    }

    private String getString(String key) {
        // A missing key returns "" rather than null, which is why callers test results with
        // TextUtils.isEmpty.
        String value = dataStorage.getString(key, "");
        DebugLog.log(TAG, "from mmkv " + key + ":" + value);
        return value;
    }

    private void putString(String key, String value) {
        dataStorage.put(key, value);
        // Removing the key from the snapshot marks it as present in the new data, so endKeyFilter
        // keeps it.
        filterKeys(key);
    }

    public void clear(){
        dataStorage.removeAll();
    }

    public void beginKeyFilter(){
        // If storage has no keys or returns null, the previous set is kept. After a completed
        // endKeyFilter that set is empty.
        String[] keys = dataStorage.getAllKeys();
        if(keys != null && keys.length > 0){
            mKeySet = new HashSet<>(Arrays.asList(keys));
        }
    }

    public void endKeyFilter(){
        if(mKeySet != null && !mKeySet.isEmpty()){
            try{
                for (String key : mKeySet) {
                    // Any key still in the set was not put during this refresh, so it is deleted
                    // from storage. The set itself is cleared only once, after the loop.
                    dataStorage.removeValue(key);
                    DebugLog.log(TAG, "remove key from filter:", key);
                }
                mKeySet.clear();
            } catch (ConcurrentModificationException e) {
                ExceptionUtils.printStackTrace(e);
            }
        }
    }

    private void filterKeys(String key) {
        try {
            if(key != null && (mKeySet != null && !mKeySet.isEmpty())){
                mKeySet.remove(key);
            }
        } catch (ConcurrentModificationException e) {
            ExceptionUtils.printStackTrace(e);
        }
    }
}
