/*
 * Hosts a stack of barrage rows and feeds them queued messages from a timer thread. setup builds
 * rowCount rows with ids from 22220, each placed one row height below the last. startBarrage
 * reseeds every row's speed and starts a thread that posts a check message every 100 ms to a
 * Handler. That Handler hands at most one queued message per tick to a ready row. stopBarrage only
 * sets a flag; the thread then posts a clear message, and the handler clears every row, sets
 * stopDone and notifies mdelegate.
 */
package com.ixsatro.mobile.video.tybarrage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

public class TYBarrageRoot extends FrameLayout {

	public int rowCount = 1;
	public int minSpeed = 10;
	public int maxSpeed = 40;
	
	public int curRow = 0;
	
	/**
	 * Pending barrage models; addMsg appends to it and checkBarrageRow polls them one at a time on
	 * the handler's thread.
	 */
	public LinkedBlockingQueue<Object> msgList = new LinkedBlockingQueue<Object>();
	
    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that
     * constructs the view; 10001 checks rows and 10002 clears them.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
        	if(msg.what == 10001){
        		checkBarrageRow();
        	}else if(msg.what == 10002){
        		// A clear request is honoured only from the current thread, or when none is
        		// recorded, so a late request from an older thread does not wipe rows after a
        		// restart.
        		if(dmThread == null || msg.obj == dmThread){
        			clearBarrageRow();
        		}
        	}
        };
    };
    
    private boolean isStop = false;
	
	private Thread dmThread = null;
	public boolean stopDone = false;
	
	public TYBarrageClearDelegate mdelegate = null;
	public TYBarrageRoot(Context context) {
		super(context);
		init(context);
	}

	public TYBarrageRoot(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	public TYBarrageRoot(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	public TYBarrageRoot(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public interface TYBarrageClearDelegate{
		void onStopBarrageDone();
	}
	
	public void init(Context context){
		
	}
	
	public void destroy(){
		mdelegate = null;
	}
	
	public void addMsg(List<Object> msgs){
		if(msgs == null || msgs.size() == 0) return;
		msgList.addAll(msgs);
	}
	
	public void setup(int rc,int mins,int maxs,int rh){
		rowCount = rc;
		minSpeed = mins;
		maxSpeed = maxs;
		
		for (int i = 0; i < rowCount; i++) {
			TYBarrageRow row = new TYBarrageRow(getContext());
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, RSScreenUtils.SCREEN_VALUE(rh));
			lp.leftMargin = 0;
			// Row i sits i row heights down: an rh of 40 places rows at scaled 0, 40, 80.
			lp.topMargin = RSScreenUtils.SCREEN_VALUE(i * rh);
			row.setLayoutParams(lp);
			// Ids 22220 + i are how the other methods find rows through findViewById, so other
			// children must not use this range.
			row.setId(22220 + i);
			int speed = RSEngine.getRandomInt(minSpeed, maxSpeed);
			row.setup(speed);
			addView(row);
		}
	}
	
	private Runnable dmRunnable = new Runnable() {
		
		@Override
		public void run() {
			// The loop ends only through isStop; an exception is printed and the loop carries on.
			while (!isStop) {
				try {
					mHandler.sendEmptyMessage(10001);
					Thread.sleep(100);
				}catch (Exception e) {
					// Restore interrupted state...
					e.printStackTrace();
					Thread.currentThread().interrupt();
				}
			}
			
			// Passes this thread as obj so the handler can match it against dmThread.
			mHandler.obtainMessage(10002, Thread.currentThread()).sendToTarget();
		}
	};
	
	public void startBarrage(){
		// A new thread is made only when none exists or the last one has ended; a still-running
		// thread is reused by clearing isStop below.
		if(dmThread == null || dmThread.getState() == Thread.State.TERMINATED){
			dmThread = new Thread(dmRunnable);
		}
		
		for (int i = 0; i < rowCount; i++) {
			View v = findViewById(22220 + i);
			if(v!=null&&v instanceof TYBarrageRow){
				TYBarrageRow row = (TYBarrageRow)v;
				int speed = RSEngine.getRandomInt(minSpeed, maxSpeed);
				row.setup(speed);
			}
		}
		
		stopDone = false;
		isStop = false;
		if(dmThread.getState() == Thread.State.NEW){
			dmThread.start();
		}
	}
	
	public void stopBarrage(){
		isStop = true;
	}
	
	public void clearBarrageRow(){
        try{
            if(dmThread!=null){
            	if(dmThread.isAlive() && !dmThread.isInterrupted()){
            		dmThread.interrupt();
            	}
            	dmThread = null;
            }

            for (int i = 0; i < rowCount; i++) {
                View v = findViewById(22220 + i);
                if(v!=null&&v instanceof TYBarrageRow){
                    TYBarrageRow row = (TYBarrageRow)v;
                    row.clearRow();
                }
            }

            stopDone = true;
            
            if(mdelegate!=null){
            	mdelegate.onStopBarrageDone();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
	
	public void checkBarrageRow(){
		try {
			for (int i = 0; i < rowCount; i++) {
				View v = findViewById(22220 + i);
				if(v!=null&&v instanceof TYBarrageRow){
					TYBarrageRow row = (TYBarrageRow)v;
					// Stops at the first row that can take a message, whether or not one was
					// queued, so rows are filled top first and at most one message goes out per
					// tick.
					if(row.canAddNext){
						if(msgList.size()>0){
							Object deleteObim = msgList.poll();
							if(deleteObim!=null){
								curRow = i;
								row.addMsg(deleteObim);
								break;
							}
						}
						
						break;
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
