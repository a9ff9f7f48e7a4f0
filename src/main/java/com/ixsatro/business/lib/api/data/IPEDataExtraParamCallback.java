/*
 * Callback for click and show reports, each one identified by page, partition and block ids.
 */
package com.ixsatro.business.lib.api.data;

public interface IPEDataExtraParamCallback {
    void onReportClick(String pageId, String partitionId, String blockId);

    void onReportShow(String pageId, String partitionId, String blockId);
}
