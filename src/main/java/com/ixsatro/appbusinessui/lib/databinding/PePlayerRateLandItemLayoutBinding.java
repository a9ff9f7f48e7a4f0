/*
 * Binds the landscape bitrate item card, holding its text and image children in final fields. The
 * inflate overloads build the tree and pass it to bind, which resolves each child by id in turn
 * and throws on the first one missing.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PETextView;

public final class PePlayerRateLandItemLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final PETextView bitrateTv;

  @NonNull
  public final PETextView descTv;

  @NonNull
  public final PESizeSimpleDraweeView ivBg;

  @NonNull
  public final PESizeSimpleDraweeView ivQuery;

  @NonNull
  public final PETextView loginExperienceTv;

  /**
   * Same CardView object as rootView, because bind casts the root rather than looking it up.
   */
  @NonNull
  public final CardView rootLayout;

  @NonNull
  public final PETextView vipTag;

  /**
   * Called only from bind, after every lookup has returned non-null.
   */
  private PePlayerRateLandItemLayoutBinding(@NonNull CardView rootView,
      @NonNull PETextView bitrateTv, @NonNull PETextView descTv,
      @NonNull PESizeSimpleDraweeView ivBg, @NonNull PESizeSimpleDraweeView ivQuery,
      @NonNull PETextView loginExperienceTv, @NonNull CardView rootLayout,
      @NonNull PETextView vipTag) {
    this.rootView = rootView;
    this.bitrateTv = bitrateTv;
    this.descTv = descTv;
    this.ivBg = ivBg;
    this.ivQuery = ivQuery;
    this.loginExperienceTv = loginExperienceTv;
    this.rootLayout = rootLayout;
    this.vipTag = vipTag;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PePlayerRateLandItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PePlayerRateLandItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so any parent only supplies layout params; attaching is
    // left to addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.pe_player_rate_land_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView; any other type fails with ClassCastException at the cast, which
   * runs only after the first five lookups have passed.
   */
  @NonNull
  public static PePlayerRateLandItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bitrate_tv;
      PETextView bitrateTv = ViewBindings.findChildViewById(rootView, id);
      if (bitrateTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      PETextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      PESizeSimpleDraweeView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_query;
      PESizeSimpleDraweeView ivQuery = ViewBindings.findChildViewById(rootView, id);
      if (ivQuery == null) {
        break missingId;
      }

      id = R.id.login_experience_tv;
      PETextView loginExperienceTv = ViewBindings.findChildViewById(rootView, id);
      if (loginExperienceTv == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only below
      // rootView; a cast never yields null, so no check follows.
      CardView rootLayout = (CardView) rootView;

      id = R.id.vip_tag;
      PETextView vipTag = ViewBindings.findChildViewById(rootView, id);
      if (vipTag == null) {
        break missingId;
      }

      return new PePlayerRateLandItemLayoutBinding((CardView) rootView, bitrateTv, descTv, ivBg,
          ivQuery, loginExperienceTv, rootLayout, vipTag);
    }
    // Example: if desc_tv is absent, id still holds R.id.desc_tv at the break, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
