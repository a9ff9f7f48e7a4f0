/*
 * Adds nothing to IUpdateFocusPresenterView; implementers receive only the focus-update callbacks
 * and inherited members.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

public interface INonExclusiveView extends IUpdateFocusPresenterView {
}
