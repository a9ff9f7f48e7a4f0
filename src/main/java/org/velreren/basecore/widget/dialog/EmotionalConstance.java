package org.velreren.basecore.widget.dialog;

import android.content.Context;

import org.velreren.widget.R;

/**
 * Pictures of the emotional dialogs, as image uris.
 */
public final class EmotionalConstance {

    private EmotionalConstance() {
    }

    public static String getCelebrateIcon(Context context) {
        return "res:///" + R.drawable.emotional_celebrate;
    }

    public static String getLogOutIcon(Context context) {
        return "res:///" + R.drawable.emotional_logout;
    }
}
