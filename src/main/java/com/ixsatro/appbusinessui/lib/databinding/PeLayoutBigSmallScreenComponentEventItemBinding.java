/*
 * Binds pe_layout_big_small_screen_component_event_item: a FrameLayout root containing a content
 * LinearLayout, a text view under the iconContent id, an image view under icon_sdv, and a title
 * text. inflate and bind work as a pair. inflate only creates the tree and optionally attaches it,
 * while bind does all the checking, so a view inflated elsewhere from the same layout can be bound
 * directly.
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

public final class PeLayoutBigSmallScreenComponentEventItemBinding implements ViewBinding {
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

  private PeLayoutBigSmallScreenComponentEventItemBinding(@NonNull FrameLayout rootView,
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
  public static PeLayoutBigSmallScreenComponentEventItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, which leaves the root without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutBigSmallScreenComponentEventItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root rather than parent. addView then
    // attaches it when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_big_small_screen_component_event_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutBigSmallScreenComponentEventItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go content_ll, iconContent, icon_sdv, title_tv. A break leaves id at the first of
    // these that is not found, and that id goes into the exception.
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

      // The root's type is first checked here: a root that is not a FrameLayout throws
      // ClassCastException.
      return new PeLayoutBigSmallScreenComponentEventItemBinding((FrameLayout) rootView, contentLl,
          iconContent, iconSdv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
