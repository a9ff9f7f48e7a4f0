/*
 * Runs one SOAP call as a Runnable: run POSTs the prepared body with SOAP headers, reads the whole
 * reply and reports once through the optional callback, on whatever thread executes it. A reply
 * containing an errorcode tag counts as failure even with a success status; otherwise a status of
 * 400 or more fails and anything else hands the raw body to onSoapSucc.
 */
package com.velvirel.base.rsdlna;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RSDLNASoapThread implements Runnable{

	/**
	 * 网络请求返回接口
	 */
	public interface SoapResultInterface {
		/**
		 * 请求成功
		 */
		public void onSoapSucc(String action, String body);
		/**
		 * 请求失败
		 */
		public void onSoapFaild(String action, int code, String desc);
	}
	private String mSoapData		= "";
	private String mUrl				= "";
	private String mSoapAction		= "";
	private String mHost			= "";
	private SoapResultInterface mInterface = null;
	
	public RSDLNASoapThread(String url, String action, String data, String host, SoapResultInterface resultInterface) {
		mSoapData	= data;
		mUrl		= url;
		mSoapAction	= action;
		mInterface	= resultInterface;
		mHost		= host;
	}
	@Override
	public void run() {
		try {
			URL url3 = new URL(mUrl);
			HttpURLConnection httpConn = (HttpURLConnection) url3.openConnection();
			httpConn.setDoInput(true);
			// 设置允许输出
			httpConn.setDoOutput(true);
			httpConn.setRequestMethod("POST");
			httpConn.setRequestProperty("CONTENT-TYPE", "text/xml;charset=utf-8");
			httpConn.setRequestProperty("HOST",         mHost);
			httpConn.setRequestProperty("CONTENT-LENGTH",	mSoapData.getBytes().length + "");
			// The action is sent wrapped in double quotes; RSDLNASoapUtil passes it as the service
			// type, '#', then the action name.
			httpConn.setRequestProperty("SOAPACTION", "\"" + mSoapAction + "\"");

			httpConn.setConnectTimeout(5000);
			httpConn.setReadTimeout(5000);
			httpConn.connect();
			OutputStream out = httpConn.getOutputStream();
			out.write(mSoapData.getBytes());
			out.flush();
			out.close();
			boolean httpError = httpConn.getResponseCode() >= 400;
			// On error statuses the error stream is preferred; if it is null, getInputStream
			// throws for such a status and the catch reports -10001.
			InputStream input = httpError ? httpConn.getErrorStream() : null;
			if (input == null) {
				input = httpConn.getInputStream();
			}
			// 读取内容
			
			InputStreamReader inputReader = new InputStreamReader(input);
			
			int tmp;
			String returnData = new String();
			while((tmp = inputReader.read()) != -1) {
				char c = (char) tmp;
				returnData += c;

			}
			if (mInterface != null) {
				if (returnData.length() > 0) {
					// Default when an error tag exists but the code cannot be parsed; -20001 marks
					// an empty reply and -10001 an HTTP error status or any thrown exception.
					int    errorCode = -30001;
					String errorDesc = "获取数据失败!";
					// Tags are searched in a lowercase copy while text is cut from the original,
					// so the value keeps its case; for "<errorCode>718</errorCode>" the value
					// starts 11 characters after the tag's index and parses to 718.
					String lowData = returnData.toLowerCase();
					if (lowData.contains("errorcode")) {
						if (lowData.contains("errorcode")) {
							
							try {
								
								// If the literal tag is missing or its text is not a number, the
								// exception is swallowed and -30001 stays.
								errorCode = Integer.valueOf(returnData.substring(
										lowData.indexOf("<errorcode>") + 11, 
										lowData.indexOf("</errorcode>")));
							} catch (Exception e ) {
								
							}
						}
						if (lowData.contains("errordescription")) {
							try {
								// 18 is the length of "<errordescription>"; a missing or misplaced
								// closing tag throws and the default description is used.
								errorDesc	= returnData.substring(
										lowData.indexOf("<errordescription>") + 18, 
										lowData.indexOf("</errordescription>"));
							} catch (Exception e) {
								errorDesc	= "获取数据失败!";
							}
						} else {
							errorDesc	= "获取数据失败!";
						}
						mInterface.onSoapFaild(mSoapAction, errorCode, errorDesc);
					} else {
						if (httpError) {
							mInterface.onSoapFaild(mSoapAction, -10001, "获取数据失败!");
						} else {
							mInterface.onSoapSucc(mSoapAction, returnData);
						}
					}
				} else {
					mInterface.onSoapFaild(mSoapAction, -20001, "获取数据失败!");
				}
			}
			input.close();
			out.close();
			httpConn.disconnect();
		} catch (Exception e) {
			if (mInterface != null) {
				mInterface.onSoapFaild(mSoapAction, -10001, "获取数据失败!");
			}
		}
	}

}
