/*
 * Fetches a device description over HTTP with OkHttp, parses it with a pull parser into an
 * RSDLNADMRModel, and reports it through DescResultInterface only when setupDmr marks it usable.
 * Each instance is one task that RSDLNADescUtil submits to its thread pool, so the callback runs
 * on a pool thread. Tags inside a service element fill the current service, which is appended to
 * the list on the closing tag. Device-level tags set model fields directly.
 */
package com.velvirel.base.rsdlna;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;

public class RSDLNADescThread implements Runnable
{
    private String mUrl = "";
    private String mUUID = "";

    private DescResultInterface mInterface = null;

    /**
     * Only stores the device id, description URL and callback; nothing is fetched until run.
     */
    public RSDLNADescThread(String uuid, String url, DescResultInterface task){
        mUrl = url;
        mUUID = uuid;
        mInterface = task;

    }


    @Override
    public void run()
    {
        try{
            OkHttpClient client = new OkHttpClient();

            Request request = new Request.Builder().url(mUrl).build();

            // execute blocks until the response arrives. Any network or parse exception is caught
            // at the end and only printed, with no callback.
            Response response = client.newCall(request).execute();

            // A non-successful HTTP status ends the task silently.
            if(response.isSuccessful()){
                XmlPullParser xmlPullParser = Xml.newPullParser();

                // Body bytes are decoded with the platform default charset and re-encoded before
                // being parsed as UTF-8.
                String xmlStr = new String(response.body().bytes());

                InputStream inputStream = new ByteArrayInputStream(xmlStr.getBytes());

                xmlPullParser.setInput(inputStream,"UTF-8");

                int eventType = xmlPullParser.getEventType();

                // This is non-null only between a service start tag and its end tag, so service
                // fields appearing outside a service element are ignored.
                RSDLNAServiceModel mService = null;

                RSDLNADMRModel tDMR = new RSDLNADMRModel();
                tDMR.uuid = mUUID;
                tDMR.descUrl = mUrl;

                while (eventType != XmlPullParser.END_DOCUMENT){
                    switch (eventType){
                        case XmlPullParser.START_TAG:
                            String startTagName = xmlPullParser.getName();
                            if (startTagName.equals("service")) {
                                mService = new RSDLNAServiceModel();
                            } else if (startTagName.equals("serviceType")) {
                                if(mService != null){
                                   mService.serviceType = xmlPullParser.nextText();
                                }
                            } else if (startTagName.equals("serviceId")) {
                                if (mService != null) {
                                    mService.serviceId = xmlPullParser.nextText();
                                }
                            } else if (startTagName.equals("SCPDURL")) {
                                if (mService != null) {
                                    mService.SCPDURL = xmlPullParser.nextText();
                                    // A single leading slash is dropped, e.g. /ctl/AVT becomes
                                    // ctl/AVT; setupDmr likewise strips a trailing slash from
                                    // baseUrl.
                                    if(mService.SCPDURL.startsWith("/")){
                                        mService.SCPDURL = mService.SCPDURL.substring(1);
                                    }
                                }
                            } else if (startTagName.equals("eventSubURL")) {
                                if (mService != null) {
                                    mService.eventSubURL = xmlPullParser.nextText();
                                    if(mService.eventSubURL.startsWith("/")){
                                        mService.eventSubURL = mService.eventSubURL.substring(1);
                                    }
                                }
                            } else if (startTagName.equals("controlURL")) {
                                if (mService != null) {
                                    mService.controlURL = xmlPullParser.nextText();
                                    if(mService.controlURL.startsWith("/")){
                                        mService.controlURL = mService.controlURL.substring(1);
                                    }
                                }
                            } else if(startTagName.equals("friendlyName")){
                                // friendlyName and URLBase are taken wherever they occur, so a
                                // later occurrence in the document overwrites an earlier one.
                                tDMR.deviceName = xmlPullParser.nextText();
                            } else if(startTagName.equals("URLBase")){
                                tDMR.baseUrl = xmlPullParser.nextText();
                            } else if(startTagName.equals("manufacturer")){
                                // The manufacturer text is lower-cased and searched as a
                                // substring, so any capitalisation of the word sets isXM.
                                if(xmlPullParser.nextText().toLowerCase().contains("xiaomi")){
                                    tDMR.isXM = true;
                                }
                            }

                            break;
                        case XmlPullParser.END_TAG:
                            String endTagName = xmlPullParser.getName();
                            if (endTagName.equals("service")) {
                                if(mService != null){
                                    tDMR.serviceList.add(mService);
                                    mService = null;
                                }

                            }
                            break;
                    }
                    eventType = xmlPullParser.next();
                }

                // This must run after parsing, because it needs the complete service list and
                // URLBase to set transportModel and canUse.
                tDMR.setupDmr();

                // A null callback or an unusable device both end the task without notification.
                if(mInterface != null){
                    if(tDMR.canUse){
                        mInterface.onDescSucc(mUUID,tDMR);
                    }
                }


            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Receives the uuid given to the constructor and the fully populated, usable model.
     */
    public interface DescResultInterface{
        public void onDescSucc(String uuid,RSDLNADMRModel model);
    }
}
