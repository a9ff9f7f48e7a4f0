/*
 * Binds a small RelativeLayout with a close icon and an image view to typed fields. The root is
 * also published as layoutRoot. inflate delegates to bind, which looks up the two children by ID
 * and throws NullPointerException naming the first one it cannot find.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;
import com.ixsatro.ui.widget.PEIconFontView;

/**
 * 会员角标广告view
 */
public final class PeLayoutMemberIconAdComponentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PEIconFontView adCloseIv;

  @NonNull
  public final PESimpleDraweeView adSdv;

  /**
   * Same object as rootView. It comes from a cast in bind, not a lookup.
   */
  @NonNull
  public final RelativeLayout layoutRoot;

  private PeLayoutMemberIconAdComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull PEIconFontView adCloseIv, @NonNull PESimpleDraweeView adSdv,
      @NonNull RelativeLayout layoutRoot) {
    this.rootView = rootView;
    this.adCloseIv = adCloseIv;
    this.adSdv = adSdv;
    this.layoutRoot = layoutRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutMemberIconAdComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutMemberIconAdComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself. Attaching, when
    // requested, is done by addView below, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_member_icon_ad_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutMemberIconAdComponentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID for the error message below.
    int id;
    // ad_close_iv is checked before ad_sdv, so if both are missing the error names ad_close_iv.
    missingId: {
      id = R.id.ad_close_iv;
      PEIconFontView adCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (adCloseIv == null) {
        break missingId;
      }

      id = R.id.ad_sdv;
      PESimpleDraweeView adSdv = ViewBindings.findChildViewById(rootView, id);
      if (adSdv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind receives a root that is not a RelativeLayout.
      RelativeLayout layoutRoot = (RelativeLayout) rootView;

      return new PeLayoutMemberIconAdComponentBinding((RelativeLayout) rootView, adCloseIv, adSdv,
          layoutRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
