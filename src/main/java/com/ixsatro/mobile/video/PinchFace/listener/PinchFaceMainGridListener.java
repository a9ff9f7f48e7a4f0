package com.ixsatro.mobile.video.PinchFace.listener;

import com.ixsatro.mobile.video.PinchFace.entity.PinchFacePartBean;

/**
 * Choices on the main page's part grids: an item (or suit) id, a colour id, and a locked item
 * whose task dialog should be shown.
 */
public interface PinchFaceMainGridListener {
    /**
     * One call serves both items and suits, so the id alone must tell them apart.
     */
    void choiceParts(String id);

    void choiceHColor(String id);

    void showTaskDialog(PinchFacePartBean pinchFacePartBean);
}
