/*
 * Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics), an outside SDK that no registry
 * serves: only the members the app calls. Its build plugin marks tracked handlers with
 * @SensorsDataInstrumented; the tracking calls send nothing, there is no analytics service.
 */
package com.sensorsdata.analytics.android.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SensorsDataInstrumented {
}
