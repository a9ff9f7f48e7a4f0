/*
 * Models a base-entity response whose data is a RetData carrying an auth token string, a
 * needReloadPlayer value held as a string, and a long ttl. V_PLAY_ENABLE is a string constant that
 * sits alongside these fields.
 */
package com.ixsatro.business.lib.demand.entity;

import com.ixsatro.business.lib.api.net.IPEBaseEntity;

/**
 * 视频播放 auth token data
 *
 */
public class PEVideoAuthTokenEntity extends IPEBaseEntity {

    public static final String V_PLAY_ENABLE = "1";

    /**
     * Null until setData is called, so getData can return null.
     */
    private RetData data;

    public RetData getData() {
        return data;
    }

    public void setData(RetData data) {
        this.data = data;
    }

    public static class RetData {
        private String authToken;
        private String needReloadPlayer;
        /**
         * Primitive, so it reads 0 when never set.
         */
        private long ttl;

        public String getAuthToken() {
            return authToken;
        }

        public void setAuthToken(String authToken) {
            this.authToken = authToken;
        }

        public String getNeedReloadPlayer() {
            return needReloadPlayer;
        }

        public long getTtl() {
            return ttl;
        }

        public void setTtl(long ttl) {
            this.ttl = ttl;
        }

        public void setNeedReloadPlayer(String needReloadPlayer) {
            this.needReloadPlayer = needReloadPlayer;
        }

        public void specialMethodExec() {
        }
    }
}
