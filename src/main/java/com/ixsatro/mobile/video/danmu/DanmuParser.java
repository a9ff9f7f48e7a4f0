package com.ixsatro.mobile.video.danmu;

import master.flame.danmaku.controller.IDanmakuView;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * The parser the danmaku controllers prepare their view with. Live and topic danmaku are added one by
 * one as messages arrive, so there is nothing to read up front: parsing gives an empty set.
 */
public class DanmuParser extends BaseDanmakuParser {

    /**
     * Stored as given and never read by parse(); a null view is kept.
     */
    private final IDanmakuView mDanmakuView;

    public DanmuParser(IDanmakuView danmakuView) {
        mDanmakuView = danmakuView;
    }

    public IDanmakuView getDanmakuView() {
        return mDanmakuView;
    }

    @Override
    protected IDanmakus parse() {
        // A new, empty set on every call, so nothing is shared between parses.
        return new Danmakus();
    }
}
