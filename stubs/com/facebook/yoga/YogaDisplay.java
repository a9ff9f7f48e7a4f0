package com.facebook.yoga;

/**
 * Stand-in for Yoga, the flexbox layout engine, an outside SDK that no registry serves here:
 * whether a node takes part in the layout.
 */
public enum YogaDisplay {
    FLEX, NONE
}
