/*
 * Gives typed access to the pe_comment_topic_pk_view_item layout: a RelativeLayout root and 23
 * descendants, each required and each found by its own id. Both inflate overloads build the tree
 * from R.layout.pe_comment_topic_pk_view_item and hand its root to bind, which can also be called
 * on an already inflated tree. bind walks the 23 lookups in a fixed order and builds the holder
 * through the private constructor only when all of them succeed. At the first miss it throws a
 * NullPointerException naming that id. Unlike the other bindings here, no public field refers to
 * the root itself; the root is reachable only through getRoot.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.pages.comment.tioic.PETopicVoteView;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeCommentTopicPkViewItemBinding implements ViewBinding {
    /**
     * No public field holds this view. rlSeriesPkTwo is a separate descendant found by id, so
     * changing it does not touch the root.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * The field types below match the casts bind applies when it assigns each lookup result.
     * Changing a view's class in the layout without changing its type here makes bind throw
     * ClassCastException.
     */
    @NonNull
    public final FrameLayout flSeriesVsOptionLeft;

    @NonNull
    public final FrameLayout flSeriesVsOptionRight;

    @NonNull
    public final PEIconFontView ivSeriesPkIcon;

    @NonNull
    public final PESimpleDraweeView ivSeriesVoteVs;

    @NonNull
    public final PESimpleDraweeView ivSeriesVsOptionLeft;

    @NonNull
    public final PEIconFontView ivSeriesVsOptionLeftUser;

    @NonNull
    public final PESimpleDraweeView ivSeriesVsOptionRight;

    @NonNull
    public final PEIconFontView ivSeriesVsOptionRightUser;

    @NonNull
    public final LinearLayout llSeriesPkTitle;

    @NonNull
    public final LinearLayout llSeriesPkTwoResult;

    @NonNull
    public final LinearLayout llSeriesVsOptionLeftUser;

    @NonNull
    public final LinearLayout llSeriesVsOptionRightUser;

    @NonNull
    public final RelativeLayout rlSeriesPkTwo;

    /**
     * Only the view reference is held here. Nothing in this class sets an adapter or layout
     * manager on it, so that is left to the caller.
     */
    @NonNull
    public final RecyclerView rvSeriesVsMulti;

    @NonNull
    public final PETextView tvSeriesPkCommentCount;

    @NonNull
    public final PETextView tvSeriesPkCommentEndtime;

    @NonNull
    public final PETextView tvSeriesPkTitle;

    @NonNull
    public final PETextView tvSeriesVsOptionLeft;

    @NonNull
    public final PETextView tvSeriesVsOptionLeftName;

    @NonNull
    public final PETextView tvSeriesVsOptionRight;

    @NonNull
    public final PETextView tvSeriesVsOptionRightName;

    /**
     * Typed as plain View, so any view class with id v_series_pk_line satisfies the lookup.
     */
    @NonNull
    public final View vSeriesPkLine;

    @NonNull
    public final PETopicVoteView vsSeriesVote;

    /**
     * Private, so bind is the only source of instances, and it passes this constructor only views
     * whose lookups returned non-null.
     */
    private PeCommentTopicPkViewItemBinding(@NonNull RelativeLayout rootView,
            @NonNull FrameLayout flSeriesVsOptionLeft, @NonNull FrameLayout flSeriesVsOptionRight,
            @NonNull PEIconFontView ivSeriesPkIcon, @NonNull PESimpleDraweeView ivSeriesVoteVs,
            @NonNull PESimpleDraweeView ivSeriesVsOptionLeft,
            @NonNull PEIconFontView ivSeriesVsOptionLeftUser,
            @NonNull PESimpleDraweeView ivSeriesVsOptionRight,
            @NonNull PEIconFontView ivSeriesVsOptionRightUser,
            @NonNull LinearLayout llSeriesPkTitle, @NonNull LinearLayout llSeriesPkTwoResult,
            @NonNull LinearLayout llSeriesVsOptionLeftUser,
            @NonNull LinearLayout llSeriesVsOptionRightUser, @NonNull RelativeLayout rlSeriesPkTwo,
            @NonNull RecyclerView rvSeriesVsMulti, @NonNull PETextView tvSeriesPkCommentCount,
            @NonNull PETextView tvSeriesPkCommentEndtime, @NonNull PETextView tvSeriesPkTitle,
            @NonNull PETextView tvSeriesVsOptionLeft, @NonNull PETextView tvSeriesVsOptionLeftName,
            @NonNull PETextView tvSeriesVsOptionRight, @NonNull PETextView tvSeriesVsOptionRightName,
            @NonNull View vSeriesPkLine, @NonNull PETopicVoteView vsSeriesVote) {
        this.rootView = rootView;
        this.flSeriesVsOptionLeft = flSeriesVsOptionLeft;
        this.flSeriesVsOptionRight = flSeriesVsOptionRight;
        this.ivSeriesPkIcon = ivSeriesPkIcon;
        this.ivSeriesVoteVs = ivSeriesVoteVs;
        this.ivSeriesVsOptionLeft = ivSeriesVsOptionLeft;
        this.ivSeriesVsOptionLeftUser = ivSeriesVsOptionLeftUser;
        this.ivSeriesVsOptionRight = ivSeriesVsOptionRight;
        this.ivSeriesVsOptionRightUser = ivSeriesVsOptionRightUser;
        this.llSeriesPkTitle = llSeriesPkTitle;
        this.llSeriesPkTwoResult = llSeriesPkTwoResult;
        this.llSeriesVsOptionLeftUser = llSeriesVsOptionLeftUser;
        this.llSeriesVsOptionRightUser = llSeriesVsOptionRightUser;
        this.rlSeriesPkTwo = rlSeriesPkTwo;
        this.rvSeriesVsMulti = rvSeriesVsMulti;
        this.tvSeriesPkCommentCount = tvSeriesPkCommentCount;
        this.tvSeriesPkCommentEndtime = tvSeriesPkCommentEndtime;
        this.tvSeriesPkTitle = tvSeriesPkTitle;
        this.tvSeriesVsOptionLeft = tvSeriesVsOptionLeft;
        this.tvSeriesVsOptionLeftName = tvSeriesVsOptionLeftName;
        this.tvSeriesVsOptionRight = tvSeriesVsOptionRight;
        this.tvSeriesVsOptionRightName = tvSeriesVsOptionRightName;
        this.vSeriesPkLine = vSeriesPkLine;
        this.vsSeriesVote = vsSeriesVote;
    }

    /**
     * The return type is narrowed to RelativeLayout from the interface's View, so callers can use
     * layout methods without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeCommentTopicPkViewItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are not built against a
        // container, and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeCommentTopicPkViewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the inflater build suitable layout
        // params and still returns the layout's root, not the parent. Attaching happens afterwards
        // in addView, so attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.pe_comment_topic_pk_view_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeCommentTopicPkViewItemBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so the code after it can still read the id left by
        // the lookup that broke out.
        int id;
        // The 23 checks run in this fixed order, and the first null wins. For example, if both
        // tv_series_pk_title and vs_series_vote are absent, the message names tv_series_pk_title
        // and vs_series_vote is never looked up.
        missingId: {
            id = R.id.fl_series_vs_option_left;
            // findChildViewById is generic, so this assignment casts to FrameLayout. A view with
            // this id but of another class throws ClassCastException instead of reaching the
            // missing-view path.
            FrameLayout flSeriesVsOptionLeft = ViewBindings.findChildViewById(rootView, id);
            if (flSeriesVsOptionLeft == null) {
                break missingId;
            }

            id = R.id.fl_series_vs_option_right;
            FrameLayout flSeriesVsOptionRight = ViewBindings.findChildViewById(rootView, id);
            if (flSeriesVsOptionRight == null) {
                break missingId;
            }

            id = R.id.iv_series_pk_icon;
            PEIconFontView ivSeriesPkIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivSeriesPkIcon == null) {
                break missingId;
            }

            id = R.id.iv_series_vote_vs;
            PESimpleDraweeView ivSeriesVoteVs = ViewBindings.findChildViewById(rootView, id);
            if (ivSeriesVoteVs == null) {
                break missingId;
            }

            // The left and right option views are looked up separately, with the left one first in
            // each pair. If only the right image is absent, bind fails at
            // iv_series_vs_option_right after both left lookups succeed.
            id = R.id.iv_series_vs_option_left;
            PESimpleDraweeView ivSeriesVsOptionLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivSeriesVsOptionLeft == null) {
                break missingId;
            }

            id = R.id.iv_series_vs_option_left_user;
            PEIconFontView ivSeriesVsOptionLeftUser = ViewBindings.findChildViewById(rootView, id);
            if (ivSeriesVsOptionLeftUser == null) {
                break missingId;
            }

            id = R.id.iv_series_vs_option_right;
            PESimpleDraweeView ivSeriesVsOptionRight = ViewBindings.findChildViewById(rootView, id);
            if (ivSeriesVsOptionRight == null) {
                break missingId;
            }

            id = R.id.iv_series_vs_option_right_user;
            PEIconFontView ivSeriesVsOptionRightUser = ViewBindings.findChildViewById(rootView, id);
            if (ivSeriesVsOptionRightUser == null) {
                break missingId;
            }

            id = R.id.ll_series_pk_title;
            LinearLayout llSeriesPkTitle = ViewBindings.findChildViewById(rootView, id);
            if (llSeriesPkTitle == null) {
                break missingId;
            }

            id = R.id.ll_series_pk_two_result;
            LinearLayout llSeriesPkTwoResult = ViewBindings.findChildViewById(rootView, id);
            if (llSeriesPkTwoResult == null) {
                break missingId;
            }

            // These two containers have their own ids apart from the icons above, so a layout that
            // keeps the icons but drops a container still fails here.
            id = R.id.ll_series_vs_option_left_user;
            LinearLayout llSeriesVsOptionLeftUser = ViewBindings.findChildViewById(rootView, id);
            if (llSeriesVsOptionLeftUser == null) {
                break missingId;
            }

            id = R.id.ll_series_vs_option_right_user;
            LinearLayout llSeriesVsOptionRightUser = ViewBindings.findChildViewById(rootView, id);
            if (llSeriesVsOptionRightUser == null) {
                break missingId;
            }

            // This is an ordinary descendant of the root, not the root itself, so it needs its own
            // id in the layout.
            id = R.id.rl_series_pk_two;
            RelativeLayout rlSeriesPkTwo = ViewBindings.findChildViewById(rootView, id);
            if (rlSeriesPkTwo == null) {
                break missingId;
            }

            // The lookup assigns to RecyclerView, so the view with this id must be a RecyclerView
            // or a subclass of it.
            id = R.id.rv_series_vs_multi;
            RecyclerView rvSeriesVsMulti = ViewBindings.findChildViewById(rootView, id);
            if (rvSeriesVsMulti == null) {
                break missingId;
            }

            // The five PETextView lookups from here on are checked like the others; the first one
            // absent stops bind and no later view is checked.
            id = R.id.tv_series_pk_comment_count;
            PETextView tvSeriesPkCommentCount = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesPkCommentCount == null) {
                break missingId;
            }

            id = R.id.tv_series_pk_comment_endtime;
            PETextView tvSeriesPkCommentEndtime = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesPkCommentEndtime == null) {
                break missingId;
            }

            id = R.id.tv_series_pk_title;
            PETextView tvSeriesPkTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesPkTitle == null) {
                break missingId;
            }

            id = R.id.tv_series_vs_option_left;
            PETextView tvSeriesVsOptionLeft = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesVsOptionLeft == null) {
                break missingId;
            }

            id = R.id.tv_series_vs_option_left_name;
            PETextView tvSeriesVsOptionLeftName = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesVsOptionLeftName == null) {
                break missingId;
            }

            id = R.id.tv_series_vs_option_right;
            PETextView tvSeriesVsOptionRight = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesVsOptionRight == null) {
                break missingId;
            }

            id = R.id.tv_series_vs_option_right_name;
            PETextView tvSeriesVsOptionRightName = ViewBindings.findChildViewById(rootView, id);
            if (tvSeriesVsOptionRightName == null) {
                break missingId;
            }

            id = R.id.v_series_pk_line;
            View vSeriesPkLine = ViewBindings.findChildViewById(rootView, id);
            if (vSeriesPkLine == null) {
                break missingId;
            }

            // This is the last check. Once it passes, all 23 locals are non-null and the
            // constructor is reached.
            id = R.id.vs_series_vote;
            PETopicVoteView vsSeriesVote = ViewBindings.findChildViewById(rootView, id);
            if (vsSeriesVote == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout only here, after every lookup. If all children
            // are present but the root has another class, the result is a ClassCastException
            // rather than the missing-view message.
            return new PeCommentTopicPkViewItemBinding((RelativeLayout) rootView, flSeriesVsOptionLeft,
                    flSeriesVsOptionRight, ivSeriesPkIcon, ivSeriesVoteVs, ivSeriesVsOptionLeft,
                    ivSeriesVsOptionLeftUser, ivSeriesVsOptionRight, ivSeriesVsOptionRightUser,
                    llSeriesPkTitle, llSeriesPkTwoResult, llSeriesVsOptionLeftUser,
                    llSeriesVsOptionRightUser, rlSeriesPkTwo, rvSeriesVsMulti, tvSeriesPkCommentCount,
                    tvSeriesPkCommentEndtime, tvSeriesPkTitle, tvSeriesVsOptionLeft,
                    tvSeriesVsOptionLeftName, tvSeriesVsOptionRight, tvSeriesVsOptionRightName,
                    vSeriesPkLine, vsSeriesVote);
        }
        // This line runs only after a break. getResourceName maps the stored int to a
        // package:type/entry string, so the message ends with, e.g., id/rv_series_vs_multi.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
