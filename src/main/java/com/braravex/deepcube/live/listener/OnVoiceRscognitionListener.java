/*
 * Receives voice-input events: speech start, recognized strings, error codes and user
 * cancellation.
 */
package com.braravex.deepcube.live.listener;

import java.util.List;

public interface OnVoiceRscognitionListener {
    void onUserStartSpeak();
    void onSpeakCallBack(List<String> results);
    void onError(int errorCode);
    void onUserCancel();
}
