/*
 * Removes chat messages already seen, judged by numeric id, from JSON array strings. The seen-id
 * set lives across calls to getUniqueMessages until reset clears it, so repeats are dropped within
 * one batch and across batches.
 */
package com.iqiyi.sdk.android.livechat.utils;

import com.iqiyi.sdk.android.livechat.Debug;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageProcessor {

    private Set<Long> mMsgIdSet = new HashSet<>();

    public String getUniqueMessages(String in) {
        Debug.messageLog("iQiyiLiveChatSDK", "getUniqueMessages: in = " + in);
        try {
            JSONArray inArray = new JSONArray(in);
            JSONArray outArray = new JSONArray();
            for (int i = 0; i < inArray.length(); i++) {
                JSONObject inObj = inArray.getJSONObject(i);
                // A message without an id counts as 0, so only the first such message passes until
                // reset.
                long id = inObj.optLong("id", 0);
                if (!mMsgIdSet.contains(id)) {
                    outArray.put(inObj);
                    mMsgIdSet.add(id);
                }
            }
            in = outArray.toString();
        } catch (Exception e) {
            // On any parse failure the input string is returned as given.
            Debug.messageLog("iQiyiLiveChatSDK", "getUniqueMessages exception: " + e.getMessage());
            e.printStackTrace();
        }
        Debug.messageLog("iQiyiLiveChatSDK", "getUniqueMessages: out = " + in);
        return in;
    }

    public void reset() {
        mMsgIdSet.clear();
    }
}
