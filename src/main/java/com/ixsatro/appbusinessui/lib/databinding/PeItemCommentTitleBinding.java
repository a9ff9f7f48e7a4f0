/*
 * Binds the comment title item layout, whose FrameLayout root holds a title, a subtitle and a
 * separator view. inflate builds the layout and hands it to bind, which looks up the three
 * children in order and throws a NullPointerException naming the first one that is absent.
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
import com.ixsatro.ui.widget.PETextView;

public final class PeItemCommentTitleBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final PETextView subTitle;
   @NonNull
   public final PETextView title;
   @NonNull
   public final View vCommentLine;

   private PeItemCommentTitleBinding(@NonNull FrameLayout rootView, @NonNull PETextView subTitle, @NonNull PETextView title, @NonNull View vCommentLine) {
      this.rootView = rootView;
      this.subTitle = subTitle;
      this.title = title;
      this.vCommentLine = vCommentLine;
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PeItemCommentTitleBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PeItemCommentTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached so bind receives the item root and not parent; any attaching happens by
      // hand just below, which needs a non-null parent.
      View root = inflater.inflate(R.layout.pe_item_comment_title, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PeItemCommentTitleBinding bind(@NonNull View rootView) {
      // Lookup order is subTitle, title, then v_comment_line; id tracks the current one, so the
      // exception names whichever view was first missing.
      int id = R.id.subTitle;
      PETextView subTitle = (PETextView)ViewBindings.findChildViewById(rootView, id);
      if (subTitle != null) {
         id = R.id.title;
         PETextView title = (PETextView)ViewBindings.findChildViewById(rootView, id);
         if (title != null) {
            id = R.id.v_comment_line;
            // No cast is needed because the line is held as a plain View, so any view type
            // carrying this id is accepted.
            View vCommentLine = ViewBindings.findChildViewById(rootView, id);
            if (vCommentLine != null) {
               // The root is cast to FrameLayout, so a different root type throws
               // ClassCastException rather than the missing-view error.
               return new PeItemCommentTitleBinding((FrameLayout)rootView, subTitle, title, vCommentLine);
            }
         }
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
