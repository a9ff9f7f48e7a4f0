/*
 * Holds references to the nine child views of the pe_item_interactive_nano_data layout under a
 * LinearLayout root. Both inflate overloads inflate detached and then call bind. bind looks up the
 * children in a fixed order and stops at the first one missing, reporting its id. Callers read the
 * public final fields and getRoot, and a holder stays tied to the one tree it was bound to.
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

public final class PeItemInteractiveNanoDataBinding implements ViewBinding {
  /**
   * Root of the tree; bind obtains it by casting its argument.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with the same R.id.content_layout constant that the graphic item layout uses, but
   * here it must be a RelativeLayout. Ids are shared across layouts, while the view class each
   * layout puts under that id can differ.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView contentTv;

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
  public final SimpleDraweeView teamIconSdv;

  @NonNull
  public final TextView timeTv;

  private PeItemInteractiveNanoDataBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView contentTv,
      @NonNull View eventBottomLineView, @NonNull SimpleDraweeView eventImgIv,
      @NonNull RelativeLayout eventImgLayout, @NonNull RelativeLayout eventLayout,
      @NonNull View eventTopLineView, @NonNull SimpleDraweeView teamIconSdv,
      @NonNull TextView timeTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentTv = contentTv;
    this.eventBottomLineView = eventBottomLineView;
    this.eventImgIv = eventImgIv;
    this.eventImgLayout = eventImgLayout;
    this.eventLayout = eventLayout;
    this.eventTopLineView = eventTopLineView;
    this.teamIconSdv = teamIconSdv;
    this.timeTv = timeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemInteractiveNanoDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemInteractiveNanoDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so the parent only shapes layout params. When attachToParent is
    // true, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pe_item_interactive_nano_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemInteractiveNanoDataBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break means a lookup returned null. id still holds that lookup's id,
    // so the error below names it. If only time_tv is missing, all eight earlier lookups succeed
    // and the message ends in id/time_tv.
    missingId: {
      id = R.id.content_layout;
      // The found view is cast to RelativeLayout, so a view of another class under this id throws
      // ClassCastException rather than the missing-id error.
      RelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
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

      id = R.id.team_icon_sdv;
      SimpleDraweeView teamIconSdv = ViewBindings.findChildViewById(rootView, id);
      if (teamIconSdv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root must itself be a LinearLayout or
      // the cast throws.
      return new PeItemInteractiveNanoDataBinding((LinearLayout) rootView, contentLayout,
          contentTv, eventBottomLineView, eventImgIv, eventImgLayout, eventLayout, eventTopLineView,
          teamIconSdv, timeTv);
    }
    // Converts the numeric id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
