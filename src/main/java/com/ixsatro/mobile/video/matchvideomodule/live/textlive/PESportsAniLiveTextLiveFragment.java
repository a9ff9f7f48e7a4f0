/*
 * Declares a sports text-live fragment that adds nothing to its PEAniLiveTextLiveFragment parent.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.textlive;

import com.ixsatro.appbusinessui.lib.pages.anilive.view.PEAniLiveTextLiveFragment;

public class PESportsAniLiveTextLiveFragment extends PEAniLiveTextLiveFragment {
}
