package com.mob.secverify;

import android.os.Handler;
import android.os.Looper;

import com.mob.secverify.common.callback.OperationCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.pure.entity.PreVerifyResult;
import com.mob.secverify.pure.entity.VerifyResult;

/**
 * Stand-in for MobTech SecVerify's one-tap carrier login, a sign-in service that no registry
 * serves: it asks no carrier, so every pre-verify and verify fails on the main thread with
 * VerifyException.NOT_AVAILABLE and the app falls back to its other login ways.
 */
public class SecPure {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Does nothing here, unlike SecVerify, which records the user's privacy consent.
     */
    public static void submitPolicyGrantResult(boolean granted) {
    }

    public static void preVerify(OperationCallback<PreVerifyResult> callback) {
        fail(callback);
    }

    public static void verify(OperationCallback<VerifyResult> callback) {
        fail(callback);
    }

    private static void fail(final OperationCallback<?> callback) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(new VerifyException(VerifyException.NOT_AVAILABLE, "carrier login not available"));
            }
        });
    }
}
