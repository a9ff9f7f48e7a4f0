package com.ixsatro.mobile.common.entity;

import java.io.Serializable;

public class TicketsEntity implements Serializable {
    public static class Ticket implements Serializable {
        private String type;
        private String end_time;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

    }
}
