/*
 * Wraps a single shared speech recognizer. The first getInst call builds it from the application
 * context, wiring a Handler into a MessageStatusRecogListener and that listener into a
 * MyRecognizer. Callers then drive recognition through startVoice, stopVoice and cancelVoice, and
 * read volume back from the listener. A registered callback is forwarded to the listener.
 * releaseVoice drops the shared instance so that a later getInst creates a fresh one.
 */
package com.braravex.deepcube.bdutil;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 百度语音识别工具
 * 
 */
public class VoiceRecognitionUtil {

	protected Handler handler;

	private static final String TAG = "VoiceRecognitionUtil";
	private int currentDBLevel = 1;
	private Context mContext;
	private VoiceRecognitionCallBack mVoiceRecognitionCallBack;
	protected MyRecognizer myRecognizer;
	private static VoiceRecognitionUtil mVoiceRecognitionUtil;
	MessageStatusRecogListener listener;
	private static Object mLock = new Object();

	private VoiceRecognitionUtil(Context context) {
		this.mContext = context;
		init();
	}

	/**
	 * Double-checked locking: the outer null test skips the lock once the instance exists, and the
	 * inner test stops two racing first callers from each building one.
	 */
	public static VoiceRecognitionUtil getInst(Context context) {
		if (mVoiceRecognitionUtil == null) {
			synchronized (mLock) {
				if (mVoiceRecognitionUtil == null) {
					mVoiceRecognitionUtil = new VoiceRecognitionUtil(
							context.getApplicationContext());
				}
			}
		}
		return mVoiceRecognitionUtil;
	}

	public void setVoiceRecognitionCallBack(
			VoiceRecognitionCallBack callBack) {
		this.mVoiceRecognitionCallBack = callBack;
		if(listener != null){
			listener.setmVoiceRecognitionCallBack(callBack);
		}
	}

	private void init() {

		// The no-argument Handler binds to the Looper of the thread making the first getInst call,
		// so that thread must have one.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				Log.i("info", "==111111===" + msg.obj.toString() + "\n");


			}

		};

		listener = new MessageStatusRecogListener(handler);

		myRecognizer = new MyRecognizer(mContext, listener);
	}

	/** 返回当前音量 */
	public int getCurrentDBLevel() {
		return listener.getVolume_le();
	}

	/** 开始语音识别 */
	public void startVoice() {
		Log.i(TAG, "开始识别");
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pid", 15361);
		params.put("vad", "dnn");
		params.put("decoder", 0);
		params.put("prop", 2);
		params.put("accept-audio-volume", true);
		myRecognizer.start(params);
	}

	/** 停止语音识别 */
	public void stopVoice() {
		myRecognizer.stop();
	}

	/** 取消 语音识别 */
	public void cancelVoice() {
		myRecognizer.cancel();
		Log.i(TAG, "取消识别");
	}

	public void releaseVoice() {
		// Clearing the static field makes the next getInst build a new instance; this one should
		// not be reused, because its context is cleared and its recognizer released.
		mVoiceRecognitionUtil = null;
		mContext = null;
		myRecognizer.release();
	}


	public interface VoiceRecognitionCallBack {

		void onError(int error);

		void onUserStartSpeak();

		void onSpeakCallBack(List<String> resultsRecognitionList);

		void onUserCancel();

	}

}
