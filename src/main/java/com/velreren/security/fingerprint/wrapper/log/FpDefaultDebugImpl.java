/*
 * Default debug logger that writes to the Android error log only while the debug flag is on. It
 * joins the varargs message parts into one string and reuses one StringBuilder per thread.
 */
package com.velreren.security.fingerprint.wrapper.log;

import android.util.Log;

class FpDefaultDebugImpl implements IFingerPrintDebugLog {

    /**
     * Static, so setDebug on any instance turns logging on or off for every instance.
     */
    private static boolean isDebug = false;

    private static String TAG = "fingerprint-tag:";

    private ThreadLocal<StringBuilder> localStrBuilder = new ThreadLocal<StringBuilder>(){
        @Override
        protected StringBuilder initialValue() {
            return new StringBuilder();
        }
    };

    @Override
    public boolean isDebug() {
        return isDebug;
    }

    @Override
    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    @Override
    public void log(String tag, Object... msg) {
        if(isDebug()){
            // The tag argument is ignored, and every line is logged under the fixed TAG.
            Log.e(TAG, connectMsg(msg));
        }
    }

    /**
     * Null parts are skipped, so ("a", null, 3) gives "a3". A single part goes through
     * String.valueOf, so a lone null part gives "null".
     */
    private String connectMsg(Object ... msg){
        if(msg == null){
            return "";
        }
        if(msg.length == 1){
            return String.valueOf(msg[0]);
        }

        StringBuilder builder = localStrBuilder.get();
        if(builder == null){
            builder = new StringBuilder();
        }else {
            // The buffer is emptied rather than reallocated, so each thread reuses one buffer
            // across calls.
            builder.setLength(0);
        }
        for (Object object : msg) {
            if(object != null){
                try {
                    builder.append(object);
                } catch (Exception ignored) {
                }
            }
        }
        return builder.toString();
    }
}
