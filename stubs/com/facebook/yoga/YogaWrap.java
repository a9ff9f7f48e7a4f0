package com.facebook.yoga;

/**
 * Stand-in for Yoga, the flexbox layout engine, an outside SDK that no registry serves here:
 * whether flex children wrap.
 */
public enum YogaWrap {
    NO_WRAP, WRAP, WRAP_REVERSE
}
