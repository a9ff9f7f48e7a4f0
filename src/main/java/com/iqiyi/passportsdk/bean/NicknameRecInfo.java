package com.iqiyi.passportsdk.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A nickname the server recommends, and the kind of recommendation (sent with the click).
 */
public class NicknameRecInfo {
    public String nickName = "";
    public String type = "";

    /** The recommendations of an answer's array ([{nickname, type}]); empty for none. */
    public static List<NicknameRecInfo> getNicknameRecInfoList(JSONArray array) {
        // The result is never null; a null array gives an empty list.
        List<NicknameRecInfo> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            // Entries that are not JSON objects are skipped.
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            NicknameRecInfo info = new NicknameRecInfo();
            // optString gives "" for a missing key. Entries without a nickname are dropped, while
            // a missing type stays as "".
            info.nickName = item.optString("nickname");
            info.type = item.optString("type");
            if (!info.nickName.isEmpty()) {
                list.add(info);
            }
        }
        return list;
    }
}
