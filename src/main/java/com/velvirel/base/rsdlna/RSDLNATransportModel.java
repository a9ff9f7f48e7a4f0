/*
 * Plain holder for a renderer's transport state, status and speed as Strings defaulting to empty,
 * with a hasData flag starting false; logService prints only the three strings.
 */
package com.velvirel.base.rsdlna;

import android.util.Log;

public class RSDLNATransportModel {
    /**
     * Fixed state strings; DLNA_STATE_PLAYBACK holds "PAUSED_PLAYBACK".
     */
    public static final String DLNA_STATE_STOPPED = "STOPPED";
    public static final String DLNA_STATE_PLAYING = "PLAYING";
    public static final String DLNA_STATE_PAUSED_RECORDING = "PAUSED_RECORDING";
    public static final String DLNA_STATE_PLAYBACK = "PAUSED_PLAYBACK";

	public String currentTransportState = "";
	public String currentTransportStatus = "";
    public String currentSpeed = "";
    public boolean hasData = false;
	public void logService() {

		Log.i("------------", "Transport description start");
		Log.i("------", "currentTransportState = " + currentTransportState);
		Log.i("------", "currentTransportStatus = " + currentTransportStatus);
        Log.i("------", "currentSpeed = " + currentSpeed);
		Log.i("============", "Transport description done");
	}
}
