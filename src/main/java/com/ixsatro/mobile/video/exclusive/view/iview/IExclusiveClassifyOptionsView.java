/*
 * Empty interface with no methods for implementers to provide.
 */
package com.ixsatro.mobile.video.exclusive.view.iview;

public interface IExclusiveClassifyOptionsView {
}
