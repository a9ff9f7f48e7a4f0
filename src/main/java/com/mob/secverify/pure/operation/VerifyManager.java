/*
 * Runs CUCC one-tap phone verification in two flows, preVerify and verify, each on its own thread
 * with a VerifyReporter that logs every step. doVerify reads the app id and secret from CucConfig,
 * then from CacheStore, then from a CucConfig refetch, records the login mode, rejects other
 * operators and hands off to CucVerifier. Results reach callers through completeCallback, which
 * posts to a handler through i.a. In pre-verify, both the result path and a timeout thread check
 * and set the callback's canceled flag, so whichever arrives later does nothing. A delivered
 * verify clears cached session data. SessionStore's op token, phone, app id and state codes decide
 * when a cached result is served and when ServerApi.reportUsedMobile runs.
 */
package com.mob.secverify.pure.operation;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mob.b.b.i;
import com.mob.b_2;
import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.callback.VerifyCallback;
import com.mob.secverify.common.exception.VerifyErr;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.log.VerifyLog;
import com.mob.secverify.pure.operation.carrier.cucc.CucVerifier;
import com.mob.secverify.pure.device.SessionStore;
import com.mob.secverify.pure.device.ThrowableFormatter;
import com.mob.secverify.pure.entity.BaseEntity;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;
import com.mob.secverify.pure.network.CacheStore;
import com.mob.secverify.report.VerifyReporter;

public class VerifyManager {
    private static volatile VerifyManager instance;
    private VerifyManager() {
    }
    public static VerifyManager getInstance() {
        if (instance == null) {
            synchronized (VerifyManager.class) {
                if (instance == null) {
                    instance = new VerifyManager();
                }
            }
        }
        return instance;
    }
    /**
     * Only scheduleTimeout uses this 5000 ms limit, so only pre-verify can time out.
     */
    private long timeoutMillis = 5 * 1000;
    /**
     * Returns at once. Any throwable from doVerify on the worker thread, or from starting the
     * thread, becomes a C_PREVERIFY_CATCH failure through onPreVerifyError.
     */
    public void preVerify(final OperationCallback<PreVerifyResult> callback) {
        final VerifyReporter reporter = new VerifyReporter("preVerify");
        try {
            new Thread() {
                public void run() {
                    try {
                        reporter.reportResult(null, null, "start");
                        doVerify(reporter, callback, true);
                    } catch (Throwable e) {
                        onPreVerifyError(reporter, callback, e);
                    }
                }
            }.start();
        } catch (Throwable t) {
            onPreVerifyError(reporter, callback, t);
        }
    }
    private void onPreVerifyError(VerifyReporter reporter, OperationCallback<PreVerifyResult> callback, Throwable t) {
        String tInfo = ThrowableFormatter.format(t);
        // The reported detail carries the formatted throwable, and the delivered error carries
        // only the request id. Because checkCanceled is true, nothing is delivered if the timeout
        // already fired.
        VerifyException detail = new VerifyException(VerifyErr.C_PREVERIFY_CATCH.getCode(), tInfo);
        VerifyException error = new VerifyException(VerifyErr.C_PREVERIFY_CATCH);
        reporter.reportDoubleError(error, detail);
        error.setExtraDesc(reporter.getRequestId());
        completeCallback(callback, null, error, true);
    }
    // Fails the pre-verification with a timeout error if it has not completed in time
    private void scheduleTimeout(final VerifyReporter reporter, final OperationCallback<PreVerifyResult> callback, final String operator) {
        try {
            new Thread() {
                public void run() {
                    try {
                        // The thread always sleeps the full timeout, even after a result has
                        // arrived. A late firing does nothing because completeCallback has already
                        // marked the callback canceled.
                        Thread.sleep(timeoutMillis);
                        i.a(0, new Handler.Callback() {
                            public boolean handleMessage(Message message) {
                                if (callback != null && !callback.isCanceled()) {
                                    callback.setCanceled(true);
                                    VerifyException taskTimeOut = new VerifyException(VerifyErr.INNER_TIMEOUT_ERR);
                                    VerifyErr err = reporter.reportError(operator, null, taskTimeOut);
                                    // This flag tells the pre-verify onSuccess and onFailure that
                                    // the caller was already failed, so they only log.
                                    reporter.setFallback(true);
                                    callback.onFailure(new VerifyException(err));
                                }
                                return false;
                            }
                        });
                    } catch (Throwable ignored) {
                    }
                }
            }.start();
        } catch (Throwable ignored) {
        }
    }
    public void doVerify(final VerifyReporter reporter, final OperationCallback callback, boolean preVerify) {
        // When b_2.e() is true, a privacy error is delivered and nothing else runs.
        if (b_2.e()) {
            completeCallback(callback, null, new VerifyException(VerifyErr.C_MOB_PRIVACY_NOT_ACCEPTED_ERROR), preVerify);
            return;
        }
        if (preVerify) {
            // Pre-verify clears the previous result and app id before starting. Verify in state 8
            // instead reports the phone from the earlier pre-verify, or null if there was none.
            SessionStore.getInstance().setPreVerifyResult((PreVerifyResult) null);
            SessionStore.getInstance().setAppId(null);
        } else {
            if (SessionStore.getInstance().getState() == 8) {
                PreVerifyResult preVerifyResult = SessionStore.getInstance().getPreVerifyResult();
                String mobile = preVerifyResult != null ? preVerifyResult.getSecurityPhone() : null;
                ServerApi.getInstance().reportUsedMobile(mobile);
            }
        }
        final String operator = getOperatorName();
        if (preVerify) {
            // The timeout is started after the operator lookup and only for pre-verify.
            scheduleTimeout(reporter, callback, operator);
        }
        // Use the CDN config first, then the cached config, then fetch the CDN config again
        String appId = CucConfig.getAppId();
        String secret = CucConfig.getSecret();
        // Login mode 2 with tag "use_cdn" means the credentials came from CucConfig, either
        // directly or after the refetch. Mode 0 with tag "use_ca" means they came from CacheStore.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
            appId = CacheStore.getAppIdCucc();
            secret = CacheStore.getSecretCucc();
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
                CucConfig.requestConfig(2000L, 4000L);
                appId = CucConfig.getAppId();
                secret = CucConfig.getSecret();
                // If the refetch still leaves either value empty, C_CONFIG_ERROR with "has retry"
                // is delivered and INNER_NO_INIT_RETRY is reported alongside it.
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(secret)) {
                    VerifyException configError = new VerifyException(VerifyErr.C_CONFIG_ERROR);
                    configError.setExtraDesc("has retry");
                    reporter.reportDoubleError(configError, new VerifyException(VerifyErr.INNER_NO_INIT_RETRY));
                    completeCallback(callback, null, configError, preVerify);
                    return;
                } else {
                    SessionStore.getInstance().setLoginMode(2);
                    reporter.reportResult(operator, appId, "use_cdn");
                }
            } else {
                SessionStore.getInstance().setLoginMode(0);
                reporter.reportResult(operator, appId, "use_ca");
            }
        } else {
            SessionStore.getInstance().setLoginMode(2);
            reporter.reportResult(operator, appId, "use_cdn");
        }
        reporter.reportResult(operator, appId, "get_cc");
        // The operator is checked only after the config lookup, so a refetch can happen even for a
        // non-CUCC device. The extra description separates "UNKNOWN" from any other operator name.
        if (!"CUCC".equals(operator)) {
            VerifyException operatorError = new VerifyException(VerifyErr.C_UNSUPPORTED_OPERATOR);
            String desc = "UNKNOWN".equals(operator) ? "unknown operator" : "unsupported operator";
            operatorError.setExtraDesc(desc);
            reporter.reportDoubleError(operatorError, new VerifyException(VerifyErr.INNER_UNKNOWN_OPERATOR.getCode(), desc));
            completeCallback(callback, null, operatorError, preVerify);
        } else {
            final CucVerifier cucVerifier = new CucVerifier(appId, secret, "CUCC", reporter);
            reporter.reportResult(operator, appId, "get_ci");
            if (preVerify) {
                // appId is reassigned above, so this final copy is needed for the anonymous
                // callbacks.
                final String finalAppId = appId;
                cucVerifier.preVerify(new VerifyCallback<PreVerifyResult>() {
                    public void onSuccess(PreVerifyResult result) {
                        // With the fallback set, the caller has already received a timeout
                        // failure. A late success is only logged as "timeout_success", cached logs
                        // are uploaded, and SessionStore is left untouched.
                        if (reporter.isFallback()) {
                            reporter.reportResult(result.getChannel(), finalAppId, "timeout_success");
                            reporter.uploadCachedLogs();
                        } else {
                            // An in-time success completes the callback first and then stores the
                            // result and app id for a later verify. States 2, 4 and 7 also trigger
                            // reportUsedMobile with the security phone.
                            completeCallback(callback, result, null, true);
                            SessionStore.getInstance().setPreVerifyResult(result);
                            SessionStore.getInstance().setAppId(finalAppId);
                            int state = SessionStore.getInstance().getState();
                            if (state == 2 || state == 4 || state == 7) {
                                ServerApi.getInstance().reportUsedMobile(result.getSecurityPhone());
                            }
                            reporter.reportSuccessWithToken(result.getChannel(), finalAppId);
                        }
                    }

                    public void onFailure(VerifyException e) {
                        if (reporter.isFallback()) {
                            // A failure after the timeout is logged as not failed, with session id
                            // "timeout_error", instead of being delivered.
                            VerifyLog log = reporter.buildLog(operator, finalAppId, e.getCode(), e.getMessage());
                            log.setFailed(false);
                            log.setSessionId("timeout_error");
                            reporter.reportLog(log);
                        } else {
                            VerifyErr err = reporter.reportError(operator, finalAppId, e);
                            VerifyException error = new VerifyException(err);
                            completeCallback(callback, null, error, true);
                            int state = SessionStore.getInstance().getState();
                            // These states report a used mobile with a null phone after an in-time
                            // failure.
                            if (state == 3 || state == 6 || state == 4 || state == 7) {
                                ServerApi.getInstance().reportUsedMobile(null);
                            }
                        }
                    }
                });
            } else {
                // Verify first serves a cached op token and phone. The "usc" report carries the
                // login mode as its message.
                boolean isCached = tryCachedResult(appId, operator, callback, reporter);
                if (isCached) {
                    reporter.reportResultWithMessage(operator, appId, "usc", String.valueOf(SessionStore.getInstance().getLoginMode()));
                } else {
                    // If a stored app id differs from the resolved one, cached data is cleared and
                    // the pre-verification is retried before verify. With no stored app id, verify
                    // runs directly.
                    if (SessionStore.getInstance().getAppId() != null && !appId.equals(SessionStore.getInstance().getAppId())) {
                        clearCache();
                        final String finalAppId2 = appId;
                        cucVerifier.retryPreVerify(new VerifyCallback<PreVerifyResult>() {
                            @Override
                            public void onSuccess(PreVerifyResult preVerifyResult) {
                                verifyAndDeliver(cucVerifier, finalAppId2, operator, callback, reporter);
                            }

                            @Override
                            public void onFailure(VerifyException e) {
                                fallbackVerify(e, finalAppId2, operator, callback, reporter);
                            }
                        });
                    } else {
                        verifyAndDeliver(cucVerifier, appId, operator, callback, reporter);
                    }
                }
            }
        }
    }
    private void verifyAndDeliver(CucVerifier cucVerifier, final String appId, final String operator, final OperationCallback callback, final VerifyReporter reporter) {
        // Even after CucVerifier.verify succeeds, an op token and phone cached in SessionStore
        // meanwhile, for example by reportUsedMobile, win over verifyResult and are reported as
        // "uscav".
        cucVerifier.verify(new VerifyCallback<VerifyResult>() {
            @Override
            public void onSuccess(VerifyResult verifyResult) {
                boolean isCached = tryCachedResult(appId, operator, callback, reporter);
                if (isCached) {
                    reporter.reportResultWithMessage(operator, appId, "uscav", String.valueOf(SessionStore.getInstance().getLoginMode()));
                } else {
                    deliverOrFail(callback, verifyResult, appId, operator, reporter);
                }
            }

            @Override
            public void onFailure(VerifyException e) {
                fallbackVerify(e, appId, operator, callback, reporter);
            }
        });
    }
    private void fallbackVerify(VerifyException e, String appId, String operator, OperationCallback callback, VerifyReporter reporter) {
        // Shared failure path for verify and the retry: a cached op token and phone still produce
        // a success. Otherwise the reported error is delivered with checkCanceled false, which
        // also clears the cache.
        boolean isCached = tryCachedResult(appId, operator, callback, reporter);
        if (isCached) {
            reporter.reportResultWithMessage(operator, appId, "uscav", String.valueOf(SessionStore.getInstance().getLoginMode()));
        } else {
            VerifyErr err = reporter.reportError(operator, appId, e);
            VerifyException error = new VerifyException(err);
            completeCallback(callback, null, error, false);
        }
    }
    /**
     * Unlike preVerify, verify has no timeout and reports "start" outside the try block.
     */
    public void verify(final OperationCallback<VerifyResult> callback) {
        final VerifyReporter reporter = new VerifyReporter("verify");
        try {
            new Thread() {
                public void run() {
                    reporter.reportResult(null, null, "start");
                    try {
                        doVerify(reporter, callback, false);
                    } catch (Throwable t) {
                        onVerifyError(reporter, callback, t);
                    }
                }
            }.start();
        } catch (Throwable t) {
            onVerifyError(reporter, callback, t);
        }
    }
    private void onVerifyError(VerifyReporter reporter, OperationCallback<VerifyResult> callback, Throwable t) {
        // Mirrors onPreVerifyError with C_VERIFY_CATCH. checkCanceled is false, so delivery clears
        // the cached session data.
        String tInfo = ThrowableFormatter.format(t);
        VerifyException detail = new VerifyException(VerifyErr.C_VERIFY_CATCH.getCode(), tInfo);
        VerifyException error = new VerifyException(VerifyErr.C_VERIFY_CATCH);
        reporter.reportDoubleError(error, detail);
        error.setExtraDesc(reporter.getRequestId());
        completeCallback(callback, null, error, false);
    }
    /**
     * Delivers the result with its token and reports success; a token failure is reported and
     * delivered to the callback as a failure instead.
     */
    private void deliverOrFail(OperationCallback callback, VerifyResult result, String appId, String operator, VerifyReporter reporter) {
        try {
            deliverResult(callback, result, appId);
            // Success is reported only after deliverResult returns, so a buildToken failure skips
            // it and the catch below delivers a failure instead.
            reporter.reportSuccessWithToken(operator, appId);
        } catch (VerifyException e) {
            VerifyErr err = reporter.reportError(operator, appId, e);
            VerifyException error = new VerifyException(err);
            completeCallback(callback, null, error, false);
        }
    }
    private void deliverResult(OperationCallback callback, VerifyResult result, String appId) throws VerifyException {
        // The token is built before the callback is touched, so a token error throws before any
        // completion happens.
        String token = ServerApi.getInstance().buildToken(appId);
        result.setToken(token);
        completeCallback(callback, result, null, false);
    }
    private <T extends BaseEntity> void completeCallback(final OperationCallback callback, final T result, final VerifyException exception, final boolean checkCanceled) {
        // A null callback means nothing is delivered and the cache is not cleared.
        if (callback == null) {
            return;
        }
        // With checkCanceled true, as in pre-verify, an already canceled callback is dropped and
        // otherwise marked canceled. With false, as in verify, the cache is cleared on every
        // delivery, so a cached op token and phone are served at most once.
        if (checkCanceled) {
            if (callback.isCanceled()) {
                return;
            }
            callback.setCanceled(true);
        } else {
            clearCache();
        }
        i.a(0, new Handler.Callback() {
            public boolean handleMessage(Message message) {
                // A non-null result goes to onComplete. Otherwise onFailure receives the
                // exception, which could be null if both were null.
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onFailure(exception);
                }
                return false;
            }
        });
    }
    private boolean tryCachedResult(String appId, String operator, final OperationCallback callback, VerifyReporter reporter) {
        String opToken = SessionStore.getInstance().getOpToken();
        String phone = SessionStore.getInstance().getPhone();
        // Both phone and opToken must be non-empty. The cached result is then built with the
        // "CUCC" channel, state is set to 1, and true is returned.
        if (!(TextUtils.isEmpty(phone) || TextUtils.isEmpty(opToken))) {
            VerifyResult verifyResult = new VerifyResult(phone, opToken, "CUCC");
            SessionStore.getInstance().setState(1);
            SessionStore.getInstance().setLoginMode(SessionStore.getInstance().getLoginMode());
            // A token failure here is reported and delivered to the callback as a failure. The
            // method still returns true because the callback has been completed.
            deliverOrFail(callback, verifyResult, appId, operator, reporter);
            return true;
        }
        return false;
    }
    private void clearCache() {
        // Wipes the CacheStore CUCC entries and every SessionStore field that tryCachedResult and
        // pre-verify rely on, with the expire time reset to 0.
        CacheStore.setCuCacheInfo(null);
        CacheStore.setCuId(null);
        SessionStore.getInstance().setExpireTime(0);
        SessionStore.getInstance().setPhone(null);
        SessionStore.getInstance().setOpToken(null);
        SessionStore.getInstance().setAppId(null);
        SessionStore.getInstance().setPreVerifyResult((PreVerifyResult) null);
    }
    private String getOperatorName() {
        // Returns only "CUCC" or "UNKNOWN", and any exception while reading the device value
        // leaves it "UNKNOWN".
        String operator = "UNKNOWN";
        try {
            String imsi = com.mob.b.b.b.a(b_2.a()).f();
            // MCC/MNC codes of China Unicom
            if ("46001".equals(imsi) || "46006".equals(imsi) || "46009".equals(imsi)) {
                operator = "CUCC";
            }
        } catch (Throwable ignored) {
        }
        return operator;
    }
}
