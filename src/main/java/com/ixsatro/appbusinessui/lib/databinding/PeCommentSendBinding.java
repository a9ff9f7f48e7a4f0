/*
 * Gives typed access to the views of the pe_comment_send layout, so callers reach them without
 * repeated id lookups. Both inflate overloads build the view tree from R.layout.pe_comment_send
 * and pass its root to bind. bind finds each required child by id and hands them to the private
 * constructor. bind can also be called on a view tree that already exists. If a child is missing,
 * bind throws a NullPointerException that names its id, so every field of a returned instance is
 * set.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PETextView;

public final class PeCommentSendBinding implements ViewBinding {
    /**
     * getRoot returns this view, and bind also stores the same object as llCommentSent, so the two
     * fields are one view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final PEIconFontView ivCommentEdit;

    @NonNull
    public final View ivCommentFastLine;

    @NonNull
    public final PEIconFontView ivCommentFastSend;

    @NonNull
    public final LinearLayout llCommentFast;

    @NonNull
    public final LinearLayout llCommentInput;

    @NonNull
    public final LinearLayout llCommentSent;

    @NonNull
    public final PETextView tvCommentInputDef;

    /**
     * Private, so bind is the only way to get an instance, and bind passes it only views it has
     * checked.
     */
    private PeCommentSendBinding(@NonNull LinearLayout rootView,
            @NonNull PEIconFontView ivCommentEdit, @NonNull View ivCommentFastLine,
            @NonNull PEIconFontView ivCommentFastSend, @NonNull LinearLayout llCommentFast,
            @NonNull LinearLayout llCommentInput, @NonNull LinearLayout llCommentSent,
            @NonNull PETextView tvCommentInputDef) {
        this.rootView = rootView;
        this.ivCommentEdit = ivCommentEdit;
        this.ivCommentFastLine = ivCommentFastLine;
        this.ivCommentFastSend = ivCommentFastSend;
        this.llCommentFast = llCommentFast;
        this.llCommentInput = llCommentInput;
        this.llCommentSent = llCommentSent;
        this.tvCommentInputDef = tvCommentInputDef;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeCommentSendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeCommentSendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build the root's layout params from it, but the
        // inflater is told not to attach. Attaching is done by addView below, so when
        // attachToParent is true the parent must not be null.
        View root = inflater.inflate(R.layout.pe_comment_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeCommentSendBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break leaves id naming the view that
        // failed. For example, if iv_comment_fast_line is absent, the message ends with
        // id/iv_comment_fast_line and no later view is checked.
        missingId: {
            id = R.id.iv_comment_edit;
            PEIconFontView ivCommentEdit = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentEdit == null) {
                break missingId;
            }

            id = R.id.iv_comment_fast_line;
            View ivCommentFastLine = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentFastLine == null) {
                break missingId;
            }

            id = R.id.iv_comment_fast_send;
            PEIconFontView ivCommentFastSend = ViewBindings.findChildViewById(rootView, id);
            if (ivCommentFastSend == null) {
                break missingId;
            }

            id = R.id.ll_comment_fast;
            LinearLayout llCommentFast = ViewBindings.findChildViewById(rootView, id);
            if (llCommentFast == null) {
                break missingId;
            }

            id = R.id.ll_comment_input;
            LinearLayout llCommentInput = ViewBindings.findChildViewById(rootView, id);
            if (llCommentInput == null) {
                break missingId;
            }

            // The root itself is used here instead of a lookup, so rootView must be a
            // LinearLayout. Otherwise this cast throws ClassCastException before
            // tv_comment_input_def is checked.
            LinearLayout llCommentSent = (LinearLayout) rootView;

            id = R.id.tv_comment_input_def;
            PETextView tvCommentInputDef = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentInputDef == null) {
                break missingId;
            }

            return new PeCommentSendBinding((LinearLayout) rootView, ivCommentEdit,
                    ivCommentFastLine, ivCommentFastSend, llCommentFast, llCommentInput,
                    llCommentSent, tvCommentInputDef);
        }
        // This is reached only through a break; getResourceName turns the stored int into a
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
