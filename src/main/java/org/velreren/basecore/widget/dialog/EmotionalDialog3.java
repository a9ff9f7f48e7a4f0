package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Standard dialog: an emotional (illustrated) dialog with stacked buttons.
 */
public class EmotionalDialog3 extends AbstractAlertDialog {

    /**
     * Package-private, so these dialogs are made only through Builder.
     */
    EmotionalDialog3(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends AbstractAlertDialog.Builder<EmotionalDialog3> {

        public Builder(Activity activity) {
            // true selects the emotional layout; the buttons are stacked vertically.
            super(activity, GeneralAlertDialog.AbstractBuilder.ORIENTATION_VERTICAL, true);
        }

        @Override
        GeneralAlertDialog createDialog(Activity activity, int theme) {
            return new EmotionalDialog3(activity, theme);
        }
    }
}
