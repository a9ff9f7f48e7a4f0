/*
 * Declares an empty view contract with no methods, adding nothing for its implementers.
 */
package com.ixsatro.mobile.video.activity.view;

public interface ISettingView {

}
