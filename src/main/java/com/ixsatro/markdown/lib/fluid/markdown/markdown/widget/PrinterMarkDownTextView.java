package com.ixsatro.markdown.lib.fluid.markdown.markdown.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shows rendered markdown, printed out piece by piece as an answer streams in.
 */
public class PrinterMarkDownTextView extends AppCompatTextView {

    public PrinterMarkDownTextView(Context context) {
        super(context);
    }

    /**
     * Android calls this two-argument constructor when the view is inflated from XML, so it has to
     * stay.
     */
    public PrinterMarkDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The printing state of one answer, kept with the list row so a rebound view resumes it.
     */
    public static class MarkDownPrintData {
    }
}
