package org.velreren.basecore.widget.dialog;

import android.app.Activity;
import android.content.Context;

/**
 * Base of the app's standard alert dialogs: a GeneralAlertDialog whose builder makes the dialog of
 * the concrete kind.
 */
public abstract class AbstractAlertDialog extends GeneralAlertDialog {

    protected AbstractAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public abstract static class Builder<T extends AbstractAlertDialog> extends GeneralAlertDialog.AbstractBuilder<T, Builder<T>> {

        /**
         * orientation and emotional pass straight to GeneralAlertDialog.AbstractBuilder.
         */
        protected Builder(Activity activity, int orientation, boolean emotional) {
            super(activity, orientation, emotional);
        }

        /**
         * Package-private, so every concrete builder must live in this package. It returns a new
         * dialog of its own kind with the given theme.
         */
        @Override
        abstract GeneralAlertDialog createDialog(Activity activity, int theme);
    }
}
