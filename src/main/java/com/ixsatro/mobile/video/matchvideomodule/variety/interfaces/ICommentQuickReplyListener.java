/*
 * Declares a single callback that hands over a tips string on a prompt send click.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.interfaces;

public interface ICommentQuickReplyListener {
    void onPromptSendClick(String tips);
}
