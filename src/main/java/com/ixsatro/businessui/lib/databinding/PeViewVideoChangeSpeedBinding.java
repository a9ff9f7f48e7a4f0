/*
 * Binds the video speed-change layout, whose root is a LinearLayout, to typed fields for the root
 * and three text views. inflate always builds the tree detached and adds it to the parent only
 * when asked. It then hands the layout root to bind, which casts the root and finds each child,
 * throwing with the first missing ID.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.widget.PETextView;

/**
 * <p>Name: PeViewVideoChangeSpeedBinding </p>
 * 自动生成，,请勿修改！！！
 */
public final class PeViewVideoChangeSpeedBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * The same object as rootView: bind assigns the cast root to both fields.
     */
    @NonNull
    public final LinearLayout llVideoSpeedChange;

    @NonNull
    public final PETextView tvSpeedCCur1;

    @NonNull
    public final PETextView tvSpeedCCur2;

    @NonNull
    public final PETextView tvSpeedCCurName;

    private PeViewVideoChangeSpeedBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llVideoSpeedChange, @NonNull PETextView tvSpeedCCur1,
            @NonNull PETextView tvSpeedCCur2, @NonNull PETextView tvSpeedCCurName) {
        this.rootView = rootView;
        this.llVideoSpeedChange = llVideoSpeedChange;
        this.tvSpeedCCur1 = tvSpeedCCur1;
        this.tvSpeedCCur2 = tvSpeedCCur2;
        this.tvSpeedCCurName = tvSpeedCCurName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PeViewVideoChangeSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root, so the caller is responsible for adding getRoot() to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PeViewVideoChangeSpeedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false makes the returned view the layout root rather than
        // the parent, which bind needs. When attachToParent is true, parent must be non-null
        // because the root is then added to it by hand.
        View root = inflater.inflate(R.layout.pe_view_video_change_speed, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PeViewVideoChangeSpeedBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup that returns null breaks to the shared error path. id keeps the ID that was
        // tried last, so the message names exactly the first child that was not found.
        missingId: {
            // The root itself is the llVideoSpeedChange container, so it is cast rather than
            // searched for. A root that is not a LinearLayout throws ClassCastException here,
            // before any child lookup.
            LinearLayout llVideoSpeedChange = (LinearLayout) rootView;

            id = R.id.tv_speed_c_cur1;
            PETextView tvSpeedCCur1 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedCCur1 == null) {
                break missingId;
            }

            id = R.id.tv_speed_c_cur2;
            PETextView tvSpeedCCur2 = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedCCur2 == null) {
                break missingId;
            }

            id = R.id.tv_speed_c_cur_name;
            PETextView tvSpeedCCurName = ViewBindings.findChildViewById(rootView, id);
            if (tvSpeedCCurName == null) {
                break missingId;
            }

            return new PeViewVideoChangeSpeedBinding((LinearLayout) rootView, llVideoSpeedChange,
                    tvSpeedCCur1, tvSpeedCCur2, tvSpeedCCurName);
        }
        // Reached only through a break. The numeric ID is turned into its resource name so the
        // exception shows a readable identifier.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
