package com.ixsatro.mobile.video.utils;

import com.velvirel.base.rsenginemodule.datapost.RSDataPost;

/**
 * The live page's visit statistic: one event each time the page comes to the front, carrying the
 * time it happened.
 */
public class ReportCompete {

    private static final ReportCompete INSTANCE = new ReportCompete();

    public static ReportCompete getInstance() {
        return INSTANCE;
    }

    public void report(String timeMillis) {
        // timeMillis goes in as it is; null or the text "null" becomes an empty cont value.
        RSDataPost.shared().addEvent("&page=400&act=2010&block=live_resume&cont=" + Utils.parseNull(timeMillis));
    }
}
