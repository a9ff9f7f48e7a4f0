/*
 * Builds UPnP control envelopes by text substitution into the templates and queues each on a
 * single-thread executor, so calls run one at a time in submission order, off the caller's thread.
 * shared returns the one lazily created instance, whose executor serves all callers; results come
 * back through the callback on the executor's thread.
 */
package com.velvirel.base.rsdlna;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RSDLNASoapUtil {
    /**
     * soap的格式
     */
    private static final String controlSoapModel =
            "<s:Envelope\n" +
                    "xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"\n" +
                    "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n" +
                    "<s:Body>\n" +
                    "<u:{action_name} xmlns:u=\"{service_type}\">\n" +
                    "{params}" +
                    "</u:{action_name}>\n" +
                    "</s:Body>\n" +
                    "</s:Envelope>";
    private static final String querySoapModel =
            "<s:Envelope\n" +
                    "xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"\n" +
                    "s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\">\n" +
                    "<s:Body>\n" +
                    "<u:QueryStateVariable xmlns:u=\"urn:schemas-upnp-org:control-1-0\">\n" +
                    "<u:varName>{var_name}</u:varName>\n" +
                    "</u:QueryStateVariable>\n" +
                    "</s:Body>\n" +
                    "</s:Envelope>";
    /**
     * One element per parameter; name InstanceID with value 0 gives "<InstanceID>0</InstanceID>"
     * plus a newline.
     */
    private static final String paramsModel =
            "<{params_name}>{params_value}</{params_name}>\n";
    /**
     * 单例对象
     */
    private static volatile RSDLNASoapUtil	singleton = null;
    /**
     * Double-checked locking on the volatile field: the unlocked check skips the lock once the
     * instance exists, and the second check inside stops two racing first callers from each
     * creating one.
     */
    public static RSDLNASoapUtil shared() {
        if (singleton == null) {
            synchronized (RSDLNASoapUtil.class) {
                if (singleton == null) {
                    singleton = new RSDLNASoapUtil();
                }
            }
        }
        return singleton;
    }
    private RSDLNASoapUtil(){

    }

    /**
     * 依次执行soap请求的单线程池
     */
    private ExecutorService		executorService	= Executors.newSingleThreadExecutor();

    /**
     * 发送控制类soap
     * @param urlString soap发送地址，ipv4格式
     * @param actionName action名字
     * @param serviceName 负责的service
     * @param hostStr 主机地址,ip+端口号
     * @param paramsHashMap 参数
     * @param resultInterface 结果接口
     */
    public void sendControlSoap (String urlString, String actionName, String serviceName, String hostStr, Map<String, String> paramsHashMap, RSDLNASoapThread.SoapResultInterface resultInterface){

        // Placeholders are filled by plain text replacement; parameter values are XML-escaped,
        // while action, service and parameter names pass straight into the body.
        String soapString = controlSoapModel.replace("{action_name}", actionName)
                .replace("{service_type}", serviceName);

        // Elements follow the map's iteration order, so a map without a fixed order gives no fixed
        // order in the body; an empty map leaves the action element with no children.
        String paramsString = "";
        for (Map.Entry<String, String> paramEntry : paramsHashMap.entrySet()) {
            // Ampersands are escaped first so that entities made by the later replacements are not
            // escaped again: "a<b" becomes "a&lt;b", not "a&amp;lt;b". A null value throws
            // NullPointerException here, before anything is queued.
            String params = paramsModel.replace("{params_name}", paramEntry.getKey())
                    .replace("{params_value}", paramEntry.getValue().replace("&", "&amp;").replace("<", "&lt;")
                            .replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;"));
            paramsString += params;
        }
        soapString = soapString.replace("{params}", paramsString);
        Log.i("-----------", "url: " + urlString);
        Log.i("-----------", "REQUEST: " + soapString);
        synchronized (executorService) {
            // The action string serviceName#actionName becomes the SOAPACTION header and the name
            // reported back in both callbacks.
            executorService.execute(new RSDLNASoapThread(urlString, serviceName + "#" + actionName, soapString, hostStr, resultInterface));
        }

    }
    public void sendQuerySoap (){
        synchronized (executorService) {

        }
    }
    public void sendEventSubSoap () {
        synchronized (executorService) {

        }
    }
    public void sendEventUnsubSoap () {
        synchronized (executorService) {

        }
    }
}
