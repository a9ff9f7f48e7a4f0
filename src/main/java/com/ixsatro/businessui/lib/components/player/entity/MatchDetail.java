package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** The match detail the live player plays from. */
public class MatchDetail implements Serializable {
}
