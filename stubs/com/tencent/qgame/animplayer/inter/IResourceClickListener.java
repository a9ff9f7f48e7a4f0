/* Stand-in for the VAP animation player (com.tencent.qgame.animplayer), an outside renderer that no registry serves: it decodes and renders nothing; AnimView reports a play's start and end (see there). */
package com.tencent.qgame.animplayer.inter;

import com.tencent.qgame.animplayer.mix.Resource;

public interface IResourceClickListener {
    void onClick(Resource resource);
}
