/*
 * Read side of the switch store. Each method turns a key, sometimes with a fixed prefix or an
 * appended suffix, into a stored string, and two variants convert that string to long or int.
 */
package com.velreren.switcher;

import androidx.annotation.NonNull;

public interface ISwitchReader {
    public String getValue(@NonNull String key);
    public String getValue(@NonNull String key, String defValue);
    public String getValueForSwitchKey(@NonNull String key, String defValue);
    public String getValueForAndroidTech(@NonNull String key);
    public String getValueForMQiyiAndroidTech(@NonNull String key);
    public long getValueForMQiyiAndroidTechAsLong(@NonNull String key);
    public int getValueForMQiyiAndroidTechAsInt(@NonNull String key);
    public String getValueForResourceKey(@NonNull String key, String defValue);
    public String getAbtestNode();
    String getAbProfileNode();
    String getBiAbNode(String node);
    String getBiAbNodeWithBiFullNode(String node);
}
