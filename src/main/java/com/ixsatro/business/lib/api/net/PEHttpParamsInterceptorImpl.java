/*
 * Singleton that keeps caller-set extra parameters and, on each getExtraParams call, merges them
 * with defaults computed fresh from PEBusinessLib: platform, version, a user id and the auth
 * token. Because the defaults are rebuilt on every call, changes to the uid or token show up at
 * once, and they overwrite any caller entry with the same key.
 */
package com.ixsatro.business.lib.api.net;

import com.ixsatro.business.lib.api.PEBusinessLib;

import java.util.HashMap;
import java.util.Map;

public class PEHttpParamsInterceptorImpl implements IDeviceParamsProvider {

    /**
     * The setters below fill this map, and getExtraParams adds these entries to the default
     * params of each request.
     */
    private final Map<String, Object> mExtraParams = new HashMap<>();

    private PEHttpParamsInterceptorImpl() {

    }

    /**
     * The id key is "openId" when isAiqiyi() is true and "userId" otherwise; platform is "2" or
     * "1" by the same test.
     */
    private Map<String, Object> getDefaultParams() {
        Map<String, Object> mDefaultParam = new HashMap<>();
        mDefaultParam.put("platform", PEBusinessLib.INSTANCE.isAiqiyi() ? "2" : "1");
        mDefaultParam.put("version", PEBusinessLib.INSTANCE.appVersion());
        mDefaultParam.put(PEBusinessLib.INSTANCE.isAiqiyi() ? "openId" : "userId", PEBusinessLib.INSTANCE.getPassportApi().getUid());
        mDefaultParam.put("authToken", PEBusinessLib.INSTANCE.getPassportApi().getAuthToken());
        return mDefaultParam;
    }

    private final static class SInstanceHolder {
        private static final PEHttpParamsInterceptorImpl sInstance = new PEHttpParamsInterceptorImpl();
    }

    public static PEHttpParamsInterceptorImpl getInstance() {
        return SInstanceHolder.sInstance;
    }

    /**
     * A null key is ignored, but a null value is stored, because HashMap allows null values.
     */
    public void setDeviceParam(String key, String parameter) {
        if (key != null) {
            mExtraParams.put(key, parameter);
        }
    }

    public void setDeviceParams(Map<String, Object> parameters) {
        // Null or empty maps are skipped; keys already present are overwritten.
        if (parameters != null && !parameters.isEmpty()) {
            mExtraParams.putAll(parameters);
        }
    }

    public void clearDeviceParams() {
        mExtraParams.clear();
    }

    public void removeDeviceParam(String key) {
        if (key != null) {
            mExtraParams.remove(key);
        }
    }

    @Override
    public Map<String, Object> getExtraParams() {
        // Copying first leaves mExtraParams unchanged. For example, extras {version:"x", ch:"a"}
        // give ch "a", while version comes from appVersion().
        Map<String, Object> params = new HashMap<>(mExtraParams);
        params.putAll(getDefaultParams());
        return params;
    }
}
