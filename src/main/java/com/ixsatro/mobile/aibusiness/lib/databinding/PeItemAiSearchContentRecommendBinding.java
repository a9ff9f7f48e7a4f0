/*
 * Wraps pe_item_ai_search_content_recommend, rooted at a PEScreenSizeFrameLayout, and exposes four
 * child views: an inner FrameLayout, a PESimpleDraweeView, a PERecyclerView and a PETextView.
 * inflate builds the view tree and hands it to bind. bind looks up each child by id in that order
 * and either returns a fully populated binding or throws on the first missing one. Fields are
 * final, so a binding refers to one view tree for its whole life.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.recyclerview.PERecyclerView;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemAiSearchContentRecommendBinding implements ViewBinding {
    @NonNull
    private final PEScreenSizeFrameLayout rootView;

    @NonNull
    public final FrameLayout flRoot;

    @NonNull
    public final PESimpleDraweeView imgTitle;

    @NonNull
    public final PERecyclerView rvAiSearchRecommendContentView;

    @NonNull
    public final PETextView tvContent;

    /**
     * Private so that instances come only from bind, which has already checked each reference.
     */
    private PeItemAiSearchContentRecommendBinding(@NonNull PEScreenSizeFrameLayout rootView,
                                                  @NonNull FrameLayout flRoot, @NonNull PESimpleDraweeView imgTitle,
                                                  @NonNull PERecyclerView rvAiSearchRecommendContentView,
                                                  @NonNull PETextView tvContent) {
        this.rootView = rootView;
        this.flRoot = flRoot;
        this.imgTitle = imgTitle;
        this.rvAiSearchRecommendContentView = rvAiSearchRecommendContentView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public PEScreenSizeFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchContentRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent and false means the root is returned unattached and without parent
        // layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchContentRecommendBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when a parent is given; the parent only supplies layout
        // params here, and addView below does the attaching.
        View root = inflater.inflate(R.layout.pe_item_ai_search_content_recommend, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchContentRecommendBinding bind(@NonNull View rootView) {
        // Each lookup keeps its id so a missing view can be reported by name.
        int id;
        // A null lookup breaks out of this block, leaving id at the failing id; for example, if
        // tv_content is absent, the first three views were found and id is R.id.tv_content when
        // the code below runs.
        missingId: {
            id = R.id.fl_root;
            FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
            if (flRoot == null) {
                break missingId;
            }

            id = R.id.img_title;
            PESimpleDraweeView imgTitle = ViewBindings.findChildViewById(rootView, id);
            if (imgTitle == null) {
                break missingId;
            }

            id = R.id.rv_ai_search_recommend_content_view;
            PERecyclerView rvAiSearchRecommendContentView = ViewBindings.findChildViewById(rootView, id);
            if (rvAiSearchRecommendContentView == null) {
                break missingId;
            }

            id = R.id.tv_content;
            PETextView tvContent = ViewBindings.findChildViewById(rootView, id);
            if (tvContent == null) {
                break missingId;
            }

            // The cast requires rootView to be a PEScreenSizeFrameLayout; any other view type
            // throws ClassCastException.
            return new PeItemAiSearchContentRecommendBinding((PEScreenSizeFrameLayout) rootView, flRoot, imgTitle,
                    rvAiSearchRecommendContentView, tvContent);
        }
        // Converts the id into its resource name so the message identifies which view was missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
