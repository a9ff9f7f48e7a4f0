/*
 * Builds SOAP control envelopes from string templates and queues each request as an
 * RSDLNASoapThread on one shared single-thread executor, so requests reach devices one at a time
 * in submission order. shared returns the lazily created singleton. Results arrive through the
 * caller's SoapResultInterface on the executor's thread, not the calling thread.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import android.util.Log;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RSDLNASoapUtil {
    /**
     * The placeholders are filled by String.replace, which replaces every occurrence, so the
     * opening and closing action tags get the same name.
     */
    private static final String controlSoapModel = "<s:Envelope\n" +
            "xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"\n" +
            "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n" +
            "<s:Body>\n" +
            "<u:{action_name} xmlns:u=\"{service_type}\">\n" +
            "{params}" +
            "</u:{action_name}>\n" +
            "</s:Body>\n" +
            "</s:Envelope>";

    private static final String querySoapModel = "<s:Envelope\n" +
            "xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"\n" +
            "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n" +
            "<s:Body>\n" +
            "<u:QueryStateVariable xmlns:u=\"urn:schemas-upnp-org:control-1-0\">\n" +
            "<u:varName>{var_name}</u:varName>\n" +
            "</u:QueryStateVariable>\n" +
            "</s:Body>\n" +
            "</s:Envelope>";


    /**
     * Names go in unescaped; values are XML-escaped in sendControlSoap.
     */
    private static final String paramsModel = "<{params_name}>{params_value}</{params_name}>\n";


    private ExecutorService executorService ;
    /**
     * volatile makes the double-checked locking in shared publish a fully constructed instance to
     * other threads.
     */
    private static volatile RSDLNASoapUtil singleton =null;

    public static RSDLNASoapUtil shared(){
        if(singleton == null){
            synchronized (RSDLNASoapUtil.class) {
                if(singleton == null){
                    singleton = new RSDLNASoapUtil();
                }
            }
        }
        return singleton;
    }

    private RSDLNASoapUtil(){
        // A single worker thread, so a slow device (up to 5 s to connect plus 5 s to read) delays
        // every request queued behind it.
        executorService = Executors.newSingleThreadExecutor();
    }

    //发送命令
    public void sendControlSoap(String url, String acName, String serviceType, String host, Map<String, String> params, RSDLNASoapThread.SoapResultInterface inter) {
        // Example: acName Play with params InstanceID=0 and Speed=1 gives
        // <InstanceID>0</InstanceID> and <Speed>1</Speed> inside <u:Play>, in the map's iteration
        // order.
        String data = controlSoapModel;
        data = data.replace("{action_name}", acName);
        data = data.replace("{service_type}", serviceType);

        String parStr = "";

        // A null params map or a null value throws NullPointerException here, on the caller's
        // thread, before anything is queued.
        Iterator iter = params.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String mapKey = (String) entry.getKey();
            String mapValue = (String) entry.getValue();
            String ps = paramsModel.replace("{params_name}", mapKey);
            // & is escaped first so the entities added after it are not escaped again; for
            // example, a<b&c becomes a&lt;b&amp;c.
            ps = ps.replace("{params_value}", mapValue.replace("&", "&amp;").replace("<", "&lt;")
                    .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;"));
            parStr += ps;

        }
        data = data.replace("{params}", parStr);

        Log.i("-----------", "url: " + url);
        Log.i("-----------", "REQUEST: " + data);

        //向队列中添加soap交互线程
        synchronized (executorService){
             // serviceType#acName becomes the quoted SOAPACTION header and the deviceAction
             // reported back to the callback.
             executorService.execute(new RSDLNASoapThread(url, serviceType+"#"+acName, data, host, inter));
        }
    }

    //发送查询命令
    public void sendQuerySoap() {

        synchronized (executorService){
        }
    }

    //发送事件订阅命令
    public void sendEventSubSoap() {

        synchronized (executorService){
        }
    }

    //发送退订命令
    public void sendEventUnsubSoap() {

        synchronized (executorService){
        }
    }
}
