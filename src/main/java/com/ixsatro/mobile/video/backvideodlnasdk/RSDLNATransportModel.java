/*
 * Holds one transport reading (state, status and speed) as strings that are empty by default, plus
 * a hasData flag that nothing here sets. logService logs the three values.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import android.util.Log;

public class RSDLNATransportModel {
    public String currentTransportState = "";
    public String currentTransportStatus = "";
    public String currentSpeed = "";
    public boolean hasData = false;

    public void logService(){
        Log.i("------------", "Transport description start");
        Log.i("------","currentTransportState = "+currentTransportState);
        Log.i("------","currentTransportStatus = "+currentTransportStatus);
        Log.i("------","currentSpeed = "+currentSpeed);
        Log.i("============", "Transport description done");
    }
}
