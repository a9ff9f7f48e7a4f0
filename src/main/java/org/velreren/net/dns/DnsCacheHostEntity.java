/*
 * Holds one host's resolved addresses and the time they were saved. The entry is stale after a
 * configurable expiry when read, and after a fixed 2000 ms window when checked for removal.
 */
package org.velreren.net.dns;

import android.os.SystemClock;

import java.net.InetAddress;
import java.util.List;

import org.velreren.net.HttpLog;

public class DnsCacheHostEntity {
    public static final long DEFAULT_CACHE_EXPIRE_DURATION = 600000;
    private static final long SYSTEM_EXPIRED_TIME = 2000;

    private long savedTime;
    private long dnsCacheExpireTime = 0;

    private List<InetAddress> addressList;

    public DnsCacheHostEntity(long dnsCacheExpireTime) {
        savedTime = 0;
        // Zero or a negative value falls back to 600000 ms.
        if(dnsCacheExpireTime>0) {
            this.dnsCacheExpireTime = dnsCacheExpireTime;
        } else {
            this.dnsCacheExpireTime = DEFAULT_CACHE_EXPIRE_DURATION;
        }
        addressList = null;
    }

    public DnsCacheHostEntity(long savedTime, List<InetAddress> addressList) {
        this.savedTime = savedTime;
        this.addressList = addressList;
    }

    synchronized public void updateInfo(long savedTime, List<InetAddress> adList) {
        this.savedTime = savedTime;
        this.addressList = adList;
    }

    public List<InetAddress> getAddressList() {
        if (addressList != null) {
            // With 600000 ms and a save at 1000, a read at 601001 sees an age of 600001 and clears
            // the list. Later reads also return null until updateInfo runs.
            if (SystemClock.elapsedRealtime() - savedTime > dnsCacheExpireTime) {
                HttpLog.d("DNS cache expired for %s", addressList);
                addressList = null;
            }
        }
        return addressList;
    }

    public boolean isExpiredSystemTime() {
        // For a save at 5000, this turns true from 7001 onward.
        return SystemClock.elapsedRealtime() - savedTime > SYSTEM_EXPIRED_TIME;
    }
}
