/*
 * Binds the streamer-tip layout's animation, avatar and text views to typed fields, so callers
 * reach them without repeated lookups. inflate needs a non-null parent: it inflates the layout
 * straight into that parent and then binds against it, so the parent becomes the binding's root.
 * bind looks up each child in a fixed order and throws, naming the first ID it cannot find.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEPVolumeAnim;
import com.ixsatro.ui.widget.PETextView;

/**
 * <p>Name: PeViewStreamerTipBinding </p>
 * 自动生成，,请勿修改！！！
 */
public final class PeViewStreamerTipBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final PEPVolumeAnim streamerTipAnim;

    @NonNull
    public final PESimpleDraweeView streamerTipAvatar;

    @NonNull
    public final PETextView streamerTipText;

    private PeViewStreamerTipBinding(@NonNull View rootView,
            @NonNull PEPVolumeAnim streamerTipAnim, @NonNull PESimpleDraweeView streamerTipAvatar,
            @NonNull PETextView streamerTipText) {
        this.rootView = rootView;
        this.streamerTipAnim = streamerTipAnim;
        this.streamerTipAvatar = streamerTipAvatar;
        this.streamerTipText = streamerTipText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PeViewStreamerTipBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent) {
        // A parent is required because the layout is inflated into it and the parent then serves
        // as the root passed to bind. A null parent fails here with a plain "parent" message.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(R.layout.pe_view_streamer_tip, parent);
        return bind(parent);
    }

    @NonNull
    public static PeViewStreamerTipBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out to a single error path. id always holds the ID of the
        // lookup just tried, so the thrown message names the first missing view. With the anim
        // view missing, for example, the error names streamer_tip_anim and the other two are never
        // searched.
        missingId: {
            id = R.id.streamer_tip_anim;
            PEPVolumeAnim streamerTipAnim = ViewBindings.findChildViewById(rootView, id);
            if (streamerTipAnim == null) {
                break missingId;
            }

            id = R.id.streamer_tip_avatar;
            PESimpleDraweeView streamerTipAvatar = ViewBindings.findChildViewById(rootView, id);
            if (streamerTipAvatar == null) {
                break missingId;
            }

            id = R.id.streamer_tip_text;
            PETextView streamerTipText = ViewBindings.findChildViewById(rootView, id);
            if (streamerTipText == null) {
                break missingId;
            }

            return new PeViewStreamerTipBinding(rootView, streamerTipAnim, streamerTipAvatar,
                    streamerTipText);
        }
        // Reached only through a break. getResourceName turns the numeric ID into its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
