/*
 * Hands the binder from a service callback to one waiting caller: onServiceConnected puts it into
 * a one-slot queue, and takeBinder blocks until it arrives.
 */
package device.info;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class BlockingServiceConnection implements ServiceConnection {
    public boolean used = false;

    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    /**
     * Single use: a second call throws IllegalStateException, even while the first is still
     * waiting.
     */
    public IBinder takeBinder() throws InterruptedException {
        if (used) {
            throw new IllegalStateException();
        }
        used = true;
        return binderQueue.take();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            binderQueue.put(service);
        } catch (InterruptedException ignore) {
            ignore.printStackTrace();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // ignore
    }
}
