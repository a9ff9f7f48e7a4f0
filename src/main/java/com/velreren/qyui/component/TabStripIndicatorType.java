/*
 * Defines three indicator kinds, whose declaration order fixes each one's ordinal (0 to 2).
 */
package com.velreren.qyui.component;

public enum TabStripIndicatorType {
    NONE,
    GRADIENT_LINE,
    RECT_BG
}
