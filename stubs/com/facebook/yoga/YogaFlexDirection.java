package com.facebook.yoga;

/**
 * Stand-in for Yoga, the flexbox layout engine, an outside SDK that no registry serves here:
 * the main axis.
 */
public enum YogaFlexDirection {
    COLUMN, COLUMN_REVERSE, ROW, ROW_REVERSE
}
