package com.ixsatro.businessui.lib.components.player.entity;

import java.io.Serializable;
import java.util.List;

/** Ads pushed to a live room while it plays. */
public class AdLivePushEntity implements Serializable {
    public static class AdmBean implements Serializable {
    }
}
