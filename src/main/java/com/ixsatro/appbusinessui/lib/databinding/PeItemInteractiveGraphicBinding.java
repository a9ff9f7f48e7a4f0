/*
 * Holds references to the twelve child views of the pe_item_interactive_graphic layout, whose root
 * is a LinearLayout, so callers can reach them without their own lookups. Both inflate overloads
 * end in bind. bind resolves every required child once, then either builds the holder or throws an
 * error naming the first id it could not find. All fields are final, so a holder always points at
 * the views of the one tree it was built from. A freshly inflated tree needs its own bind call.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;

public final class PeItemInteractiveGraphicBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. bind gets it by casting the view it was given,
   * not by an id lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View eventBottomLineView;

  @NonNull
  public final SimpleDraweeView eventImgIv;

  @NonNull
  public final RelativeLayout eventImgLayout;

  @NonNull
  public final RelativeLayout eventLayout;

  @NonNull
  public final View eventTopLineView;

  @NonNull
  public final LinearLayout imgErrorLayout;

  @NonNull
  public final View imgLineView;

  @NonNull
  public final SimpleDraweeView imgReloadIv;

  @NonNull
  public final TextView imgReloadTv;

  @NonNull
  public final SimpleDraweeView imgSdv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind, which passes in views that were all found under the
   * same root.
   */
  private PeItemInteractiveGraphicBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull View eventBottomLineView,
      @NonNull SimpleDraweeView eventImgIv, @NonNull RelativeLayout eventImgLayout,
      @NonNull RelativeLayout eventLayout, @NonNull View eventTopLineView,
      @NonNull LinearLayout imgErrorLayout, @NonNull View imgLineView,
      @NonNull SimpleDraweeView imgReloadIv, @NonNull TextView imgReloadTv,
      @NonNull SimpleDraweeView imgSdv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.eventBottomLineView = eventBottomLineView;
    this.eventImgIv = eventImgIv;
    this.eventImgLayout = eventImgLayout;
    this.eventLayout = eventLayout;
    this.eventTopLineView = eventTopLineView;
    this.imgErrorLayout = imgErrorLayout;
    this.imgLineView = imgLineView;
    this.imgReloadIv = imgReloadIv;
    this.imgReloadTv = imgReloadTv;
    this.imgSdv = imgSdv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemInteractiveGraphicBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemInteractiveGraphicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent only
    // supplies layout params, and the root is then added by hand. A null parent with
    // attachToParent true therefore fails at addView.
    View root = inflater.inflate(R.layout.pe_item_interactive_graphic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemInteractiveGraphicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so when a break leaves this labeled block,
    // id names the view that was not found. For example, if event_img_iv is absent, the first two
    // lookups succeed, id ends as R.id.event_img_iv, and the later lookups are never tried.
    missingId: {
      id = R.id.content_layout;
      // findChildViewById searches the views beneath rootView, and its result is cast to the
      // declared type. A view with this id but a different class therefore fails with
      // ClassCastException instead of the missing-id error.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.event_bottom_line_view;
      View eventBottomLineView = ViewBindings.findChildViewById(rootView, id);
      if (eventBottomLineView == null) {
        break missingId;
      }

      id = R.id.event_img_iv;
      SimpleDraweeView eventImgIv = ViewBindings.findChildViewById(rootView, id);
      if (eventImgIv == null) {
        break missingId;
      }

      id = R.id.event_img_layout;
      RelativeLayout eventImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventImgLayout == null) {
        break missingId;
      }

      id = R.id.event_layout;
      RelativeLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.event_top_line_view;
      View eventTopLineView = ViewBindings.findChildViewById(rootView, id);
      if (eventTopLineView == null) {
        break missingId;
      }

      id = R.id.img_error_layout;
      LinearLayout imgErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (imgErrorLayout == null) {
        break missingId;
      }

      id = R.id.img_line_view;
      View imgLineView = ViewBindings.findChildViewById(rootView, id);
      if (imgLineView == null) {
        break missingId;
      }

      id = R.id.img_reload_iv;
      SimpleDraweeView imgReloadIv = ViewBindings.findChildViewById(rootView, id);
      if (imgReloadIv == null) {
        break missingId;
      }

      id = R.id.img_reload_tv;
      TextView imgReloadTv = ViewBindings.findChildViewById(rootView, id);
      if (imgReloadTv == null) {
        break missingId;
      }

      id = R.id.img_sdv;
      SimpleDraweeView imgSdv = ViewBindings.findChildViewById(rootView, id);
      if (imgSdv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the given view to be a LinearLayout; any other root type throws
      // ClassCastException here, after all children were found.
      return new PeItemInteractiveGraphicBinding((LinearLayout) rootView, contentLayout,
          eventBottomLineView, eventImgIv, eventImgLayout, eventLayout, eventTopLineView,
          imgErrorLayout, imgLineView, imgReloadIv, imgReloadTv, imgSdv, titleTv);
    }
    // getResourceName gives the full package:id/entry form of the id left by the failed lookup,
    // and that name goes into the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
