/*
 * Loads native libraries from given file paths, then sends load timing to native code through
 * CupidJni.jniSetSdkStatus, along with the libmctocurl.so path when known. loadAllLibCupid loads
 * the other libraries before libcupid.so and remembers the curl path in sCurlPath, which a later
 * loadLibCupid also reports. The status is sent only after libcupid.so is loaded.
 */
package com.norvabex.cupid.utils;

import android.os.SystemClock;
import android.util.Log;

import com.norvabex.cupid.Cupid;
import com.norvabex.cupid.CupidJni;
import com.norvabex.unionsdk.utils.Logger;

import java.util.Map;

import org.json.JSONStringer;

public class LibUtils {
  private static String sCurlPath;

  /**
   * Reports cost as "lcupid:<ms>". A failure in System.load propagates and nothing is sent;
   * otherwise the result is always true.
   */
  public static boolean loadLibCupid(String path) throws RuntimeException {
    long time0 = SystemClock.elapsedRealtime();

    String load_so_cost = "";
    System.load(path);

    JSONStringer jsonStringer = new JSONStringer();
    try {
      jsonStringer.object();
      if (sCurlPath != null && !sCurlPath.isEmpty()) {
        jsonStringer.key("libcurl_path").value(sCurlPath);
      }
      long time5 = SystemClock.elapsedRealtime();
      load_so_cost += "lcupid:" + (time5 - time0);
      jsonStringer.key("load_so_cost").value(load_so_cost);
      jsonStringer.endObject();
    } catch (Exception e) {
      Logger.e("loadLibCupid", e);
    }
    CupidJni.jniSetSdkStatus(jsonStringer.toString());
    Log.d(Cupid.LOG_TAG, "Cupidjni.loadLibCupid end. " + load_so_cost);
    return true;
  }

  public static boolean loadAllLibCupid(Map<String, String> libMap) {
    long time0 = SystemClock.elapsedRealtime();
    String stl = libMap.get("libgnustl_shared.so");
    if (stl != null && !stl.isEmpty()) {
      System.load(stl);
    }
    String cstl = libMap.get("libc++_shared.so");
    if (cstl != null && !cstl.isEmpty()) {
      System.load(cstl);
    }
    long time1 = SystemClock.elapsedRealtime();
    String qtp = libMap.get("libqtpclient.so");
    if (qtp != null && !qtp.isEmpty()) {
      System.load(qtp);
    }
    long time2 = SystemClock.elapsedRealtime();
    // The path is only stored, not loaded here, and it is recorded even when libcupid.so is
    // absent.
    sCurlPath = libMap.get("libmctocurl.so");
    String cupid = libMap.get("libcupid.so");
    // Without a libcupid.so path nothing is loaded or reported, yet the method still returns true.
    if (cupid != null && !cupid.isEmpty()) {
      System.load(cupid);
      long time3 = SystemClock.elapsedRealtime();
      // Example: time0=100, time1=110, time2=130 and time3=180 give
      // "load_so:80;lqtp:20;lstl:10;lcupid:50;".
      String load_so_cost = "load_so:" + (time3 - time0) +
              ";lqtp:" + (time2 - time1) + ";lstl:" + (time1 - time0) + ";lcupid:" + (time3 - time2) + ";";
      Log.d(Cupid.LOG_TAG, load_so_cost);

      JSONStringer jsonStringer = new JSONStringer();
      try {
        jsonStringer.object();
        if (sCurlPath != null && !sCurlPath.isEmpty()) {
          jsonStringer.key("libcurl_path").value(sCurlPath);
        }
        jsonStringer.key("load_so_cost").value(load_so_cost);
        jsonStringer.endObject();
      } catch (Exception e) {
        Logger.e("loadAllLibCupid", e);
      }
      CupidJni.jniSetSdkStatus(jsonStringer.toString());
      Log.d(Cupid.LOG_TAG, "Cupidjni.loadLibCupid end. " + load_so_cost);
    }
    return true;
  }
}
