package com.ixsatro.mobile.video.FirstModule;

import java.util.ArrayList;
import java.util.Map;

/**
 * Callbacks shared by the first-page channel taps and their logic classes.
 */
public class TYFMInterfaces {

    /**
     * A channel logic reports its page requests through this; the tap fills its list from it.
     */
    public interface OnGetPageDataInterface {
        /** Rows of the page (each a map with list_type and model); null when the request gave none. */
        void onGetDataDone(ArrayList<Map<String, Object>> dataList, boolean isRef);

        /** The request failed for want of a network. */
        void onGetDataNoNet(boolean isRef);

        /** The follow states of the listed accounts were updated. */
        void onFollowStateDone();
    }
}
