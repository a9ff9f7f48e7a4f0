/*
 * Holds one shared set of page context values for an H5 pay page: match, league and article ids
 * plus a fixed device string, serialized to JSON by toJSONString. Callers switch the state with
 * setLiveParams (live room, pageType 1), setBackParams (replay, pageType 2) or the two clear
 * methods (pageType 0). isDataValid checks that the id the current state needs is present.
 * pageType and isDataValid are marked serialize=false, so they never reach the JSON.
 */
package com.ixsatro.mobile.video.paymodule.entity;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.ixsatro.mobile.common.logger.Logcat;
import com.ixsatro.mobile.video.paymodule.manager.AppPayManager;
import com.ixsatro.mobile.video.utils.StringUtils;

public class H5AppBizParams {

    /**
     * Holder idiom: the JVM initializes this nested class only on the first getInstance call, so
     * the single instance is created lazily and exactly once without explicit locking.
     */
    private static final class SInstanceHolder {
        static final H5AppBizParams sInstance = new H5AppBizParams();
    }

    public static H5AppBizParams getInstance() {
        return SInstanceHolder.sInstance;
    }

    public final String device = "android";
    public String matchId;
    public String articleId;
    public String leagueId;
    public String leagueType;
    /**
     * Read only by isDataValid. It starts at -1 until a setter runs, and isDataValid treats -1 as
     * valid.
     */
    @JSONField (serialize = false)
    private int pageType = -1; // 0 直播间外的页面， 1 直播间页面 2 回看的页面

    public String toJSONString() {
        // WriteMapNullValue writes null fields as "key": null instead of dropping them. Before any
        // setter runs, matchId, articleId, leagueId and leagueType all appear as null.
        String jsonString = JSONObject.toJSONString(this, new SerializerFeature[]{SerializerFeature.WriteMapNullValue});
        Logcat.d(AppPayManager.TAG, "PayWebViewParams toJSONString: " + jsonString);
        return jsonString;
    }

    public void setLiveParams(String matchId, String leagueId, String leagueType) {
        this.matchId = matchId;
        this.leagueId = leagueId;
        this.leagueType = leagueType;
        // The live state blanks articleId so that an id left from a replay page is not sent
        // alongside the match.
        this.articleId = "";
        this.pageType = 1;
        Logcat.d(AppPayManager.TAG, "PayWebViewParams setLiveParams: matchId " + matchId +
                " leagueId " + leagueId +
                " leagueType " + leagueType +
                " articleId " + articleId);
    }

    /**
     * Mirrors setLiveParams: only articleId is kept, and the match and league ids are blanked.
     */
    public void setBackParams(String articleId) {
        this.matchId = "";
        this.articleId = articleId;
        this.leagueId = "";
        this.leagueType = "";
        this.pageType = 2;
        Logcat.d(AppPayManager.TAG, "PayWebViewParams setBackParams: matchId " + matchId +
                " leagueId " + leagueId +
                " leagueType " + leagueType +
                " articleId " + articleId);
    }

    /**
     * Leaves articleId untouched, while clearBackParams leaves matchId untouched. Both set
     * pageType 0, which makes isDataValid return true.
     */
    public void clearLiveParams() {
        this.matchId = "";
        this.leagueId = "";
        this.leagueType = "";
        this.pageType = 0;
        Logcat.d(AppPayManager.TAG, "PayWebViewParams clearLiveParams: matchId " + matchId +
                " leagueId " + leagueId +
                " leagueType " + leagueType +
                " articleId " + articleId);
    }

    public void clearBackParams() {
        this.articleId = "";
        this.leagueId = "";
        this.leagueType = "";
        this.pageType = 0;
        Logcat.d(AppPayManager.TAG, "PayWebViewParams clearBackParams: matchId " + matchId +
                " leagueId " + leagueId +
                " leagueType " + leagueType +
                " articleId " + articleId);
    }

    /**
     * Fastjson treats an isXxx boolean getter as a property, so without this annotation a
     * "dataValid" key would be written.
     */
    @JSONField (serialize = false)
    public boolean isDataValid(){
        // Example: after setLiveParams("", "5", "1"), pageType is 1 and matchId is empty, so this
        // returns false.
        if(pageType == 1){
            return !StringUtils.isEmpty(matchId);
        }else if(pageType == 2){
            return !StringUtils.isEmpty(articleId);
        }
        return true;
    }

}
