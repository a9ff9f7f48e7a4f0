/*
 * Gives typed access to the pe_comment_topic_pk_view layout: a RelativeLayout root plus six
 * descendants found by id. Both inflate overloads build the tree and pass its root to bind, and
 * bind can also take a tree that was inflated elsewhere. bind checks each descendant in a fixed
 * order. It stops at the first one that is missing and throws a NullPointerException naming that
 * id. The root is stored twice, as rootView and as rlSeriesCommentBase, so those fields always
 * hold the same object.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.pages.comment.view.PECommentFastSendView;
import com.ixsatro.businessui.lib.pages.comment.view.PECommentView;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;

public final class PeCommentTopicPkViewBinding implements ViewBinding {
    /**
     * This is the same object as rlSeriesCommentBase; getRoot returns it typed as RelativeLayout,
     * so callers need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PESimpleDraweeView ivSeriesPkBg;

    @NonNull
    public final PEIconFontView ivSeriesPkClose;

    @NonNull
    public final PECommentView peCommentView;

    /**
     * This field is not found by id: bind sets it to the root view, so it holds the same object as
     * getRoot().
     */
    @NonNull
    public final RelativeLayout rlSeriesCommentBase;

    @NonNull
    public final PEScreenSizeRelativeLayout rlSeriesPkTitle;

    @NonNull
    public final View viewLine;

    @NonNull
    public final PECommentFastSendView viewTopicFastSend;

    /**
     * Private, so every instance comes from bind with all seven views already non-null.
     */
    private PeCommentTopicPkViewBinding(@NonNull RelativeLayout rootView,
            @NonNull PESimpleDraweeView ivSeriesPkBg, @NonNull PEIconFontView ivSeriesPkClose,
            @NonNull PECommentView peCommentView, @NonNull RelativeLayout rlSeriesCommentBase,
            @NonNull PEScreenSizeRelativeLayout rlSeriesPkTitle, @NonNull View viewLine,
            @NonNull PECommentFastSendView viewTopicFastSend) {
        this.rootView = rootView;
        this.ivSeriesPkBg = ivSeriesPkBg;
        this.ivSeriesPkClose = ivSeriesPkClose;
        this.peCommentView = peCommentView;
        this.rlSeriesCommentBase = rlSeriesCommentBase;
        this.rlSeriesPkTitle = rlSeriesPkTitle;
        this.viewLine = viewLine;
        this.viewTopicFastSend = viewTopicFastSend;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeCommentTopicPkViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout params from the XML have no container to be built
        // against, and the view is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeCommentTopicPkViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so the inflater returns the layout's own root rather
        // than the parent. Attaching, if asked for, happens in addView below and needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.pe_comment_topic_pk_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeCommentTopicPkViewBinding bind(@NonNull View rootView) {
        int id;
        // The id variable is declared outside the labelled block so the throw below can still read
        // it after a break. Each lookup writes id first, so it holds the id that came back null.
        missingId: {
            id = R.id.iv_series_pk_bg;
            PESimpleDraweeView ivSeriesPkBg = ViewBindings.findChildViewById(rootView, id);
            if (ivSeriesPkBg == null) {
                break missingId;
            }

            id = R.id.iv_series_pk_close;
            PEIconFontView ivSeriesPkClose = ViewBindings.findChildViewById(rootView, id);
            if (ivSeriesPkClose == null) {
                break missingId;
            }

            id = R.id.pe_comment_view;
            PECommentView peCommentView = ViewBindings.findChildViewById(rootView, id);
            if (peCommentView == null) {
                break missingId;
            }

            // The root is reused here instead of looked up, so a root that is not a RelativeLayout
            // throws ClassCastException here, before rl_series_pk_title, view_line and
            // view_topic_fast_send are checked.
            RelativeLayout rlSeriesCommentBase = (RelativeLayout) rootView;

            id = R.id.rl_series_pk_title;
            PEScreenSizeRelativeLayout rlSeriesPkTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlSeriesPkTitle == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.view_topic_fast_send;
            // findChildViewById is generic, so assigning to PECommentFastSendView casts; a view
            // with this id but of another type throws ClassCastException, not the missing-view
            // message.
            PECommentFastSendView viewTopicFastSend = ViewBindings.findChildViewById(rootView, id);
            if (viewTopicFastSend == null) {
                break missingId;
            }

            // This cast cannot fail by now, because the same cast to RelativeLayout already
            // succeeded when rlSeriesCommentBase was set.
            return new PeCommentTopicPkViewBinding((RelativeLayout) rootView, ivSeriesPkBg,
                    ivSeriesPkClose, peCommentView, rlSeriesCommentBase, rlSeriesPkTitle, viewLine,
                    viewTopicFastSend);
        }
        // This line is only reached through a break, when id holds the first required view that
        // was not found, e.g. view_line if only that one is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
