/*
 * Binds the pe_layout_sticker_pannel layout: a LinearLayout root with three TextViews, a
 * RelativeLayout and a PEStickerTabLayout, held in final public fields. The inflate overloads
 * inflate the layout, attach it to a parent only on request, and pass the root to bind. bind looks
 * up the five children by id in a fixed order. On the first null it throws a NullPointerException
 * carrying that id's resource name instead of returning a partly filled binding.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.businessui.lib.components.sticker.view.PEStickerTabLayout;

public final class PeLayoutStickerPannelBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the concrete LinearLayout type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnEmoticonJoinVip;

  @NonNull
  public final RelativeLayout rlEmotionVipAreaGroup;

  @NonNull
  public final PEStickerTabLayout tlEmoticonGroup;

  @NonNull
  public final TextView tvEmoticonPackageName;

  @NonNull
  public final TextView tvEmoticonVipHint;

  private PeLayoutStickerPannelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnEmoticonJoinVip, @NonNull RelativeLayout rlEmotionVipAreaGroup,
      @NonNull PEStickerTabLayout tlEmoticonGroup, @NonNull TextView tvEmoticonPackageName,
      @NonNull TextView tvEmoticonVipHint) {
    this.rootView = rootView;
    this.btnEmoticonJoinVip = btnEmoticonJoinVip;
    this.rlEmotionVipAreaGroup = rlEmotionVipAreaGroup;
    this.tlEmoticonGroup = tlEmoticonGroup;
    this.tvEmoticonPackageName = tvEmoticonPackageName;
    this.tvEmoticonVipHint = tvEmoticonVipHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach, so the root gets no
   * LayoutParams from a container.
   */
  @NonNull
  public static PeLayoutStickerPannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutStickerPannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout's root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.pe_layout_sticker_pannel, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutStickerPannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out here, skipping the later lookups, and id then names that
    // view. For example, if the tab layout is absent but the two earlier views were found, the
    // message names tl_emoticon_group.
    missingId: {
      id = R.id.btn_emoticon_join_vip;
      TextView btnEmoticonJoinVip = ViewBindings.findChildViewById(rootView, id);
      if (btnEmoticonJoinVip == null) {
        break missingId;
      }

      id = R.id.rl_emotion_vip_area_group;
      RelativeLayout rlEmotionVipAreaGroup = ViewBindings.findChildViewById(rootView, id);
      if (rlEmotionVipAreaGroup == null) {
        break missingId;
      }

      id = R.id.tl_emoticon_group;
      PEStickerTabLayout tlEmoticonGroup = ViewBindings.findChildViewById(rootView, id);
      if (tlEmoticonGroup == null) {
        break missingId;
      }

      id = R.id.tv_emoticon_package_name;
      TextView tvEmoticonPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoticonPackageName == null) {
        break missingId;
      }

      id = R.id.tv_emoticon_vip_hint;
      TextView tvEmoticonVipHint = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoticonVipHint == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of any other type.
      return new PeLayoutStickerPannelBinding((LinearLayout) rootView, btnEmoticonJoinVip,
          rlEmotionVipAreaGroup, tlEmoticonGroup, tvEmoticonPackageName, tvEmoticonVipHint);
    }
    // Converts the numeric id into its package:type/entry resource name, so the exception message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
