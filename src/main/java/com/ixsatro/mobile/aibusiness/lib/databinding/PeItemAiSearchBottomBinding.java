/*
 * Wraps the inflated pe_item_ai_search_bottom layout, whose root is a PEScreenSizeLinearLayout,
 * and holds ten typed references to its child views so callers need no lookups of their own. Both
 * inflate overloads end in bind, which does every view lookup, and bind can also be called
 * directly on a view inflated elsewhere. Every field is set once in the private constructor and
 * never changes, so one instance stays tied to one view tree. A missing child makes bind throw
 * rather than return a partial binding.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public final class PeItemAiSearchBottomBinding implements ViewBinding {
    /**
     * Root of the bound layout, kept private and handed out through getRoot.
     */
    @NonNull
    private final PEScreenSizeLinearLayout rootView;

    @NonNull
    public final TextView bottomAiTip;

    @NonNull
    public final RelativeLayout bottomContentLay;

    @NonNull
    public final TextView bottomContentSend;

    @NonNull
    public final TextView bottomContentText;

    @NonNull
    public final RelativeLayout bottomInputboxLay;

    @NonNull
    public final TextView bottomInputboxText;

    @NonNull
    public final TextView bottomInputboxTip;

    @NonNull
    public final PESizeSimpleDraweeView bottomLoad;

    @NonNull
    public final RelativeLayout bottomLoginLay;

    @NonNull
    public final TextView bottomLoginText;

    /**
     * Only bind calls this, and only after each argument was found, so no field is ever null.
     */
    private PeItemAiSearchBottomBinding(@NonNull PEScreenSizeLinearLayout rootView,
                                        @NonNull TextView bottomAiTip, @NonNull RelativeLayout bottomContentLay,
                                        @NonNull TextView bottomContentSend, @NonNull TextView bottomContentText,
                                        @NonNull RelativeLayout bottomInputboxLay,
                                        @NonNull TextView bottomInputboxText, @NonNull TextView bottomInputboxTip,
                                        @NonNull PESizeSimpleDraweeView bottomLoad,
                                        @NonNull RelativeLayout bottomLoginLay, @NonNull TextView bottomLoginText) {
        this.rootView = rootView;
        this.bottomAiTip = bottomAiTip;
        this.bottomContentLay = bottomContentLay;
        this.bottomContentSend = bottomContentSend;
        this.bottomContentText = bottomContentText;
        this.bottomInputboxLay = bottomInputboxLay;
        this.bottomInputboxText = bottomInputboxText;
        this.bottomInputboxTip = bottomInputboxTip;
        this.bottomLoad = bottomLoad;
        this.bottomLoginLay = bottomLoginLay;
        this.bottomLoginText = bottomLoginText;
    }

    @Override
    @NonNull
    public PEScreenSizeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchBottomBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false so LayoutInflater can build layout params
        // for the root from the parent without adding it; attaching is done below by hand.
        View root = inflater.inflate(R.layout.pe_item_ai_search_bottom, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchBottomBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this labelled block with id still holding the id it
        // tried, so the code after the block runs only on failure. Lookups go in a fixed order and
        // stop at the first miss: if bottom_content_send is absent, bottom_ai_tip and
        // bottom_content_lay have been found, id equals R.id.bottom_content_send, and the later
        // seven ids are never checked.
        missingId: {
            id = R.id.bottom_ai_tip;
            TextView bottomAiTip = ViewBindings.findChildViewById(rootView, id);
            if (bottomAiTip == null) {
                break missingId;
            }

            id = R.id.bottom_content_lay;
            RelativeLayout bottomContentLay = ViewBindings.findChildViewById(rootView, id);
            if (bottomContentLay == null) {
                break missingId;
            }

            id = R.id.bottom_content_send;
            TextView bottomContentSend = ViewBindings.findChildViewById(rootView, id);
            if (bottomContentSend == null) {
                break missingId;
            }

            id = R.id.bottom_content_text;
            TextView bottomContentText = ViewBindings.findChildViewById(rootView, id);
            if (bottomContentText == null) {
                break missingId;
            }

            id = R.id.bottom_inputbox_lay;
            RelativeLayout bottomInputboxLay = ViewBindings.findChildViewById(rootView, id);
            if (bottomInputboxLay == null) {
                break missingId;
            }

            id = R.id.bottom_inputbox_text;
            TextView bottomInputboxText = ViewBindings.findChildViewById(rootView, id);
            if (bottomInputboxText == null) {
                break missingId;
            }

            id = R.id.bottom_inputbox_tip;
            TextView bottomInputboxTip = ViewBindings.findChildViewById(rootView, id);
            if (bottomInputboxTip == null) {
                break missingId;
            }

            id = R.id.bottom_load;
            PESizeSimpleDraweeView bottomLoad = ViewBindings.findChildViewById(rootView, id);
            if (bottomLoad == null) {
                break missingId;
            }

            id = R.id.bottom_login_lay;
            RelativeLayout bottomLoginLay = ViewBindings.findChildViewById(rootView, id);
            if (bottomLoginLay == null) {
                break missingId;
            }

            id = R.id.bottom_login_text;
            TextView bottomLoginText = ViewBindings.findChildViewById(rootView, id);
            if (bottomLoginText == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeed; the cast throws ClassCastException if
            // rootView is not a PEScreenSizeLinearLayout.
            return new PeItemAiSearchBottomBinding((PEScreenSizeLinearLayout) rootView, bottomAiTip,
                    bottomContentLay, bottomContentSend, bottomContentText, bottomInputboxLay, bottomInputboxText,
                    bottomInputboxTip, bottomLoad, bottomLoginLay, bottomLoginText);
        }
        // getResourceName turns the numeric id into its full package:type/entry name so the
        // exception message names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException to signal that a required view was absent; the caller
        // gets no binding at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
