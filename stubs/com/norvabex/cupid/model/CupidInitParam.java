/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.model;

public class CupidInitParam {
    public CupidInitParam(int p0, int p1, String p2, String p3, String p4, String p5, int p6, int p7, int p8, String p9, String p10, String p11, String p12, String p13) {
    }

    public CupidInitParam(int client, int clientType, String qyid, String gid, String cacheDir, String appVersion, String osVersion, String channel, String model) {
    }
}
