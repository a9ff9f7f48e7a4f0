/*
 * Singleton UI proxy that forwards toasts and the large-screen query to the host implementation
 * set by setProxy. Without one, toasts are dropped silently.
 */
package com.ixsatro.business.api.ui;

/**
 * 对外的UI通用API
 */
public class TYUIAPI implements ITYUI {

    private static class SINGLEHOLDER {
        public final static TYUIAPI INSTANCE = new TYUIAPI();
    }

    public static TYUIAPI getInstance() {
        return TYUIAPI.SINGLEHOLDER.INSTANCE;
    }

    private ITYUI mITYUI;

    public void setProxy(ITYUI mITYUI) {
        this.mITYUI = mITYUI;
    }

    @Override
    public void toastS(String string) {
        if(mITYUI != null){
            mITYUI.toastS(string);
        }
    }

    @Override
    public void toastL(String string) {
        if(mITYUI != null){
            mITYUI.toastL(string);
        }
    }

    @Override
    public boolean isLargeScreen() {
        if(mITYUI != null){
            return mITYUI.isLargeScreen();
        }
        // Defaults to false, treating the device as not large-screen before setProxy.
        return false;
    }
}
