package org.velreren.net.httpengine.eventlistener;

import java.io.IOException;

import org.json.JSONArray;

/**
 * Per-call timing record. Times are elapsedRealtime milliseconds and are zero when the event never
 * fired; each duration is end minus start of the same phase.
 */
public class StatisticsEntity {

    public String url = null;
    //call 开始时间
    public long callStartTime = 0;
    //dns 开始时间
    public long dnsStartTime = 0;
    //dns 结束时间
    public long dnsEndTime = 0;
    //connect 开始时间
    public long connectStartTime = 0;
    //secure connect 开始时间
    public long secureConnectStartTime = 0;
    //secure connect 结束时间
    public long secureConnectEndTime = 0;
    //connect 结束时间
    public long connectEndTime = 0;
    //发送请求头 开始时间
    public long requestHeaderStartTime = 0;
    //发送请求头 结束时间
    public long requestHeaderEndTime = 0;
    //发送请求体 开始时间
    public long requestBodyStartTime = 0;
    //发送请求体 结束时间
    public long requestBodyEndTime = 0;
    //接收响应头 开始时间
    public long responseHeaderStartTime = 0;
    //接收响应头 结束时间
    public long responseHeaderEndTime = 0;
    //接收响应体 开始时间
    public long responseBodyStartTime = 0;
    //接收响应体 结束时间
    public long responseBodyEndTime = 0;
    //call 结束时间
    public long callEndTime = 0;
    //call 整体请求时间
    public long callDuration = 0;
    //dns 请求时间
    public long dnsDuration = 0;
    //connect 时间
    public long connectDuration = 0;
    //secure connect 时间
    public long secureConnectDuration = 0;
    //请求头 时间
    public long requestHeaderDuration = 0;
    //请求体 时间
    public long requestBodyDuration = 0;
    //请求体长度
    public long requestBodyLength = 0;
    //接收响应头 时间
    public long responseHeaderDuration = 0;
    //接收响应体 时间
    public long responseBodyDuration = 0;
    //响应体长度
    public long responseBodyLength = 0;
    //请求 host
    public String host = null;
    //请求 method
    public String method = null;
    //请求协议
    public String scheme = null;
    //使用的网络协议
    public String protocol = null;
    //服务器 IP
    public String serverIP = null;
    //响应码
    public int respCode = 0;
    //异常
    public IOException exception = null;
    //发送请求 -> 接收到响应 时间
    public long networkLatency = 0;
    //响应内容编码
    public String respComp = null;
    //Connection 请求参数
    public String connAlive = null;
    //FollowUp 请求
    public JSONArray followUpInfo = null;


    /**
     * Prints only the URL, IP, response code, protocol, body length and phase durations; raw
     * timestamps, host, method and follow-ups are left out.
     */
    @Override
    public String toString() {
        String url = "url = " + this.url;
        String serverIP = this.serverIP;
        int respCode = this.respCode;
        String protocol = this.protocol;
        long length = this.responseBodyLength;
        String call = "    call duration = " + this.callDuration;
        String dns = "    dns duration = " + this.dnsDuration;
        String connect = "    connect duration = " + this.connectDuration;
        String secureConnect = "    secure connect duration = " + this.secureConnectDuration;
        String request = "    request header duration = " + this.requestHeaderDuration;
        String requestBody = "    request body duration = " + this.requestBodyDuration;
        String responseHeader = "    response header duration = " + this.responseHeaderDuration;
        String responseBody = "    response body duration = " + this.responseBodyDuration;

        return url
                + "\n" + "    server ip = " + serverIP
                + "\n" + "    resp code = " + respCode
                + "\n" + "    protocol = " + protocol
                + "\n" + "    response body length = " + length
                + "\n" + call
                + "\n" + dns
                + "\n" + connect
                + "\n" + secureConnect
                + "\n" + request
                + "\n" + requestBody
                + "\n" + responseHeader
                + "\n" + responseBody
                + "\n";
    }
}
