/*
 * Binds pe_layout_new_interact_live_header, whose views are inflated straight into a caller's
 * container, so that container becomes the binding's root. inflate requires the parent, adds the
 * layout's views to it and then binds the parent. bind finds four children by id and throws a
 * NullPointerException naming the first missing one. No overload without a parent is offered.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEPlayerOscilloscopeView;

public final class PeLayoutNewInteractLiveHeaderBinding implements ViewBinding {
    /**
     * Typed as View rather than a layout class, since it is whatever container was passed to
     * inflate or bind.
     */
    private final View rootView;

    @NonNull
    public final PESimpleDraweeView ivAvatar;

    @NonNull
    public final LinearLayout llLiveState;

    @NonNull
    public final TextView tvState;

    @NonNull
    public final PEPlayerOscilloscopeView vLiving;

    private PeLayoutNewInteractLiveHeaderBinding(
            @NonNull View rootView,
            @NonNull PESimpleDraweeView ivAvatar,
            @NonNull LinearLayout llLiveState,
            @NonNull TextView tvState,
            @NonNull PEPlayerOscilloscopeView vLiving
    ) {
        this.rootView = rootView;
        this.ivAvatar = ivAvatar;
        this.llLiveState = llLiveState;
        this.tvState = tvState;
        this.vLiving = vLiving;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PeLayoutNewInteractLiveHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked first, so nothing is inflated when parent is null; the exception message names
        // the parameter.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, which is why its result
        // is ignored and parent itself is bound next.
        inflater.inflate(R.layout.pe_layout_new_interact_live_header, parent);
        return bind(parent);
    }

    @NonNull
    public static PeLayoutNewInteractLiveHeaderBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the id of the first missing one is reported.
        int id;
        // Lookups run iv_avatar, ll_live_state, tv_state, v_living; e.g. a layout lacking both
        // tv_state and v_living reports tv_state.
        missingId:
        {
            id = R.id.iv_avatar;
            PESimpleDraweeView ivAvatar = ViewBindings.findChildViewById(rootView, id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.ll_live_state;
            LinearLayout llLiveState = ViewBindings.findChildViewById(rootView, id);
            if (llLiveState == null) {
                break missingId;
            }

            id = R.id.tv_state;
            TextView tvState = ViewBindings.findChildViewById(rootView, id);
            if (tvState == null) {
                break missingId;
            }

            id = R.id.v_living;
            PEPlayerOscilloscopeView vLiving = ViewBindings.findChildViewById(rootView, id);
            if (vLiving == null) {
                break missingId;
            }

            // rootView is kept as given, with no cast, so any container type is accepted as the
            // root.
            return new PeLayoutNewInteractLiveHeaderBinding(rootView, ivAvatar, llLiveState, tvState, vLiving);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
