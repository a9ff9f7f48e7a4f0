package com.iqiyi.pui.view;

/**
 * A view that applies the page's display config to itself; PViewConfig calls apply on every such
 * view of a page.
 */
public interface IConfigView {
    /**
     * Takes no arguments, so each view must reach the page's config itself.
     */
    void apply();
}
