/*
 * Single no-argument callback that signals the vote dialog has closed.
 */
package com.ixsatro.mobile.video.matchvideomodule.variety.listener;

public interface IVoteDialogListener {
    void voteDialogClose();
}
