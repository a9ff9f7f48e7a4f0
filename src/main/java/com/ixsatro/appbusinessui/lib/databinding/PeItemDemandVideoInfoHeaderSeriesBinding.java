/*
 * Binds the series header item layout, whose PEScreenSizeRelativeLayout root holds an ad image
 * cell, a left image and a title. bind looks up adView, ivLeft and tvTitle in that order and
 * returns a binding only when all three exist; otherwise the NullPointerException names the first
 * missing id. The inflate overloads only build the layout and pass its root to bind.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.ad.widget.PEAdImageCell;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;
import com.ixsatro.ui.widget.PEScreenSizeRelativeLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemDemandVideoInfoHeaderSeriesBinding implements ViewBinding {
   @NonNull
   private final PEScreenSizeRelativeLayout rootView;
   @NonNull
   public final PEAdImageCell adView;
   @NonNull
   public final PESizeSimpleDraweeView ivLeft;
   @NonNull
   public final PETextView tvTitle;

   /**
    * Private, so a binding only ever exists after bind has confirmed all three views are non-null.
    */
   private PeItemDemandVideoInfoHeaderSeriesBinding(@NonNull PEScreenSizeRelativeLayout rootView, @NonNull PEAdImageCell adView, @NonNull PESizeSimpleDraweeView ivLeft, @NonNull PETextView tvTitle) {
      this.rootView = rootView;
      this.adView = adView;
      this.ivLeft = ivLeft;
      this.tvTitle = tvTitle;
   }

   @NonNull
   public PEScreenSizeRelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PeItemDemandVideoInfoHeaderSeriesBinding inflate(@NonNull LayoutInflater inflater) {
      // The header is returned detached, with no layout params taken from a container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PeItemDemandVideoInfoHeaderSeriesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so bind gets the item root; when attachToParent is true, parent
      // must be non-null for the addView below.
      View root = inflater.inflate(R.layout.pe_item_demand_video_info_header_series, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PeItemDemandVideoInfoHeaderSeriesBinding bind(@NonNull View rootView) {
      // id tracks each lookup in turn, so if only iv_left is missing, the ad view check passes and
      // the exception names iv_left.
      int id = R.id.ad_view;
      PEAdImageCell adView = (PEAdImageCell)ViewBindings.findChildViewById(rootView, id);
      if (adView != null) {
         id = R.id.iv_left;
         PESizeSimpleDraweeView ivLeft = (PESizeSimpleDraweeView)ViewBindings.findChildViewById(rootView, id);
         if (ivLeft != null) {
            id = R.id.tv_title;
            PETextView tvTitle = (PETextView)ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
               // The root cast to PEScreenSizeRelativeLayout fails with ClassCastException if the
               // layout's root is any other type.
               return new PeItemDemandVideoInfoHeaderSeriesBinding((PEScreenSizeRelativeLayout)rootView, adView, ivLeft, tvTitle);
            }
         }
      }

      // Reached only when one of the three lookups returned null, with id still holding that
      // lookup's id.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
