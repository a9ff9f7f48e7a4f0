package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Standard dialog: an image, title and message with stacked buttons.
 */
public class AlertDialog3 extends AbstractAlertDialog {

    /**
     * Package-private, so these dialogs are made only through Builder.
     */
    AlertDialog3(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends AbstractAlertDialog.Builder<AlertDialog3> {

        public Builder(Activity activity) {
            // Buttons stacked vertically in the plain layout, not the emotional one.
            super(activity, GeneralAlertDialog.AbstractBuilder.ORIENTATION_VERTICAL, false);
        }

        @Override
        GeneralAlertDialog createDialog(Activity activity, int theme) {
            return new AlertDialog3(activity, theme);
        }
    }
}
