package com.ixsatro.mobile.video.widget.tagview;

/**
 * Callback for a tap on a tag; position is the tag's index in the list that was shown.
 */
public interface OnTagClickListener {

    /**
     * @param position Position in tag list.
     * @param tag      The clicked tag.
     */
    void onTagClick(int position, Tag tag);
}
