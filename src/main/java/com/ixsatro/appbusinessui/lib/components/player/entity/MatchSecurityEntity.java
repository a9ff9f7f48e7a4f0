package com.ixsatro.appbusinessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** Play rights of a live match for the current user. */
public class MatchSecurityEntity implements Serializable {
    public static class MatchSecurity implements Serializable {
    }

    public static class Diamond implements Serializable {
    }
}
