/*
 * Plain holder for a renderer's playback position: every field is a String defaulting to empty, so
 * reading one never yields null, and logService dumps them all to the Android info log.
 */
package com.velvirel.base.rsdlna;

import android.util.Log;

public class RSDLNAPositionModel{
    public String track = "";
    public String trackDuration = "";
    public String trackURI = "";
    public String relTime = "";
    public String absTime = "";
    public String relCount = "";
    public String absCount = "";
    /**
     * Starts false and is not printed by logService.
     */
    public boolean hasData = false;
    public void logService() {

        Log.i("------------", "position description start");
        Log.i("------", "track = " + track);
        Log.i("------", "trackDuration = " + trackDuration);
        Log.i("------", "trackURI = " + trackURI);
        Log.i("------", "relTime = " + relTime);
        Log.i("------", "absTime = " + absTime);
        Log.i("------", "relCount = " + relCount);
        Log.i("------", "absCount = " + absCount);
        Log.i("============", "position description done");
    }
}
