/*
 * Picks the web addresses of a match's detail tabs out of its tab list and keys them by three tab
 * constants.
 */
package com.ixsatro.mobile.video.config;

import com.ixsatro.mobile.common.entity.UpdateAppEntity;
import com.ixsatro.mobile.common.entity.match.NewMatchDetailEntity;
import com.ixsatro.mobile.video.utils.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlConfigUtils {
    public static final String TYPE_MATCH_VIEW_INFO = "type_match_view_info";  // 赛况
    public static final String TYPE_LINE_UP_INFO = "type_line_up_info";      // 阵容
    public static final String TYPE_INTELLI_GENCE_INFO = "type_intelli_gence_info";           //分析

    /**
     * Returns an empty map for a null bean or an empty tab list. Type "1" fills
     * TYPE_MATCH_VIEW_INFO, "4" fills TYPE_LINE_UP_INFO and "3" fills TYPE_INTELLI_GENCE_INFO;
     * other types, null ones included, are skipped. A repeated type keeps the last URL: types 3,
     * 1, 3 with urls a, b, c give c for analysis and b for match view.
     */
    public static Map<String, String> buildUrlMap(NewMatchDetailEntity.RetDataBean retDataBean) {
        Map<String, String> matchTabMap = new HashMap<>();
        if (retDataBean != null && !CommonUtils.isListEmpty(retDataBean.tabList)) {
            for (UpdateAppEntity.JsonConfig jsonConfig : retDataBean.tabList) {
                if ("1".equals(jsonConfig.getType())) {
                    matchTabMap.put(TYPE_MATCH_VIEW_INFO, jsonConfig.getUrl());
                } else if ("4".equals(jsonConfig.getType())) {
                    matchTabMap.put(TYPE_LINE_UP_INFO, jsonConfig.getUrl());
                } else if ("3".equals(jsonConfig.getType())) {
                    matchTabMap.put(TYPE_INTELLI_GENCE_INFO, jsonConfig.getUrl());
                }
            }
        }
        return matchTabMap;
    }
}
