/*
 * Queues analytics events in memory and sends them one at a time from a background polling thread.
 * Callers enqueue query strings through addEvent or the send helpers, or JSON batches through
 * addEventMulti. The loop thread started by setup pops the oldest entry, marks a send in progress
 * and issues a GET for a single event or a POST for a batch. Every completion path posts message
 * 90901 to myHandler, which clears the in-progress flag so the loop can take the next entry. The
 * queue is guarded by lock and the flag by sendlock, since producers, the loop thread and the
 * handler reach them from different threads.
 */
package com.velvirel.base.rsenginemodule.datapost;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.velvirel.base.rsenginemodule.common.RSEngine;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.velvirel.base.rsenginemodule.net.RSNetUtils;
import com.velvirel.base.rsenginemodule.screen.RSScreenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class RSDataPost {

    private static volatile RSDataPost singleton = null;

    /**
     * Endpoints for single events and batches; both stay empty until setup is called.
     */
    public String EVENT_URL = "";
    public String EVENT_URL_MULTI = "";


    /**
     * Query text placed right after the question mark of every request URL.
     */
    public String commonParams = "";

    public String SESSION = "";

    /**
     * FIFO of pending events, each an object with an integer action (1 for a single event, 9999
     * for a batch) and a params string.
     */
    private ArrayList<JSONObject> eventCacheList = new ArrayList<>();

    /**
     * Queue cap; events added while the queue already holds this many are dropped.
     */
    private int MAX_LEN = 100;

    private ReentrantLock lock = new ReentrantLock();
    private ReentrantLock sendlock = new ReentrantLock();

    private Thread mThread = null;

    // 90901 signals that a request has finished, so the loop may send the next event
    public Handler myHandler = new Handler() {
        // The no-argument Handler binds to the looper of the thread that first calls shared(), so
        // that thread must have a looper or construction fails.
        public void handleMessage(Message msg) {
            if (msg.what == 90901) {
                setSendEnd();
            }
        }
    };


    /**
     * Requests pass through RSNetUtils.toAppServer as an OkHttp application interceptor before
     * being sent.
     */
    private OkHttpClient client = new OkHttpClient.Builder().addInterceptor(RSNetUtils::toAppServer).build();

    private List<IRSDataPostInterceptor> mDataPostInterceptorList = new ArrayList<>();

    /**
     * Duplicates are detected with equals, so adding the same interceptor twice keeps one entry
     * and it runs once per request.
     */
    public void addInterceptor(IRSDataPostInterceptor interceptor) {
        if (!mDataPostInterceptorList.contains(interceptor)) {
            mDataPostInterceptorList.add(interceptor);
        }
    }

    public void removeInterceptor(IRSDataPostInterceptor interceptor) {
        mDataPostInterceptorList.remove(interceptor);
    }

    public void clearInterceptor() {
        mDataPostInterceptorList.clear();
    }

    public static RSDataPost shared() {
        if (singleton == null) {
            synchronized (RSDataPost.class) {
                if (singleton == null) {
                    singleton = new RSDataPost();
                }
            }
        }
        return singleton;
    }

    private RSDataPost() {

        // SESSION is the MD5 of the random number and the current millisecond time joined by a
        // dash, so r1 = 42 at time 1000 hashes the string 42-1000.
        int r1 = RSEngine.getRandomInt(1, 1000000);
        long time = RSEngine.getTimeStameMill();

        String a1 = String.valueOf(r1);
        String a2 = String.valueOf(time);

        SESSION = RSEngine.md5(a1 + "-" + a2);
    }


    /**
     * Stores both endpoints and the common query text, treating a null common as empty, then
     * starts the sender thread; events queued before this wait in the queue.
     */
    public void setup(String eventUrl, String eventMultiUrl, String common) {
        EVENT_URL = eventUrl;
        EVENT_URL_MULTI = eventMultiUrl;
        commonParams = (common == null ? "" : common);


        startLoop();
    }

    public void setUid(String id) {
        // Replaces the whole common query text with the given value rather than appending to it.
        commonParams = (id == null ? "" : id);
    }

    public void sendStartApp(int fre, int start, String h, String mac, String idfv) {
        // The res value joins screen width and height with an asterisk, such as 1920*1080.
        String params = "&act=1000&fre=" + fre + "&sttp=" + start + "&h=" + h + "&osver=" + RSDeviceUtil.shared().SYS_VERSION + "&dn=" + RSDeviceUtil.shared().SYS_NAME + "&mac=" + mac + "&res=" + RSScreenUtils.SCREEN_WIDTH() + "*" + RSScreenUtils.SCREEN_HEIGHT() + "&idfv=" + idfv;
        addEvent(params);
    }

    public void sendPageEnter(String page, String s2, String s3) {
        // Page enter uses act=2010 and page exit uses act=1010; both go through the single-event
        // queue.
        String params = "&act=2010&page=" + page + "&s2=" + s2 + "&s3=" + s3;
        addEvent(params);
    }

    public void sendPageExit(String page, String s2, String s3) {
        String params = "&act=1010&page=" + page + "&s2=" + s2 + "&s3=" + s3;
        addEvent(params);
    }

    public void addEvent(String params) {
        lock.lock();
        try {

            // When the queue is full the event is silently discarded; JSON errors are swallowed
            // too.
            if (eventCacheList.size() < MAX_LEN) {
                JSONObject obj = new JSONObject();
                obj.put("action", 1);
                obj.put("params", params);
                eventCacheList.add(obj);
            }

        } catch (Exception e) {

        } finally {
            lock.unlock();
        }
    }

    /**
     * Queues a batch as action 9999 with the array serialised to a string, subject to the same cap
     * as single events.
     */
    public void addEventMulti(JSONArray arr) {
        lock.lock();
        try {
            if (eventCacheList.size() < MAX_LEN) {
                JSONObject obj = new JSONObject();

                obj.put("action", 9999);
                obj.put("params", arr.toString());
                eventCacheList.add(obj);

            }

        } catch (Exception e) {

        } finally {
            lock.unlock();
        }
    }

    /**
     * Removes and returns the oldest entry as a fresh copy, or null when the queue is empty.
     */
    public JSONObject getEvent() {

        JSONObject obj = null;
        lock.lock();
        try {
            if (eventCacheList.size() > 0) {
                Log.i("-----------", "getEvent: " + eventCacheList.size());

                JSONObject temp = eventCacheList.get(0);

                int action = RSEngine.getInt(temp, "action");
                String paramst = RSEngine.getString(temp, "params");

                obj = new JSONObject();
                obj.put("action", action);
                obj.put("params", paramst);

                eventCacheList.remove(0);
            }


        } catch (Exception e) {

        } finally {
            lock.unlock();
        }

        return obj;
    }

    private boolean isStarted = false;

    /**
     * A thread is created only when none exists, so repeated calls just set the flag again.
     */
    public void startLoop() {
        isStarted = true;
        if (mThread == null) {
            mThread = new Thread(mRunnable);
            mThread.start();
        }
    }

    /**
     * Clearing isStarted ends the loop at its next check. The interrupt wakes it early from its 50
     * ms sleep, and the loop swallows that exception before checking the flag again.
     */
    public void stopLoop() {
        isStarted = false;
        try {
            if (mThread != null) {
                if (!mThread.isInterrupted()) {
                    mThread.interrupt();
                }
                mThread = null;
            }
        } catch (Exception e) {

        }
    }


    /**
     * Set to 1 while a request is in flight and 0 when the loop may take the next event.
     */
    private int sendState = 0;

    public void setSendStart() {
        sendlock.lock();
        try {
            sendState = 1;
        } catch (Exception e) {

        } finally {
            sendlock.unlock();
        }
    }

    public void setSendEnd() {
        sendlock.lock();
        try {
            sendState = 0;
        } catch (Exception e) {

        } finally {
            sendlock.unlock();
        }
    }


    public int getSendState() {
        int state = 0;
        sendlock.lock();
        try {
            state = sendState;
        } catch (Exception e) {

        } finally {
            sendlock.unlock();
        }
        return state;
    }

    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            // Polls every 50 ms. While sendState is 1 it only sleeps, which keeps at most one
            // request in flight and sends events in queue order.
            while (isStarted) {

                try {
                    if (getSendState() == 0) {
                        JSONObject obj = getEvent();
                        if (obj != null) {
                            // The flag is raised before sending and only a 90901 message lowers it
                            // again, so a send path that never posted that message would stall the
                            // queue.
                            setSendStart();
                            int action = RSEngine.getInt(obj, "action");

                            if (action == 9999) {
                                String l1 = RSEngine.getString(obj, "params");
                                sendEventMulti(l1);

                            } else {
                                String l2 = RSEngine.getString(obj, "params");
                                sendEvent(l2);
                            }
                        }
                    }

                    Thread.sleep(50);
                } catch (Exception e) {

                }
            }
        }
    };


    /**
     * Builds a GET URL from EVENT_URL, commonParams and device fields, lets each interceptor
     * append to it, then appends the event params. Every exit posts 90901, including empty params,
     * failure, success and exceptions.
     */
    public void sendEvent(String params) {

        try {
            if (params == null || params.length() == 0) {
                myHandler.sendEmptyMessage(90901);
                return;
            }
            String l1 = EVENT_URL + "?" + commonParams;
            l1 += "&uuid=" + RSDeviceUtil.shared().UUID;
            l1 += "&jn=" + RSDeviceUtil.shared().JN;
            long t = RSEngine.getTimeStameMill();
            l1 += ("&ct=" + t);
            l1 += "&ost=2";
            l1 += "&sess=" + RSDeviceUtil.shared().APP_SESSION;
            l1 += "&ver=" + RSDeviceUtil.shared().APP_VERSION;
            l1 += "&ch=" + RSDeviceUtil.shared().CHANNEL_NAME;
            l1 += "&h=" + 200000;
            l1 += "&hu=" + RSDeviceUtil.shared().VIP_STATUS;

            if (!mDataPostInterceptorList.isEmpty()) {
                // Each interceptor receives the URL built so far, including what earlier
                // interceptors appended, and its return value is concatenated as is.
                for (IRSDataPostInterceptor la : mDataPostInterceptorList) {
                    String lap = la.interceptParams(l1, params);
                    l1 += lap;
                }
            }
            if (params != null && !params.equals("") && params.length() > 0) {
                // A leading ampersand is added when missing, so act=2010 and &act=2010 both end
                // the URL with &act=2010.
                if (params.startsWith("&")) {
                    l1 += params;
                } else {
                    l1 += "&" + params;
                }
            }
            Log.i("-------------", "run: " + l1);
            Request request = new Request.Builder().url(l1).get().build();

            // Fallback for a missing client; this plain client lacks the toAppServer interceptor.
            if (client == null) {
                client = new OkHttpClient();
            }

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    myHandler.sendEmptyMessage(90901);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        Log.i("-----------", "onResponse: response" + response.body().toString());
                    } finally {
                        // Closing in finally releases the connection even if logging the body
                        // throws.
                        response.close();
                    }
                    myHandler.sendEmptyMessage(90901);
                }
            });
        } catch (Exception e) {

            myHandler.sendEmptyMessage(90901);
        }
    }

    /**
     * Batch variant: the URL carries the same fields as in sendEvent but no event params, and the
     * JSON array text goes in a POST body of type RSNetUtils.jsonMT.
     */
    public void sendEventMulti(String al) {
        try {
            if (al == null || al.length() == 0) {
                myHandler.sendEmptyMessage(90901);
                return;
            }
            String l1 = EVENT_URL_MULTI + "?" + commonParams;
            l1 += "&uuid=" + RSDeviceUtil.shared().UUID;
            l1 += "&jn=" + RSDeviceUtil.shared().JN;
            long t = RSEngine.getTimeStameMill();
            l1 += ("&ct=" + t);
            l1 += "&ost=2";
            l1 += "&h=" + 200000;
            l1 += "&sess=" + RSDeviceUtil.shared().APP_SESSION;
            l1 += "&ver=" + RSDeviceUtil.shared().APP_VERSION;
            l1 += "&ch=" + RSDeviceUtil.shared().CHANNEL_NAME;
            l1 += "&hu=" + RSDeviceUtil.shared().VIP_STATUS;

            if (!mDataPostInterceptorList.isEmpty()) {
                for (IRSDataPostInterceptor la : mDataPostInterceptorList) {
                    // Interceptors see the batch text as params, but only their return value
                    // reaches the URL.
                    String lap = la.interceptParams(l1, al);
                    l1 += lap;
                }
            }


            Log.i("-------------", "run: " + l1);
            RequestBody requestBody = RequestBody.create(RSNetUtils.jsonMT, al);
            Request request = new Request.Builder().url(l1).post(requestBody).build();

            if (client == null) {
                client = new OkHttpClient();
            }

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                    myHandler.sendEmptyMessage(90901);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        Log.i("-----------", "onResponse: response" + response.body().toString());
                    } finally {
                        response.close();
                    }
                    myHandler.sendEmptyMessage(90901);
                }
            });
        } catch (Exception e) {

            myHandler.sendEmptyMessage(90901);
        }
    }
}
