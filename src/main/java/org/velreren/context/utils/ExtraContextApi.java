/*
 * Static facade that forwards each call unchanged to another helper. Common URL parameters and
 * network security parameters go to UrlAppendCommonParamTool, mode checks go to ModeContext, the
 * debug flag comes from DebugLog, and the security header comes from PlatformUtil. It keeps no
 * state of its own, and the private constructor prevents instances.
 */
package org.velreren.context.utils;

import android.content.Context;

import java.util.Map;

import org.velreren.android.corejar.debug.DebugLog;
import org.velreren.context.mode.ModeContext;

public class ExtraContextApi {

    private ExtraContextApi(){}

    public static Map<String, String> getNetworkSecurityParams(Context context) {
        return UrlAppendCommonParamTool.getNetworkSecurityParams(context);
    }

    /** 公共参数 */
    /**
     * 追加公共参数
     */
    public static StringBuilder appendCommonParams(StringBuilder sb,
                                                  Context context, int urlSplit) {
        return UrlAppendCommonParamTool.appendCommonParams(sb, context,
                                                           urlSplit);
    }


    /**
     * 追加公共参数
     */
    @Deprecated
    public static StringBuffer appendCommonParams(StringBuffer sb,
            Context context, int urlSplit) {
        // StringBuffer overload of the method above, passing sb, context and urlSplit through in
        // the same way.
        return UrlAppendCommonParamTool.appendCommonParams(sb, context,
                                                           urlSplit);
    }

    /** 状态检查 */
    public static boolean isListMode(Context context) {
        return ModeContext.isListMode(context);
    }

    /**
     * 是否是台湾模式
     */
    public static boolean isTaiwanMode() {
        return ModeContext.isTaiwanMode();
    }

    /**
     * 是否繁体模式
     */
    public static boolean isTraditional() {
        return ModeContext.isTraditional();
    }

    public static boolean isDebug(){
        return DebugLog.isDebug();
    }
    
    public static Map<String, String> getSecHeader(Context context){
    	return PlatformUtil.getSecurityHeaderInfo(context);
    }
}
