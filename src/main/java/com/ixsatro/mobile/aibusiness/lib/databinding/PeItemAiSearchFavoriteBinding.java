/*
 * Binds pe_item_ai_search_favorite, a PEScreenSizeLinearLayout root with two PEIconFontView
 * children, iv_favorite and iv_unlike. inflate creates the tree and passes it to bind, which
 * resolves both children in that order and returns a binding only when both exist.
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
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public final class PeItemAiSearchFavoriteBinding implements ViewBinding {
    @NonNull
    private final PEScreenSizeLinearLayout rootView;

    @NonNull
    public final PEIconFontView ivFavorite;

    @NonNull
    public final PEIconFontView ivUnlike;

    private PeItemAiSearchFavoriteBinding(@NonNull PEScreenSizeLinearLayout rootView,
                                          @NonNull PEIconFontView ivFavorite, @NonNull PEIconFontView ivUnlike) {
        this.rootView = rootView;
        this.ivFavorite = ivFavorite;
        this.ivUnlike = ivUnlike;
    }

    @Override
    @NonNull
    public PEScreenSizeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        // The root is returned unattached, without layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchFavoriteBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater uses parent only for layout params; the attach
        // step below is explicit.
        View root = inflater.inflate(R.layout.pe_item_ai_search_favorite, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must not be null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchFavoriteBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // A miss breaks out of the block with id set to the view that failed: if iv_favorite is
        // absent, iv_unlike is never looked up and the message names iv_favorite.
        missingId: {
            id = R.id.iv_favorite;
            PEIconFontView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.iv_unlike;
            PEIconFontView ivUnlike = ViewBindings.findChildViewById(rootView, id);
            if (ivUnlike == null) {
                break missingId;
            }

            // The cast requires a PEScreenSizeLinearLayout root, otherwise ClassCastException is
            // thrown.
            return new PeItemAiSearchFavoriteBinding((PEScreenSizeLinearLayout) rootView, ivFavorite, ivUnlike);
        }
        // Resolves the numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
