package com.ixsatro.appbusinessui.lib.components.player.entity;

import java.io.Serializable;

/** Play rights of a live match for the current user. */
public class MatchSecurityEntity implements Serializable {
    public static class MatchSecurity implements Serializable {
        /**
         * Null when the answer carries no diamond offer.
         */
        private Diamond diamond;

        public Diamond getDiamond() {
            return diamond;
        }
    }

    /** The diamond member's offer: data "1" shows msg with ${name} and ${count} filled in. */
    public static class Diamond implements Serializable {
        private String data;
        /**
         * A template. For example, msg "${name} x${count}" with name "Gold" and count "3" shows
         * "Gold x3".
         */
        private String msg;
        private String name;
        private String count;

        public String getData() {
            return data;
        }

        public String getMsg() {
            return msg;
        }

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }
    }
}
