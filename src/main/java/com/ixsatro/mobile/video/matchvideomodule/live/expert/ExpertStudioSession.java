/*
 * A process-wide singleton holding whether expert mode is on, for which streamer, that streamer's
 * entry model, and a generation counter. The writers are synchronized, while readers use volatile
 * fields without locking. armExpertImBlock turns expert mode on early so ExpertImPolicy starts
 * filtering, without bumping the generation. The next apply with a valid streamer then counts as a
 * change, even for the same streamer.
 */
package com.ixsatro.mobile.video.matchvideomodule.live.expert;

import android.text.TextUtils;

import com.ixsatro.mobile.video.matchvideomodule.live.module.SelectNamiStreamerBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public final class ExpertStudioSession {

    private static final ExpertStudioSession INSTANCE = new ExpertStudioSession();

    private volatile boolean expertMode;
    private volatile String streamerId = "";
    private volatile ExpertEntryModel entryModel = new ExpertEntryModel();
    /**
     * Incremented only when apply starts or switches a session, or when clear ends one; callers
     * can compare values to detect a change.
     */
    private final AtomicInteger sessionGeneration = new AtomicInteger(0);
    /**
     * True from armExpertImBlock until the next apply that starts or switches a session, or the
     * next clear.
     */
    private volatile boolean imBlockArmedOnly;

    private ExpertStudioSession() {
    }

    public static ExpertStudioSession getInstance() {
        return INSTANCE;
    }

    public synchronized void armExpertImBlock(SelectNamiStreamerBean selectedStreamer) {
        // Unlike apply, an invalid bean here leaves the current state untouched.
        if (selectedStreamer == null || !selectedStreamer.isSelected()
                || selectedStreamer.getStreamer() == null
                || TextUtils.isEmpty(selectedStreamer.getStreamer().getStreamerId())) {
            return;
        }
        expertMode = true;
        streamerId = selectedStreamer.getStreamer().getStreamerId();
        entryModel = ExpertEntryModel.from(selectedStreamer);
        imBlockArmedOnly = true;
    }

    public synchronized boolean apply(SelectNamiStreamerBean selectedStreamer) {
        if (selectedStreamer == null || !selectedStreamer.isSelected()
                || selectedStreamer.getStreamer() == null
                || TextUtils.isEmpty(selectedStreamer.getStreamer().getStreamerId())) {
            return clear();
        }
        String newStreamerId = selectedStreamer.getStreamer().getStreamerId();
        // Same streamer already fully applied: only the model is refreshed, false is returned and
        // the generation stays the same.
        if (expertMode && newStreamerId.equals(streamerId) && !imBlockArmedOnly) {
            entryModel = ExpertEntryModel.from(selectedStreamer);
            return false;
        }
        imBlockArmedOnly = false;
        expertMode = true;
        streamerId = newStreamerId;
        entryModel = ExpertEntryModel.from(selectedStreamer);
        sessionGeneration.incrementAndGet();
        return true;
    }

    public synchronized boolean clear() {
        imBlockArmedOnly = false;
        // Already cleared: the model is reset to empty, but nothing counts as a change and the
        // generation is not bumped.
        if (!expertMode && TextUtils.isEmpty(streamerId)) {
            entryModel = new ExpertEntryModel();
            return false;
        }
        expertMode = false;
        streamerId = "";
        entryModel = new ExpertEntryModel();
        sessionGeneration.incrementAndGet();
        return true;
    }

    public boolean isExpertMode() {
        return expertMode;
    }

    public String getStreamerId() {
        return streamerId == null ? "" : streamerId;
    }

    public ExpertEntryModel getEntryModel() {
        return entryModel != null ? entryModel : new ExpertEntryModel();
    }

    public List<String> getChatEnterTips() {
        ExpertEntryModel model = getEntryModel();
        // Returns a copy so callers cannot change the model's list; when there are no tips, an
        // immutable empty list is returned.
        if (model.getChatEnterTips() == null || model.getChatEnterTips().isEmpty()) {
            return Collections.emptyList();
        }
        return new ArrayList<>(model.getChatEnterTips());
    }

    public int getSessionGeneration() {
        return sessionGeneration.get();
    }
}
