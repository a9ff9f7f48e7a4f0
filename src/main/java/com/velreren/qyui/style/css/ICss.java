package com.velreren.qyui.style.css;

/**
 * Something named by a CSS name: a style set (its class name) or one style (its property).
 */
public interface ICss {
    /**
     * Implementations choose the name, and nothing here fixes its format or uniqueness.
     */
    String getCssName();
}
