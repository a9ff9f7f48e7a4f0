/*
 * Binds the album-video item layout, a FrameLayout root wrapping a single
 * PEDemandAlbumVideoListView. With only one child to find, bind needs no nesting: it either
 * returns the binding or throws a NullPointerException naming album_video_list.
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
import com.ixsatro.businessui.lib.pages.demand.component.PEDemandAlbumVideoListView;

public final class PeItemDemandVideoInfoAlbumVideoBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final PEDemandAlbumVideoListView albumVideoList;

   private PeItemDemandVideoInfoAlbumVideoBinding(@NonNull FrameLayout rootView, @NonNull PEDemandAlbumVideoListView albumVideoList) {
      this.rootView = rootView;
      this.albumVideoList = albumVideoList;
   }

   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static PeItemDemandVideoInfoAlbumVideoBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the root keeps no layout params from a container, so whoever adds it must
      // supply them.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static PeItemDemandVideoInfoAlbumVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflated detached even when attaching is requested, so bind always gets the item root; the
      // manual addView below then needs a non-null parent.
      View root = inflater.inflate(R.layout.pe_item_demand_video_info_album_video, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static PeItemDemandVideoInfoAlbumVideoBinding bind(@NonNull View rootView) {
      // A null result means the view with this id is absent or sits outside rootView's children,
      // and that is reported immediately instead of leaving albumVideoList null.
      int id = R.id.album_video_list;
      PEDemandAlbumVideoListView albumVideoList = (PEDemandAlbumVideoListView)ViewBindings.findChildViewById(rootView, id);
      if (albumVideoList == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         // The cast assumes a FrameLayout root; any other root type fails with ClassCastException.
         return new PeItemDemandVideoInfoAlbumVideoBinding((FrameLayout)rootView, albumVideoList);
      }
   }
}
