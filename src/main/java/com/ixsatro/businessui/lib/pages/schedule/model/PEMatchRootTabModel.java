package com.ixsatro.businessui.lib.pages.schedule.model;

import com.ixsatro.business.lib.api.PEBusinessLib;
import com.ixsatro.business.lib.api.net.PEHttpCallback;
import com.ixsatro.business.lib.match.entity.PEMatchAllTabRetEntity;
import com.ixsatro.business.lib.match.entity.PEMatchCommonRetEntity;

import java.util.HashMap;
import java.util.Map;

/** Requests of a schedule list page: its days, the matches of one day, and the home/away swap. */
public class PEMatchRootTabModel {

    /** The page's days (each with its match list address), from the menu's list address. */
    public void getRecommendMatch(String loadUrl, PEHttpCallback<PEMatchCommonRetEntity> callback) {
        // The callback gets the raw answer. No data state is set here, so callers have to map it
        // themselves.
        PEBusinessLib.INSTANCE.getHttpApi().get(loadUrl, null, null, PEMatchCommonRetEntity.class, callback);
    }

    /** The matches behind one day's address. */
    public void getRecommendMatchForDate(String loadUrl, PEHttpCallback<PEMatchAllTabRetEntity> callback) {
        PEBusinessLib.INSTANCE.getHttpApi().get(loadUrl, null, null, PEMatchAllTabRetEntity.class, callback);
    }

    /** The page's days again, with home and away swapped. */
    public void switchVersus(String pageId, PEHttpCallback<PEMatchCommonRetEntity> callback) {
        // "versus" = 1 asks for the swapped order. pageId itself is sent as the request address.
        Map<String, String> params = new HashMap<>();
        params.put("versus", "1");
        PEBusinessLib.INSTANCE.getHttpApi().get(pageId, null, params, PEMatchCommonRetEntity.class, callback);
    }
}
