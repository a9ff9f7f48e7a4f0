/*
 * Runs one SOAP call as a Runnable. It POSTs the prepared envelope with SOAP headers, reads the
 * whole reply as text and hands it to SoapResultInterface. The callback runs on whatever thread
 * executes run and receives the action string given at construction, such as
 * "serviceType#actionName" from RSDLNASoapUtil. Any exception, including HTTP error statuses that
 * surface from getInputStream, leads to onSoapFaild with code -10001 and an empty result.
 */
package com.ixsatro.mobile.video.backvideodlnasdk;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class RSDLNASoapThread implements Runnable {
    private String mSoapData = "";
    private String mUrl = "";
    private String mSoapAction = "";
    private String mHost = "";
    private SoapResultInterface mInterface = null;

    public interface SoapResultInterface {
        public void onSoapSucc(String deviceAction, String result);
        public void onSoapFaild(String deviceAction, int errorCode, String result);
    }

    public RSDLNASoapThread(String urlStr, String soapAction, String data, String host, SoapResultInterface inter) {
        mSoapData = data;
        mUrl = urlStr;
        mSoapAction = soapAction;
        mInterface = inter;
        mHost = host;
    }

    @Override
    public void run() {
        try {
            URL url = new URL(mUrl);

            HttpURLConnection con = null;
            con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("CONTENT-TYPE", "text/xml;charset=utf-8");
            con.setRequestProperty("HOST", mHost);
            // The length is the byte count rather than the char count, using the same getBytes
            // encoding as the body written below.
            con.setRequestProperty("CONTENT-LENGTH", ""+mSoapData.getBytes().length);
            // The action is wrapped in double quotes, so serviceType#Play is sent as
            // "serviceType#Play".
            con.setRequestProperty("SOAPACTION", "\""+mSoapAction+"\"");
            // Connecting and reading each wait at most 5 seconds before throwing into the failure
            // path.
            con.setConnectTimeout(5000);
            con.setReadTimeout(5000);
            con.connect();

            OutputStream oStream = con.getOutputStream();
            oStream.write(mSoapData.getBytes());
            oStream.flush();
            oStream.close();


            InputStream iStream = con.getInputStream();
            Reader reader = new InputStreamReader(iStream);
            String response = new String();

            // Reads one char at a time until end of stream, decoding with the platform default
            // charset.
            while (true) {
                int tempChar = reader.read();
                if (tempChar != -1) {
                    response += (char) tempChar;
                }else{
                      break;
                }
            }

            // The success callback runs before the streams are closed and the connection is
            // disconnected.
            if (mInterface != null) {
                mInterface.onSoapSucc(mSoapAction, response);
            }
            iStream.close();

            oStream.close();

            con.disconnect();

        }catch (Exception e){
             if (mInterface != null) {
                mInterface.onSoapFaild(mSoapAction, -10001, "");
            }
        }
    }

}
