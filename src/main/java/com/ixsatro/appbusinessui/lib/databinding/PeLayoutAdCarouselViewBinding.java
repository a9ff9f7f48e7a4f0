/*
 * Binds the pe_layout_ad_carousel_view layout: a FrameLayout root containing an indicator
 * LinearLayout, a ViewPager and a close icon. inflate builds the tree and delegates to bind. bind
 * requires all three children and throws, naming the first one absent. llRoot is the root itself,
 * the same object getRoot returns. The binding only holds references, and filling the pager or the
 * indicator is left to its callers.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEIconFontView;

public final class PeLayoutAdCarouselViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout adCarouselIndicator;

  @NonNull
  public final ViewPager adViewPager;

  @NonNull
  public final PEIconFontView ivAdClose;

  @NonNull
  public final FrameLayout llRoot;

  private PeLayoutAdCarouselViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout adCarouselIndicator, @NonNull ViewPager adViewPager,
      @NonNull PEIconFontView ivAdClose, @NonNull FrameLayout llRoot) {
    this.rootView = rootView;
    this.adCarouselIndicator = adCarouselIndicator;
    this.adViewPager = adViewPager;
    this.ivAdClose = ivAdClose;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutAdCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutAdCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false gives the root layout params matching parent.
    // The explicit addView then attaches it only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_layout_ad_carousel_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutAdCarouselViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run indicator, pager, close icon. id is updated before each one, so after a break it
    // names the first child not found.
    missingId: {
      id = R.id.ad_carousel_indicator;
      LinearLayout adCarouselIndicator = ViewBindings.findChildViewById(rootView, id);
      if (adCarouselIndicator == null) {
        break missingId;
      }

      id = R.id.ad_view_pager;
      ViewPager adViewPager = ViewBindings.findChildViewById(rootView, id);
      if (adViewPager == null) {
        break missingId;
      }

      id = R.id.iv_ad_close;
      PEIconFontView ivAdClose = ViewBindings.findChildViewById(rootView, id);
      if (ivAdClose == null) {
        break missingId;
      }

      // No lookup is needed for llRoot because it is the root cast to FrameLayout. A root of
      // another type throws ClassCastException.
      FrameLayout llRoot = (FrameLayout) rootView;

      return new PeLayoutAdCarouselViewBinding((FrameLayout) rootView, adCarouselIndicator,
          adViewPager, ivAdClose, llRoot);
    }
    // The failing id is converted to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
