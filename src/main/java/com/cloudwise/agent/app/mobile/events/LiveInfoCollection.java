/*
 * Runs a socket server on the loopback address that takes live metric text and uploads it as
 * MLiveEvent records. run() blocks in initSocketServer, which accepts one connection at a time,
 * reads it to the end and passes the text to parseLiveData. That method hands parsing and upload
 * to MobileDispatcher.fixedThreadPool, so the accept loop is not held up. parse splits the text
 * into four "&&" sections, and handleLiveData fills the event fields from them. rID and sess_id
 * carry over between messages, so events of one session share a request id.
 */
package com.cloudwise.agent.app.mobile.events;

import android.os.Build;

import com.cloudwise.agent.app.conf.ConfManager;
import com.cloudwise.agent.app.log.CLog;
import com.cloudwise.agent.app.mobile.EventsHolder;
import com.cloudwise.agent.app.mobile.dataupload.DataUploadUtil;
import com.cloudwise.agent.app.util.StringUtil;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

/*   
 * Livedata from java native engine.
 */
public class LiveInfoCollection extends Thread {
	
	/**
	 * The request id stamped on every event in the session held by sess_id; it is replaced when
	 * that session changes.
	 */
	public String rID = "";
	/**
	 * Compared with MSession.getSessionId() for each message; a mismatch produces a new rID.
	 */
	public String sess_id = "-1";
	public static final int PORT = 26791;
	
	public static long preSendTime = 0;
	@Override
	public void run() {
		this.initSocketServer();
	}
	
	public void initSocketServer() { 
		CLog.i("[CLOUDWISE]", "Start Live Server Socket.");
		 boolean isRun = true; 
		 byte[] buf = new byte[1024];
		 // Spaces fill the buffer before each read and every chunk is trimmed on append. A space
		 // that falls at a chunk edge is therefore lost, for example at the end of a full
		 // 1024-byte read.
		 Arrays.fill(buf, (byte)32);
        try {  
        	// Backlog of 50, bound to the loopback address that getByName(null) returns, so only
        	// local processes can connect.
        	ServerSocket ss = new ServerSocket(PORT, 50, InetAddress.getByName(null));
            try {
            while (isRun) {
				// The next accept waits until this client has been read to the end and closed.
				final Socket s = ss.accept();
				if(s == null ) {
					CLog.d("[CLOUDWISE]", "live socket is null now.");
					return;
				}
				try {
				InputStream is = s.getInputStream();
				StringBuffer sBuffer = new StringBuffer();
				// Keeps reading until the sender closes its side and read returns -1.
				int count = is.read(buf);
				while(count > 0) {
					sBuffer.append(new String(buf, 0, count).trim());
					Arrays.fill(buf,(byte) 32);
					count = is.read(buf);
				}
				if(sBuffer != null && !sBuffer.equals("")) {
					this.parseLiveData(sBuffer.toString().trim());
				}
				} catch (Exception e) {
					CLog.d("[CLOUDWISE]", e.toString());
				} finally {
					s.close();
				}
				
			}
            } finally {
            	ss.close();
            }
        } catch (Exception e) {  
            e.printStackTrace(); 
            CLog.d("[CLOUDWISE]", e.toString());
        }catch(Error r) {
        	r.printStackTrace();
        }
		
	}
	
	private void parseLiveData(final String data) {	
		try {
			CLog.i("[CLOUDWISE]", "Live origin data : " + data);
			Thread t = new Thread(new Runnable() {

				@Override
				public void run() {
					MLiveEvent mle = parse(data);
					if(mle != null) {
						mle.basic_a_v = EventsHolder.versionName();
						mle.basic_ak = ConfManager.mappInfo.getAppKey();
						mle.basic_dv = Build.BRAND + " " + Build.MODEL;
						mle.basic_fm =  EventsHolder.getAccess();
						// A new session id gets a fresh rID; otherwise the stored one is reused.
						if(!sess_id.equals(MSession.getSessionId())) {
							sess_id = MSession.getSessionId();
							rID = StringUtil.getUniqueID();
							mle.basic_rID = rID;
						}else {
							mle.basic_rID = rID;
						}
						mle.basic_rid =  "";
						mle.basic_sv = Build.VERSION.RELEASE;
						mle.basic_uid =  MobileDispatcher.uid;
						DataUploadUtil.submitLiveData(mle.toString());
					}
				}
			});
			MobileDispatcher.fixedThreadPool.execute(t);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}catch(Error e) {
			e.printStackTrace();
		}
	
	}
	
	private MLiveEvent parse(String data) {
		try {
			CLog.e("[CLOUDWISE]", "live data : " + data);
			if(data != null && !data.equals("")) {
				// av&&other&&error&&bk
				String[] arr = data.split("&&");
				// All four sections (av, other, error, bk) are required. Because split drops
				// trailing empty strings, "a&&b&&c&&" has only three parts and yields null, so
				// nothing is uploaded.
				if(arr != null && arr.length == 4) {
						return handleLiveData(arr);
				}							
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public MLiveEvent handleLiveData(String[] arr) {	
		MLiveEvent mle = new MLiveEvent();
		 int length = arr.length;	
         try{
		    if(length == 4) {
                    // At least 8 "||"-separated ints are needed, otherwise the av fields keep
                    // their defaults. A non-number throws and drops the whole event. Example:
                    // width 1080 and height 1920 give av_rl "1080x1920".
                    String[] av_arr = arr[0].split("\\|\\|");
					if(av_arr.length >= 8) {
						mle.av_dt = Integer.parseInt(av_arr[0].toString());
						mle.av_aid = Integer.parseInt(av_arr[1].toString());
						mle.av_asr = Integer.parseInt(av_arr[2].toString());
						mle.av_fr = Integer.parseInt(av_arr[3].toString());
						mle.av_ht = Integer.parseInt(av_arr[4].toString());
						mle.av_lt = Integer.parseInt(av_arr[5].toString());
						mle.av_vid = Integer.parseInt(av_arr[6].toString());
						mle.av_wh = Integer.parseInt(av_arr[7].toString());
						mle.av_rl = mle.av_wh+"x"+mle.av_ht;
					}
                    
                    String[] other_arr = arr[1].split("\\|\\|");
					// At least 15 fields are needed; index 10 is read by nothing.
					if(other_arr.length >= 15) {
						mle.c_u =  Float.parseFloat(other_arr[0].toString()); 
						mle.ff = Long.parseLong(other_arr[1].toString());
						mle.fp = Long.parseLong(other_arr[2].toString());
						mle.m_u = Float.parseFloat(other_arr[3].toString());
						mle.pp = Integer.parseInt(other_arr[4].toString());
						mle.n_s = Long.parseLong(other_arr[5].toString());
						mle.et = Long.parseLong(other_arr[6].toString());
						mle.ab = Long.parseLong(other_arr[7].toString());
						mle.af = Integer.parseInt(other_arr[8].toString());
						mle.dy = Long.parseLong(other_arr[9].toString());
						mle.kfd = Long.parseLong(other_arr[11].toString());
						mle.c_t = Long.parseLong(other_arr[12].toString());
						CLog.e("[CLOUDWISE]", "live data c_t : " + mle.c_t);
						mle.basic_ip = other_arr[13].toString();
						mle.ll = other_arr[14];
						// The first seven characters are dropped; a shorter value throws and the
						// event is discarded.
						mle.ll = mle.ll.substring(7);
					}
                    //error
                    if(!arr[2].equals("error")) {
                    	String[] ers_arr = arr[2].split("@@");
                    	for(int j = 0; j < ers_arr.length; j ++) {           		
                    		String[] er_arr = ers_arr[j].split("\\|\\|");
                    		MLiveEREvent lere = new MLiveEREvent();
                    	        if(er_arr.length >= 1) {
                                	lere.er_type = Integer.parseInt(er_arr[0].toString());
                    	        }
                                mle.er.add(lere.toString());
                    	}                 
                    }
                    //bk
                    if(!arr[3].equals("bk")) {
                        //bk array
                    	String[] bks_arr = arr[3].split("@@");
                    	// Likewise "bk" means none. Each "@@" entry needs 7 fields, and shorter
                    	// entries are skipped without notice.
                    	for(int i = 0 ; i < bks_arr.length; i ++) {	
                    		String[] bk_arr = bks_arr[i].split("\\|\\|");
                    		if(bk_arr.length >= 7) {
                    			MLiveBKEvent lbke = new MLiveBKEvent();
                                lbke.bk_br = Integer.parseInt(bk_arr[0].toString());
                                lbke.bk_ct = Integer.parseInt(bk_arr[1].toString());
                                lbke.bk_cu =  Float.parseFloat(bk_arr[2].toString());
                                lbke.bk_fr = Integer.parseInt(bk_arr[3].toString());
                                lbke.bk_mem_used = Float.parseFloat(bk_arr[4].toString());
                                lbke.bk_ns = Integer.parseInt(bk_arr[5].toString());
                                lbke.bk_st = Long.parseLong(bk_arr[6].toString());
                              
                                mle.bk.add(lbke.toString());
                    		}                     	   
                        }
                    }	   
                }else {
                	return null;
                }
		   }catch(Exception e) {
			   // Any parse failure returns null, so the pool task uploads nothing for that
			   // message.
			   e.printStackTrace();
			   CLog.e("[CLOUDWISE]", "handleLiveData exception : " + e.toString());
               return null;
		   }
		   return mle;
	    }
}
