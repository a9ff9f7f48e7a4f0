/*
 * Maps a style key to a popup, returning one of the two themed subclasses or the base
 * PopupOverView.
 */
package org.velreren.basecore.widget.popupwindow.component;

import android.content.Context;

public class PopupOverFactory {

    public static final String BASE_VIEW_POPOVER_1 = "base_view_popover_1";
    public static final String BASE_VIEW_POPOVER_2 = "base_view_popover_2";

    public static PopupOverView getQYPopWindow(Context context, String type) {
        PopupOverView popupOverView;
        switch (type) {
            case BASE_VIEW_POPOVER_1 :
                popupOverView = new PopupViewPopOver1(context);
                break;
            case BASE_VIEW_POPOVER_2 :
                popupOverView = new PopupViewPopOver2(context);
                break;
            // Any unrecognised key gets the base popup, whose render hooks are empty, so it
            // carries no extra theming.
            default:
                popupOverView = new PopupOverView(context);
                break;
        }
        return popupOverView;
    }
}
