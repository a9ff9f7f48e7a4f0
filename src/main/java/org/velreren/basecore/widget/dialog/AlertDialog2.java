package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Standard dialog: a title and message with buttons side by side.
 */
public class AlertDialog2 extends AbstractAlertDialog {

    /**
     * Package-private, so these dialogs are made only through Builder.
     */
    AlertDialog2(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder extends AbstractAlertDialog.Builder<AlertDialog2> {

        public Builder(Activity activity) {
            // Buttons side by side in the plain layout, not the emotional one.
            super(activity, GeneralAlertDialog.AbstractBuilder.ORIENTATION_HORIZONTAL, false);
        }

        @Override
        GeneralAlertDialog createDialog(Activity activity, int theme) {
            return new AlertDialog2(activity, theme);
        }
    }
}
