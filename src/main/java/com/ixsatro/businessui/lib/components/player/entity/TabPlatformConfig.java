/*
 * Serializable holder of one public android string and a YES constant of "1".
 */
package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;

public class TabPlatformConfig implements Serializable {
    public static final String YES = "1";
    public String android;
}
