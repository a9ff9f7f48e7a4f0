/*
 * Binds the pe_pause_ad_custom_style layout, rooted at a LinearLayout, to a holder with seven
 * typed children: a ProxyPauseAdCustomBtn, an icon, a name label and four plain views. inflate
 * builds the tree detached, optionally adds it to the parent, and passes the root to bind. bind
 * resolves each child by id in declaration order and constructs the holder only when every lookup
 * succeeds. Otherwise it throws, naming the first missing id.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.player.ad.max.ProxyPauseAdCustomBtn;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PePauseAdCustomStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProxyPauseAdCustomBtn customBtn;

  @NonNull
  public final PESimpleDraweeView ivIcon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View vBtnBottom;

  @NonNull
  public final View vBtnTop;

  @NonNull
  public final View vIconTop;

  @NonNull
  public final View vNameTop;

  private PePauseAdCustomStyleBinding(@NonNull LinearLayout rootView,
      @NonNull ProxyPauseAdCustomBtn customBtn, @NonNull PESimpleDraweeView ivIcon,
      @NonNull TextView tvName, @NonNull View vBtnBottom, @NonNull View vBtnTop,
      @NonNull View vIconTop, @NonNull View vNameTop) {
    this.rootView = rootView;
    this.customBtn = customBtn;
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.vBtnBottom = vBtnBottom;
    this.vBtnTop = vBtnTop;
    this.vIconTop = vIconTop;
    this.vNameTop = vNameTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PePauseAdCustomStyleBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form passes a null parent and false, so the root is created with no parent
    // and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PePauseAdCustomStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then calling addView means bind always receives the layout's own
    // root; if attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.pe_pause_ad_custom_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PePauseAdCustomStyleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.custom_btn;
      ProxyPauseAdCustomBtn customBtn = ViewBindings.findChildViewById(rootView, id);
      if (customBtn == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      PESimpleDraweeView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.v_btn_bottom;
      View vBtnBottom = ViewBindings.findChildViewById(rootView, id);
      if (vBtnBottom == null) {
        break missingId;
      }

      id = R.id.v_btn_top;
      View vBtnTop = ViewBindings.findChildViewById(rootView, id);
      if (vBtnTop == null) {
        break missingId;
      }

      id = R.id.v_icon_top;
      View vIconTop = ViewBindings.findChildViewById(rootView, id);
      if (vIconTop == null) {
        break missingId;
      }

      id = R.id.v_name_top;
      View vNameTop = ViewBindings.findChildViewById(rootView, id);
      if (vNameTop == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; binding any other view type throws
      // ClassCastException even when all seven ids are found.
      return new PePauseAdCustomStyleBinding((LinearLayout) rootView, customBtn, ivIcon, tvName,
          vBtnBottom, vBtnTop, vIconTop, vNameTop);
    }
    // For example, with both tv_name and v_btn_top missing, the lookup stops at tv_name, so only
    // tv_name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
