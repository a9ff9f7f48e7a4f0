/*
 * Receives loaded ad entries, each a map of values, singly or as lists.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend;

import java.util.ArrayList;
import java.util.Map;

public interface RSAdCallBack {
    void onAdDone(ArrayList<Map<String,Object>> adList);
    void onAdDones(Map<String,Object> adList);
    void onAdDoneForOperation(ArrayList<Map<String,Object>> adList);
}
