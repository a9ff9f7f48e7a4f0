package com.iqiyi.passportsdk;

/**
 * Whether the account SDK finished its start (set once by PB.init).
 */
public final class PassportLazyInitializer {
    /**
     * Being volatile, a value written on one thread is seen by readers on any other thread without
     * locking.
     */
    public static volatile boolean isInit;

    private PassportLazyInitializer() {
    }
}
