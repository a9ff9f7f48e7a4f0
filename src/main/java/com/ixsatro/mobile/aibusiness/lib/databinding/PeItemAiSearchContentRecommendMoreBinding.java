/*
 * Binds pe_item_ai_search_content_recommend_more, a PEScreenSizeFrameLayout root with one TextView
 * child found under rv_ai_search_recommend_common_data_more. inflate builds the tree and passes it
 * to bind, which looks up that child once and fails fast if it is absent.
 */
package com.ixsatro.mobile.aibusiness.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.mobile.aibusiness.lib.R;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeItemAiSearchContentRecommendMoreBinding implements ViewBinding {
    @NonNull
    private final PEScreenSizeFrameLayout rootView;

    @NonNull
    public final TextView rvAiSearchRecommendCommonDataMore;

    private PeItemAiSearchContentRecommendMoreBinding(@NonNull PEScreenSizeFrameLayout rootView,
                                                      @NonNull TextView rvAiSearchRecommendCommonDataMore) {
        this.rootView = rootView;
        this.rvAiSearchRecommendCommonDataMore = rvAiSearchRecommendCommonDataMore;
    }

    @Override
    @NonNull
    public PEScreenSizeFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchContentRecommendMoreBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached; the caller must add it to a container to show it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchContentRecommendMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater size the root from the parent's
        // layout params without attaching it here.
        View root = inflater.inflate(R.layout.pe_item_ai_search_content_recommend_more, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchContentRecommendMoreBinding bind(@NonNull View rootView) {
        int id = R.id.rv_ai_search_recommend_common_data_more;
        TextView rvAiSearchRecommendCommonDataMore = ViewBindings.findChildViewById(rootView, id);
        // getResourceName gives the full resource name for the message, so the error names the
        // missing view rather than a raw number.
        if (rvAiSearchRecommendCommonDataMore == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if rootView is not a PEScreenSizeFrameLayout.
        return new PeItemAiSearchContentRecommendMoreBinding((PEScreenSizeFrameLayout) rootView,
                rvAiSearchRecommendCommonDataMore);
    }
}
