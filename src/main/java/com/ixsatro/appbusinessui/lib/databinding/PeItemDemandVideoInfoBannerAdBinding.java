/*
 * Binds the banner ad item layout, whose root is a PEScreenSizeFrameLayout holding an ad container
 * and a PEAdCell. bind finds adLayout first and adView second, returns the binding only when both
 * exist, and otherwise throws a NullPointerException that names the first id it could not find.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.appbusinessui.lib.components.ad.widget.PEAdCell;
import com.ixsatro.ui.widget.PEScreenSizeFrameLayout;

public final class PeItemDemandVideoInfoBannerAdBinding implements ViewBinding {
   @NonNull
   private final PEScreenSizeFrameLayout rootView;
   @NonNull
   public final FrameLayout adLayout;
   @NonNull
   public final PEAdCell adView;

   private PeItemDemandVideoInfoBannerAdBinding(@NonNull PEScreenSizeFrameLayout rootView, @NonNull FrameLayout adLayout, @NonNull PEAdCell adView) {
      this.rootView = rootView;
      this.adLayout = adLayout;
      this.adView = adView;
   }

   @NonNull
   public PEScreenSizeFrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PeItemDemandVideoInfoBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PeItemDemandVideoInfoBannerAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false here whatever the caller asked, because an attaching inflate returns
      // parent and bind needs the item root.
      View root = inflater.inflate(R.layout.pe_item_demand_video_info_banner_ad, parent, false);
      // parent must be non-null on this path, or addView throws NullPointerException.
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PeItemDemandVideoInfoBannerAdBinding bind(@NonNull View rootView) {
      // If ad_layout is missing, id still holds R.id.ad_layout and the exception names it; if only
      // ad_view is missing, id has moved on to R.id.ad_view.
      int id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout)ViewBindings.findChildViewById(rootView, id);
      if (adLayout != null) {
         id = R.id.ad_view;
         PEAdCell adView = (PEAdCell)ViewBindings.findChildViewById(rootView, id);
         if (adView != null) {
            // Both lookups passed; the root is cast to PEScreenSizeFrameLayout, so getRoot returns
            // that type and a different root type throws ClassCastException.
            return new PeItemDemandVideoInfoBannerAdBinding((PEScreenSizeFrameLayout)rootView, adLayout, adView);
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
