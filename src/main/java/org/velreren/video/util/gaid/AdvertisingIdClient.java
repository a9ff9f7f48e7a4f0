package org.velreren.video.util.gaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads the advertising id from the Google services' identifier service (bound directly, without
 * their client library). Must not run on the main thread.
 */
public final class AdvertisingIdClient {
    private static final String ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String GMS_PACKAGE = "com.google.android.gms";
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static final long TIMEOUT_SECONDS = 5;

    private AdvertisingIdClient() {
    }

    /** The advertising id and whether the user limited ad tracking. */
    public static final class AdInfo {
        private final String id;
        private final boolean limitAdTracking;

        AdInfo(String id, boolean limitAdTracking) {
            this.id = id;
            this.limitAdTracking = limitAdTracking;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTracking;
        }
    }

    /**
     * Returns null when the service cannot be bound or does not connect within TIMEOUT_SECONDS.
     * Remote failures propagate as exceptions.
     */
    public static AdInfo getAdvertisingIdInfo(Context context) throws Exception {
        // The binder is delivered through onServiceConnected on the main looper, so waiting for it
        // on that thread would block its own delivery.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot be called from the main thread");
        }
        // Capacity one: only the first binder is kept, and a later offer returns false and is
        // dropped.
        final LinkedBlockingQueue<IBinder> queue = new LinkedBlockingQueue<>(1);
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                queue.offer(service);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(ACTION);
        intent.setPackage(GMS_PACKAGE);
        // No matching service could be bound, so the caller gets null rather than an exception.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            return null;
        }
        try {
            IBinder binder = queue.poll(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            if (binder == null) {
                return null;
            }
            // Both transactions go over the same binder before the finally block unbinds it: 1
            // answers the id string, 2 the flag.
            return new AdInfo(transactString(binder, 1), transactBoolean(binder, 2));
        } finally {
            // Runs on every path after a successful bind, including timeout and remote errors.
            context.unbindService(connection);
        }
    }

    private static String transactString(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The reply begins with an exception header, which readException rethrows before the
            // result is read.
            data.writeInterfaceToken(DESCRIPTOR);
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            // Both parcels are returned to the pool on every path.
            reply.recycle();
            data.recycle();
        }
    }

    private static boolean transactBoolean(IBinder binder, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            // Extra int argument after the token. The reply's int is read as the flag, and any
            // nonzero value means true.
            data.writeInt(1);
            binder.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
