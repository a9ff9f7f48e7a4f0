package device.info;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手动解析json出Map
 */
public class JsonMapParser {
    public static class PackageEntry {
        public String key;
    }

    public static Map<String, PackageEntry> parsePackageList(JSONArray jsonArray) {
        Map<String, PackageEntry> result = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                PackageEntry entry = new PackageEntry();
                Iterator<String> keys = jsonObj.keys();
                String key = keys.next();
                JSONObject subObj = jsonObj.getJSONObject(key);
                entry.key = key;
                String pn = subObj.getString("pn");
                String uri = subObj.getString("uri");
                result.put(entry.key, entry);
            } catch (JSONException e) {
                FpUtils.doNothing();
            }
        }
        return result;
    }

    public static class SdcardDirEntry {
        public String name;
    }

    public static Map<String, SdcardDirEntry> parseSdcardDirs(JSONArray jsonArray) {
        Map<String, SdcardDirEntry> result = new HashMap<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObj = jsonArray.getJSONObject(i);
                SdcardDirEntry entry = new SdcardDirEntry();
                Iterator<String> keys = jsonObj.keys();
                String key = keys.next();
                JSONObject subObj = jsonObj.getJSONObject(key);
                entry.name = key;
                String type = subObj.getString("type");
                if (TextUtils.equals("sdcard", type) || TextUtils.equals("absolute", type)) {
                    String dir = subObj.getString("dir");
                    result.put(entry.name, entry);
                }
            } catch (JSONException e) {
                FpUtils.doNothing();
            }
        }
        return result;
    }
}
