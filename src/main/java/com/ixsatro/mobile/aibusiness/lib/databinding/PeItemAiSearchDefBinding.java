/*
 * Binds pe_item_ai_search_def, a layout with a ConstraintLayout root and no child references, so
 * bind only checks the root for null and casts it.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.mobile.aibusiness.lib.R;

public final class PeItemAiSearchDefBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private PeItemAiSearchDefBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchDefBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchDefBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when present, only provides layout params; addView below does the attaching
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.pe_item_ai_search_def, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchDefBinding bind(@NonNull View rootView) {
        // The parameter is marked NonNull, but a null can still arrive at runtime and is rejected
        // here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root other than a ConstraintLayout makes this cast throw ClassCastException.
        return new PeItemAiSearchDefBinding((ConstraintLayout) rootView);
    }
}
