/*
 * Binds the video-info header item layout: a PEScreenSizeLinearLayout root holding an arrow icon,
 * a title, a subtitle and the tvToSports text. Both inflate overloads go through bind, which
 * checks ivArrow, tvSubTitle, tvTitle and tvToSports in that order. The first view not found stops
 * the chain, and its resource name goes into the NullPointerException message.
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
import com.ixsatro.ui.widget.PEIconFontView;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;
import com.ixsatro.ui.widget.PETextView;

public final class PeItemDemandVideoInfoHeaderBinding implements ViewBinding {
   @NonNull
   private final PEScreenSizeLinearLayout rootView;
   @NonNull
   public final PEIconFontView ivArrow;
   @NonNull
   public final PETextView tvSubTitle;
   @NonNull
   public final PETextView tvTitle;
   @NonNull
   public final PETextView tvToSports;

   private PeItemDemandVideoInfoHeaderBinding(@NonNull PEScreenSizeLinearLayout rootView, @NonNull PEIconFontView ivArrow, @NonNull PETextView tvSubTitle, @NonNull PETextView tvTitle, @NonNull PETextView tvToSports) {
      this.rootView = rootView;
      this.ivArrow = ivArrow;
      this.tvSubTitle = tvSubTitle;
      this.tvTitle = tvTitle;
      this.tvToSports = tvToSports;
   }

   @NonNull
   public PEScreenSizeLinearLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PeItemDemandVideoInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent given, no container layout params are applied and the header is returned
      // detached.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PeItemDemandVideoInfoHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Attaching happens after a detached inflate, so the binding wraps the header root and not
      // parent; parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.pe_item_demand_video_info_header, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PeItemDemandVideoInfoHeaderBinding bind(@NonNull View rootView) {
      // If, for example, tv_title is missing, the two earlier checks pass, id is left at
      // R.id.tv_title, and the exception names tv_title.
      int id = R.id.iv_arrow;
      PEIconFontView ivArrow = (PEIconFontView)ViewBindings.findChildViewById(rootView, id);
      if (ivArrow != null) {
         id = R.id.tv_sub_title;
         PETextView tvSubTitle = (PETextView)ViewBindings.findChildViewById(rootView, id);
         if (tvSubTitle != null) {
            id = R.id.tv_title;
            PETextView tvTitle = (PETextView)ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
               id = R.id.tv_to_sports;
               PETextView tvToSports = (PETextView)ViewBindings.findChildViewById(rootView, id);
               if (tvToSports != null) {
                  // Reached only when all four children were found; the root is cast to
                  // PEScreenSizeLinearLayout, and any other root type throws ClassCastException.
                  return new PeItemDemandVideoInfoHeaderBinding((PEScreenSizeLinearLayout)rootView, ivArrow, tvSubTitle, tvTitle, tvToSports);
               }
            }
         }
      }

      // getResourceName gives the readable name for the failing id and itself throws
      // Resources.NotFoundException for an id these resources do not define.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
