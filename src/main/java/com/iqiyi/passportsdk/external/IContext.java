package com.iqiyi.passportsdk.external;

import androidx.core.util.Pair;

import java.util.Map;

/**
 * The host app's identity and environment, sent with the passport requests.
 */
public interface IContext {

    /**
     * Becomes "agenttype" on every request. On web pages CommonParams uses getAgentTypeForH5
     * instead.
     */
    String getAgentType();

    String getPingbackPlatform();

    String getDfp();

    String getLang();

    String getRSAModulus();

    String getAgentTypeForH5();

    String getApp_lm();

    Pair<String, String> getGPSInfo();

    String getUnionApp();

    Map<String, String> getNetworkSecurityParams();

    String getPtid();
}
