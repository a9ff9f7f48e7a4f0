package com.ixsatro.mobile.video.widget.tagview;

/**
 * Callback fired after a tag has been deleted; position is the index it had.
 */
public interface OnTagDeleteListener {

    /**
     * @param position Position in tag list.
     * @param tag      The deleted tag.
     */
    void onTagDeleted(int position, Tag tag);
}
