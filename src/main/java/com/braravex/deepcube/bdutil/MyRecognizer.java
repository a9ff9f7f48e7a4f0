package com.braravex.deepcube.bdutil;

import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import java.util.Map;

/**
 * Speech recogniser of the AI ball: the system's SpeechRecognizer, reporting to the listener.
 * Without a recognition service on the device, start reports ERROR_CLIENT.
 */
public class MyRecognizer {
    private final Context context;
    private final MessageStatusRecogListener listener;
    private SpeechRecognizer recognizer;

    public MyRecognizer(Context context, MessageStatusRecogListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * @param params settings of the Baidu engine; the system recogniser takes none
     */
    public void start(Map<String, Object> params) {
        // Checked on every start. Without a service, the listener gets ERROR_CLIENT through
        // onError, as for any recognition error.
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            listener.onError(SpeechRecognizer.ERROR_CLIENT);
            return;
        }
        // Created once and reused; release destroys it, and the next start makes a new one.
        if (recognizer == null) {
            recognizer = SpeechRecognizer.createSpeechRecognizer(context);
            recognizer.setRecognitionListener(listener);
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        // Only the free-form model and the caller's package are set; params are not read.
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, context.getPackageName());
        recognizer.startListening(intent);
    }

    public void stop() {
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    public void cancel() {
        if (recognizer != null) {
            recognizer.cancel();
        }
    }

    public void release() {
        if (recognizer != null) {
            recognizer.destroy();
            recognizer = null;
        }
    }
}
