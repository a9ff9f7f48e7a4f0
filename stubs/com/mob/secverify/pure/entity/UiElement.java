package com.mob.secverify.pure.entity;

/**
 * Stand-in for the carrier's display data in SecVerify results, an outside SDK that no registry
 * serves.
 */
public class UiElement {
    private final String privacyUrl;

    public UiElement(String privacyUrl) {
        this.privacyUrl = privacyUrl;
    }

    public String getPrivacyUrl() {
        return privacyUrl;
    }
}
