package com.iqiyi.passportsdk.interflow.core;

/**
 * An app allowed to ask this app for a login: its package, signature, name, icon and the agent
 * type it logs in as.
 */
public class CallerInfo {
    /**
     * Every field starts as "", not null.
     */
    public String pkgName = "";
    public String sign = "";
    public String appName = "";
    public String icon = "";
    public String agentType = "";
}
