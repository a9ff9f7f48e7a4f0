package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Standard dialog: an emotional (illustrated) dialog with buttons side by side.
 */
public class EmotionalDialog2 extends AbstractAlertDialog {

    /**
     * Package-private, so these dialogs are made only through Builder.
     */
    EmotionalDialog2(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends AbstractAlertDialog.Builder<EmotionalDialog2> {

        public Builder(Activity activity) {
            // true selects the emotional layout; the buttons are side by side.
            super(activity, GeneralAlertDialog.AbstractBuilder.ORIENTATION_HORIZONTAL, true);
        }

        @Override
        GeneralAlertDialog createDialog(Activity activity, int theme) {
            return new EmotionalDialog2(activity, theme);
        }
    }
}
