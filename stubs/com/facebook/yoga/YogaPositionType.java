package com.facebook.yoga;

/**
 * Stand-in for Yoga, the flexbox layout engine, an outside SDK that no registry serves here:
 * how a node is positioned.
 */
public enum YogaPositionType {
    STATIC, RELATIVE, ABSOLUTE
}
