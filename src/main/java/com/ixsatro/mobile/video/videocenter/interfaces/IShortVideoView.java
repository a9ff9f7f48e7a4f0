/*
 * Empty interface with no members, giving a type and no contract.
 */
package com.ixsatro.mobile.video.videocenter.interfaces;

public interface IShortVideoView {
}
