/*
 * Gets the device location either from four values cached in shared preferences or from the
 * platform LocationManager, and reports each outcome through a LocationCallback.
 * getLocationFromCacheOrSystemInner picks a source by policy: 1 reads only the cache, 3 uses the
 * cache when it holds a value and otherwise asks the system, and any other value goes straight to
 * the system. A location obtained from the system is written back by storePrivacyLocaiton, so both
 * public methods can read it later. getLocationOnlyCache reads the same cache without calling the
 * system. Both methods stop early with a failure callback when PrivacyApi.isLicensed returns false
 * or when neither coarse nor fine location permission is granted.
 */
package com.velreren.baselib.privacy.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.velreren.baselib.privacy.PrivacyApi;
import com.velreren.baselib.privacy.loc.PrivacyLocationHelper;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.basecore.utils.ExceptionUtils;
import org.velreren.basecore.utils.SharedPreferencesFactory;

/**
 * Lazy holder singleton.
 */
public class SystemLocation {

    private SystemLocation() {
    }

    /**
     * The JVM initializes Holder only when getInstance first reads INSTANCE, and it runs that
     * initialization once, so the singleton is created lazily without explicit locking.
     */
    static class Holder {
        private static final SystemLocation INSTANCE = new SystemLocation();
    }

    public static SystemLocation getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns a Location only when one is available at once, from the cache or from
     * getLastKnownLocation. When a fresh fix must be awaited, it returns null and the result
     * arrives later through callback, which may itself be null. timeoutMillis limits that wait;
     * zero or a negative value means 3000 ms.
     */
    public Location getLocationFromCacheOrSystemInner(final Context context, final int locPolicy, long timeoutMillis, final LocationCallback callback) {
        if (!PrivacyApi.isLicensed()) {
            if (callback != null) {
                callback.onResult(false, "NOT Licensed", null);
            }
            return null;
        }

        // Either permission is enough; coarse is checked first.
        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            if (callback != null) {
                callback.onResult(false, "NO Location Permission", null);
            }
            return null;
        }

        if (locPolicy == 1
                || locPolicy == 3) {
            //获取缓存中的经纬度
            String longStr = SharedPreferencesFactory.get(context, "key_privacy_system_location_longitude", "-1", "qy_private_policy");
            String latStr = SharedPreferencesFactory.get(context, "key_privacy_system_location_latitude", "-1", "qy_private_policy");
            String provider = SharedPreferencesFactory.get(context, "key_privacy_system_location_provider", LocationManager.GPS_PROVIDER, "qy_private_policy");
            String accuracyStr = SharedPreferencesFactory.get(context, "key_privacy_system_location_accuracy", "", "qy_private_policy");
            // Missing keys fall back to "-1" for both coordinates, the GPS provider name, and an
            // empty accuracy string. The empty string fails Float.parseFloat, so accuracy becomes
            // 0 after a printed stack trace.
            double longitude = parseDouble(longStr, -1);
            double latitude = parseDouble(latStr, -1);
            float accuracy = parseFloat(accuracyStr, 0);
            Location location = new Location(provider);
            location.setLongitude(longitude);
            location.setLatitude(latitude);
            location.setAccuracy(accuracy);
            // Policy 1 returns the cached location even when nothing was ever stored; in that case
            // it has longitude -1, latitude -1 and accuracy 0.
            if (locPolicy == 1) {
                //只取缓存的
                if (callback != null) {
                    callback.onResult(true, "get From cache_1," + getLocationPolicyName(locPolicy), location);
                }
                return location;
            }
            if (locPolicy == 3) {
                //有缓存的经纬度就用缓存的，否则才调用系统接口获取
                if (longitude != -1 || latitude != -1) {
                    if (callback != null) {
                        callback.onResult(true, "get From cache_2," + getLocationPolicyName(locPolicy), location);
                    }
                    return location;
                }
            }
        }

        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            if (callback != null) {
                callback.onResult(false, "LocationManager is NULL", null);
            }
            return null;
        }
        final LocationManager locationManager = lm;

        Criteria criteria = new Criteria();
        //设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_MEDIUM);
        //设置是否要求海拔
        criteria.setAltitudeRequired(false);
        //设置是否要求方位
        criteria.setBearingRequired(false);
        //设置是否允许产生费用
        criteria.setCostAllowed(true);
        //设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        //获取最佳服务对象
        String provider = locationManager.getBestProvider(criteria, true);
        DebugLog.i("PrivacyPermission", "getBestProvider is:" + provider);

        // Passing true to getBestProvider limits the choice to enabled providers. When none fits,
        // the name is null or empty and the call fails here.
        if (TextUtils.isEmpty(provider)) {
            if (callback != null) {
                callback.onResult(false, "No Location Provider", null);
            }
            return null;
        }

        // A last known fix from the provider is used at once: the callback runs first, then the
        // value is written to the preference cache, and then it is returned.
        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
        if (lastKnownLocation != null) {
            if (callback != null) {
                callback.onResult(true, "success," + getLocationPolicyName(locPolicy) + ", getLastKnownLocation:" + lastKnownLocation, lastKnownLocation);
            }
            storePrivacyLocaiton(context, lastKnownLocation.getLongitude(), lastKnownLocation.getLatitude(), lastKnownLocation.getProvider(), lastKnownLocation.getAccuracy());
            return lastKnownLocation;
        } else {
            // A one-element array lets the listener and the timeout runnable, both anonymous
            // classes, share a mutable flag. It stays true until a fix arrives, and the runnable
            // checks it to decide whether to report a timeout.
            final boolean[] timeoutFlag = new boolean[]{true};
            // A listener is created for each call and keeps the context, callback, policy and
            // locationManager of that call.
            final LocationListener listener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    //先停止定位监听
                    locationManager.removeUpdates(this);
                    // Clearing the flag makes the pending timeout runnable do nothing, so the
                    // caller does not also get a timeout failure after a success.
                    timeoutFlag[0] = false;
                    if (callback != null) {
                        callback.onResult(true, "success," + getLocationPolicyName(locPolicy) + ", onLocationChanged:" + location, location);
                    }
                    storePrivacyLocaiton(context, location.getLongitude(), location.getLatitude(), location.getProvider(), location.getAccuracy());
                }
            };

            if (locationManager.isProviderEnabled(provider)) {
                try {
                    // Any exception from this request or from the handler setup below is caught
                    // and reported through callback, with no timeout scheduled.
                    locationManager.requestSingleUpdate(provider, listener, null);

                    final android.os.Handler handler;
                    // The timeout runs on the calling thread's looper, or on the main looper when
                    // the calling thread has none.
                    Looper needLooper = Looper.myLooper();
                    if(needLooper == null) {
                        needLooper = Looper.getMainLooper();
                    }
                    handler = new android.os.Handler(needLooper);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //超时后主动停止定位
                            if (timeoutFlag[0]) {
                                locationManager.removeUpdates(listener);
                                if (callback != null) {
                                    callback.onResult(false, "timeout", null);
                                }
                            }
                        }
                    }, timeoutMillis > 0L ? timeoutMillis : 3000L);
                } catch (Exception e) {
                    ExceptionUtils.printStackTrace(e);
                    if (callback != null) {
                        callback.onResult(false, "requestLocationUpdates exception:" + e.getMessage(), null);
                    }
                }

            } else {
                if (callback != null) {
                    callback.onResult(false, "Location Provider is NOT Enabled:" + provider, null);
                }
            }
        }

        // Reached when waiting for a fix, after an exception, or when the provider is disabled;
        // the caller gets null and must rely on the callback.
        return null;
    }

    /**
     * Returns {longitude, latitude} from the preference cache, using the same placeholder rules as
     * the cache branch above. It returns null when the license or permission check fails or
     * nothing has been cached. On success the callback also receives a Location carrying the
     * cached provider and accuracy.
     */
    public double[] getLocationOnlyCache(final Context context, final LocationCallback callback) {
        if (!PrivacyApi.isLicensed()) {
            if (callback != null) {
                callback.onResult(false, "NOT Licensed", null);
            }
            return null;
        }

        boolean hasPermission = (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) ||
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED);
        if (!hasPermission) {
            if (callback != null) {
                callback.onResult(false, "NO Location Permission", null);
            }
            return null;
        }

        //获取缓存中的经纬度
        String longStr = SharedPreferencesFactory.get(context, "key_privacy_system_location_longitude", "-1", "qy_private_policy");
        String latStr = SharedPreferencesFactory.get(context, "key_privacy_system_location_latitude", "-1", "qy_private_policy");
        String provider = SharedPreferencesFactory.get(context, "key_privacy_system_location_provider", LocationManager.GPS_PROVIDER, "qy_private_policy");
        String accuracyStr = SharedPreferencesFactory.get(context, "key_privacy_system_location_accuracy", "", "qy_private_policy");
        double longitude = parseDouble(longStr, -1);
        double latitude = parseDouble(latStr, -1);
        float accuracy = parseFloat(accuracyStr, 0);
        Location location = new Location(provider);
        location.setLongitude(longitude);
        location.setLatitude(latitude);
        location.setAccuracy(accuracy);
        // The same rule as policy 3: the missing-cache placeholder -1, -1 counts as no value.
        if (longitude != -1 || latitude != -1) {
            double[] array = new double[2];
            array[0] = longitude;
            array[1] = latitude;
            if (callback != null) {
                callback.onResult(true, "success", location);
            }
            return array;
        } else {
            if (callback != null) {
                callback.onResult(false, "no valid value", null);
            }
        }

        return null;
    }

    /**
     * Returns def whenever s cannot be parsed, for example "abc", an empty string, or null,
     * because the catch covers every Exception.
     */
    private double parseDouble(String s, double def) {
        double value = def;

        try {
            value = Double.parseDouble(s);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }

        return value;
    }

    /**
     * Follows the same fallback rule as parseDouble; the empty default accuracy string yields def.
     */
    private float parseFloat(String s, float def) {
        float value = def;

        try {
            value = Float.parseFloat(s);
        } catch (Exception e) {
            ExceptionUtils.printStackTrace(e);
        }

        return value;
    }

    /**
     * Writes, as strings, the four cache keys that both readers use, and also passes longitude and
     * latitude to PrivacyLocationHelper.saveSysLocationCache. A null context stores nothing.
     */
    private void storePrivacyLocaiton(Context context, double longitude, double latitude, String provider, float accuracy) {
        if (context == null) {
            return;
        }

        SharedPreferencesFactory.set(context, "key_privacy_system_location_longitude", String.valueOf(longitude), "qy_private_policy", true);
        SharedPreferencesFactory.set(context, "key_privacy_system_location_latitude", String.valueOf(latitude), "qy_private_policy", true);
        SharedPreferencesFactory.set(context, "key_privacy_system_location_provider", provider, "qy_private_policy", true);
        SharedPreferencesFactory.set(context, "key_privacy_system_location_accuracy", String.valueOf(accuracy), "qy_private_policy", true);

        PrivacyLocationHelper.saveSysLocationCache(String.valueOf(longitude), String.valueOf(latitude));
    }

    /**
     * Gives the policy label used only in callback messages. Values other than 1, 2 and 3 get the
     * unknown label, though they take the same system path as policy 2.
     */
    private String getLocationPolicyName(int policy) {
        if (policy == 1) {
            return "Location_policy_only_cache";
        } else if (policy == 2) {
            return "Location_policy_only_call_system";
        } else if (policy == 3) {
            return "Location_policy_first_cache_then_system";
        }
        return "Location_policy_unkown";
    }
}
