package org.velreren.net.dispatcher;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.velreren.net.HttpLog;

public class ScheduleSystemHelper {
    private static final String BUSINESS_CODE = "3f1";
    private static String[] systemIpList = null;
    private static final String SCHEDULE_SYSTEM_DOMAIN = "access.schedule.example";
    private static final String SCHEDULE_SYSTEM_SERVER_IP = "203.0.113.54";


    /**
     * Returns the proxy IPs listed by the server as a ';'-separated body, or null on I/O failure
     * or when the first listed IP is empty.
     * Lines are joined without separators before splitting.
     */
    private static String[] fetchIpList(String domain) {
        String url = "https://" + domain + "/" + BUSINESS_CODE;
        BufferedReader in = null;
        try {
            StringBuilder sb = new StringBuilder();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(6000);
            connection.setReadTimeout(6000);
            in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String inputLine;
            while ((inputLine = in.readLine()) != null) {
                sb.append(inputLine);
            }
            in.close();
            String ips = sb.toString();
            // split never returns null or an empty array here. An empty body yields one empty
            // element, which is not returned.
            String[] array = ips.split(";");
            if (array != null && array.length > 0 && !array[0].isEmpty()) {
                return array;
            }
        } catch (IOException e) {
            // failed to connect schedule system, return null;
            HttpLog.e("failed to get Schedule System Proxy IP");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    public static String generateScheduleSystemUrl(String original) {
        String afterProcessing = original;
        if (original == null) {
            return null;
        }
        if (!afterProcessing.startsWith("http://") && !afterProcessing.startsWith("https://")) {
            HttpLog.v("unsupported scheme: %s", afterProcessing);
            return null;
        }
        // While the list is still unset, every call does a blocking fetch of up to 6 s connect
        // plus 6 s read. Only the first non-null result is kept.
        if (systemIpList == null) {
            // Fetch the proxy IP list from the schedule system server
            String[] ipList = fetchIpList(SCHEDULE_SYSTEM_SERVER_IP);
            if (ipList != null && systemIpList == null) {
                synchronized (ScheduleSystemHelper.class) {
                    if (systemIpList == null) {
                        systemIpList = ipList;
                    }
                }
            }
        }
        String targetUrl = null;
        if (afterProcessing.startsWith("https://")) {
            targetUrl = afterProcessing.substring("https://".length());
        } else if (afterProcessing.startsWith("http://")) {
            targetUrl = afterProcessing.substring("http://".length());
        }
        StringBuilder sb = new StringBuilder();
        sb.append("https://");
        String ip;
        // Falls back to the domain name when no IP list has been obtained.
        if (systemIpList != null && systemIpList.length > 0) {
            ip = systemIpList[0];
        } else {
            ip = SCHEDULE_SYSTEM_DOMAIN;
        }
        sb.append(ip).append("/").append(BUSINESS_CODE).append("/").append(targetUrl);
        return sb.toString();
    }
}
