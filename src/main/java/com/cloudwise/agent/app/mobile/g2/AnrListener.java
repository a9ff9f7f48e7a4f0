/*
 * Watches a directory for files closed after writing and, on the first such event in the current
 * process, starts a background thread that polls the activity manager until some process is
 * reported as not responding. When that process is this one and the server config enables ANR
 * capture, it gathers the system message, stacks of all live threads, this process's block from
 * the named trace file and a focused stack of the first traced thread. Each piece has double
 * quotes escaped, and the pieces are stored as one event row before the session is finished. Lines
 * are joined with "<br>", and "&&" marks the start of each thread's section, which the thread
 * extraction later splits on.
 */
package com.cloudwise.agent.app.mobile.g2;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.FileObserver;

import com.cloudwise.agent.app.log.CLog;
import com.cloudwise.agent.app.mobile.AndroidCpuMemMonitor;
import com.cloudwise.agent.app.mobile.EventsHolder;
import com.cloudwise.agent.app.mobile.events.MAnrEvent;
import com.cloudwise.agent.app.mobile.events.MobileDispatcher;
import com.cloudwise.agent.app.util.CloudwiseTimer;
import com.cloudwise.agent.app.util.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AnrListener extends FileObserver {
	private static final String TAG = "AnrListener";
	private ActivityManager mActivityManager = null;
	private Context mContext = null;
	/**
	 * Starts at -100, which no real pid equals, so the first CLOSE_WRITE always triggers capture;
	 * afterwards it holds this pid and later events in the same process are ignored.
	 */
	private int processid = -100;
	public static String ANR_TRACE_PATH ="";
	/**
	 * Prefixed to the relative name passed to onEvent, so an event for "traces.txt" reads
	 * "/data/anr/traces.txt".
	 */
	private static String ANR_PATH = "/data/anr/";
	private static String START_PRE = "&&";
	private static String LINE = "<br>";

	public AnrListener(Context context,String path){
		// Only CLOSE_WRITE is requested, so that is the only case the switch below handles.
		super(path, FileObserver.CLOSE_WRITE);
		mContext = context;
		mActivityManager = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
	}

	@Override
	public void onEvent(int type, String path) {
		CLog.i("[CLOUDWISE]","ANR FileObserver type : "+type);
		switch (type)
        {
            case FileObserver.CLOSE_WRITE:
                try {
                    CLog.i("[CLOUDWISE]","ANR FileObserver CLOSE_WRITE.");
                    final String anrpath = path;
                    if(processid != android.os.Process.myPid()){
                        processid = android.os.Process.myPid();
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                try {
                                    // retry until the system reports a process in the not-responding state
                                    boolean isSuccess = getLogcatErrorInfo(ANR_PATH+anrpath);
                                    // Polls every 50 ms, and the thread ends only once some
                                    // not-responding entry appears; if that entry belongs to
                                    // another process, nothing is recorded.
                                    while(!isSuccess) {
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                        }
                                        isSuccess = getLogcatErrorInfo(ANR_PATH+anrpath);

                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    CLog.e("[CLOUDWISE]","ANR Exception : "+ex.toString());
                                }
                            }
                        }).start();
                    }
                }catch (Exception e){
                }catch (Error error){
                }
                break;
        }
	}
	public void anrInfo(String anrid,String logcat,String allthread,
            String anrthread,String anrtrace){
        MAnrEvent mae = new MAnrEvent();
        mae.anrID = anrid;
        mae.submitTimeMilli = CloudwiseTimer.getCloudwiseTimeMilli();
        mae.mem_free = EventsHolder.freeMem();
        mae.cpu_used = AndroidCpuMemMonitor.cpuUsedPercent.get();
        // Split with limit 3 keeps the first two "<br>" segments apart, e.g. "ANR in x<br>  at
        // a.B.c(B.java:5)<br>  at ..." gives shortDesc "ANR in x<br>  at a.B.c(B.java:5)<br>";
        // anrthread needs at least one "<br>" or index 1 is out of range.
        String[] tmpthread = anrthread.split(LINE,3);
        mae.shortDesc = tmpthread[0] + LINE + tmpthread[1] + LINE;
        mae.anrType ="";
        mae.anrLogcat = logcat;
        mae.allThread = allthread;
        mae.anrThread = anrthread;
        mae.anrTrace = anrtrace;
        mae.sn = Build.SERIAL;
        mae.rom = Build.VERSION.INCREMENTAL;
        CLog.i("[CLOUDWISE]","Anr Data Info : "+mae.toString());
        // The row goes to the "nest_anr" table and the session is then closed.
        MobileDispatcher.dbinsert(mae.toString(),"nest_anr");
        if(MobileDispatcher.sessionObserver != null){
            MobileDispatcher.sessionObserver.finishSession();
        }
    }
    /**
     * Returns true whenever any not-responding entry exists, false otherwise, which drives the
     * retry loop in onEvent; only an entry whose pid is this process leads to recording.
     */
    public boolean getLogcatErrorInfo(String path)
    {
        ActivityManager.ProcessErrorStateInfo error = getProcessErrorStateInfo();
        if(error != null)
        {
            if(error.pid == android.os.Process.myPid())
            {
            	  if (MobileDispatcher.mServerConfig!=null&&MobileDispatcher.mServerConfig.isOpenAnr) {
                  	CLog.i("[CLOUDWISE]","Anr begin...");
                      String anrid = StringUtil.getUniqueID();
                      String anrLogcat = null;
                      if(error.longMsg == "")
                          anrLogcat = null;
                      else
                          anrLogcat = error.longMsg.replace("\n", LINE);
                      anrLogcat = replaceString(anrLogcat);
                      String allThread = getAllThreadInfo();
                      allThread = replaceString(allThread);
                      // processid was set to this pid in onEvent, so only this process's block of
                      // the trace file is read.
                      String anrTrace = readTraces(path,""+processid);
                      anrTrace = replaceString(anrTrace);
                      String anrThread = anrThread(anrTrace,error.shortMsg);
                      anrThread = replaceString(anrThread);

                      // getAllThreadInfo, readTraces and anrThread all return non-null strings and
                      // replaceString keeps non-null input non-null, so in practice only anrLogcat
                      // can block the insert here.
                      if(anrLogcat != null && allThread != null && anrTrace != null && anrThread != null)
                          anrInfo(anrid,anrLogcat,allThread,anrThread,anrTrace);
				} else {
					// With capture disabled or no config, the session is still finished.
					if (MobileDispatcher.sessionObserver != null)
						MobileDispatcher.sessionObserver.finishSession();
				}
            }
            return true;
        }
        else
            return false;
    }
    /**
     * Drops a leading "ANR " and everything from the first "(", e.g. "ANR com.x.app (pid 12)"
     * becomes "com.x.app "; on null the exception is caught and null is returned.
     */
    private static String splitShortMsg(String shortMsg){
        try{
            if(shortMsg.startsWith("ANR "))
                shortMsg = shortMsg.substring(4);
            if(shortMsg.indexOf("(") >= 0)
                shortMsg = shortMsg.substring(0,shortMsg.indexOf("("));
        }
        catch (Exception e){
            return shortMsg;
        }
        return shortMsg;
    }
    /**
     * Returns the first entry whose condition is NOT_RESPONDING, skipping crashed entries; null
     * when the list is null or has no match.
     */
    public ActivityManager.ProcessErrorStateInfo getProcessErrorStateInfo() {

        List<ActivityManager.ProcessErrorStateInfo> errors = mActivityManager.getProcessesInErrorState();
        if (errors != null) {
            for (ActivityManager.ProcessErrorStateInfo error :
                    errors) {
                if (error.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                    return error;
                }
            }
        }
        return null;
    }
    /**
     * Builds "&&name:<br>" followed by "  at frame<br>" per non-blank frame for each thread;
     * threads with empty stacks are left out entirely.
     */
    public String getAllThreadInfo() {

        Map<Thread, StackTraceElement[]> all = Thread.getAllStackTraces();
        if(all !=null)
        {
            StringBuilder log = new StringBuilder();
            Iterator<Map.Entry<Thread, StackTraceElement[]>> iter = all.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Thread, StackTraceElement[]> entry = iter.next();
                if(entry.getValue() != null && entry.getValue().length != 0)
                {
                    log.append(START_PRE+entry.getKey().getName() + ":"+LINE);
                    for (StackTraceElement el : entry.getValue()) {
                        String trace = el.toString();
                        if (!trace.trim().equals(""))
                        {
                            log.append("  at " + el.toString()+LINE);
                        }
                    }
                }
            }
            return log.toString();
        }
        return "";

    }
    public String readTraces(String path,String pid){
        StringBuilder log = new StringBuilder();
        File fileTraces=new File(path);
        // State 1 skips lines until one contains "pid N", state 2 skips until the first quoted
        // thread header, state 3 copies lines until one contains "end N".
        int type = 1;//1-查找pid所在行，2，查找tid，3，查找stack
        if(fileTraces.exists()){
            try {
                FileInputStream traceinput =new FileInputStream(fileTraces);
                InputStreamReader traceread = new InputStreamReader(traceinput,"UTF-8");
                BufferedReader trace = new BufferedReader(traceread);
                String lineinfo = null;
                String tmppid = "pid "+pid;
                String endpid = "end "+pid;
                // Blank lines are skipped in every state, and a missing file yields an empty
                // string.
                while ((lineinfo = trace.readLine()) != null){
                    if(lineinfo.trim().equals(""))
                        continue;
                    if(type == 1){
                        if(lineinfo.contains(tmppid)){
                            type = 2;
                            continue;
                        }else{
                            continue;
                        }
                    }else if(type == 2){
                        if(lineinfo.trim().startsWith("\"")){
                            type = 3;
                            // Thread headers get the "&&" prefix so anrThread can split the block
                            // into per-thread sections.
                            log.append(""+START_PRE+lineinfo+LINE);
                        }
                        continue;
                    }else if(type == 3){
                        if(lineinfo.contains(endpid)){
                            break;
                        }else if(lineinfo.trim().startsWith("\"")){
                            log.append(""+START_PRE+lineinfo+LINE);
                        }else{
                            log.append(""+lineinfo+LINE);
                        }
                    }

                }

                // The reader is closed after the stream it wraps.
                traceinput.close();
                traceread.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return log.toString();
    }
    /**
     * Output starts with the short message plus "<br>", then appends the "at" frames of the first
     * thread section in the trace.
     */
    private String anrThread(String anrtrace,String anrlog){
        if(anrtrace == null && anrlog == null){
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if(anrlog !=null)
            builder.append(""+anrlog+LINE);
        if(anrtrace == null)
            return builder.toString();
        // "&" has no special regex meaning, so this splits on the literal marker; readTraces
        // output begins with "&&", so traces[0] is empty and traces[1] is the first thread.
        String[] traces = anrtrace.split(START_PRE);
        if(traces.length > 1 ){
            String[] stacks = traces[1].toString().split(LINE);
            boolean flag = false;
            for(int i = 0; i < stacks.length; i++){
                String at = stacks[i].toString().trim();
                if(at.equals("") || !at.startsWith("at"))
                    continue;
                // Frames are kept from the first one mentioning the app package onward, e.g. with
                // package com.app the frames "at android.os.Looper.loop", "at com.app.Main.run",
                // "at android.os.Handler.dispatch" keep only the last two.
                if(!flag && at.contains(mContext.getPackageName())){
                    flag = true;
                    builder.append(""+stacks[i].toString()+LINE);
                }else if(flag){
                    builder.append(""+stacks[i].toString()+LINE);
                }
            }
            // When no frame mentions the package, every "at" frame of that thread is kept instead.
            if(!flag){
                for(int i = 0; i < stacks.length; i++){
                    String at = stacks[i].toString().trim();
                    if(at.equals("") || !at.startsWith("at"))
                        continue;
                    builder.append(""+stacks[i].toString()+LINE);
                }
            }
        }else{
            // Without any "&&" marker the whole trace text is appended as it is.
            builder.append(traces[0].toString());
        }
        return builder.toString();
    }
    /**
     * Escapes each double quote as backslash-quote so the text can sit inside a quoted string of
     * the stored record; null passes through unchanged.
     */
    private String replaceString(String org){
    	if(org != null)
    		org = org.replace("\"", "\\\"");
        return org;
    }
}
