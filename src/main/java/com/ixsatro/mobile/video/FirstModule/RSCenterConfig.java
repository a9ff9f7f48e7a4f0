/*
 * Holds only public string constants and has no logic. The three removal constants are
 * package-style child ids that callers can compare a target child id against, to decide whether
 * the Recommend page drops its first item. RSCENTER_MUTI_FOLLOW names a separate component id.
 */
package com.ixsatro.mobile.video.FirstModule;

/**
 * 推荐中心
 */
public class RSCenterConfig {

    public static final String RSCENTER_MUTI_FOLLOW = "com.ixsatro.mobile.video.FirstModule.Recommend.component";
    //当to为Recommend热点页面时，to的Recommend childid如果是com.ixsatro.mobile.video.FirstModule.Recommend，
    //则移除第一个item，如果不是，默认显示子id
    public static final String RSCENTER_REMOVE_POSITION = "com.ixsatro.mobile.video.FirstModule.Recommend";
    //当to为Recommend热点页面时，to的Recommend childid如果是com.ixsatro.mobile.video.FirstModule.hot头条页面，
    //则移除第一个item，如果不是，默认显示子id
    public static final String RSCENTER_REMOVE_POSITION_HOT = "com.ixsatro.mobile.video.FirstModule.hot";//头条
    //当to为Recommend热点页面时，to的Recommend childid如果是com.ixsatro.mobile.video.FirstModule.newhome 头条页面，
    //则移除第一个item，如果不是，默认显示子id
    public static final String RSCENTER_REMOVE_POSITION_NEW_HOME = "com.ixsatro.mobile.video.FirstModule.newhome";//头条


}
