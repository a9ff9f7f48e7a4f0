/*
 * Holds the fields of one UPnP service entry from a device description, each an empty string until
 * filled. logService prints them to the Android log between start and done markers.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import android.util.Log;

public class RSDLNAServiceModel {
    public String serviceType = "";
    public String serviceId = "";
    public String SCPDURL = "";
    public String controlURL = "";
    public String eventSubURL = "";

    public void logService(){
        Log.i("------------", "service description start");
        Log.i("------","serviceType = "+serviceType);
        Log.i("------","serviceId = "+serviceId);
        Log.i("------","SCPDURL = "+SCPDURL);
        Log.i("------","controlURL = "+controlURL);
        Log.i("------","eventSubURL = "+eventSubURL);
        Log.i("============", "service description done");
    }
}
