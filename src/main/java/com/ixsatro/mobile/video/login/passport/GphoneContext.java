/*
 * Supplies the passport SDK with this app's identity and environment. That covers fixed agent,
 * union-app and ptid codes, the device fingerprint held by the fingerprint module, the system
 * language, the region mode and the network security parameters. Each value is looked up again on
 * every call; none is cached in this class.
 */
package com.ixsatro.mobile.video.login.passport;

import androidx.core.util.Pair;

import com.iqiyi.passportsdk.external.IContext;
import com.ixsatro.mobile.common.logger.Logcat;

import java.util.Map;

import org.velreren.context.QyContext;
import org.velreren.context.mode.ModeContext;
import org.velreren.context.utils.ApkInfoUtil;
import org.velreren.context.utils.UrlAppendCommonParamTool;
import org.velreren.video.module.api.IFingerPrintApi;
import org.velreren.video.module.v2.ModuleManager;

public class GphoneContext implements IContext {
    public static final String MODULUS_IQIYI = "7030275091430684880455197983898536510502970284707709211601320194624399535289472259282643248491148705072503555764283431685757559494709977423553831916356709";
    public static final String MODULUS_PPS = "8983556970082806072261113298370959076142893170423488416059191100210358114802049032983889493302173157165863643606239492524847800665553743035328512591065037";

    @Override
    public String getAgentType() {
        return "528";
    }

    @Override
    public String getPingbackPlatform() {
        return "";
    }

    /**
     * Gets the fingerprint module's cached dfp through getFingerDfp and writes it to the debug log
     * under "FpOuterUtils-->" before returning it.
     */
    @Override
    public String getDfp() {
        String dfp = getFingerDfp();
        Logcat.d("FpOuterUtils-->", dfp);

        return dfp;
    }

    @Override
    public String getLang() {
        return ModeContext.getSysLangString();
    }

    /**
     * MODULUS_PPS, even when the package is the iqiyi one (MODULUS_IQIYI is never read here); a
     * sign-in server of its own (the "passport.host" setting) hands its key's modulus in the
     * setting "passport.rsaModulus".
     */
    @Override
    public String getRSAModulus(){
        return System.getProperty("passport.rsaModulus", MODULUS_PPS);
    }

    /**
     * The isQiyiPackage check picks between two constants that both hold "13", so either branch
     * returns "13".
     */
    @Override
    public String getAgentTypeForH5() {
        return ApkInfoUtil.isQiyiPackage(QyContext.getAppContext()) ? AGENTTYPE_GPHONE_IQIYI_H5 : AGENTTYPE_GPHONE_PPS_H5;
    }

    /**
     * The region code is "tw" while ModeContext reports Taiwan mode, and "cn" otherwise.
     */
    @Override
    public String getApp_lm() {
        return ModeContext.isTaiwanMode()?"tw":"cn";
    }

    /**
     * No location is shared: both halves of the pair are empty strings.
     */
    @Override
    public Pair<String, String> getGPSInfo() {
        return Pair.create("","");
    }

    @Override
    public String getUnionApp() {
        return "093";
    }

    /**
     * Delegates to the common URL-parameter tool with the application context, so the map is
     * whatever that tool builds.
     */
    @Override
    public Map<String, String> getNetworkSecurityParams() {
        return UrlAppendCommonParamTool.getNetworkSecurityParams(QyContext.getAppContext());
    }

    @Override
    public String getPtid() {
        return "02023192350000000000";
    }

    /**
     * Looks the module up by the key "fingerprint" on each call and returns its cached dfp. No
     * reference to the module is kept between calls.
     */
    private String getFingerDfp() {
        IFingerPrintApi fingerPrintApi = getFingerPrintModule();
        return fingerPrintApi.getCachedDfp();
    }

    private IFingerPrintApi getFingerPrintModule() {
        return ModuleManager.getModule("fingerprint", IFingerPrintApi.class);
    }


    /**
     * Of these four codes, only the two H5 ones are read in this class, by getAgentTypeForH5.
     */
    public static final String AGENTTYPE_GPHONE_IQIYI = "21";
    public static final String AGENTTYPE_GPHONE_PPS = "35";
    public static final String AGENTTYPE_GPHONE_IQIYI_H5 = "13";
    public static final String AGENTTYPE_GPHONE_PPS_H5 = "13";
}
