/*
 * Receives a list of ad data entries, each a map of values.
 */
package com.ixsatro.mobile.video.FirstModule.Recommend;

import java.util.ArrayList;
import java.util.Map;

public interface RSDspAdCallBack {
    void onDspAdDone(ArrayList<Map<String, Object>> dataList);
}
