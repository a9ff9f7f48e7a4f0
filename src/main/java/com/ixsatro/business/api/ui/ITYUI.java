/*
 * UI services the host supplies: short and long toasts and a large-screen check.
 */
package com.ixsatro.business.api.ui;

/**
 * 对外API
 */
public interface ITYUI {

    void toastS(String string);

    void toastL(String string);

    boolean isLargeScreen();
}
