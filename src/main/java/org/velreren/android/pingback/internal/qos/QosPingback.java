/*
 * Builds one report pingback from a merged QosData record and sends it as a delayed POST to the
 * pingback host's "/qos" path. Default parameters are switched off, and a set of fixed, device and
 * delegate-supplied parameters is added by hand, followed by each counter from the record as a
 * string.
 */
package org.velreren.android.pingback.internal.qos;

import android.content.Context;
import android.text.TextUtils;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.context.ParameterDelegate;
import org.velreren.android.pingback.context.PingbackContextHolder;
import org.velreren.android.pingback.internal.PingbackProperties;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.PingbackNetworkUtils;
import org.velreren.android.pingback.utils.BuiltinParametersInternal;
import org.velreren.video.DeviceId;

class QosPingback {
    /**
     * Caches the package name; an empty value means it has not been resolved yet.
     */
    private static String sPackageName = "";

    private static String getPackageName() {
        if (TextUtils.isEmpty(sPackageName)) {
            Context context = PingbackContextHolder.getContext();
            if (context == null) {
                // "NA" is returned without being cached, so a later call tries again once a
                // Context is available.
                return "NA";
            }
            sPackageName = context.getPackageName();
        }
        return sPackageName;
    }

    private static void addCommonParameters(Pingback pingback) {
        // The same timestamp string is used for both rn and stime.
        String time = String.valueOf(System.currentTimeMillis());
        pingback
                .addParam("rn", time)
                .addParam("p1", "7_72_722")
                .addParam("stime", time)
                .addParam("ct", "pbsdkmtris")
                .addParam("t", "11");
        Context context = PingbackContextHolder.getContext();
        // Without a Context or a delegate this returns after the fixed values, and sendQosPingback
        // still sends the pingback with those values and the record fields.
        if (context == null) {
            PingbackLog.e("ERROR", "PingbackContextHolder has a NULL Context");
            return;
        }
        ParameterDelegate parameterDelegate = PingbackManager.getParameterDelegate();
        if (parameterDelegate == null) {
            PingbackLog.e("ERROR", "ParameterDelegate is Null");
            return;
        }

        pingback
                .addParam("pkg_p1", parameterDelegate.p1())
                .addParam("v", parameterDelegate.v())
                .addParam("dfp", parameterDelegate.dfp())
                .addParam("de", parameterDelegate.de())
                .addParam("pu", parameterDelegate.pu())
                .addParam("u", parameterDelegate.u())
                .addParam("model", BuiltinParametersInternal.model())
                .addParam("osv", BuiltinParametersInternal.osv())
                .addParam("ntwk", PingbackNetworkUtils.getNetworkType(context))
                .addParam("iqid", DeviceId.getIQID(context))
                .addParam("biqid", DeviceId.getBaseIQID(context));
    }

    static void sendQosPingback(QosData data) {
        // The pingback is delayed by 5 * 1000 = 5000 and aimed at the host with "/qos" appended;
        // the common parameters are added below because default parameters are off.
        Pingback pingback = Pingback.delayPingback(5 * 1000).initUrl(PingbackManager.getPingbackHost() + "/qos").usePostMethod()
                .setAddDefaultParams(false);
        addCommonParameters(pingback);
        // Every numeric counter is converted with String.valueOf, so a zero is sent as "0" rather
        // than left out.
        pingback.addParam("pkg_name", getPackageName())
                .addParam("start_time", String.valueOf(data.getStartTime()))
                .addParam("end_time", String.valueOf(data.getEndTime()))
                .addParam("category", data.category)
                .addParam("total", String.valueOf(data.total))
                .addParam("instant", String.valueOf(data.instant))
                .addParam("delay", String.valueOf(data.delay))
                .addParam("handled", String.valueOf(data.handled))
                .addParam("send", String.valueOf(data.send))
                .addParam("request", String.valueOf(data.request))
                .addParam("success", String.valueOf(data.success))
                .addParam("fail", String.valueOf(data.fail))
                .addParam("retry", String.valueOf(data.retry))
                .addParam("init_cnt", String.valueOf(data.initCnt))
                .addParam("req_success", String.valueOf(data.reqSuccess))
                .addParam("req_fail", String.valueOf(data.reqFail))
                .addParam("discard", String.valueOf(data.discard))
                .addParam("cm_time", String.valueOf(data.cmTime))
                .addParam("cm_ratio", String.valueOf(data.cmRatio))
                .addParam("c_time", String.valueOf(data.cTime))
                .addParam("o_size", String.valueOf(data.oSize))
                .addParam("c_size", String.valueOf(data.cSize))
                .addParam("aas_time", String.valueOf(data.avgAsTime))
                .addParam("aas_time_r", String.valueOf(data.avgAsTimeR))
                .addParam("sdk_v", PingbackProperties.getSdkVersionCode())
                .send();
    }

    /**
     * Only static helpers are used, so the class is never instantiated.
     */
    private QosPingback() {
    }
}
