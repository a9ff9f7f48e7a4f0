/*
 * Provides one shared speech recognizer that also acts as its own RecognitionListener. getInst
 * builds it once from the application context, binding an Android SpeechRecognizer to Baidu's
 * VoiceRecognitionService, and startVoice, stopVoice and cancelVoice drive that recognizer.
 * Readiness, errors and final results are forwarded to the registered callback. Volume changes
 * update a level that getCurrentDBLevelMeter returns. releaseVoice destroys the recognizer and
 * clears the shared instance.
 */
package com.braravex.deepcube.bdutil;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;

import com.baidu.speech.VoiceRecognitionService;
import com.braravex.commonlib.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class VoiceRecognitionUtil2 implements RecognitionListener {

	private static final String TAG = "VoiceRecognitionUtil";
	private SpeechRecognizer mSpeechRecognizer;

	private int currentDBLevel;
	private Context mContext;
	private VoiceRecognitionCallBack mVoiceRecognitionCallBack;

	private static VoiceRecognitionUtil2 mVoiceRecognitionUtil;
	private static Object mLock = new Object();
	
	private VoiceRecognitionUtil2(Context context) {
		this.mContext = context;
		init();
	} 

	public static VoiceRecognitionUtil2 getInst(Context context){
		if(mVoiceRecognitionUtil == null){
			synchronized (mLock) {
				if (mVoiceRecognitionUtil == null) {
					mVoiceRecognitionUtil = new VoiceRecognitionUtil2(context.getApplicationContext());
				}
			} 
		}
		return mVoiceRecognitionUtil;
	}
	
	public void setVoiceRecognitionCallBack(VoiceRecognitionCallBack callBack){
		this.mVoiceRecognitionCallBack = callBack;
	}
	
	private void init() {
		// Naming the component sends recognition to that service rather than the system default.
		// SpeechRecognizer methods are meant to be called on the main thread.
		mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(
				mContext, new ComponentName(mContext,
						VoiceRecognitionService.class));
		mSpeechRecognizer.setRecognitionListener(this);
	}
	
	/**开始语音识别*/
	public void startVoice(){
		Intent mIntent = new Intent();
		mIntent.putExtra("vad", "input");
		mSpeechRecognizer.startListening(mIntent);
		Log.i(TAG, "开始识别");
	}
	
	/**停止语音识别*/
	public void stopVoice(){
		mSpeechRecognizer.stopListening();
		Log.i(TAG, "停止录音，但是识别将继续");
	}
	/**取消 语音识别*/
	public void cancelVoice(){
		mSpeechRecognizer.cancel();
		Log.i(TAG, "取消识别");
	}
	
	/**
	 * The recognizer is destroyed and the shared instance is cleared, so the next getInst builds a
	 * new one.
	 */
	public void releaseVoice(){
		mSpeechRecognizer.destroy();
		synchronized (mLock) {
			// The identity check stops a release on an outdated instance from clearing a newer
			// one.
			if (mVoiceRecognitionUtil == this) {
				mVoiceRecognitionUtil = null;
			}
		}
	} 
	
	/**返回当前音量*/
	public int getCurrentDBLevelMeter() {
		return this.currentDBLevel;
	}
	
	@Override
	public void onBeginningOfSpeech() {
		Log.i(TAG, "用户开始说话");
	}

	@Override
	public void onBufferReceived(byte[] buffer) {

	}

	@Override
	public void onEndOfSpeech() {
	    Log.i(TAG, "用户停止说话");
	}

	@Override
	public void onError(int error) {
		if(mVoiceRecognitionCallBack != null){
			mVoiceRecognitionCallBack.onError(error);
		}
	}

	@Override
	public void onEvent(int eventType, Bundle params) {

	}

	@Override
	public void onPartialResults(Bundle partialResults) {
	}

	@Override
	public void onReadyForSpeech(Bundle params) {
		Log.i(TAG, "用户可以开始说话");
		if(mVoiceRecognitionCallBack != null){
			// The callback's start-speaking signal fires when the recognizer becomes ready, which
			// comes before onBeginningOfSpeech.
			mVoiceRecognitionCallBack.onUserStartSpeak();
		}
	}

	@Override
	public void onResults(Bundle results) {
		ArrayList<String> resultsRecognitionList = results
				.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
		Log.i(TAG, "识别结束");
		// Results reach the callback only when one is set and the bundle holds a recognition list.
		// Otherwise they are dropped after logging.
		if(mVoiceRecognitionCallBack != null && resultsRecognitionList != null){
			mVoiceRecognitionCallBack.onSpeakCallBack(resultsRecognitionList);
		}
	}
	
	@Override
	public void onRmsChanged(float rmsdB) {
		Logger.i(TAG, "音量："+rmsdB);
		// The level comes from a remainder, not from scaling. For rmsdB 9.5: 9.5 % 7 = 2.5, plus 1
		// gives 3.5, and the cast gives 3. Non-negative input yields 1 to 7. Negative input such
		// as -3 gives -2, because the remainder keeps the sign and the cast truncates toward zero.
		this.currentDBLevel = (int) (1 + rmsdB % 7);
	}
	
	public interface VoiceRecognitionCallBack { 
		
		void onError(int error);
		
		void onUserStartSpeak();

		void onSpeakCallBack(List<String> resultsRecognitionList);
		
		void onUserCancel();
		
	}

}
