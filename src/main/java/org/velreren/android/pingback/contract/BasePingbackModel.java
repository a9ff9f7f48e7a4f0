/*
 * Defines the shared lifecycle of a pingback model. Subclasses supply the URL, the signature
 * fields and their own parameters, while this base class holds the delivery flags, the extra
 * parameters and a cached signature. send() resolves a business key and hands the model to the
 * matching manager. assemble() turns the model into a Pingback by copying the flags, signature and
 * name, then appending module and extra parameters. reset(), reached through recycle(), puts every
 * flag back to its default and clears the extras and the cached signature, so pooled subclasses
 * must run init again before reuse.
 */
package org.velreren.android.pingback.contract;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.velreren.android.pingback.IPingbackManager;
import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.PingbackAssembler;
import org.velreren.android.pingback.PingbackManager;
import org.velreren.android.pingback.PingbackManagerFactory;
import org.velreren.android.pingback.exception.PingbackRuntimeException;
import org.velreren.android.pingback.internal.logger.PingbackLog;
import org.velreren.android.pingback.utils.PingbackStringUtils;

public abstract class BasePingbackModel implements PingbackAssembler<Pingback> {

    /**
     * Extra Parameters
     */
    protected Map<String, String> mExtraParams = null;

    /**
     * Signature
     */
    private String mSignature = null;

    /**
     * Retry times
     */
    protected int mRetry = -1;

    /**
     * 延迟发送时间
     */
    protected long mDelayTimeInMillis = -1;

    /**
     * 支持POST方式
     */
    protected boolean mSupportPost = true;

    /**
     * 是否支持批量发送
     */
    protected boolean mSupportBatch = true;

    /**
     * 是否支持压缩上传
     */
    protected boolean mSupportCompress = false;

    /**
     * 是否不插入公参
     */
    protected boolean mDisableAutoParams = false;

    /**
     * 是否採用保险箱发送的方式
     */
    protected boolean mGuarantee = false;

    /**
     * 发送时是否需要进行加权处理
     */
    protected boolean mHighPriority = false;

    /**
     * Passed to the Pingback as its schema switch by assemble.
     */
    protected boolean mSchemaEnabled = false;

    /**
     * Schema event id copied onto the Pingback by assemble and cleared by reset.
     */
    protected String mEventId = null;

    /**
     * When true, assemble swaps the http scheme at the start of the URL for https.
     */
    protected boolean mHttps = false;

    /**
     * Business key that send uses to pick a manager. null means the default key, which send then
     * stores here.
     */
    protected String mBizKey = null;

    protected BasePingbackModel() {
        // Each model construction first calls the manager's initialization check, before any field
        // is used.
        PingbackManager.ensureInitialization();
    }

    /**
     * Parses the string with the shared query parser and merges the pairs through the map
     * overload. An empty parse result leaves the extras untouched.
     */
    public <T extends BasePingbackModel> T extra(String extraQuery) {
        Map<String, String> queryMap = PingbackStringUtils.parseQueryParams(extraQuery);
        if (!queryMap.isEmpty()) {
            extra(queryMap);
        }
        return (T) this;
    }

    /**
     * 插入额外参数
     */
    @SuppressWarnings("unchecked") public <T extends BasePingbackModel> T extra(Map<String, String> params) {
        // Null or empty input does nothing. The map is created lazily, sized to the first batch,
        // and a later entry with the same key overwrites the earlier one.
        if (params != null && !params.isEmpty()) {
            if (mExtraParams == null) {
                mExtraParams = new HashMap<>(params.size());
            }

            for (Map.Entry<String, String> entry : params.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value;
                // Read as Object because a raw or unchecked map can still carry non-String values
                // at runtime despite its declared type.
                Object obj = entry.getValue();
                if (obj instanceof String) {
                    value = (String) obj;
                } else if (obj != null) {
                    // When PingbackLog reports debug mode, a non-String value fails at once with
                    // an exception. Otherwise only that entry is skipped and the rest are still
                    // copied.
                    if (PingbackLog.isDebug()) {
                        throw new PingbackRuntimeException(
                                "Expecting String value, found: " + obj.getClass().getCanonicalName());
                    } else {
                        continue;
                    }
                } else {
                    // A null value is kept as an empty string, so the key still appears in the
                    // request.
                    value = "";
                }
                mExtraParams.put(key, value);
            }
        }
        return (T) this;
    }

    public <T extends BasePingbackModel> T extra(String key, String value) {
        // An empty or null key is ignored, the same rule the map overload applies.
        if (TextUtils.isEmpty(key)) {
            return (T) this;
        }
        if (mExtraParams == null) {
            mExtraParams = new HashMap<>(10);
        }
        // As in the map overload, a null value is stored as an empty string.
        if (value == null) {
            value = "";
        }
        mExtraParams.put(key, value);
        return (T) this;
    }

    /**
     * @deprecated use {@link #extra(String)} instead
     */
    @Deprecated public void queryString(String extraQueryString) {
        extra(extraQueryString);
    }


    /**
     * @deprecated use {@link #extra(String, String)} instead
     */
    @Deprecated public <T extends BasePingbackModel> T extraParam(String key, String value) {
        return extra(key, value);
    }

    public String getEventId() {
        return mEventId;
    }

    /**
     * 指纹
     */
    public final String getSignature() {
        // Computed once and cached until reset, so signature fields changed after the first call
        // are not reflected.
        if (mSignature == null) {
            mSignature = buildSignature();
        }
        return mSignature;
    }

    /**
     * 以"||"连接指纹字段
     */
    private String buildSignature() {
        // Each value is followed by "||", and a null adds only its separator. For example, {"120",
        // null, "boot"} builds "120||||boot||", which becomes "120||||boot" once the trailing pair
        // is cut.
        String[] values = getSignatureValues();
        if (values != null && values.length > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < values.length; i++) {
                String value = values[i];
                if (value != null) {
                    sb.append(value);
                }
                sb.append("||");
            }

            int length = sb.length();
            // A non-empty array always appends at least one separator, so the length is at least 2
            // here and the last two characters are the trailing "||". A single null value
            // therefore yields "".
            if (length > 1) {
                return sb.delete(length - 2, length).toString();
            }
            return sb.toString();

        } else {
            return "";
        }
    }

    @Override
    public void recycle() {
        // Recycling is just a reset. Pooled subclasses release themselves to their pool inside
        // reset, so the object must not be used afterwards.
        reset();
    }

    protected void init() {

    }

    protected void reset() {
        // These values mirror the field initializers, so a reset model behaves like a newly
        // constructed one until init overrides them.
        mRetry = -1;
        mDelayTimeInMillis = -1;
        mSupportPost = true;
        mSupportBatch = true;
        mSupportCompress = false;
        mDisableAutoParams = false;
        mGuarantee = false;
        mHighPriority = false;
        mSchemaEnabled = false;
        if (mExtraParams != null) {
            // The map is cleared rather than dropped, so a pooled instance reuses it.
            mExtraParams.clear();
        }
        mSignature = null;
        mEventId = null;
        mHttps = false;
        mBizKey = null;
    }

    /**
     * 根据模块的特点来完成参数的追加
     */
    protected void addParams(Pingback pingback) {

    }

    /**
     * 框架内部使用, 追加模块参数和额外参数
     */
    protected void onAddingParams(Pingback pingback) {
        // Module parameters are added before the extra parameters, and both go onto the same
        // Pingback.
        addParams(pingback);
        if (mExtraParams != null) {
            pingback.addParams(mExtraParams);
        }
    }

    /**
     * Assemble and compose query parameters into url, for pingback sending.
     */
    @Override public final Pingback assemble(String bizKey) {
        String url = getUrl();
        if (mHttps) {
            url = url.replaceFirst("http://", "https://");
        }
        // The bizKey argument, not mBizKey, is what labels the Pingback.
        Pingback pb = Pingback.instantPingback().initUrl(url).setBizKey(bizKey);
        if (!mSupportBatch) {
            pb.disableBatch();
        }
        if (mSupportPost) {
            pb.usePostMethod();
        } else {
            pb.useGetMethod();
        }
        if (mDisableAutoParams) {
            pb.disableDefaultParams();
        }
        // A count of zero or less, including the -1 default, leaves the Pingback's own retry
        // setting alone. In the same way, a delay of zero or less is never set.
        if (mRetry > 0) {
            pb.enableRetry(mRetry);
        }
        if (mDelayTimeInMillis > 0) {
            pb.setDelayTimeMillis(mDelayTimeInMillis);
        }
        pb.setSupportCompress(mSupportCompress);
        pb.setGuaranteed(mGuarantee);
        pb.setHighPriority(mHighPriority);
        // Building the signature here also caches it on the model.
        pb.setSignature(getSignature());
        pb.setName(getName());
        pb.setSchemaEventId(mEventId);
        pb.setEnableSchema(mSchemaEnabled);
        // Parameters are appended last, after every flag has been set on the Pingback.
        onAddingParams(pb);
        return pb;
    }

    /**
     * 发送Pingback
     */
    public final void send() {
        // The default key is looked up once and stored, so later sends of the same instance reuse
        // it until reset.
        if (mBizKey == null) {
            mBizKey = PingbackManager.getDefaultBizKey();
        }
        IPingbackManager manager = PingbackManagerFactory.getPingbackManager(mBizKey);
        // When no manager is found for the key, the send is silently dropped.
        if (manager != null) {
            manager.send(this);
        }
    }

    /**
     * 获取Pingback指纹
     */
    protected abstract String[] getSignatureValues();

    /**
     * 重试次数
     *
     * @return -1表示使用默认配置
     */
    protected int retryCount() {
        return -1;
    }

    /**
     * 延遲发送间隔时间
     *
     * @return -1表示实时发送
     */
    protected long delayInMillis() {
        return -1;
    }

    /**
     * 是POST还是GET方式
     */
    protected boolean supportPost() {
        return true;
    }

    /**
     * 是否支持批量
     */
    protected boolean supportBatch() {
        return true;
    }

    /**
     * 是否屏蔽公参，默认为false
     */
    protected boolean disableAutoParams() {
        return false;
    }

    /**
     * 发送接口
     */
    protected abstract String getUrl();

    /**
     * 是否需要保证发送成功
     */
    protected boolean isGuarantee() {
        return false;
    }

    /**
     * get pingback name
     */
    public String getName() {
        return "";
    }

    /**
     * These setters return the base type, so chaining on to a subclass setter needs a cast. They
     * change flags that assemble reads, and on pooled models init overwrites them at the next
     * obtain.
     */
    public final BasePingbackModel setRetry(int retry) {
        mRetry = retry;
        return this;
    }

    public final BasePingbackModel setSupportPost(boolean supportPost) {
        mSupportPost = supportPost;
        return this;
    }

    public final BasePingbackModel setSupportBatch(boolean supportBatch) {
        mSupportBatch = supportBatch;
        return this;
    }

    public final BasePingbackModel setDelayTimeInMillis(long delayTimeInMillis) {
        mDelayTimeInMillis = delayTimeInMillis;
        return this;
    }

    public final BasePingbackModel setDisableAutoParams(boolean disableAutoParams) {
        mDisableAutoParams = disableAutoParams;
        return this;
    }

    public final BasePingbackModel setGuarantee(boolean guarantee) {
        mGuarantee = guarantee;
        return this;
    }

    public final BasePingbackModel setHighPriority(boolean highPriority) {
        mHighPriority = highPriority;
        return this;
    }

    public final BasePingbackModel setHttps(boolean https) {
        mHttps = https;
        return this;
    }

    public final BasePingbackModel setEventId(String eventId) {
        mEventId = eventId;
        return this;
    }

    public final BasePingbackModel setBizKey(String bizKey) {
        mBizKey = bizKey;
        return this;
    }

    public final BasePingbackModel setSupportCompress(boolean supportCompress) {
        mSupportCompress = supportCompress;
        return this;
    }
}
