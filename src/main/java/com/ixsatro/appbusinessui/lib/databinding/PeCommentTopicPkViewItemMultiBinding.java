/*
 * Gives typed access to the pe_comment_topic_pk_view_item_multi layout: a RelativeLayout root, an
 * image, a progress bar and two text views. The inflate overloads build the tree and call bind,
 * which checks four descendants by id in order and throws a NullPointerException naming the first
 * that is absent. The root is stored both as rootView and as rlSeriesPkItem, so those fields are
 * one view.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PeCommentTopicPkViewItemMultiBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PESimpleDraweeView ivPkOptionSed;

    @NonNull
    public final ProgressBar pbPkOptionProgress;

    /**
     * bind does not look this up; it assigns the root itself here, so this field and getRoot()
     * return the same object.
     */
    @NonNull
    public final RelativeLayout rlSeriesPkItem;

    @NonNull
    public final PETextView tvPkOptionName;

    @NonNull
    public final PETextView tvPkOptionPercentage;

    /**
     * Private, so bind is the only way to get an instance, and it passes only views whose lookups
     * returned non-null.
     */
    private PeCommentTopicPkViewItemMultiBinding(@NonNull RelativeLayout rootView,
            @NonNull PESimpleDraweeView ivPkOptionSed, @NonNull ProgressBar pbPkOptionProgress,
            @NonNull RelativeLayout rlSeriesPkItem, @NonNull PETextView tvPkOptionName,
            @NonNull PETextView tvPkOptionPercentage) {
        this.rootView = rootView;
        this.ivPkOptionSed = ivPkOptionSed;
        this.pbPkOptionProgress = pbPkOptionProgress;
        this.rlSeriesPkItem = rlSeriesPkItem;
        this.tvPkOptionName = tvPkOptionName;
        this.tvPkOptionPercentage = tvPkOptionPercentage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeCommentTopicPkViewItemMultiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeCommentTopicPkViewItemMultiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params; attaching is left to addView below, which needs
        // a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.pe_comment_topic_pk_view_item_multi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeCommentTopicPkViewItemMultiBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break leaves id naming the first missing view. For
        // example, if pb_pk_option_progress is absent, the message names it and the two text views
        // are not checked.
        missingId: {
            id = R.id.iv_pk_option_sed;
            PESimpleDraweeView ivPkOptionSed = ViewBindings.findChildViewById(rootView, id);
            if (ivPkOptionSed == null) {
                break missingId;
            }

            id = R.id.pb_pk_option_progress;
            // This assignment casts the result to ProgressBar, so a view with this id of another
            // class throws ClassCastException.
            ProgressBar pbPkOptionProgress = ViewBindings.findChildViewById(rootView, id);
            if (pbPkOptionProgress == null) {
                break missingId;
            }

            // The root is reused here instead of looked up, so a root that is not a RelativeLayout
            // throws ClassCastException before tv_pk_option_name and tv_pk_option_percentage are
            // checked.
            RelativeLayout rlSeriesPkItem = (RelativeLayout) rootView;

            id = R.id.tv_pk_option_name;
            PETextView tvPkOptionName = ViewBindings.findChildViewById(rootView, id);
            if (tvPkOptionName == null) {
                break missingId;
            }

            id = R.id.tv_pk_option_percentage;
            PETextView tvPkOptionPercentage = ViewBindings.findChildViewById(rootView, id);
            if (tvPkOptionPercentage == null) {
                break missingId;
            }

            // This cast repeats the one that set rlSeriesPkItem, so it cannot fail once execution
            // gets this far.
            return new PeCommentTopicPkViewItemMultiBinding((RelativeLayout) rootView, ivPkOptionSed,
                    pbPkOptionProgress, rlSeriesPkItem, tvPkOptionName, tvPkOptionPercentage);
        }
        // This is reached only through a break; getResourceName turns the int id into a readable
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
