package com.ixsatro.appbusinessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** Watch rights of a second live line: per room, whether and up to which format it may be seen. */
public class WatchMatchEntity implements Serializable {
    public static class RetData implements Serializable {
        public static class Security implements Serializable {
        }
    }
}
