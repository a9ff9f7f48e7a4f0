package com.braravex.deepcube.listener;

import android.content.Context;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Hands recognised speech to the observer registered for the same context (screen); an empty
 * text means nothing was recognised.
 */
public class AudioRecordCallBack {
    private static final AudioRecordCallBack INSTANCE = new AudioRecordCallBack();
    /**
     * Weak keys drop the entry once a context is collected. Each context has one observer, and a
     * second add replaces the first.
     */
    private final Map<Context, OnAudioCallBack> observers = new WeakHashMap<>();

    public static AudioRecordCallBack getInst() {
        return INSTANCE;
    }

    public synchronized void addObserverAction(Context context, OnAudioCallBack callBack) {
        observers.put(context, callBack);
    }

    public synchronized void removeObserverAction(Context context) {
        observers.remove(context);
    }

    public void onSpeakCallBack(Context context, String text) {
        OnAudioCallBack callBack;
        // The observer is fetched under the lock but called outside it, so a slow observer does
        // not hold up add or remove.
        synchronized (this) {
            callBack = observers.get(context);
        }
        if (callBack != null) {
            callBack.onSpeakCallBack(text);
        }
    }

    public interface OnAudioCallBack {
        void onSpeakCallBack(String text);
    }
}
