package com.braravex.deepcube.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.braravex.commonlib.util.Logger;
import com.braravex.deepcube.http.MApiUriConfig;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;

/**
 * The AI ball's socket to its server (MApiUriConfig.ws_url): protocols go out as JSON, pushes
 * come back to the callback on the main thread. A connection that fails or drops is reopened
 * after RECONNECT_DELAY_MS until onDestroy.
 */
public class WsClient {
    private static final String TAG = "WsClient";
    private static final long RECONNECT_DELAY_MS = 5000;
    private static final long HEART_INTERVAL_S = 30;
    private static WsClient instance;

    private final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(HEART_INTERVAL_S, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private WsClientCallBack callBack;
    private WebSocket webSocket;
    private boolean connected;
    private boolean connecting;
    private boolean shouldReConnect;

    private final Runnable reconnect = new Runnable() {
        @Override
        public void run() {
            if (shouldReConnect && !connected && !connecting) {
                open();
            }
        }
    };

    public static synchronized WsClient getInst(Context context) {
        if (instance == null) {
            instance = new WsClient();
        }
        return instance;
    }

    public void setClientCallBack(WsClientCallBack callBack) {
        this.callBack = callBack;
    }

    public void connect(WsClientCallBack callBack) {
        this.callBack = callBack;
        if (webSocket != null) {
            webSocket.close(1000, "bye");
            webSocket = null;
        }
        connected = false;
        open();
    }

    /** Opens the socket now unless it is open or opening; the server's pings keep it alive. */
    public void startHeartHit() {
        if (!connected && !connecting) {
            open();
        }
    }

    public void onResume() {
        if (shouldReConnect) {
            handler.removeCallbacks(reconnect);
            handler.post(reconnect);
        }
    }

    public void onDestroy() {
        shouldReConnect = false;
        handler.removeCallbacks(reconnect);
        callBack = null;
        if (webSocket != null) {
            webSocket.close(1000, "bye");
            webSocket = null;
        }
        connected = false;
        connecting = false;
    }

    public boolean isConnect() {
        return connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    /** Whether the socket was lost and is waiting to be reopened. */
    public boolean isShouldReConnect() {
        return shouldReConnect;
    }

    public void sendMessage(Map<String, Object> protocol, SendMessageCallback sendCallback) {
        boolean sent = connected && webSocket != null && webSocket.send(new JSONObject(protocol).toString());
        if (sendCallback != null) {
            if (sent) {
                sendCallback.onSuccess();
            } else {
                sendCallback.onFailed();
            }
        }
    }

    private synchronized void open() {
        connecting = true;
        webSocket = client.newWebSocket(new Request.Builder().url(MApiUriConfig.ws_url).build(), new WebSocketListener() {
            @Override
            public void onOpen(final WebSocket socket, Response response) {
                handler.post(() -> {
                    if (socket != webSocket) {
                        return;
                    }
                    connecting = false;
                    connected = true;
                    shouldReConnect = false;
                    if (callBack != null) {
                        callBack.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(final WebSocket socket, final String text) {
                handler.post(() -> {
                    if (socket == webSocket && callBack != null) {
                        callBack.onSuccess(text);
                    }
                });
            }

            @Override
            public void onClosed(WebSocket socket, int code, String reason) {
                onFailure(socket, new Exception("closed " + code + " " + reason), null);
            }

            @Override
            public void onFailure(final WebSocket socket, final Throwable t, Response response) {
                handler.post(() -> {
                    if (socket != webSocket) {
                        return;
                    }
                    Logger.i(TAG, "socket lost: " + t);
                    connecting = false;
                    connected = false;
                    shouldReConnect = true;
                    if (callBack != null) {
                        callBack.onError(t instanceof Exception ? (Exception) t : new Exception(t));
                    }
                    handler.removeCallbacks(reconnect);
                    handler.postDelayed(reconnect, RECONNECT_DELAY_MS);
                });
            }
        });
    }

    public interface WsClientCallBack {
        void onOpen();

        /** A push from the server, as JSON text. */
        void onSuccess(String msg);

        void onError(Exception e);
    }

    public interface SendMessageCallback {
        void onSuccess();

        void onFailed();
    }
}
