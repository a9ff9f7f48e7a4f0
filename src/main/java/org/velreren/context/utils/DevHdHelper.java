package org.velreren.context.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hardware of the device, for the server's device parameters.
 */
public final class DevHdHelper {
    private static final String CPU_MAX_FREQ = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";

    private DevHdHelper() {
    }

    /**
     * Highest clock of the first CPU in kHz; 0 where it can't be read.
     */
    public static long getCpuClock() {
        // Reads cpu0 only; the reader is closed by try-with-resources.
        try (BufferedReader reader = new BufferedReader(new FileReader(CPU_MAX_FREQ))) {
            String line = reader.readLine();
            // An empty file gives 0, as do unreadable or non-numeric contents.
            return line == null ? 0 : Long.parseLong(line.trim());
        } catch (IOException | NumberFormatException e) {
            return 0;
        }
    }

    /**
     * {"cpu": MHz, "cores": n, "abi": "..."} as text.
     */
    public static String getDevHdInfo() {
        JSONObject json = new JSONObject();
        try {
            // A JSONException ends the filling, and the object built so far is returned.
            json.put("cpu", getCpuClock() / 1024);
            json.put("cores", Runtime.getRuntime().availableProcessors());
            // The first ABI is the device's preferred one; an empty list gives "".
            json.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        } catch (JSONException ignored) {
        }
        return json.toString();
    }
}
