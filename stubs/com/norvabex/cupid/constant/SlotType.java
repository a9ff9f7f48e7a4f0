/*
 * Stand-in for part of the ad SDK (an ad service that is not rebuilt): it loads and serves no ads.
 */
package com.norvabex.cupid.constant;

public class SlotType {
    public static final int SLOT_TYPE_PRE_ROLL = 23767;
}
