/*
 * Asks the host to open a filter H5 page and returns a boolean.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.listener;

public interface IJumpToFilterH5Callback {

    public boolean jumpToFilterH5(String paramStr,String filterType);
}
