package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** The player ad system's common ad answer: its ads, each with a creative. */
public class AdCommonDataEntity implements Serializable {
    public static class AdsData implements Serializable {
        public static class CreativeObject implements Serializable {
        }
    }
}
