/*
 * Binds pe_layout_news_interactive, a FrameLayout root holding back, discuss, favorite, like and
 * share controls, into fifteen final fields. Both inflate overloads create the tree and pass it to
 * bind, which looks up fourteen children by id and builds the binding only when all are present.
 * The first missing id is thrown by name in a NullPointerException. layRoot is the root itself,
 * cast rather than looked up, so it always matches getRoot(). Discuss, favorite, like and share
 * each have a ConstraintLayout, a PEIconFontView and a PETextView, each resolved independently by
 * its own id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeConstraintLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeLayoutNewsInteractiveBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * ivBack is the only icon without a matching container field and text field.
     */
    @NonNull
    public final PEIconFontView ivBack;

    @NonNull
    public final PEIconFontView ivDiscuss;

    @NonNull
    public final PEIconFontView ivFavorite;

    @NonNull
    public final PEIconFontView ivLike;

    @NonNull
    public final PEIconFontView ivShare;

    /**
     * Same reference as rootView; bind fills it by a cast, so no id lookup can fail for it.
     */
    @NonNull
    public final FrameLayout layRoot;

    @NonNull
    public final ConstraintLayout layoutDiscuss;

    @NonNull
    public final ConstraintLayout layoutFavorite;

    /**
     * Its declared type drives bind's generic lookup, so a view with this id of another class
     * fails with ClassCastException at the assignment rather than with the missing-id error.
     */
    @NonNull
    public final PEScreenSizeConstraintLayout layoutInteractiveButtons;

    @NonNull
    public final ConstraintLayout layoutLike;

    @NonNull
    public final ConstraintLayout layoutShare;

    @NonNull
    public final PETextView tvDiscuss;

    @NonNull
    public final PETextView tvFavorite;

    @NonNull
    public final PETextView tvLike;

    @NonNull
    public final PETextView tvShare;

    /**
     * bind must pass arguments in this exact order; since several share a type (five
     * PEIconFontView, four ConstraintLayout, four PETextView), a swap would still compile but bind
     * the wrong views.
     */
    private PeLayoutNewsInteractiveBinding(
            @NonNull FrameLayout rootView,
            @NonNull PEIconFontView ivBack,
            @NonNull PEIconFontView ivDiscuss,
            @NonNull PEIconFontView ivFavorite,
            @NonNull PEIconFontView ivLike,
            @NonNull PEIconFontView ivShare,
            @NonNull FrameLayout layRoot,
            @NonNull ConstraintLayout layoutDiscuss,
            @NonNull ConstraintLayout layoutFavorite,
            @NonNull PEScreenSizeConstraintLayout layoutInteractiveButtons,
            @NonNull ConstraintLayout layoutLike,
            @NonNull ConstraintLayout layoutShare,
            @NonNull PETextView tvDiscuss,
            @NonNull PETextView tvFavorite,
            @NonNull PETextView tvLike,
            @NonNull PETextView tvShare
    ) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivDiscuss = ivDiscuss;
        this.ivFavorite = ivFavorite;
        this.ivLike = ivLike;
        this.ivShare = ivShare;
        this.layRoot = layRoot;
        this.layoutDiscuss = layoutDiscuss;
        this.layoutFavorite = layoutFavorite;
        this.layoutInteractiveButtons = layoutInteractiveButtons;
        this.layoutLike = layoutLike;
        this.layoutShare = layoutShare;
        this.tvDiscuss = tvDiscuss;
        this.tvFavorite = tvFavorite;
        this.tvLike = tvLike;
        this.tvShare = tvShare;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeLayoutNewsInteractiveBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root keeps no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeLayoutNewsInteractiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params while attaching stays
        // explicit; parent is @Nullable, yet attachToParent true with a null parent makes addView
        // throw.
        View root = inflater.inflate(R.layout.pe_layout_news_interactive, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is the five icons, then layRoot by cast, then the five layout_ ids, then the
     * four texts, so a layout lacking both iv_like and tv_like reports iv_like.
     */
    @NonNull
    public static PeLayoutNewsInteractiveBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        missingId:
        {
            id = R.id.iv_back;
            PEIconFontView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.iv_discuss;
            PEIconFontView ivDiscuss = ViewBindings.findChildViewById(rootView, id);
            if (ivDiscuss == null) {
                break missingId;
            }

            id = R.id.iv_favorite;
            PEIconFontView ivFavorite = ViewBindings.findChildViewById(rootView, id);
            if (ivFavorite == null) {
                break missingId;
            }

            id = R.id.iv_like;
            PEIconFontView ivLike = ViewBindings.findChildViewById(rootView, id);
            if (ivLike == null) {
                break missingId;
            }

            id = R.id.iv_share;
            PEIconFontView ivShare = ViewBindings.findChildViewById(rootView, id);
            if (ivShare == null) {
                break missingId;
            }

            // No lookup happens at this step, so id keeps R.id.iv_share; a root that is not a
            // FrameLayout throws ClassCastException here, after the five icon lookups succeed.
            FrameLayout layRoot = (FrameLayout) rootView;

            id = R.id.layout_discuss;
            ConstraintLayout layoutDiscuss = ViewBindings.findChildViewById(rootView, id);
            if (layoutDiscuss == null) {
                break missingId;
            }

            id = R.id.layout_favorite;
            ConstraintLayout layoutFavorite = ViewBindings.findChildViewById(rootView, id);
            if (layoutFavorite == null) {
                break missingId;
            }

            id = R.id.layout_interactive_buttons;
            PEScreenSizeConstraintLayout layoutInteractiveButtons = ViewBindings.findChildViewById(rootView, id);
            if (layoutInteractiveButtons == null) {
                break missingId;
            }

            id = R.id.layout_like;
            ConstraintLayout layoutLike = ViewBindings.findChildViewById(rootView, id);
            if (layoutLike == null) {
                break missingId;
            }

            id = R.id.layout_share;
            ConstraintLayout layoutShare = ViewBindings.findChildViewById(rootView, id);
            if (layoutShare == null) {
                break missingId;
            }

            id = R.id.tv_discuss;
            PETextView tvDiscuss = ViewBindings.findChildViewById(rootView, id);
            if (tvDiscuss == null) {
                break missingId;
            }

            id = R.id.tv_favorite;
            PETextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
            if (tvFavorite == null) {
                break missingId;
            }

            id = R.id.tv_like;
            PETextView tvLike = ViewBindings.findChildViewById(rootView, id);
            if (tvLike == null) {
                break missingId;
            }

            id = R.id.tv_share;
            PETextView tvShare = ViewBindings.findChildViewById(rootView, id);
            if (tvShare == null) {
                break missingId;
            }

            // rootView is cast again here, giving the same object already stored in layRoot.
            return new PeLayoutNewsInteractiveBinding(
                    (FrameLayout) rootView,
                    ivBack,
                    ivDiscuss,
                    ivFavorite,
                    ivLike,
                    ivShare,
                    layRoot,
                    layoutDiscuss,
                    layoutFavorite,
                    layoutInteractiveButtons,
                    layoutLike,
                    layoutShare,
                    tvDiscuss,
                    tvFavorite,
                    tvLike,
                    tvShare
            );
        }
        // id holds the lookup that returned null; e.g. a missing tv_share gives a message ending
        // in the resource name of R.id.tv_share.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
