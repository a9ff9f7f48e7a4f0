/*
 * Caches resolved addresses in two levels, first by an access-point key and then by host. Each
 * host's list is held in a DnsCacheHostEntity that applies its own expiry. update creates any
 * missing level with putIfAbsent, so concurrent writers end up sharing one map and one entity. get
 * returns the entity's list, which comes back null once it has expired.
 */
package org.velreren.net.dns;

import android.os.SystemClock;
import android.text.TextUtils;

import java.net.InetAddress;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DnsAddressCache implements IDnsApCache {
    private ConcurrentHashMap<String, ConcurrentHashMap<String, DnsCacheHostEntity>> apCache = new ConcurrentHashMap<String, ConcurrentHashMap<String, DnsCacheHostEntity>>(2);
    /**
     * This value is passed to each entity when it is created, so changing it affects only hosts
     * added later. A value of zero or less makes new entities use their default.
     */
    private long dnsCacheExpireTime;

    public DnsAddressCache(long dnsCacheExpireTime) {
        this.dnsCacheExpireTime = dnsCacheExpireTime;
    }

    @Override
    public List<InetAddress> get(String ip, String host) {
        // An empty key, an unknown key, an unknown host and an expired entry all return null.
        if (!TextUtils.isEmpty(ip)) {
            ConcurrentHashMap<String, DnsCacheHostEntity> ipMap = apCache.get(ip);
            if (ipMap != null) {
                DnsCacheHostEntity hostEntity = ipMap.get(host);
                if (hostEntity != null) {
                    return hostEntity.getAddressList();
                }
            }
        }
        return null;
    }

    @Override
    public void update(String ap, String host, List<InetAddress> addresses) {
        if (TextUtils.isEmpty(ap) || TextUtils.isEmpty(host)) {
            return;
        }
        ConcurrentHashMap<String, DnsCacheHostEntity> map = apCache.get(ap);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            // If another thread inserted a map first, that map is kept and used, so neither
            // thread's hosts are lost.
            ConcurrentHashMap<String, DnsCacheHostEntity> newMap = apCache.putIfAbsent(ap, map);
            if (newMap != null) {
                map = newMap;
            }
        }
        DnsCacheHostEntity hostEntity = map.get(host);
        if (hostEntity == null) {
            hostEntity = new DnsCacheHostEntity(dnsCacheExpireTime);
            // If another thread inserted an entity first, that entity is kept and updated.
            DnsCacheHostEntity newHosEntity = map.putIfAbsent(host, hostEntity);
            if (newHosEntity != null) {
                hostEntity = newHosEntity;
            }
        }
        // An existing entity keeps the expiry it was created with; only its time and list are
        // replaced.
        hostEntity.updateInfo(SystemClock.elapsedRealtime(), addresses);

    }

    @Override
    public void remove(String ap, String host) {
        ConcurrentHashMap<String, DnsCacheHostEntity> map = apCache.get(ap);
        if (map != null) {
            map.remove(host);
        }
    }

    public boolean removeIfExpiredSystemTime(String ap, String host) {
        ConcurrentHashMap<String, DnsCacheHostEntity> map = apCache.get(ap);
        boolean result = false;
        if (map != null) {
            DnsCacheHostEntity hostEntity = map.get(host);
            // Only entries saved more than the entity's fixed 2000 ms window ago are removed;
            // fresher ones stay.
            if (hostEntity != null && hostEntity.isExpiredSystemTime()) {
                map.remove(host);
                result = true;
            }
        }
        return result;
    }

    public void remove(String ap) {
        apCache.remove(ap);
    }

    public void setDnsCacheExpireTime(long dnsCacheExpireTime) {
        this.dnsCacheExpireTime = dnsCacheExpireTime;
    }

    public Set<String> getHostSet(String ap) {
        if (!TextUtils.isEmpty(ap)) {
            ConcurrentHashMap<String, DnsCacheHostEntity> ipMap = apCache.get(ap);
            if(ipMap != null) {
                // This is the map's live key view, so it reflects later additions and removals
                // under this key.
                return ipMap.keySet();
            }
        }
        return null;
    }
}
