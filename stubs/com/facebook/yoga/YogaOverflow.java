package com.facebook.yoga;

/**
 * Stand-in for Yoga, the flexbox layout engine, an outside SDK that no registry serves here:
 * what happens to content beyond the node.
 */
public enum YogaOverflow {
    VISIBLE, HIDDEN, SCROLL
}
