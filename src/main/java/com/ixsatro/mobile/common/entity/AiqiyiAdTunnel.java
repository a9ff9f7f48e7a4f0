package com.ixsatro.mobile.common.entity;

/**
 * 爱奇艺广告信息
 */
public class AiqiyiAdTunnel {
}
