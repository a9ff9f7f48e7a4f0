package com.facebook.yoga;

/**
 * Stand-in for Yoga, the flexbox layout engine, an outside SDK that no registry serves here:
 * cross-axis alignment.
 */
public enum YogaAlign {
    AUTO, FLEX_START, CENTER, FLEX_END, STRETCH, BASELINE, SPACE_BETWEEN, SPACE_AROUND
}
