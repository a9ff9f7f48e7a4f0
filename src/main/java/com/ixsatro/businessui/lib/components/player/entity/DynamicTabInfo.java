package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;

/** One tab of a player page's tab configuration. */
public class DynamicTabInfo implements Serializable {
}
