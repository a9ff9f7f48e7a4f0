/*
 * Holds string constants naming switcher configuration sections, such as switchs, params,
 * resource, abtest and cloud, plus a "." delimiter for building dotted keys from them.
 */
package com.velreren.switcher.switchs;

public class CommonKey {
    /** Key值分隔符 */
    public final static String DELIMITER = ".";
    /** 开关 */
    public final static String SWITCHS = "switchs";
    /** 参数 */
    public final static String PARAMS = "params";
    /** Android技术 */
    public final static String ANDROID_TECH = "android_tech";
    /** M页Android技术 */
    public final static String M_QIYI_ANDROID_TECH = "m_qiyi_android_tech";
    /** 资源 */
    public final static String RESOURCE = "resource";
    /** abtest业务 */
    public final static String ABTEST = "abtest";
    /** BIfullstack全展示 */
    public final static String BI_FULL = "bi_full";
    /** BIabtest */
    public final static String BI_AB = "bi_ab";
    /** abprofile */
    public final static String AB_PROFILE = "ab_profile";
    /** cloud */
    public final static String CLOUD = "cloud";
}
