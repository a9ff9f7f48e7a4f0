package org.velreren.android.pingback;

import android.text.TextUtils;

import androidx.core.util.Pools;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.internal.utils.ExceptionUtil;
import org.velreren.android.pingback.internal.utils.StringUtils;
import org.velreren.android.pingback.params.GlobalExtraParameters;
import org.velreren.android.pingback.params.PingbackParameterAppender;
import org.velreren.android.pingback.params.StringParamGetter;
import org.velreren.android.pingback.utils.PingbackStringUtils;

/**
 * Pingback class:
 * 1. Store pingback parameters
 * 2. Hold sending config(sending policy, etc)
 *
 * <h1>Add Parameters </h1>
 * 1, Use Url query string:<br/>
 * 2, Add custom parameters use {@link #addParam(String, String)} and etc.
 */
public final class Pingback implements Serializable, IPingback {

    private static final long serialVersionUID = 20181224110000L;

    private static final int MAX_RETRY_GUARANTEE = 10;
    private static final int MAX_RETRY_DEFAULT = 3;

    private static final int MAX_RETRY_DISABLED = 0;

    private static final long RETRY_INTERVAL_STEP_IN_SECONDS = 10L;
    private static final long RETRY_INTERVAL_MAX_IN_SECONDS = 300L;

    public static final long ID_NOT_ASSIGNED = -1;
    public static final long ID_UPDATED = Long.MAX_VALUE;

    private static final String TAG = "PingbackManager.PingbackClass";

    private static final Pools.Pool<Pingback> PINGBACK_POOL = new Pools.SynchronizedPool<>(10);

    private String mUuidValue;
    private UUID mUuid;

    private long mCreateAt;

    private String mPingbackUrl;

    private Map<String, String> mParams;

    /**
     * The timing policy of this Pingback, default is accumulate (2).
     * <p> 0: Delay Send. 1: Instant Send. 2: Accumulate Send
     */
    private int mTimingPolicy = 2;

    /**
     * 是否允许发送端合并处理。
     */
    private int mMergePolicy = 0;

    /**
     * 允许发送Pingback去请求到达的时间（绝对时间）。取值0表示该字段无效。
     */
    private long mSendTargetTimeMillis = 0;

    private long id = ID_NOT_ASSIGNED;

    private int mState = 0;

    private boolean mAddDefaultParams;

    private int mReqMethod;

    private int mRetryCount;

    private int mMaxRetry;

    private long mDelayTimeMillis;

    private boolean mGuarantee;
    /**
     * Whether to deliver this pingback ASAP, default is false.
     */
    private boolean mHighPriority;

    private boolean hasAddedFixedParams;
    private boolean hasAddNetSecurityParams;
    private boolean hasAddedGlobalExtraParams;
    private boolean mAddNetSecurityParams;
    private boolean mAddGlobalExtraParams;

    private String mOriginUrl;

    /**
     * The host part(Url parts before '?').
     */
    private String mPingbackHost;

    /**
     * Url query parameters converted to a Map.
     */
    private Map<String, String> mQueryParams;

    /**
     * Generated signature of this Pingback.
     */
    private String mSignature;

    /**
     * Keys of Parameters to combine to require signature.
     */
    private transient String[] mSignatureKeys;

    /**
     * The EventID used to build this Pingback.
     */
    private String mSchemaEventId;
    private boolean mEnableSchema;

    /**
     * Indicate whether was this Pingback built by EventID.
     */
    private boolean mBuiltByEventId;
    private transient String mBizKey;

    private transient IPingbackManager mPingbackManager;

    private String mName;

    private transient boolean isFromPool = false;

    private transient PingbackParameterAppender mAttachedAppender;

    private transient Validator mValidator;

    private boolean mEnableCompress;
    private transient long mAddTimestamp = 0;

    /**
     * Create a Pingback that send instantly.
     *
     * @return An instance of {@link Pingback}
     */
    public static Pingback instantPingback() {
        return obtain(1);
    }

    /**
     * Create a Pingback that will send later.
     *
     * @return An instance of {@link Pingback}
     */
    public static Pingback accumulatePingback() {
        return obtain(2);
    }

    /**
     * Create a Pingback that will send after a specified amount of time.
     *
     * @param delayMillis Values below 1000 switch to instant sending
     * @return An instance of {@link Pingback}
     */
    public static Pingback delayPingback(long delayMillis) {
        return obtain(0).setDelayTimeMillis(delayMillis);
    }

    /**
     * Create a Pingback that send instantly.
     *
     * @return An instance of {@link Pingback}
     */
    public static Pingback instantPingback(String bizKey) {
        return obtain(1).setBizKey(bizKey);
    }

    /**
     * Create a Pingback that will send later.
     *
     * @return An instance of {@link Pingback}
     */
    public static Pingback accumulatePingback(String bizKey) {
        return obtain(2).setBizKey(bizKey);
    }

    /**
     * Create a Pingback that will send after a specified amount of time.
     *
     * @param delayMillis Values below 1000 switch to instant sending
     * @return An instance of {@link Pingback}
     */
    public static Pingback delayPingback(long delayMillis, String bizKey) {
        return obtain(0).setDelayTimeMillis(delayMillis).setBizKey(bizKey);
    }

    private static Pingback obtain(int timingPolicy) {
        // A pooled instance comes back already reset by recycle(). update() then gives it a fresh
        // UUID, a fresh creation time and a new policy. The merge policy 2 used here allows
        // batching.
        Pingback pingback = PINGBACK_POOL.acquire();
        if (pingback == null) {
            pingback = new Pingback(null, null, timingPolicy, 2, getDefaultMethod(), true);
        } else {
            pingback.update(null, null, timingPolicy, 2, getDefaultMethod(), true);
        }
        // This flag must be set after update(), because update() calls clearFieldsValues(), which
        // clears it. Only instances marked here go back to the pool in recycle().
        pingback.isFromPool = true;
        return pingback;
    }

    /**
     * Return current Pingback instance to pool.
     */
    public void recycle() {
        // Instances built outside obtain() are never pooled. The pool holds at most 10 instances.
        if (isFromPool) {
            // Everything is cleared before release, so a later acquire() cannot see the old
            // parameters, URL or manager.
            reset();
            try {
                // Releasing an instance that is already in the pool throws IllegalStateException.
                // That is ignored, so calling recycle() twice is harmless.
                PINGBACK_POOL.release(this);
            } catch (IllegalStateException ignore) {
            }
        }
    }

    protected Pingback() {
        // reset() already ends with clearFieldsValues(), so this second call changes nothing.
        reset();
        clearFieldsValues();
    }

    private Pingback(String url, Map<String, String> params, int timingPolicy, int mergePolicy, int reqMethod, boolean defaultAddParams) {
        update(url, params, timingPolicy, mergePolicy, reqMethod, defaultAddParams);
    }

    /**
     * Every identity and config field is written here, and clearFieldsValues() then clears the
     * rest. This lets pooled and new instances start from the same state.
     */
    private void update(String url, Map<String, String> params, int timingPolicy, int mergePolicy, int method, boolean addDefaultParams) {
        mPingbackUrl = url;
        mParams = params;
        mTimingPolicy = timingPolicy;
        mMergePolicy = mergePolicy;
        mReqMethod = method;
        mAddDefaultParams = addDefaultParams;
        mCreateAt = System.currentTimeMillis();
        mUuid = UUID.randomUUID();
        clearFieldsValues();
        validate();
    }

    private void reset() {
        mPingbackUrl = null;
        mParams = null;
        mTimingPolicy = 2;
        // Merge policy 2 is the value isSupportBatch() treats as batching allowed. reset() uses it
        // as the default, while a Java field initialiser would leave it at 0.
        mMergePolicy = 2;
        mReqMethod = getDefaultMethod();
        mAddDefaultParams = true;
        mCreateAt = -1L;
        mUuid = null;
        mUuidValue = null;
        clearFieldsValues();
    }

    /**
     * Clear field values that will be reassign on {@link Pingback#update(String, Map, int, int, int, boolean)}
     */
    private void clearFieldsValues() {
        mDelayTimeMillis = 0;
        mRetryCount = -1;
        mGuarantee = false;
        mHighPriority = false;
        mMaxRetry = MAX_RETRY_DISABLED;
        mSendTargetTimeMillis = 0;
        mEnableCompress = false;

        mQueryParams = null;
        mPingbackHost = null;
        mOriginUrl = null;
        mName = null;

        mSignature = null;
        mSignatureKeys = null;

        mEnableSchema = false;
        mSchemaEventId = null;
        mBuiltByEventId = false;
        mBizKey = null;

        mPingbackManager = null;
        mAttachedAppender = null;
        mValidator = null;

        mAddNetSecurityParams = false;
        // Global extra parameters are on by default, while network security parameters are off by
        // default.
        mAddGlobalExtraParams = true;

        //Cached
        isFromPool = false;
        mAddTimestamp = -1L;
        id = ID_NOT_ASSIGNED;
        hasAddedFixedParams = false;
        hasAddNetSecurityParams = false;
        hasAddedGlobalExtraParams = false;
        mState = 0;
    }

    /**
     * Set the url.
     *
     * @param url The url.
     * @return this instance
     */
    public Pingback initUrl(String url) {
        mPingbackUrl = url;
        return this;
    }

    /**
     * Init parameters with a Name-Value {@link Map}.
     *
     * <p> Call this method right after instantiation (if you plan to do) to avoid params been overwrite or overlapped.</p>
     *
     * @param params The parameters
     * @return this instance
     */
    public Pingback initParameters(Map<String, String> params) {
        if (params != null) {
            // The first map passed in is kept as is, not copied, so later changes made through
            // addParam also change the caller's map.
            if (mParams == null) {
                mParams = params;
            } else {
                // Initialising twice is reported to ExceptionUtil, but the new entries are still
                // merged in and overwrite existing keys.
                ExceptionUtil.handle(TAG, new PingbackRuntimeException("Parameters already initialized"));
                mParams.putAll(params);
            }
        }
        return this;
    }

    /**
     * Set this pingback to GET request. Default is GET.
     *
     * @return this instance
     */
    public Pingback useGetMethod() {
        mReqMethod = 0;
        return this;
    }

    /**
     * Set this pingback to POST method. Default is GET.
     *
     * @return this instance
     */
    public Pingback usePostMethod() {
        mReqMethod = 1;
        return this;
    }

    /**
     * Disable Pingback sending stage batching for this Pingback.
     *
     * @return this instance
     */
    public Pingback disableBatch() {
        mMergePolicy = 1;
        return this;
    }

    /**
     * Get url of the Pingback.
     *
     * @return The url
     */
    public final String getUrl() {
        // An empty URL is filled in lazily from the registry default and stored. After the first
        // call the URL no longer reads as empty.
        if (StringUtils.isEmpty(mPingbackUrl)) { // No Url specified for this Pingback. Use default url.
            mPingbackUrl = PingbackParameterRegistry.getInstance().getDefaultPingbackUrl();
        }
        return mPingbackUrl;
    }

    public final Map<String, String> getParams() {
        initParamsMap();
        return mParams;
    }

    /**
     * Auto add some needed parameters to pingback.
     */
    public final void addAutoParameters() {
        // Each group of automatic parameters is added at most once per instance, tracked by its
        // has-added flag, so calling this repeatedly does not re-append. An attached appender
        // replaces the URL-based registry lookup.
        if (mAddDefaultParams && !hasAddedFixedParams) {
            if (mAttachedAppender != null) {
                mAttachedAppender.appendParameter(this);
            } else {
                PingbackParameterAppender appender = PingbackParameterRegistry.getInstance().getCommonParameter(getUrl());
                if (appender != null) {
                    appender.appendParameter(this);
                } else {
                    PingbackLog.w(TAG, "No common parameters registered for url: ", getUrl());
                }
            }
            // This is marked as done even when no appender was found, so a missing registration is
            // only logged once per pingback.
            hasAddedFixedParams = true;
        }

        if (mAddNetSecurityParams && !hasAddNetSecurityParams) {
            initParamsMap();
            PingbackParameterAppender netSecurityAppender = PingbackParameterRegistry.getInstance().getNetworkSecurityParameterAppender();
            if (netSecurityAppender != null) {
                netSecurityAppender.appendParameter(this);
            }
            hasAddNetSecurityParams = true;
        }

        if (mAddGlobalExtraParams && !hasAddedGlobalExtraParams) {
            // myManager() may resolve and cache the manager as a side effect.
            GlobalExtraParameters.ExtraParameters extraParams = myManager().globalExtraParams();
            if (extraParams != null) {
                extraParams.append(this);
            }
            GlobalExtraParameters.append(this);
            hasAddedGlobalExtraParams = true;
        }

        // The creation time is added as stime only when the URL query does not already carry it.
        // It also needs a non-empty mPingbackUrl, and an explicit stime parameter wins.
        if (!TextUtils.isEmpty(mPingbackUrl) && !mPingbackUrl.contains("stime=")) {
            addParamIfNotContains("stime", String.valueOf(mCreateAt));
        }
    }

    // Methods for add parameters.

    /**
     * Add a parameter.
     *
     * @param key   Key of the parameter
     * @param value Parameter value
     * @return this isntance
     */
    public Pingback addParam(String key, String value) {
        initParamsMap();
        // A null value is dropped and leaves any existing entry for the key unchanged, not
        // removed.
        if (value != null) {
            mParams.put(key, value);
        }
        return this;
    }

    /**
     * Add a parameter.
     *
     * @param key   Key of the parameter
     * @param paramHolder The parameter value getter
     * @return this isntance
     */
    public Pingback addParam(String key, StringParamGetter paramHolder) {
        initParamsMap();
        if (paramHolder != null) {
            // Unlike the String overload, the getter's result is stored even when it is null.
            mParams.put(key, paramHolder.get());
        }
        return this;
    }

    /**
     * Add a parameter if an parameter with the same key does not exists.
     *
     * @param key   Key of the parameter
     * @param value Parameter value
     * @return this isntance
     * @see #addParam(String, String)
     */
    public Pingback addParamIfNotContains(String key, String value) {
        // A key that is present with a null value still counts as present.
        if (mParams != null && mParams.containsKey(key)) {
            return this;
        }
        return addParam(key, value);
    }

    /**
     * Add a parameter if an parameter with the same key does not exists.
     *
     * @param key   Key of the parameter
     * @param paramHolder The parameter value getter
     * @return this isntance
     * @see #addParam(String, String)
     */
    public Pingback addParamIfNotContains(String key, StringParamGetter paramHolder) {
        if (paramHolder == null) {
            return this;
        } else if (mParams != null && mParams.containsKey(key)) {
            return this;
        }
        return addParam(key, paramHolder);
    }

    /**
     * Insert all parameters in the Map into mParams
     *
     * @param params   The parameter map
     * @return this instance
     * @see #addParam(String, String)
     */
    public Pingback addParams(Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return this;
        }

        if (mParams == null) {
            // The map is sized for the incoming entries. Existing entries with the same keys are
            // overwritten.
            mParams = new LinkedHashMap<>(params.size());
        }
        mParams.putAll(params);
        return this;
    }

    private void initParamsMap() {
        if (mParams == null) {
            mParams = new LinkedHashMap<>();
        }
    }

    /**
     * Set if this pingback should be guaranteed.
     *
     * @param guarantee true if this Pingback should be guaranteed
     * @return this instance
     */
    public Pingback setGuaranteed(boolean guarantee) {
        mGuarantee = guarantee;
        // A guaranteed pingback starts at count 0 in retry mode. This blocks later setMaxRetry
        // calls, so the maximum stays whatever it was.
        mRetryCount = (guarantee) ? 0 : -1;
        return this;
    }

    /**
     * Set the target delay time and switch to delay policy if needed.
     * <p> The actual sending process will start after this time elapsed.
     *
     * @param delayTimeMillis <p> >=1000: Delay time before sending. </p>
     *                             <p> <1000: Instant sending </p>
     * @return this instance
     */
    public Pingback setDelayTimeMillis(long delayTimeMillis) {
        // At 1000 ms or more the pingback becomes DELAY. Below that, including zero and negative
        // values, it falls back to INSTANT and clears any pending target time. For example, 999
        // means send now.
        if (delayTimeMillis >= 1000) {
            mDelayTimeMillis = delayTimeMillis;
            mTimingPolicy = 0;
            PingbackLog.i(TAG, "Set delay: ", delayTimeMillis, " ms");
        } else {
            mDelayTimeMillis = 0;
            mSendTargetTimeMillis = 0;
            mTimingPolicy = 1;
        }
        return this;
    }

    /**
     * Set the target delay time and switch to delay policy if needed.
     * <p> The actual sending process will start after this time elapsed.
     *
     * @param delayTimeSeconds <p> >=1: Delay time before sending. </p>
     *                             <p> <1: Instant sending </p>
     * @return this instance
     */
    public Pingback setDelayTimeSeconds(long delayTimeSeconds) {
        // The seconds are multiplied by 1000 with no overflow check. For example, 2 seconds
        // becomes 2000 ms, and 0 becomes INSTANT.
        return setDelayTimeMillis(delayTimeSeconds * 1000);
    }

    /**
     * Set if the default pingback will be auto added.
     *
     * @param useDefault True for auto add
     * @return this Pingback
     */
    public Pingback setAddDefaultParams(boolean useDefault) {
        mAddDefaultParams = useDefault;
        return this;
    }

    /**
     * Set if the default pingback will be auto added.
     *
     * @return this Pingback
     */
    public Pingback disableDefaultParams() {
        mAddDefaultParams = false;
        return this;
    }

    /**
     * Set if this pingback with auto add global extra parameters, including extra parameters and proc parameters.
     * @see GlobalExtraParameters#append(IPingback)
     * @param append True for auto append.
     * @return this Pingback
     */
    public Pingback setAddGlobalExtraParams(boolean append) {
        mAddGlobalExtraParams = append;
        return this;
    }

    /**
     * Set this pingback need network security parameters or not.
     *
     * @param enable True for adding them.
     * @return this Pingback
     */
    public Pingback setAddNetSecurityParams(boolean enable) {
        mAddNetSecurityParams = enable;
        return this;
    }

    /**
     * Check if this pingback need network security parameters.
     *
     * @return True if they should be added
     */
    public boolean isAddNetSecurityParams() {
        return mAddNetSecurityParams;
    }

    /**
     * Enable retry for this pingback with default retry time {@link #MAX_RETRY_DEFAULT}.
     *
     * <p>NOTE: This wont work for pingback with {@link Pingback#setGuaranteed(boolean)} true</p>
     *
     * @return this Pingback
     */
    public Pingback enableRetry() {
        return setMaxRetry(MAX_RETRY_DEFAULT);
    }

    /**
     * Enable retry for this pingback with specified retry time.
     *
     * <p>NOTE: This wont work for pingback with {@link Pingback#setGuaranteed(boolean)} true</p>
     *
     * @param maxRetry The maximum retry times, capped at {@link #MAX_RETRY_GUARANTEE}
     * @return this Pingback
     */
    public Pingback enableRetry(int maxRetry) {
        return setMaxRetry(maxRetry);
    }

    /**
     * Disable retry for this pingback.
     *
     * @return this Pingback
     */
    public Pingback disableRetry() {
        return setMaxRetry(MAX_RETRY_DISABLED);
    }

    /**
     * @hide
     */
    boolean isRetryPingback() {
        // Guaranteed pingbacks count as retry pingbacks even with mMaxRetry at 0.
        return mMaxRetry != MAX_RETRY_DISABLED || mGuarantee;
    }

    /**
     * Set Pingback max retry time.
     *
     * <p>NOTE: This wont work for pingback with {@link Pingback#setGuaranteed(boolean)} true.</p>
     *
     * @param maxRetry The maximum retry times, capped at {@link #MAX_RETRY_GUARANTEE}
     *
     * @return This instance.
     */
    public Pingback setMaxRetry(int maxRetry) {
        // A non-negative retry count means retry mode is already set, by this method,
        // setGuaranteed(true) or a retry in progress. Later changes are then ignored, and only the
        // first call decides mMaxRetry. Because of this, a pingback whose enableRetry or
        // disableRetry was called before setGuaranteed keeps the earlier limit.
        if (mRetryCount >= 0) { // Already in retry flow, ignore any retry times changes.
            return this;
        } else {
            // The limit is capped at 10, so enableRetry(50) stores 10. Negative values are kept as
            // given. Even disableRetry() moves the counter to 0, which means any later setMaxRetry
            // call has no effect.
            mMaxRetry = Math.min(maxRetry, MAX_RETRY_GUARANTEE);
            mRetryCount = 0; //Set retry mode
            return this;
        }
    }

    /**
     * Update the send target time point after add this Pingback.
     * Do nothing with other sending policies such as accumulate and instant.
     *
     * @return Absolute time stamp indicate when send this pingback, 0 if is not a delay Pingback
     */
    long updateSendTargetTime() {
        // The absolute target is fixed when this is called, not when the pingback is created. So
        // the delay counts from this point. For example, a 5000 ms delay called at time T targets
        // T+5000.
        if (mTimingPolicy == 0) {
            mSendTargetTimeMillis = System.currentTimeMillis() + mDelayTimeMillis;
            PingbackLog.v(TAG, "Delay target time updated: ", mSendTargetTimeMillis);
        } else {
            mSendTargetTimeMillis = 0;
        }
        return mSendTargetTimeMillis;
    }

    /**
     * Set Pingback id.
     *
     * @param id The Pingback ID
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Reset the id to {@link #ID_NOT_ASSIGNED}.
     *
     * @hide
     */
    void resetId() {
        this.id = ID_NOT_ASSIGNED;
    }

    /**
     * Current id of Pingback.
     *
     * @return The Pingback id
     */
    public long getId() {
        return id;
    }

    /**
     * Check if this Pingback has a valid ID.
     * @deprecated use {@link #isFromDb()} instead
     *
     * @return true if this Pingback has a valid ID.
     * @hide
     */
    @Deprecated
    public boolean hasValidId() {
        // Both ID_NOT_ASSIGNED (-1) and 0 give false. ID_UPDATED (Long.MAX_VALUE) gives true.
        return id > 0;
    }

    /**
     * Check if this Pingback is from Database.
     *
     * @return true if this Pingback has a valid ID.
     * @hide
     */
    public boolean isFromDb() {
        return id > 0;
    }

    /**
     * Current timing policy of this pingback.
     */
    public int getTimingPolicy() {
        return mTimingPolicy;
    }

    /**
     * Current timing policy of this pingback.
     */
    @Deprecated
    public int getSendPolicyType() {
        return getTimingPolicy();
    }

    /**
     * Check if the sending policy of this Pingback is DELAY.
     */
    public boolean isDelay() {
        return mTimingPolicy == 0;
    }

    /**
     * Check if the sending policy of this Pingback is ACCUMULATE.
     */
    public boolean isAccumulate() {
        return mTimingPolicy == 2;
    }

    /**
     * Check if use POST request method for this pingback, default to GET request.
     *
     * @return true for POST
     */
    public boolean isPost() {
        return mReqMethod == 1;
    }

    /**
     * Check if use GET request method for this pingback, default to GET request.
     *
     * @return true for GET
     */
    public boolean isGet() {
        return mReqMethod == 0;
    }

    /**
     * Returns if the Pingback supports merge.
     *
     * @return true if the Pingback can be merged
     */
    public boolean isSupportBatch() {
        return mMergePolicy == 2;
    }

    /**
     * The target sending time point (absolute)
     *
     * @return Target Sending Time (UTC) in milli-seconds
     */
    public long getSendTargetTimeMillis() {
        return mSendTargetTimeMillis;
    }

    /**
     * The times request to retry.
     *
     * @return Retried times of this Pingback
     */
    public int getRetryCount() {
        return mRetryCount;
    }

    /**
     * Get the max retry times.
     *
     * @return The max retry times set
     */
    public int getMaxRetry() {
        return mMaxRetry;
    }

    /**
     * The delay time of this Pingback, in milli-seconds.
     */
    public long getDelayTimeMillis() {
        return mDelayTimeMillis;
    }

    /**
     * Check if this Pingback need auto add default pingback.
     *
     * @return true if this Pingback needs the default pingback.
     */
    public boolean isAddDefaultParams() {
        return mAddDefaultParams;
    }

    /**
     * Indicate a guaranteed pingback.
     */
    public boolean isGuarantee() {
        return mGuarantee;
    }

    private void parseUrlInfo() {
        // The URL is parsed once and cached. Changing the URL afterwards through initUrl does not
        // refresh the host or query map. replaceUrl only updates the host.
        if (mPingbackHost == null) {
            final String url = getUrl();
            String queryStr = null;
            if (url.indexOf('?') >= 0) {
                // The split is limited to 2, so any later '?' characters stay inside the query
                // string. With "h?a=1?b" the host is "h" and the query is "a=1?b".
                final String[] parts = url.split("\\?", 2);
                mPingbackHost = parts[0];
                queryStr = parts[1];
            } else {
                mPingbackHost = url;
            }
            // queryStr is null when the URL has no '?'. The parser receives that null as is.
            mQueryParams = PingbackStringUtils.parseQueryParams(queryStr);
        }
    }

    /**
     * Get host part of the Url.
     *
     * @return Host part.
     */
    public final String getHost() {
        parseUrlInfo();
        return mPingbackHost;
    }

    /**
     * Get path part of the Url. (after host)
     *
     * @return Path part of the Url, or an empty String for other hosts.
     */
    public final String getPath() {
        parseUrlInfo();
        if (mPingbackHost != null && mPingbackHost.startsWith("http://msg.pingback.example")) {
            return mPingbackHost.replace("http://msg.pingback.example/", "");
        } else {
            return "";
        }
    }

    /**
     * Get query parameters of the url.
     * @return All query parameter as a Map.
     */
    public final Map<String, String> getQueryParams() {
        parseUrlInfo();
        return mQueryParams;
    }

    @Override
    public String toString() {
        StringBuffer logStr = new StringBuffer("Pingback{")
                .append("uuid=")
                .append(getUuidValue())
                .append(", id=").append(id)
                .append(", createAt=").append(mCreateAt)
                .append(", mTimingPolicy=").append(mTimingPolicy)
                .append(", mMergePolicy=").append(isSupportBatch() ? "MERGE" : "NONE")
                .append(", mReqMethod=").append(mReqMethod == 0 ? "GET" : "POST")
                .append(", mAddDefaultParams=").append(mAddDefaultParams)
                .append(", mSignature=").append(mSignature);
        // A maximum at the cap of 10 is shown as guaranteed, even when setGuaranteed was never
        // called.
        if (mMaxRetry >= MAX_RETRY_GUARANTEE || isGuarantee()) {
            logStr.append(", Retry=[Guaranteed], Requested=").append(mMaxRetry);
        } else if (mMaxRetry > 0) {
            logStr.append(", Retry=")
                    .append(mRetryCount)
                    .append("/")
                    .append(mMaxRetry);
        } else {
            logStr.append(", Retry=[DISABLED]");
        }
        logStr
                .append(", mParams=").append(mParams)
                .append(", mUrl=").append(mPingbackUrl)
                .append('}');
        return logStr.toString();
    }

    /**
     * @hide
     */
    public void setFromPool(boolean fromPool) {
        isFromPool = fromPool;
    }

    private void validate() {
        // These are debug-only diagnostics. They log and never throw or change the config.
        if (PingbackLog.isDebug()) {
            if (!TextUtils.isEmpty(mPingbackUrl) && mPingbackUrl.indexOf('?') >= 0) {
                if (mReqMethod == 0) {
                    PingbackLog.i(TAG, "Passing pingback parameters in Url query string! -- ", mPingbackUrl);
                } else {
                    PingbackLog.w(TAG, "Passing pingback parameters in Url query string while Posting -- ", mPingbackUrl);
                }
            }
            if (mDelayTimeMillis > 0 && mTimingPolicy != 0) {
                PingbackLog.w(TAG, new RuntimeException("Invalid Pingback config: Set a delay time but mSendPolicy is not DELAY!"));
            }
        }
    }

    /**
     * @hide
     */
    public long getAddTimestamp() {
        return mAddTimestamp;
    }

    /**
     * @hide
     */
    public void setAddTimestamp(long addAt) {
        mAddTimestamp = addAt;
    }

    public long getCreateAt() {
        return mCreateAt;
    }

    /**
     * Set signature keys to generate signature for this pingback before send.
     *
     * @param keys Keys of pingback parameters to concat the signature
     * @return this instance
     */
    public Pingback setSignatureKeys(String[] keys) {
        mSignatureKeys = keys;
        return this;
    }

    /**
     * Specific a custom signature for this pingback.
     *
     * @param signature The signature to use.
     * @return this instance
     */
    public Pingback setSignature(String signature) {
        mSignature = signature;
        return this;
    }

    /**
     * Get the signature of this pingback.
     *
     * @return The signature of the pingback
     */
    public String getSignature() {
        if (mSignature == null) {
            mSignature = buildSignature();
        }
        return mSignature;
    }

    public String getName() {
        return mName;
    }

    /**
     * Set a name to this pingback.
     *
     * @param name the name
     * @return this intance
     */
    public Pingback setName(String name) {
        mName = name;
        return this;
    }

    public void setUuid(String uuid) {
        this.mUuidValue = uuid;
        // UUID.fromString throws IllegalArgumentException on a malformed value. In that case
        // mUuidValue has already been replaced while mUuid keeps its old value.
        mUuid = UUID.fromString(uuid);
    }

    /**
     * @hide
     */
    public UUID getUuid() {
        return mUuid;
    }

    public String getUuidValue() {
        // There is no UUID after reset(), so an empty string is returned instead of null.
        if (mUuid == null) {
            return "";
        } else if(mUuidValue == null) {
            mUuidValue = mUuid.toString();
        }
        return mUuidValue;
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        mState = state;
    }

    public String getSchemaEventId() {
        return mSchemaEventId;
    }

    /**
     * Set a schema event id to record what type of event this Pingback represents.
     * @param schemaEventId Business defined event id.
     * @return This pingback
     */
    public Pingback setSchemaEventId(String schemaEventId) {
        mSchemaEventId = schemaEventId;
        return this;
    }

    public boolean isEnableSchema() {
        return mEnableSchema;
    }

    /**
     * Enable schema handling for this pingback.
     * @see #setBuiltByEventId(boolean)
     * @param enableSchema True to enable
     * @return This pingback
     */
    public Pingback setEnableSchema(boolean enableSchema) {
        mEnableSchema = enableSchema;
        return this;
    }

    public String getBizKey() {
        return mBizKey;
    }

    /**
     * Set biz key of the pingback manager(sender) to handle this pingback.
     *
     * @param bizKey Biz key for corresponding PingbackManager
     * @return this instance
     */
    public Pingback setBizKey(String bizKey) {
        mBizKey = bizKey;
        return this;
    }

    public boolean isBuiltByEventId() {
        return mBuiltByEventId;
    }

    public Pingback setBuiltByEventId(boolean built) {
        this.mBuiltByEventId = built;
        return this;
    }
    /**
     * @hide
     */
    boolean isHighPriority() {
        return mHighPriority;
    }

    public Pingback setHighPriority(boolean highPriority) {
        this.mHighPriority = highPriority;
        return this;
    }

    public Pingback setParameterAppender(PingbackParameterAppender appender) {
        this.mAttachedAppender = appender;
        return this;
    }

    /**
     * @hide
     */
    boolean handleRetry() {
        // Retry counter rule: -1 means retry was never enabled, so the first call makes it 0.
        // Otherwise it counts retries already done. Guaranteed pingbacks ignore mMaxRetry and
        // always retry. Others retry while the next count is at most mMaxRetry. For example, with
        // mMaxRetry 3 this returns true three times (counts 1, 2, 3) and false on the fourth call.
        int nextRetryCount = mRetryCount + 1;
        //When MaxRetry is exactly 1, then if mRetryCount = 1 meaning this is the first retry.
        boolean shouldRetry = isGuarantee() || nextRetryCount <= mMaxRetry;
        if (shouldRetry) {
            mRetryCount = nextRetryCount;
            // Retry interval grows with each attempt, capped at a maximum.
            long delaySeconds = nextRetryCount * RETRY_INTERVAL_STEP_IN_SECONDS;
            setDelayTimeSeconds(delaySeconds > RETRY_INTERVAL_MAX_IN_SECONDS ? RETRY_INTERVAL_MAX_IN_SECONDS : delaySeconds);
            // Writing this again on each retry overwrites the key, so the request carries the
            // latest attempt number.
            addParam("retry_times", String.valueOf(mRetryCount));
            return true;
        } else {
            return false;
        }
    }

    public boolean supportCompress() {
        return mEnableCompress;
    }

    public Pingback setSupportCompress(final boolean compress) {
        mEnableCompress = compress;
        return this;
    }

    public Pingback setValidator(Validator mValidator) {
        this.mValidator = mValidator;
        return this;
    }

    Validator getValidator() {
        return mValidator;
    }

    /**
     * Replace url of the pingback but only url scheme(http://xxx.xx) part will take effect.
     *
     * @param url URL used to replace current.
     */
    void replaceUrl(String url) {
        // Only replacements that start with "http" are accepted. Everything else is logged in
        // debug and ignored.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            if (PingbackLog.isDebug()) {
                PingbackLog.w(TAG, "Did not replace url, replacement is: ", url);
            }
            return;
        }
        // This reads the URL through getUrl(), so the default URL is filled in when none was set.
        mOriginUrl = getUrl();
        final int matcherIndex = mOriginUrl.indexOf('?');
        if (matcherIndex > 0) {
            mPingbackUrl = url + mPingbackUrl.substring(matcherIndex);
        } else if (matcherIndex < 0) {
            mPingbackUrl = url;
        }
        // The host is only updated if it was already parsed. The cached query map is kept.
        if (mPingbackHost != null) {
            mPingbackHost = url;
        }
    }

    void updateRetryTimes() {
        // This increments the counter without checking mMaxRetry. A counter at -1 becomes 0.
        addParam("retry_times", String.valueOf(++mRetryCount));
    }

    private static int getDefaultMethod() {
        return 0;
    }

    /**
     * Build SIGN for this pingback.
     * @return The signature
     */
    private String buildSignature() {
        // Without keys the signature is "". getSignature() caches that too, so keys set later are
        // ignored once it has been read.
        if (mSignatureKeys == null) {
            return "";
        }
        final StringBuilder signBuilder = new StringBuilder();
        final Map<String, String> params = getParams();
        final Map<String, String> queryParams = getQueryParams();
        for (int i = 0; i < mSignatureKeys.length; i++) {
            final String key = mSignatureKeys[i];
            String val = params.get(key);
            // A non-empty explicit parameter wins over a query-string value with the same key.
            if (TextUtils.isEmpty(val)) { //Signature value will prefer params value.
                val = queryParams.get(key);
            }
            if (!TextUtils.isEmpty(val)) {
                signBuilder.append(val);
            }
            // Each key adds a "||" separator, even when its value is empty, so positions stay
            // fixed. Keys a=1, b=(missing), c=3 give "1||||3".
            signBuilder.append("||");
        }
        final int builderLen = signBuilder.length();
        // This removes only the trailing "||". An empty key array leaves length 0 and gives "".
        if (builderLen > 1) {
            return signBuilder.delete(builderLen - 2, builderLen).toString();
        }
        return signBuilder.toString();
    }

    @Override
    public final IPingbackManager myManager() {
        // The manager is resolved from the biz key once and cached. Changing the biz key
        // afterwards does not re-route a pingback whose manager is already cached.
        if (TextUtils.isEmpty(mBizKey)) {
            mBizKey = PingbackManager.getDefaultBizKey();
        }
        if (mPingbackManager == null) {
            mPingbackManager = PingbackManagerFactory.requirePingbackManager(mBizKey);
        }
        return mPingbackManager;
    }

    /**
     * Send this pingback.
     */
    public final void send() {
        myManager().send(this);
    }

    @Override
    public final void appendParameters(PingbackParameterAppender appender, boolean lockAppended) {
        if (appender != null) {
            appender.appendParameter(this);
            if (lockAppended) {
                // When locked, the automatic fixed-parameter step in addAutoParameters is skipped
                // for this instance.
                hasAddedFixedParams = true;
            }
        }
    }

}
