/*
 * Binds pe_item_ai_search_content_recommend_data, whose PEScreenSizeFrameLayout root holds a
 * single TextView found by the id rv_ai_search_content_recommend_data_title. With only one child
 * to look up, bind checks it inline instead of using a labelled block, and inflate always routes
 * through bind.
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

public final class PeItemAiSearchContentRecommendDataBinding implements ViewBinding {
    @NonNull
    private final PEScreenSizeFrameLayout rootView;

    @NonNull
    public final TextView rvAiSearchContentRecommendDataTitle;

    private PeItemAiSearchContentRecommendDataBinding(@NonNull PEScreenSizeFrameLayout rootView,
                                                      @NonNull TextView rvAiSearchContentRecommendDataTitle) {
        this.rootView = rootView;
        this.rvAiSearchContentRecommendDataTitle = rvAiSearchContentRecommendDataTitle;
    }

    @Override
    @NonNull
    public PEScreenSizeFrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeItemAiSearchContentRecommendDataBinding inflate(@NonNull LayoutInflater inflater) {
        // The root comes back unattached and without layout params from any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeItemAiSearchContentRecommendDataBinding inflate(@NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params; attaching happens through addView
        // below.
        View root = inflater.inflate(R.layout.pe_item_ai_search_content_recommend_data, parent, false);
        // attachToParent true with a null parent is not allowed, since addView is called on
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeItemAiSearchContentRecommendDataBinding bind(@NonNull View rootView) {
        int id = R.id.rv_ai_search_content_recommend_data_title;
        TextView rvAiSearchContentRecommendDataTitle = ViewBindings.findChildViewById(rootView, id);
        // A missing title view aborts the bind with a NullPointerException naming the id, so no
        // binding exists with a null field.
        if (rvAiSearchContentRecommendDataTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // rootView must be a PEScreenSizeFrameLayout or this cast throws.
        return new PeItemAiSearchContentRecommendDataBinding((PEScreenSizeFrameLayout) rootView,
                rvAiSearchContentRecommendDataTitle);
    }
}
