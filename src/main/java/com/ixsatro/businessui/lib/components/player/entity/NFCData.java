package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** Negative feedback data of a pause ad. */
public class NFCData implements Serializable {
    public static class FeedBackDataItem implements Serializable {
    }
}
