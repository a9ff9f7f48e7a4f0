/*
 * Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics), an outside SDK that no registry
 * serves: only the members the app calls. Its build plugin marks tracked handlers with
 * @SensorsDataInstrumented; the tracking calls send nothing, there is no analytics service.
 */
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
    }

    public static void trackTabLayoutSelected(Object object, Object tab) {
    }
}
