package com.facebook.yoga;

/**
 * Stand-in for Yoga, the flexbox layout engine (com.facebook.yoga), an outside SDK that no registry
 * serves here: the edges a margin, padding or position applies to.
 */
public enum YogaEdge {
    LEFT, TOP, RIGHT, BOTTOM, START, END, HORIZONTAL, VERTICAL, ALL
}
