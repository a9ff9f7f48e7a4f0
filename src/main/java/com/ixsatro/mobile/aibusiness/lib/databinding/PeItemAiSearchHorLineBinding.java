/*
 * Binds pe_item_ai_search_hor_line, whose only referenced view is its PEScreenSizeFrameLayout
 * root, so bind just rejects null and casts.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeItemAiSearchHorLineBinding implements ViewBinding {
    @NonNull
    private final PEScreenSizeFrameLayout rootView;

    private PeItemAiSearchHorLineBinding(@NonNull PEScreenSizeFrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public PEScreenSizeFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchHorLineBinding inflate(@NonNull LayoutInflater inflater) {
        // Returns a detached root without container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchHorLineBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params; addView below attaches when asked and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.pe_item_ai_search_hor_line, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchHorLineBinding bind(@NonNull View rootView) {
        // Even with the NonNull annotation, a null argument is caught at runtime and thrown as a
        // NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a PEScreenSizeFrameLayout.
        return new PeItemAiSearchHorLineBinding((PEScreenSizeFrameLayout) rootView);
    }
}
