/*
 * Builds the per-video JSON address for no-match live details and sends a GET through SSDas. The
 * address prefix comes from the first article-detail config entry of type "L" when that entry has
 * a URL, and otherwise from a fixed CDN host. Any exception from the request is reported to the
 * caller's handler as a failure rather than thrown.
 */
package com.ixsatro.mobile.video.nomatchlive.data.source;

import android.text.TextUtils;

import com.ixsatro.mobile.common.das.SSDas;
import com.ixsatro.mobile.common.das.SSDasReq;
import com.ixsatro.mobile.common.das.SSHandler;
import com.ixsatro.mobile.video.SSApplication;
import com.ixsatro.mobile.video.nomatchlive.data.NoMatchLiveEntry;

public class NoMatchLiveSourceImpl implements NoMatchLiveSource {

    /**
     * Created on the first getInstance call; every later call returns this same object.
     */
    private static NoMatchLiveSourceImpl instance;

    /**
     * Request object handed to SSDas, built from the fixed CDN host prefix and a "%s.json" suffix
     * pattern.
     */
    public static SSDasReq CDN_NO_MATCH_LIVE_GET = SSDasReq.CDN_NO_MATCH_LIVE_GET.createSSDasReq(
            String.format("%s/play/appArticleDetail_", "https://cdn.example"),
            "%s.json", 1, NoMatchLiveEntry.class);

    private NoMatchLiveSourceImpl() {

    }

    public static NoMatchLiveSourceImpl getInstance() {
        if (null == instance) {
            instance = new NoMatchLiveSourceImpl();
        }
        return instance;
    }

    @Override
    public void getNoMatchLiveInfo(SSHandler handler, String videoId) {

        String url ;
        boolean flag = false;
        int position = 0;
        // Scans the config for the first entry whose type is "L" and records its index; a missing
        // config leaves flag false.
        if (SSApplication.articleDetailConfig!=null){
            for (int i = 0; i < SSApplication.articleDetailConfig.size(); i++) {
                if ("L".equals(SSApplication.articleDetailConfig.get(i).getType())){
                    flag = true;
                    position = i;
                    break;
                }
            }

        }
        // For example, a configured URL ending in "appArticleDetail_" and videoId "123" gives that
        // URL plus "123.json"; an empty URL falls back to the fixed host.
        if (SSApplication.articleDetailConfig!=null && flag && !TextUtils.isEmpty(SSApplication.articleDetailConfig.get(position).getUrl())){
            url = SSApplication.articleDetailConfig.get(position).getUrl()+videoId+".json";
        }else {
            url = String.format("%s/play/appArticleDetail_%s.json", "https://cdn.example", videoId);
        }
        SSDasReq.CDN_NO_MATCH_LIVE_GET.setPath(url);

        try {
            // A thrown exception reaches the handler as an EResp with codes -10000, so callers
            // wait only on the handler.
            SSDas.getInstance().get(CDN_NO_MATCH_LIVE_GET, null, handler, true);
        } catch (Exception e) {
            SSHandler.EResp resp = new SSHandler.EResp("", -10000, -10000, "request throw exception");
            handler.onFailed(resp);
        }
    }
}
