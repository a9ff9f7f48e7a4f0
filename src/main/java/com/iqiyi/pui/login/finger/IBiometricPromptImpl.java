package com.iqiyi.pui.login.finger;

import android.os.CancellationSignal;

/**
 * A fingerprint prompt of one platform version (the system prompt from API 28, the fingerprint
 * manager with an own dialog before).
 */
public interface IBiometricPromptImpl {
    /** Asks for the finger; the outcome goes to [callback]; [cancel] stops it. */
    void authenticate(CancellationSignal cancel, BiometricPromptManager.OnBiometricIdentifyCallback callback);
}
