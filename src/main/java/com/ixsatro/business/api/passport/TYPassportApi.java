/*
 * Singleton passport proxy that forwards each query to the host implementation from setProxy. With
 * none set, it reports logged out and null profile fields.
 */
package com.ixsatro.business.api.passport;

public final class TYPassportApi implements ITYPassport {
    private static class SINGLEHOLDER {
        public final static TYPassportApi INSTANCE = new TYPassportApi();
    }

    public static TYPassportApi getInstance() {
        return TYPassportApi.SINGLEHOLDER.INSTANCE;
    }

    private ITYPassport mPassportImpl;

    public void setProxy(ITYPassport mPassportImpl) {
        this.mPassportImpl = mPassportImpl;
    }

    public void login(){
    }

    @Override
    public boolean isLogin() {
        // The short-circuit && skips the delegate when it is null, so the result is false.
        return mPassportImpl != null && mPassportImpl.isLogin();
    }

    @Override
    public String getUid() {
        // Returns null both when no implementation is set and when the host returns null.
        return mPassportImpl != null ? mPassportImpl.getUid() : null;
    }

    @Override
    public String getAvatarUrl() {
        return mPassportImpl != null ? mPassportImpl.getAvatarUrl() : null;
    }

    @Override
    public String getNickName() {
        return mPassportImpl != null ? mPassportImpl.getNickName() : null;
    }

}
