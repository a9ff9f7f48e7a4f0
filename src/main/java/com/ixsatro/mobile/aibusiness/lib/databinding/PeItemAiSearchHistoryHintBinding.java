/*
 * Binds pe_item_ai_search_history_hint, a plain LinearLayout root with one PETextView child found
 * by text_tip. bind looks up that child once and throws if it is absent, and inflate always goes
 * through bind.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemAiSearchHistoryHintBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PETextView textTip;

    private PeItemAiSearchHistoryHintBinding(@NonNull LinearLayout rootView, @NonNull PETextView textTip) {
        this.rootView = rootView;
        this.textTip = textTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchHistoryHintBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is left detached, with no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchHistoryHintBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params; the attach is done below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.pe_item_ai_search_history_hint, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchHistoryHintBinding bind(@NonNull View rootView) {
        int id = R.id.text_tip;
        PETextView textTip = ViewBindings.findChildViewById(rootView, id);
        // A missing text_tip ends the bind here with its resource name in the message, so no
        // binding is built with a null field.
        if (textTip == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires rootView to be a LinearLayout.
        return new PeItemAiSearchHistoryHintBinding((LinearLayout) rootView, textTip);
    }
}
