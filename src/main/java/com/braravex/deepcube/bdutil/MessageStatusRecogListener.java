package com.braravex.deepcube.bdutil;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * Turns the recogniser's events into the status messages of IStatus (to the handler) and into the
 * VoiceRecognitionCallBack calls of the screen; keeps the input volume as a level of 1 to 7.
 */
public class MessageStatusRecogListener implements RecognitionListener, IStatus {
    private static final int MAX_LEVEL = 7;
    private final Handler handler;
    private VoiceRecognitionUtil.VoiceRecognitionCallBack mVoiceRecognitionCallBack;
    /**
     * Starts at 1, the quietest level, and always stays within 1 to 7.
     */
    private int volume_le = 1;
    private int status = STATUS_NONE;

    public MessageStatusRecogListener(Handler handler) {
        this.handler = handler;
    }

    public void setmVoiceRecognitionCallBack(VoiceRecognitionUtil.VoiceRecognitionCallBack callBack) {
        this.mVoiceRecognitionCallBack = callBack;
    }

    public int getVolume_le() {
        return volume_le;
    }

    /**
     * status is updated even without a handler, so it always reflects the last event.
     */
    private void sendStatus(int newStatus, String text) {
        status = newStatus;
        if (handler != null) {
            // arg1 carries the status and obj the text; arg2 is always 0.
            Message msg = Message.obtain(handler, WHAT_MESSAGE_STATUS, status, 0, text);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        sendStatus(STATUS_READY, "ready");
    }

    @Override
    public void onBeginningOfSpeech() {
        sendStatus(STATUS_SPEAKING, "speaking");
        if (mVoiceRecognitionCallBack != null) {
            mVoiceRecognitionCallBack.onUserStartSpeak();
        }
    }

    /** rmsdB runs from about -2 (silence) to 10 (loud). */
    @Override
    public void onRmsChanged(float rmsdB) {
        // Clamps rmsdB to 0–10 and maps it onto 1–7, e.g. 5 dB gives 1 + round(3) = 4; anything at
        // or below 0 gives 1.
        int level = 1 + Math.round(Math.max(0f, Math.min(10f, rmsdB)) * (MAX_LEVEL - 1) / 10f);
        volume_le = Math.max(1, Math.min(MAX_LEVEL, level));
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
        sendStatus(STATUS_RECOGNITION, "recognition");
    }

    @Override
    public void onError(int error) {
        sendStatus(STATUS_NONE, "error " + error);
        if (mVoiceRecognitionCallBack != null) {
            mVoiceRecognitionCallBack.onError(error);
        }
    }

    @Override
    public void onResults(Bundle results) {
        // list is null when the bundle or its result list is missing, and the callback receives
        // that null.
        ArrayList<String> list = results == null ? null : results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        sendStatus(STATUS_FINISHED, String.valueOf(list));
        if (mVoiceRecognitionCallBack != null) {
            mVoiceRecognitionCallBack.onSpeakCallBack(list);
        }
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
