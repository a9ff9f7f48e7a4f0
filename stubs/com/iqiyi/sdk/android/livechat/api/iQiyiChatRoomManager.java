/*
 * Stand-in for the live-chat SDK's room manager, part of an IM service that can't be had here:
 * it keeps the room settings and runs start, stop, listener registration and init through the
 * SDK's WorkQueue; starting work never connects, so the registered receiver hears
 * onConnectFailure.
 */
package com.iqiyi.sdk.android.livechat.api;

import android.content.Context;
import android.util.Pair;

import com.iqiyi.sdk.android.livechat.LiveChatMessageReceive;
import com.iqiyi.sdk.android.livechat.WorkQueue;

import java.util.concurrent.CountDownLatch;

public class iQiyiChatRoomManager {

    static final String NO_SERVICE = "live chat service unavailable";

    private static WorkQueue workQueue;
    private static Context sContext;
    private static long sRoomId;
    private static short sAppId;
    private static int sPtid;
    private static int sPid;
    private static LiveChatMessageReceive sReceiver;

    private static synchronized void post(int task, Object arg) {
        if (workQueue == null) {
            workQueue = new WorkQueue();
        }
        workQueue.getTaskQueue().offer(new Pair<>(task, arg));
    }

    public static void init(Context context, String deviceID, short appid, String appKey, String packageName,
                            String appVer, long roomId, String atoken, int atype, String qiyiVersion,
                            String passportId, String agentType, String signKey) {
        post(WorkQueue.TASK_INIT, new Object[]{context, appid, roomId});
    }

    public static void initWithoutAuthcookie(Context context, String deviceID, short appid, String appKey,
                                             String agentType, String signKey, String packageName, String appVer,
                                             long roomId, String qiyiVersion, String passportId) {
        post(WorkQueue.TASK_INIT, new Object[]{context, appid, roomId});
    }

    public static void setPtid(int ptid) {
        sPtid = ptid;
    }

    public static void setPid(int pid) {
        sPid = pid;
    }

    public static void setExtraParams(Object... args) {
    }

    public static void startWork(Context context) {
        post(WorkQueue.TASK_START, context);
    }

    public static void stopWork(Context context) {
        post(WorkQueue.TASK_STOP, context);
    }

    public static void registerMsgRevLis(LiveChatMessageReceive receiver) {
        post(WorkQueue.TASK_REGISTER_LISTENER, receiver);
    }

    public static void initInternal(CountDownLatch latch, Object arg) {
        Object[] a = (Object[]) arg;
        sContext = (Context) a[0];
        sAppId = (Short) a[1];
        sRoomId = (Long) a[2];
        latch.countDown();
    }

    public static void registerMsgRevLisInternal(CountDownLatch latch, Object receiver) {
        sReceiver = (LiveChatMessageReceive) receiver;
        latch.countDown();
    }

    public static void startWorkInternal(CountDownLatch latch) {
        if (sReceiver != null) {
            sReceiver.onConnectFailure(sContext, sAppId, NO_SERVICE);
        }
        latch.countDown();
    }

    public static void stopWorkInternal(CountDownLatch latch) {
        sReceiver = null;
        latch.countDown();
    }
}
