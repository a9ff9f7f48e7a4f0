/*
 * Holds one playback position reading as plain strings, each empty by default, plus a hasData flag
 * for callers. logService writes every field to the Android log between start and done markers.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import android.util.Log;

public class RSDLNAPositionModel {
    public String track = "";
    public String trackDuration = "";
    public String trackURI = "";
    public String relTime = "";
    public String absTime = "";
    public String relCount = "";
    public String absCount = "";
    /**
     * Starts false; nothing in this class sets it.
     */
    public boolean hasData = false;

    public void logService(){
        Log.i("------------", "position description start");
        Log.i("------","track = "+track);
        Log.i("------","trackDuration = "+trackDuration);
        Log.i("------","trackURI = "+trackURI);
        Log.i("------","relTime = "+relTime);
        Log.i("------","absTime = "+absTime);
        Log.i("------","relCount = "+relCount);
        Log.i("------","absCount = "+absCount);
        Log.i("============", "position description done");
    }

}
