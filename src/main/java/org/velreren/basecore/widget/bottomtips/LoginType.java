package org.velreren.basecore.widget.bottomtips;

/**
 * The quick login a bottom login popup offers, and the button the user chose.
 */
public enum LoginType {
    /**
     * Declaration order gives ordinal() and the order of values().
     */
    NORMAL, OTHER, PHONE, FINGERPRINT, QQ, WEIXIN
}
