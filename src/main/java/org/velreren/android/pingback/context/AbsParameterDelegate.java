package org.velreren.android.pingback.context;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.velreren.android.pingback.utils.BuiltinParametersInternal;

/**
 * Base of the host's parameter delegate: the context, version and session id come from the
 * library, p1 and u from the host.
 */
public abstract class AbsParameterDelegate implements ParameterDelegate {
    private String mVersion;

    @Override
    public Context getContext() {
        return PingbackContextHolder.getContext();
    }

    @Override
    public String v() {
        // Cached only after a successful lookup; a missing context or a failed lookup returns ""
        // uncached, so a later call tries again.
        if (mVersion == null) {
            Context context = getContext();
            if (context == null) {
                return "";
            }
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // A null versionName is cached as "", so it is not looked up again.
                mVersion = info.versionName == null ? "" : info.versionName;
            } catch (Exception e) {
                return "";
            }
        }
        return mVersion;
    }

    @Override
    public String pu() {
        // Empty unless the host overrides it.
        return "";
    }

    @Override
    public String dfp() {
        return "";
    }

    @Override
    public String de() {
        return BuiltinParametersInternal.de();
    }
}
