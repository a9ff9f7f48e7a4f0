package com.iqiyi.passportsdk.login;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.mdevice.MdeviceCache;

import org.json.JSONObject;

/**
 * Reads the answer of scanning a login QR code: the device that showed the code. The device is
 * also kept in the device cache for the authorisation page.
 */
public class ScannerParser extends AbsParser<ScannerParser.ScannedTerminal> {

    /** The device that asks to be logged in by the scan. */
    public static class ScannedTerminal {
        public String code = "";
        public String msg = "";
        public int agentType;
        public String deviceName = "";
        public String deviceId = "";
    }

    @Override
    public ScannedTerminal parse(JSONObject json) {
        if (json == null) {
            // No answer gives null and leaves the cached device as it was.
            return null;
        }
        ScannedTerminal t = new ScannedTerminal();
        t.code = readString(json, "code");
        t.msg = readString(json, "msg");
        JSONObject data = readObj(json, "data");
        // Without data the device fields keep their defaults: "" and agentType 0.
        if (data != null) {
            t.agentType = data.optInt("agenttype");
            t.deviceName = readString(data, "device_name");
            t.deviceId = readString(data, "device_id");
        }
        // Cached for every parsed answer, failures included, so the authorisation page reads the
        // latest scan.
        MdeviceCache.get().setScannedTerminal(t);
        return t;
    }
}
