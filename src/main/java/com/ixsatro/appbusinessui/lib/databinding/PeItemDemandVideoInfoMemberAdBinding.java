/*
 * Binds the member ad item layout, a PEScreenSizeConstraintLayout root around a single
 * PEAdImageCell. inflate builds the layout and calls bind, which returns the binding or throws a
 * NullPointerException naming ad_view when that child is absent.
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
import com.ixsatro.ui.widget.PEScreenSizeConstraintLayout;

public final class PeItemDemandVideoInfoMemberAdBinding implements ViewBinding {
   @NonNull
   private final PEScreenSizeConstraintLayout rootView;
   @NonNull
   public final PEAdImageCell adView;

   private PeItemDemandVideoInfoMemberAdBinding(@NonNull PEScreenSizeConstraintLayout rootView, @NonNull PEAdImageCell adView) {
      this.rootView = rootView;
      this.adView = adView;
   }

   @NonNull
   public PEScreenSizeConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PeItemDemandVideoInfoMemberAdBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PeItemDemandVideoInfoMemberAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached so bind receives the item root; attaching is done by hand just below and
      // needs a non-null parent.
      View root = inflater.inflate(R.layout.pe_item_demand_video_info_member_ad, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PeItemDemandVideoInfoMemberAdBinding bind(@NonNull View rootView) {
      // With one view to find there is no chain: a null result goes straight to the exception,
      // named by this id.
      int id = R.id.ad_view;
      PEAdImageCell adView = (PEAdImageCell)ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         // The cast assumes a PEScreenSizeConstraintLayout root, so getRoot returns that type and
         // any other root type throws ClassCastException.
         return new PeItemDemandVideoInfoMemberAdBinding((PEScreenSizeConstraintLayout)rootView, adView);
      }
   }
}
