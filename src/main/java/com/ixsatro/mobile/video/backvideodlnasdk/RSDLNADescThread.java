/*
 * Downloads one renderer's description document synchronously with OkHttp and walks it with a pull
 * parser to fill an RSDLNADMRModel. It then runs setupDmr and reports the model through the
 * callback on the same thread. Service fields are collected into a fresh RSDLNAServiceModel
 * between a service start tag and its end tag. friendlyName, URLBase and manufacturer are read
 * wherever they occur. The callback fires only for a usable device; a failed HTTP status, a parse
 * error or any other exception ends the run with no callback.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

public class RSDLNADescThread implements Runnable
{
    /**
     * 描述文件下载完成后的回调
     * */
    public interface DescResultInterface
    {
        /**
         * Called on whatever thread executes run, which for RSDLNADescUtil is one of its pool
         * threads.
         */
        void onDescSucc(String uuid, RSDLNADMRModel model);
    }

    private String mUrl = "";
    private String mUUID = "";
    private DescResultInterface mInterface = null;

    public RSDLNADescThread(String uuid, String url, DescResultInterface intf)
    {
        mUrl = url;
        mUUID = uuid;
        mInterface = intf;
    }

    @Override
    public void run()
    {
        try
        {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(mUrl).build();
            Response response = client.newCall(request).execute();
            // A non-2xx status is dropped silently: no model is built and the callback is not
            // called.
            if(response.isSuccessful())
            {
                XmlPullParser pullParser = Xml.newPullParser(); //由android.util.Xml创建一个XmlPullParser实例
                // The body is read fully into memory and re-wrapped as a stream so the parser can
                // be given an explicit encoding.
                String xmlStr = new String(response.body().bytes());
                InputStream in_nt = new ByteArrayInputStream(xmlStr.getBytes());
                pullParser.setInput(in_nt, "UTF-8"); //设置输入流 并指明编码方式
                int eventType = pullParser.getEventType();
                // uuid and descUrl come from the caller rather than the document, and descUrl is
                // what setupDmr falls back on for baseUrl.
                RSDLNADMRModel dmr = new RSDLNADMRModel();
                dmr.uuid = mUUID;
                dmr.descUrl = mUrl;

                // Non-null only while inside a service element, which keeps serviceType and URL
                // tags found outside a service from being recorded.
                RSDLNAServiceModel smodel = null;
                while (eventType != XmlPullParser.END_DOCUMENT){
                    switch (eventType){
                        case XmlPullParser.START_DOCUMENT:
                            break;
                        case XmlPullParser.START_TAG:
                            String tagName = pullParser.getName();
                            if(tagName.equals("service"))
                            {
                                smodel = new RSDLNAServiceModel();
                            }
                            else if(tagName.equals("serviceType"))
                            {
                                if(smodel != null)
                                {
                                    // nextText leaves the parser on this element's end tag, so the
                                    // END_TAG case below only sees elements not read this way,
                                    // such as service itself.
                                    smodel.serviceType = pullParser.nextText();
                                }
                            }
                            else if(tagName.equals("serviceId"))
                            {
                                if(smodel != null)
                                {
                                    smodel.serviceId = pullParser.nextText();
                                }
                            }
                            else if(tagName.equals("SCPDURL"))
                            {
                                if(smodel != null)
                                {
                                    smodel.SCPDURL = pullParser.nextText();
                                    // Leading slashes are removed from all three paths because
                                    // RSDLNADevice joins them to baseUrl with its own slash;
                                    // /ctl/AVT becomes ctl/AVT.
                                    if(smodel.SCPDURL.startsWith("/"))
                                    {
                                        smodel.SCPDURL = smodel.SCPDURL.substring(1);
                                    }
                                }
                            }
                            else if(tagName.equals("eventSubURL"))
                            {
                                if(smodel != null)
                                {
                                    smodel.eventSubURL = pullParser.nextText();
                                    if(smodel.eventSubURL.startsWith("/"))
                                    {
                                        smodel.eventSubURL = smodel.eventSubURL.substring(1);
                                    }
                                }
                            }
                            else if(tagName.equals("controlURL"))
                            {
                                if(smodel != null)
                                {
                                    smodel.controlURL = pullParser.nextText();
                                    if(smodel.controlURL.startsWith("/"))
                                    {
                                        smodel.controlURL = smodel.controlURL.substring(1);
                                    }
                                }
                            }
                            else if(tagName.equals("friendlyName"))
                            {
                                // These are read anywhere in the document, so if more than one
                                // element carries them the last value is kept.
                                dmr.deviceName = pullParser.nextText();
                            }
                            else if(tagName.equals("URLBase"))
                            {
                                dmr.baseUrl = pullParser.nextText();
                            }
                            else if(tagName.equals("manufacturer"))
                            {
                                String temp = pullParser.nextText();
                                // The match ignores case; the flag changes how RSDLNADevice.stop
                                // talks to the renderer.
                                if(temp.toLowerCase().contains("xiaomi"))
                                {
                                    dmr.isXM = true;
                                }
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            // Appending on the end tag keeps each service's fields together, and
                            // resetting smodel stops later tags from being written into an already
                            // listed service.
                            if (pullParser.getName().equals("service") && (smodel != null)) {
                                dmr.serviceList.add(smodel);
                                smodel = null;
                            }
                            break;
                    }
                    eventType = pullParser.next(); //进入下一个元素并触发相应事件
                }

                dmr.setupDmr();

                // An unusable device, such as one without an AVTransport service, is discarded
                // here with no notice to the caller.
                if(mInterface != null && dmr.canUse)
                {
                    mInterface.onDescSucc(mUUID, dmr);
                }
            }
        }
        catch (Exception e)
        {
            // Network and XML errors end up here; the caller gets no callback in that case.
            e.printStackTrace();
        }
    }
}
