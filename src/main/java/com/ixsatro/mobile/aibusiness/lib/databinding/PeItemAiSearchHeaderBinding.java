/*
 * Binds pe_item_ai_search_header, a PEScreenSizeLinearLayout root holding a PESizeSimpleDraweeView
 * image and a PETextView title. inflate builds the tree and hands it to bind, which finds the
 * image and then the title. bind either returns a binding with both set or throws, naming the
 * first one missing.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemAiSearchHeaderBinding implements ViewBinding {
    @NonNull
    private final PEScreenSizeLinearLayout rootView;

    @NonNull
    public final PESizeSimpleDraweeView headerImage;

    @NonNull
    public final PETextView headerTitle;

    private PeItemAiSearchHeaderBinding(@NonNull PEScreenSizeLinearLayout rootView,
                                        @NonNull PESizeSimpleDraweeView headerImage, @NonNull PETextView headerTitle) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.headerTitle = headerTitle;
    }

    @Override
    @NonNull
    public PEScreenSizeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root stays detached and gets no container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent serves only for layout params here; addView below attaches the root when
        // asked.
        View root = inflater.inflate(R.layout.pe_item_ai_search_header, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchHeaderBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // On a miss, break leaves id at the lookup that failed; for example, a layout without
        // header_title gets past header_image and reports header_title.
        missingId: {
            id = R.id.header_image;
            PESizeSimpleDraweeView headerImage = ViewBindings.findChildViewById(rootView, id);
            if (headerImage == null) {
                break missingId;
            }

            id = R.id.header_title;
            PETextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            // Reached only when both children were found; rootView must be a
            // PEScreenSizeLinearLayout or the cast throws.
            return new PeItemAiSearchHeaderBinding((PEScreenSizeLinearLayout) rootView, headerImage, headerTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
