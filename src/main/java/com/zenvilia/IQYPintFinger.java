/*
 * Process-wide singleton that configures the fingerprint SDK and obtains the device fingerprint.
 * init registers an IFingerPrintInfo that supplies the device UUID, auth cookie, user id and OAID
 * to the SDK; a flag makes later init calls do nothing. getCachedFingerPrintOrDoRequest asks
 * FingerPrintManager for a cached value or a fresh request, keeps a successful result, and
 * forwards the outcome to an optional callback. CastM3u8Request calls it with a null callback when
 * no dfp is available.
 */
package com.zenvilia;

import android.content.Context;

import com.velreren.security.fingerprint.FingerPrintManager;
import com.velreren.security.fingerprint.action.Callback;
import com.velreren.security.fingerprint.constants.DfpServerUrlEnum;
import com.velreren.security.fingerprint.wrapper.FingerPrintDelegate;
import com.velreren.security.fingerprint.wrapper.FpConfigure;
import com.velreren.security.fingerprint.wrapper.info.IFingerPrintInfo;
import com.velvirel.base.rsenginemodule.device.RSDeviceUtil;
import com.ixsatro.mobile.common.config.SSPreference;
import com.ixsatro.mobile.common.logger.Logcat;

import org.velreren.video.util.oaid.OaidUtil;

public class IQYPintFinger {
    /**
     * Set before configuration begins, so a second init call does nothing.
     */
    private boolean mIsInit;
    /**
     * Stays null until the first successful fetch, so getPrintFinger returns null before then.
     */
    private String mPrintFinger;


    /**
     * The holder class is initialised on its first access, so under class-loading rules the
     * instance is created lazily and exactly once.
     */
    public static IQYPintFinger getInstance() {
        return IQYPintFinger.SInstanceHolder.sInstance;
    }


    public void init(Context context) {
        if (!mIsInit) {
            mIsInit = true;
            FingerPrintManager.getInstance().setIsDebug(false);
            FpConfigure.Builder builder = new FpConfigure.Builder();
            builder.fpDeviceInfo(new IFingerPrintInfo() {
                @Override
                public String getDeviceId(Context context) {
                    return  RSDeviceUtil.shared().UUID;
                }

                @Override
                public String getAuthCookie() {
                    return SSPreference.getInstance().getAuthCookie();
                }

                @Override
                public String getUserId() {
                    return  SSPreference.getInstance().getIqiUid();
                }

                @Override
                public String getIqid(Context context) {
                    return  "";
                }
                @Override
                public String getOaid(Context context) {
                     return OaidUtil.getOaid(context);
                }

                @Override
                public boolean isTv() {
                    return false;
                }

                @Override
                public DfpServerUrlEnum getServerUrl() {
                    return DfpServerUrlEnum.DEFAULT;
                }
            });

            FingerPrintDelegate.getInstance().setFpConfig(context, builder.build());
        }
    }

    /**
     * The callback may be null. Results are forwarded only when it is present, and both outcomes
     * are logged either way.
     */
    public void getCachedFingerPrintOrDoRequest(Context context,final Callback<String> back) {
           FingerPrintManager.getInstance().getCachedFingerPrintOrDoRequest(context, new Callback<String>() {
               @Override
               public void onSuccess(String finger) {
                   mPrintFinger = finger;
                   if(back!=null){
                       back.onSuccess(finger);
                   }
                   Logcat.d("FingerPrint","onSuccess"+finger);
               }

               @Override
               public void onFailed(String msg) {
                   if(back!=null){
                       back.onFailed( msg);
                   }
                   Logcat.d("FingerPrint","Failed "+msg);
               }
           });
    }

    public String getPrintFinger() {
        return  mPrintFinger;
    }


    private static final class SInstanceHolder {
        static final IQYPintFinger sInstance = new IQYPintFinger();

        private SInstanceHolder() {

        }
    }
}
