package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** Coupons the player statistics report. */
public class CouponsData implements Serializable {
}
