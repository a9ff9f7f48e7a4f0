package com.aliyun.player.bean;

/**
 * Stand-in for the Aliyun player's info codes, part of an outside player SDK that no registry
 * serves.
 */
public enum InfoCode {
    Unknown
}
