/*
 * Mutable holder for one network call's statistics: the URL, server IP and protocol, a start and
 * end timestamp per phase, and the duration of each phase. Its fields are public and are written
 * directly by the event listener, which also computes the durations. getResult and toString render
 * the same object in two forms, raw timestamps versus durations.
 */
package org.velreren.basecore.imageloader.statistics;

public class StatisticsEntity {

    public String url = null;

    /**
     * Timestamps are elapsedRealtime milliseconds as set by the listener; a phase that never ran
     * keeps 0.
     */
    public long callStartTime = 0;
    public long dnsStartTime = 0;
    public long dnsEndTime = 0;
    public long connectStartTime = 0;
    public long secureConnectStartTime = 0;
    public long secureConnectEndTime = 0;
    public long connectEndTime = 0;
    public long requestHeaderStartTime = 0;
    public long requestHeaderEndTime = 0;

    public long requestBodyStartTime = 0;
    public long requestBodyEndTime = 0;
    public long responseHeaderStartTime = 0;
    public long responseHeaderEndTime = 0;
    public long responseBodyStartTime = 0;
    public long responseBodyEndTime = 0;
    public long callEndTime = 0;

    /**
     * Durations are derived by the listener as end minus start; nothing here recomputes them from
     * the timestamps.
     */
    public long callDuration = 0;
    public long dnsDuration = 0;
    public long connectDuration = 0;
    public long secureConnectDuration = 0;
    public long requestHeaderDuration = 0;
    public long requestBodyDuration = 0;
    public long responseHeaderDuration = 0;
    public long responseBodyDuration = 0;

    public String protocol = null;
    public String serverIP = null;

    public StatisticsEntity() {
    }

    public StatisticsEntity(String url) {
        this.url = url;
    }

    /**
     * Lists url, server IP, protocol and every raw start and end timestamp but no durations,
     * ending with a newline.
     */
    public String getResult() {
        String result = "url = " + url
                + ";serverIP = " + serverIP + "; protocol = " + protocol + "; callStartTime = " + callStartTime + "; callEndTime = " + callEndTime
                + "; dnsStartTime = " + dnsStartTime + "; dnsEndTime = " + dnsEndTime
                + "; connectStartTime = " + connectStartTime + "; connectEndTime = " + connectEndTime
                + "; secureConnectStartTime = " + secureConnectStartTime + "; secureConnectEndTime = " + secureConnectEndTime
                + "; requestHeaderStartTime = " + requestHeaderStartTime + "; requestHeaderEndTime = "
                + requestHeaderEndTime + "; requestBodyStartTime = " + requestBodyStartTime + "; requestBodyEndTime = "
                + requestBodyEndTime + "; responseHeaderStartTime = " + responseHeaderStartTime + "; responseHeaderEndTime = "
                + responseHeaderEndTime + "; responseBodyStartTime = " + responseBodyStartTime + "; responseBodyEndTime = "
                + responseBodyEndTime + ";\n";
        return result;
    }

    @Override
    public String toString() {
        // Lists url, server IP, protocol, the call start time and each phase duration, ending with
        // a newline; this is the form the listener logs.
        String result = "url = " + url
                + ";serverIP = " + serverIP + "; protocol = " + protocol + ";" + " startTime = " + callStartTime
                + " call duration = " + callDuration + ";" + " dns duration = " + dnsDuration + ";" + " connect duration = "
                + connectDuration + ";" + " secure connect duration = " + secureConnectDuration + ";" + " request header duration = "
                + requestHeaderDuration + ";" + " request body duration = " + requestBodyDuration + ";" + " response header duration = "
                + responseHeaderDuration + ";" + " response body duration = " + responseBodyDuration + ";\n";
        return result;
    }
}
