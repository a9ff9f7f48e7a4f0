package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

/**
 * The outer class has no members; only the static nested Ticket carries data.
 */
public class TicketsEntity implements Serializable {
    public static class Ticket implements Serializable {
        private int type;
        /**
         * A primitive long, so an unset end time reads as 0, the same as an unset type.
         */
        private long end_time;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

    }
}
