package com.iqiyi.passportsdk.iface.parser;

import com.iqiyi.passportsdk.bean.Region;
import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.psdk.base.utils.PBSpUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the list of phone areas: "local" (the usual ones) and "areas" (all, with their sort
 * letters). An answer from the server is also cached for the next time.
 */
public class GetAreaCodeParser extends AbsParser<Map<String, List<Region>>> {
    /**
     * True when the JSON is the saved copy; such an answer is parsed but not saved again.
     */
    private final boolean fromCache;

    public GetAreaCodeParser(boolean fromCache) {
        this.fromCache = fromCache;
    }

    @Override
    public Map<String, List<Region>> parse(JSONObject json) {
        // A missing answer or any code but "A00000" gives null, not an empty map, so callers can
        // tell a failure from no areas.
        if (json == null || !"A00000".equals(readString(json, "code", ""))) {
            return null;
        }
        JSONObject data = readObj(json, "data");
        if (data == null) {
            return null;
        }
        Map<String, List<Region>> map = new HashMap<>();
        map.put("local", regions(data.optJSONArray("local")));
        map.put("areas", regions(data.optJSONArray("areas")));
        // Only a server answer is saved, as the whole JSON text, so the next start can parse it
        // with fromCache set.
        if (!fromCache) {
            PBSpUtil.saveAreaCodeMsg(json.toString());
        }
        return map;
    }

    /**
     * Never returns null: a missing array gives an empty list, and entries that are not objects
     * are skipped.
     */
    static List<Region> regions(JSONArray array) {
        List<Region> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) {
                list.add(new Region(o.optString("name"), o.optString("code"), o.optString("letters")));
            }
        }
        return list;
    }
}
