package com.ixsatro.mobile.video.liveInteraction;

import com.ixsatro.mobile.video.liveInteraction.presenter.LiveInteractionPresenter;
import com.ixsatro.mobile.video.matchvideomodule.live.activity.MatchLiveInteractionFragment;

/**
 * The live interaction room shown by LiveInteractionActivity: the room of the match's interaction
 * live (MatchLiveInteractionFragment), opened with the same arguments (matchid, liveid, ugcid,
 * cover).
 */
public class LiveInteractionFragment extends MatchLiveInteractionFragment {

    /** The room's presenter, through which its activity sends the gift that the room built. */
    LiveInteractionPresenter getPresenter() {
        // mvpPresenter comes from the inherited room. Package access keeps this getter inside
        // liveInteraction.
        return mvpPresenter;
    }
}
