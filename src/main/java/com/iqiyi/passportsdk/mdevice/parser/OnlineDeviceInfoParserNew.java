package com.iqiyi.passportsdk.mdevice.parser;

import com.iqiyi.passportsdk.http.AbsParser;
import com.iqiyi.passportsdk.mdevice.MdeviceApiNew;
import com.iqiyi.passportsdk.mdevice.model.OnlineDeviceInfoNew;

import org.json.JSONObject;

/**
 * Reads a device list answer ({code, msg, data: {max_num, device_list}}).
 */
public class OnlineDeviceInfoParserNew extends AbsParser<OnlineDeviceInfoNew> {
    @Override
    public OnlineDeviceInfoNew parse(JSONObject json) {
        // All the reading is in MdeviceApiNew.parseDevices; this class only adapts it to
        // AbsParser.
        return MdeviceApiNew.parseDevices(json);
    }
}
