package com.ixsatro.markdown.lib.fluid.markdown.markdown;

import android.view.View;

import com.ixsatro.markdown.lib.fluid.markdown.markdown.html.SpanTextClickableSpan;
import com.ixsatro.markdown.lib.fluid.markdown.markdown.model.EventModel;

import java.util.List;
import java.util.Map;

/**
 * Taps and exposures of elements inside rendered markdown, reported to the host.
 */
public interface ElementClickEventCallback {
    /**
     * index arrives as text.
     */
    void onFootnoteClicked(String index);

    void onImageClicked(String url, String description);

    /**
     * params holds the link under "link"; returns true when the tap was handled.
     */
    boolean onLinkClicked(Map<String, ?> params);

    /**
     * Exposure events arrive as one batch per call.
     */
    void exposureSpmBehavior(List<EventModel> models);

    /**
     * The tap comes with both link and entityID, plus a type saying which kind of clickable text
     * it was.
     */
    boolean onTextClickableSpanClicked(View widget, String link, String entityID,
                                       SpanTextClickableSpan.ClickableTextType type);
}
