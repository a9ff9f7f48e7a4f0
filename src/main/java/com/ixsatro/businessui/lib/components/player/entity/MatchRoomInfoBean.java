package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** One room of a live match (a commentary line with its stream). */
public class MatchRoomInfoBean implements Serializable {
}
