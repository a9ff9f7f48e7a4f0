/*
 * Item-click callback that passes a tag, an annexId and an untyped payload object.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.interfaces;

public interface IOnItemClickListener {
    void onItemClickListener(String tag, int annexId, Object object);
}
