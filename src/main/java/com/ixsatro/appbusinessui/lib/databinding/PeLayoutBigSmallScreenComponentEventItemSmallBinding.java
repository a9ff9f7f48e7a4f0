/*
 * Binds pe_layout_big_small_screen_component_event_item_small. It exposes the same four views,
 * with the same ids, types and field names, as the full-size event item binding: a content
 * LinearLayout, an iconContent text, an icon_sdv image and a title text under a FrameLayout root.
 * The two classes share no type beyond ViewBinding. Code that uses both must therefore pick the
 * class, even though the field access reads the same.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESimpleDraweeView;

public final class PeLayoutBigSmallScreenComponentEventItemSmallBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentLl;

  @NonNull
  public final TextView iconContent;

  @NonNull
  public final PESimpleDraweeView iconSdv;

  @NonNull
  public final TextView titleTv;

  private PeLayoutBigSmallScreenComponentEventItemSmallBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout contentLl, @NonNull TextView iconContent,
      @NonNull PESimpleDraweeView iconSdv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentLl = contentLl;
    this.iconContent = iconContent;
    this.iconSdv = iconSdv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutBigSmallScreenComponentEventItemSmallBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller gets a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutBigSmallScreenComponentEventItemSmallBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the root, not the parent, is returned. A true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.pe_layout_big_small_screen_component_event_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutBigSmallScreenComponentEventItemSmallBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to it. For example, a layout lacking
    // title_tv passes the first three checks and reports title_tv.
    missingId: {
      id = R.id.content_ll;
      LinearLayout contentLl = ViewBindings.findChildViewById(rootView, id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.iconContent;
      TextView iconContent = ViewBindings.findChildViewById(rootView, id);
      if (iconContent == null) {
        break missingId;
      }

      id = R.id.icon_sdv;
      PESimpleDraweeView iconSdv = ViewBindings.findChildViewById(rootView, id);
      if (iconSdv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a FrameLayout.
      return new PeLayoutBigSmallScreenComponentEventItemSmallBinding((FrameLayout) rootView,
          contentLl, iconContent, iconSdv, titleTv);
    }
    // Converts the stored id to its resource name, so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
