package com.cloudwise.agent.app.util;

import android.util.Log;

import com.cloudwise.agent.app.conf.ConfManager;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.conn.ConnectTimeoutException;

/**
 * 获取Cloudwise时间
 * 
 */
public class CloudwiseTimer {

	/**
	 * Device time minus server time in milliseconds; it stays 0 until a sync succeeds, so unsynced
	 * reads return plain local time.
	 */
	private static AtomicLong diff = new AtomicLong(0);
	private static boolean synced = false;
	private static boolean isRequesting = false;
	private static int count = 3;
	/**
	 * 禁止实例化
	 */
	private CloudwiseTimer() {
	};

	/**
	 * get the diff between server time and local device time
	 */
	private static void getCloudwiseTime_() {
		try {
			long s = System.currentTimeMillis();
			URL url = new URL(ConfManager.mgeneral.cloudTimer);
			HttpURLConnection hconn = (HttpURLConnection) url.openConnection();
			hconn.setDoInput(true);
			hconn.setDoOutput(false);
			hconn.setConnectTimeout(8000);
			hconn.setReadTimeout(8000);
			InputStream is = hconn.getInputStream();
			byte ab[] = new byte[128];

			int c;
			StringBuilder sb = new StringBuilder();
			while ((c = is.read(ab)) != -1) {
				sb.append(new String(ab, 0, c));
			}
			is.close();
			hconn.disconnect(); // 关闭连接
			long e = System.currentTimeMillis();
			// The body must be only a decimal number once whitespace is removed; anything else
			// makes parseLong throw, and the sync stays unset.
			String tmp = sb.toString().replaceAll("\\s+", "");
			long cloudwiseTime = Long.parseLong(tmp);
			long roundTripTime = e - s; // 往返延时
			// Half the round trip is taken off as the one-way delay. For example, a request sent
			// at 1000 that returns at 1200 with server time 5000 gives 1200 - 5000 - 100 = -3900.
			diff.set(System.currentTimeMillis() - cloudwiseTime
					- (roundTripTime / 2));

			synced = true;

			//update the start time
			MobileDispatcher.updateSessionTime();
		} catch (ConnectTimeoutException ce) {
			Log.e("[CLOUDWISE]", "Time check ConnectTimeout.");
		} catch (SocketTimeoutException se) {
			Log.e("[CLOUDWISE]", "Time check SocketTimeout.");
		} catch (Exception ex) {
			Log.e("[CLOUDWISE]", "Time check Exception : " + ex.toString());
		} catch (Error e) {
			Log.e("[CLOUDWISE]", "Time check Error : " + e.toString());
		}
	}


	/**
	 * sync the time difference between the device and the server
	 */
	public static boolean synceCloudwiseTime1() {
		if (!synced) {
			getCloudwiseTime_();
		}
		return synced;
	}

	/**
	 * 在后台线程中同步时间：前3次失败立即重试，之后每分钟重试一次，直到同步成功
	 */
	public static void syncTimeCheck() {

		try {
			// The flags are plain static booleans with no lock, so the check-then-set here does
			// not stop two threads from both starting a retry thread.
			if (!synced && !isRequesting) {
				isRequesting = true; // 正在请求

				new Thread(new Runnable() {

					@Override
					public void run() {
						try {
							while (!synced) {
								CloudwiseTimer.getCloudwiseTime_();
								if (!synced) {
									// count starts at 3, so the first two failures retry at once
									// and the third and later failures wait one minute each; count
									// is never reset.
									if (count > 0) {
										count--;// 递减
										if (count > 0) {
											// 还可以请求，就取消休眠期间
											continue;
										}
									}
									Thread.sleep(60 * 1000); // 重试间隔1分钟
								} else {
									// 同步完成
									isRequesting = false; // 不再请求了
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						} catch (Error e) {
							e.printStackTrace();
						}
					}

				}).start();

			}
		} catch (Exception ex) {
			ex.printStackTrace();

			// 始终可以继续请求
			isRequesting = false;
		} catch (Error e) {
			e.printStackTrace();

			// 始终可以继续请求
			isRequesting = false;
		}
	}

	/**
	 * get synce state of the device.
	 */
	public static boolean isSynecd() {
		return synced;
	}

	public static void setSynecdFlag(boolean flag){
		CloudwiseTimer.synced = flag;
	}
	/**
	 * get the server time in milliseconds
	 * 获取时间
	 */
	public static long getCloudwiseTimeMilli() {
		return System.currentTimeMillis() - diff.get();
	}

	/**
	 * get the server time (also in milliseconds)
	 * 获取时间(毫秒)
	 */
	public static long getCloudwiseTimeMicro() {
		return getCloudwiseTimeMilli();
	}
	
	/**
	 * get the difference between local time and server time in milliseconds
	 * 获取时间差(毫秒)
	 */
	public static long getDiff() {
		return diff.get();
	}

	/**
	 * convert a local time in milliseconds to server time
	 * 转换为服务器时间(毫秒)
	 */
	public static long getCloudwiseTimeMilli(long ctime) {
		long rtn = ctime;
		// Values of zero or less are returned unchanged, so 0 keeps meaning an unset time.
		if (rtn > 0) {
			rtn = rtn - diff.get();
		}
		return rtn;
	}
}
