/*
 * Collects detection messages for debugging and shows them on screen. init binds an Activity and a
 * TextView. addMsg logs each message and, once init has run, appends it on the UI thread and
 * scrolls to the end. recordMsg sorts messages by prefix into static string buffers and displays
 * some of them. sendToServer packs those buffers with build info into a map and hands it to
 * iDebugCallback at most once per process.
 */
package com.velreren.security.fingerprint.utils;

import android.app.Activity;
import android.os.Build;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.velreren.security.fingerprint.wrapper.log.FpDebugLog;

import java.util.HashMap;
import java.util.Map;

public class DfpDebugHelper {

    public static TextView textView;
    public static Activity activity;

    public static String old_value = "";
    public static String new_value = "";
    public static String multi_black = "";
    public static String hook_java = "";
    public static String hook_native = "";
    public static String multi_file_open = "";
    public static boolean neverSend = true;

    /**
     * tv must not be null, because it is used straight away. Until this runs, addMsg only logs.
     */
    public static void init(Activity activity, TextView tv) {
        DfpDebugHelper.activity = activity;
        DfpDebugHelper.textView = tv;
        textView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    public static void addMsg(final String msg) {
        FpDebugLog.log(msg);
        if (textView == null || activity == null || msg == null) {
            return;
        }
        // The TextView is only changed on the UI thread, so addMsg can be called from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    String showMsg = msg;
                    // Messages longer than 300 characters are cut. A 450-character message shows
                    // its first 300 characters followed by "...".
                    if (msg.length() > 300) {
                        showMsg = msg.substring(0, 300) + "...";
                    }
                    textView.append("\n" + showMsg + "\n");

                    // Scrolling is posted to a later pass so that getLineCount reflects the text
                    // appended above.
                    textView.post(new Runnable() {
                        @Override
                        public void run() {

                            // The content height is estimated as lines times line height, and the
                            // view scrolls so that the last line sits at the bottom. For example,
                            // 40 lines of 20px give 800, and a 500px view scrolls to 300.
                            int offset = textView.getLineCount() * textView.getLineHeight();
                            if (offset > textView.getHeight()) {
                                textView.scrollTo(0, offset - textView.getHeight());
                            }
                        }
                    });
                } catch (Throwable e) {

                }
            }
        });
    }

    /**
     * The if/else chain appends to at most one buffer, with no separator. The independent checks
     * below can also match the same message. Some of them overwrite a buffer instead of appending.
     * A null message throws inside the try and is ignored.
     */
    public static void recordMsg(String msg) {
        try {
            // Any message of exactly 10 characters goes to old_value, whatever its prefix.
            if (msg.length() == 10) {
                old_value += msg;
            } else if (msg.startsWith("-1")) {
                new_value += msg;
            } else if (msg.startsWith("fileIdLog-")) {
                // file id logs are not recorded
            } else if (msg.startsWith("multi_black-")) {
                multi_black += msg.replace("multi_black-", "");
            } else if (msg.startsWith("hook_java-")) {
                hook_java += msg.replace("hook_java-", "");
            } else if (msg.startsWith("hook_native-")) {
                hook_native += msg.replace("hook_native-", "");
            }
            if (msg.startsWith("get_hook_detect_info")) {
                // This replaces old_value instead of appending to it, so content gathered by the
                // length check above is lost.
                old_value = msg.replace("get_hook_detect_info", "");
                addMsg(old_value);
            }
            if (msg.startsWith("get_new_hook_detect_info")) {
                multi_black = msg.replace("get_new_hook_detect_info", "");
                addMsg("hook_info" + multi_black);
            }
            if (msg.startsWith("get_new_multi_info")) {
                // Unlike the other branches, this appends the whole message, prefix included.
                hook_java += msg;
                addMsg(hook_java);
            }
            if (msg.startsWith("get_debug_info")) {
                hook_native += msg.replace("get_debug_info", "");
                addMsg(hook_native);
            }

            if (msg.startsWith("is root")) {
                addMsg(msg);
            }

        } catch (Throwable e) {
        }


    }

    public interface DebugCallback {
        void onDebugInfo(Map<String, Object> items);
    }

    public static DebugCallback iDebugCallback;

    /**
     * The map is built on every call, but neverSend lets only the first call reach the callback.
     */
    public static void sendToServer(String data, boolean hasCloudConfig) {
        try {

            Map<String, Object> map = new HashMap<>();
            map.put("brand", android.os.Build.BRAND + "-" + Build.MODEL);
            map.put("release_version", android.os.Build.VERSION.RELEASE);
            map.put("dfp", data);
            map.put("old_result", hasCloudConfig ? "1" : "0");
            map.put("emulatorutil", "0");
            map.put("old_value", old_value);
            map.put("new_value", new_value);
            // Stored as the Integer 1 when new_value is longer than 2 characters and 0 otherwise,
            // while the other entries are strings.
            map.put("new_result", new_value.length() > 2 ? 1 : 0);
            map.put("hook_java", hook_java);
            map.put("hook_native", hook_native);
            map.put("multi_black", multi_black);
            map.put("multi_file_open", multi_file_open);
            // The flag is cleared even when no callback is set, so a callback registered
            // afterwards never gets this data.
            if (neverSend) {
                neverSend = false;
                if (iDebugCallback != null) {
                    iDebugCallback.onDebugInfo(map);
                }
            }

        } catch (Throwable e) {

        }

    }

}
