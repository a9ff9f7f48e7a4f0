package com.ixsatro.mobile.video.activity.settings.iview;

/**
 * The permissions page, as its presenter sees it.
 */
public interface IPermissionsView {
}
