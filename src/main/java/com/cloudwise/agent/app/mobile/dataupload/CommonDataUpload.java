/*
 * Runs a background loop that periodically moves stored events from the SQLite table to the
 * server. timingSendData sleeps for the configured interval and then calls prepareSendData.
 * prepareSendData checks free memory and the network type to decide how many batches to send, and
 * ContinuedOrNotSendData then calls immediateSendData repeatedly. Each call reads up to 20 of the
 * oldest rows into an MBasic, posts it through send/resend with up to three attempts, and on
 * success deletes every row up to the highest id sent. directSendData posts a single event at once
 * on the dispatcher pool without storing it; on any failed post, only rows older than the save
 * interval are purged.
 */
package com.cloudwise.agent.app.mobile.dataupload;

import com.cloudwise.agent.app.conf.ConfManager;
import com.cloudwise.agent.app.log.CLog;
import com.cloudwise.agent.app.mobile.EventsHolder;
import com.cloudwise.agent.app.mobile.db.EventsDatasource;
import com.cloudwise.agent.app.mobile.db.MEvent;
import com.cloudwise.agent.app.mobile.events.MBasic;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.util.CloudwiseTimer;
import com.cloudwise.agent.app.util.UploadUtil;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * 数据上报
 */
public class CommonDataUpload {

	/**
	 * 定时上报数据
	 *
	 */
	public static void timingSendData(EventsDatasource db, int isNewUser){
		// Counts consecutive wakeups that fall outside free time; the first two are skipped, and
		// the third sends anyway, so sending is never delayed by more than three intervals.
		int freeCnt = 0;
		// The loop never exits, so this call occupies its thread permanently.
		while(true){
			long sleepTime = 60;
			try {
				
				// The interval is in seconds and falls back to 60 when no server config has been
				// received yet.
				if(MobileDispatcher.mServerConfig != null){
					sleepTime = MobileDispatcher.mServerConfig.submitInterval.get();
				}
				CLog.i("[CLOUDWISE]", "submitInterval : " + sleepTime);
				Thread.sleep(sleepTime * 1000);
				
				if(MobileDispatcher.mServerConfig.isFreeSend){
					CLog.i("[CLOUDWISE]", "Support FreeSend.");
					//支持空闲发送
					if(UploadUtil.isFreeTime()){
						CLog.i("[CLOUDWISE]", "Current is FreeSend.");
						freeCnt = 0;
					}else{
						CLog.i("[CLOUDWISE]", "Current is not FreeSend.");
						freeCnt++;
						// Example: not free, not free, not free gives freeCnt 1 (skip), 2 (skip),
						// 3 (send and reset to 0).
						if(freeCnt < 3){
							continue;
						}
						freeCnt = 0;
					}
				}else{
					CLog.i("[CLOUDWISE]", "do not support FreeSend.");
					freeCnt = 0;
				}
				prepareSendData(db, isNewUser);
			} catch (Exception e) {
				e.printStackTrace();
			} catch (Error e) {
				e.printStackTrace();
			}
		
		}
	}
	
	/**
	 * 上传准备
	 */
	private static void prepareSendData(EventsDatasource db, int isNewUser) {
		if(db == null){
			return;
		}
		try {
			if(EventsHolder.getAvailableMemSize() >= (1024*1024)){	//可用内存少于1M，则不上报
				// These defaults mean continuous sending of every batch when Wi-Fi-limited sending
				// is off; num only matters when isContinued is false.
				boolean isContinued = true;
				int num = 1;
				if(MobileDispatcher.mServerConfig.isWifiSend){
					CLog.i("[CLOUDWISE]", "Support WIFI.");
					if(UploadUtil.isWifiNet(MobileDispatcher.mAPPContext)){ //WIFI环境下不做数量限制，全部发送
						isContinued = true;
						num = 1;
						CLog.i("[CLOUDWISE]", "WiFi environment, send all data.");
					}else{	//非WIFI环境做数量限制，
						isContinued = false;
						CLog.i("[CLOUDWISE]", "Non WiFi environment, send some data.");
						int total = db.getEventsCount();
						CLog.i("[CLOUDWISE]", "sqlite total number = " + total);
						//如果总数大于1W条，则按(总数-4000)/20计算发送次数
						//否则取总数60%的值，超过100条时按每次20条计算发送次数
						//其余情况发送5次
						if(total > 10000){
							// Example: total 12000 gives ceil((12000-4000)/20) = 400 batches.
							num = (int)Math.ceil(((total + 6000.0 - 10000.0) / 20));
						}else{
							num = 5;
							if(total > 100){
								// Example: total 500 gives dcount 300 and num 15; total 150 gives
								// dcount 90, so num stays 5.
								int dcount = (int) Math.ceil(total * 0.6);	//发送60%的值
								if(dcount > 100){
									num = (int) Math.ceil((dcount / 20.0));
								}
							}
						}
						CLog.i("[CLOUDWISE]", "num = " + num);
					}
				}else{
					CLog.i("[CLOUDWISE]", "do not support WIFI.");
				}
				ContinuedOrNotSendData(db, isContinued, num, isNewUser);
			}else{
				CLog.w("[CLOUDWISE]", "There is not enough available memory.");
			}
		} catch (Exception e) {
			e.printStackTrace();
		} catch(Error e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 是否连续发送
	 */
	private static void ContinuedOrNotSendData(EventsDatasource db, boolean isContinued, int num, int isNewUser) {
		int sentNum = 0;
		boolean flag = true;
		// Stops when the table is empty, a send fails, the batch just sent held every remaining
		// row, or num batches have gone out in limited mode.
		while(flag){
			int ct = db.getEventsCount();
			if(ct > 0){
				boolean isSent = immediateSendData(db, isNewUser);
				if(isSent){
					// ct is counted before the send, so a value below 20 means that batch took all
					// the remaining rows.
					if(ct >= 20){
						if(isContinued){	//连续发送
							flag = true;
						}else{ //非连续发送
							sentNum++;
							// Example: num 5 stops after the fifth successful batch; num 1 or less
							// stops after the first.
							if(sentNum < num){
								flag = true;
							}else{
								flag = false;
							}
						}
					}else{
						flag = false;
					}
					
				}else{
					flag = false;
				}
			}else{
				flag = false;
			}
		}
		
	}

	/**
	 * 上报 sqlite数据
	 */
	public static boolean immediateSendData(EventsDatasource db, int isNewUser) {

		// Stays true when the table yields no rows (lastId 0), because nothing failed.
		boolean isSent = true;
		String appkey = ConfManager.mappInfo.getAppKey();
		if (appkey == null || appkey.equals("")) {
			CLog.w("[CLOUDWISE]", "Cloudwise Appkey is null and data is not sent.");
			// Without an app key nothing is posted and only rows past the save interval are
			// removed; returning false ends the caller's batch loop.
			db.deleteCommentsByTime(CloudwiseTimer.getCloudwiseTimeMilli()
					- ConfManager.mgeneral.getSaveIntervalSeconds() * 1000);
			return false;
		}
		
		long lastId = 0;

		MBasic basic = EventsHolder.collectInfo();
		basic.is_new = isNewUser;
		
		// Matches the 20-row threshold that ContinuedOrNotSendData uses to decide whether more
		// rows remain.
		int maxCount = 20;	//依据maxCount发送条数

		// 去DB查询事件
		lastId = getSubmitDataFromDB(db, basic, maxCount);

		//需要上报
		if(lastId > 0){
			basic.is_tracking = true;
			//发送
			boolean resp = send(basic);
	
			// Deleting by id ≤ lastId removes exactly the rows just read, because they were the
			// oldest ids; rows inserted meanwhile get higher ids and survive.
			if (resp) {
				//成功，清除这些数据
				db.deleteCommentsById(lastId);
			}else{
				//发送失败，清除超过保存时限的数据
				CLog.w("[CLOUDWISE]", "Failed to send data.");
				db.deleteCommentsByTime(CloudwiseTimer.getCloudwiseTimeMilli()
						- ConfManager.mgeneral.getSaveIntervalSeconds() * 1000);
				isSent = false;
			}

		}
		

		return isSent;

	}

	/**
	 * 立即发送数据
	 */
	public static void directSendData(final EventsDatasource db, final String type, 
			final String value, final int newUser) {
		// The event value is never written to the table, so if the post fails it is lost.
		Runnable task = new Runnable() {
			@Override
			public void run() {
				try {
					if(value == null || value.equals("")){
						CLog.w("[CLOUDWISE]", "Data content is empty.");
						return;
					}
					String appkey = ConfManager.mappInfo.getAppKey();
					if (appkey == null || appkey.equals("")) {
						CLog.w("[CLOUDWISE]", "Cloudwise Appkey is null and data is not sent.");
						db.deleteCommentsByTime(CloudwiseTimer.getCloudwiseTimeMilli()
								- ConfManager.mgeneral.getSaveIntervalSeconds() * 1000);
						return;
					}
					 
					MBasic basic = EventsHolder.collectInfo();
					basic.is_new = newUser;
					
					basic.addList(basic, type, value);
					basic.is_tracking = true;
					
					//发送
					boolean resp = resend(basic);
			
					if(!resp){
						//发送失败，清除超过保存时限的数据
						CLog.w("[CLOUDWISE]", "Failed to send data.");
						db.deleteCommentsByTime(CloudwiseTimer.getCloudwiseTimeMilli()
								- ConfManager.mgeneral.getSaveIntervalSeconds() * 1000);
					}
					
				} catch (Exception ex) {
					ex.printStackTrace();
				} 
			}
		};
		MobileDispatcher.fixedThreadPool.execute(task);
	}

	/**
	 * 发送数据
	 */
	private static boolean send(MBasic basic) {
		int maxResendCount = 3;
		int count = 1;
		boolean isSucc = false;
		
		// Calls resend up to three times and stops at the first success.
		while(count <= maxResendCount && !isSucc){
			isSucc = resend(basic);
			count++;
		}
		return isSucc;
	}
	
	
	/**
	 * 上报到server
	 */
	private static boolean resend(MBasic basic) {
		boolean isSent = false;
		HttpURLConnection conn = null;
		// A null connection makes this return false without any attempt.
		conn = DataUpload.getCommonConn();

		if (conn != null) {
			try {
				StringBuilder send = new StringBuilder();
				// The whole form string, including the type and version fields, is gzip-compressed
				// as the request body.
				String update = "type=android&version=v2&rumData="+basic.toString();
				send.append(update);
				
				// The header has to be set before getOutputStream, which opens the connection.
				conn.setRequestProperty("Content-Encoding", "gzip");
				
				OutputStream out = conn.getOutputStream();
				GZIPOutputStream zipout = new GZIPOutputStream(out);
		
				OutputStreamWriter writer = new OutputStreamWriter(zipout);
				BufferedWriter bw = new BufferedWriter(writer);
				bw.write(send.toString());
				bw.flush();
				// Closing the writer chain finishes the gzip stream and writes its trailer.
				bw.close();
				out.close();

				// HttpURLConnection throws here for error status codes, so reaching isSent means
				// the server accepted the request.
				InputStream inStream = conn.getInputStream();
				
				// Reads and discards the response body.
				while ((inStream.read()) != -1) {
				}
				inStream.close();
				conn.disconnect();		
				
				isSent = true;
				CLog.i("[CLOUDWISE]", "Data is submitted successfully.");				
				CLog.i("[CLOUDWISE]", "Data Info : " + basic.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return isSent;

	}

	/**
	 * 查询数据
	 */
	private static long getSubmitDataFromDB(EventsDatasource db, MBasic basic, int maxCount){
		long lastId = 0;
		// Reads up to maxCount of the oldest rows; lastId stays 0 when none are returned, so the
		// caller skips the post.
		List<MEvent> reply = db.getEvents(maxCount);
		if (reply.size() > 0) {
			for (int i = 0; i < reply.size(); i++) {
				MEvent r = reply.get(i);
				if (r.get_id() > lastId) {
					lastId = r.get_id();
				}
				String type = r.getType();
				String content = r.getEvent();
				basic.addList(basic, type, content);
			}
		}
		return lastId;
	}

	

}
