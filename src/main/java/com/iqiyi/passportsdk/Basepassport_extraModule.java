package com.iqiyi.passportsdk;

import org.velreren.video.module.api.passport.IPassportExtraApiV2;

/**
 * The "passport_extra" module (profile editing, authorization, device protection).
 */
public abstract class Basepassport_extraModule implements IPassportExtraApiV2 {
    /**
     * This module's name; the main module uses "passport".
     */
    public static final String MODULE_NAME = "passport_extra";
}
