/*
 * Binds a video list item with a RelativeLayout root to typed references for its cover image, tag
 * image, playing label, status layout, name, date, heat and shadow views. Both inflate overloads
 * end in bind. bind checks nine child ids in order and casts the root, then builds the binding
 * only when all of them are present. Otherwise it throws an exception naming the first missing id.
 */
package com.ixsatro.businessui.lib.databinding;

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

import com.ixsatro.businessui.lib.R;
import com.ixsatro.ui.fresco.PESizeSimpleDraweeView;

public final class PeItemSelectVideoBinding implements ViewBinding {
  /**
   * This is the same object as rlVideoBase, because bind passes the cast root into both
   * parameters.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PESizeSimpleDraweeView dujiaTag;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final LinearLayout playStatusLayout;

  @NonNull
  public final TextView playingTag;

  /**
   * This field is not looked up by id. It is the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout rlVideoBase;

  @NonNull
  public final TextView videoDateTv;

  @NonNull
  public final TextView videoHeatTv;

  @NonNull
  public final PESizeSimpleDraweeView videoImgIv;

  @NonNull
  public final TextView videoNameTv;

  @NonNull
  public final View videoShadowBgView;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so none of the fields is
   * ever null.
   */
  private PeItemSelectVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull PESizeSimpleDraweeView dujiaTag, @NonNull RelativeLayout leftLayout,
      @NonNull LinearLayout playStatusLayout, @NonNull TextView playingTag,
      @NonNull RelativeLayout rlVideoBase, @NonNull TextView videoDateTv,
      @NonNull TextView videoHeatTv, @NonNull PESizeSimpleDraweeView videoImgIv,
      @NonNull TextView videoNameTv, @NonNull View videoShadowBgView) {
    this.rootView = rootView;
    this.dujiaTag = dujiaTag;
    this.leftLayout = leftLayout;
    this.playStatusLayout = playStatusLayout;
    this.playingTag = playingTag;
    this.rlVideoBase = rlVideoBase;
    this.videoDateTv = videoDateTv;
    this.videoHeatTv = videoHeatTv;
    this.videoImgIv = videoImgIv;
    this.videoNameTv = videoNameTv;
    this.videoShadowBgView = videoShadowBgView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeItemSelectVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params, and the caller has to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeItemSelectVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below so that bind gets the
    // item root rather than the parent.
    View root = inflater.inflate(R.layout.pe_item_select_video, parent, false);
    // Passing attachToParent as true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeItemSelectVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A break leaves the block with id set to the id that was not found. For example, if
    // video_heat_tv is absent, the four earlier lookups succeed, id becomes R.id.video_heat_tv,
    // and that name goes into the exception.
    missingId: {
      id = R.id.dujia_tag;
      PESizeSimpleDraweeView dujiaTag = ViewBindings.findChildViewById(rootView, id);
      if (dujiaTag == null) {
        break missingId;
      }

      id = R.id.left_layout;
      RelativeLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.play_status_layout;
      LinearLayout playStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (playStatusLayout == null) {
        break missingId;
      }

      id = R.id.playing_tag;
      TextView playingTag = ViewBindings.findChildViewById(rootView, id);
      if (playingTag == null) {
        break missingId;
      }

      // The child search never returns the root itself, so the root is cast directly. A root that
      // is not a RelativeLayout throws ClassCastException here, before the remaining lookups.
      RelativeLayout rlVideoBase = (RelativeLayout) rootView;

      id = R.id.video_date_tv;
      TextView videoDateTv = ViewBindings.findChildViewById(rootView, id);
      if (videoDateTv == null) {
        break missingId;
      }

      id = R.id.video_heat_tv;
      TextView videoHeatTv = ViewBindings.findChildViewById(rootView, id);
      if (videoHeatTv == null) {
        break missingId;
      }

      id = R.id.video_img_iv;
      PESizeSimpleDraweeView videoImgIv = ViewBindings.findChildViewById(rootView, id);
      if (videoImgIv == null) {
        break missingId;
      }

      id = R.id.video_name_tv;
      TextView videoNameTv = ViewBindings.findChildViewById(rootView, id);
      if (videoNameTv == null) {
        break missingId;
      }

      id = R.id.video_shadow_bg_view;
      View videoShadowBgView = ViewBindings.findChildViewById(rootView, id);
      if (videoShadowBgView == null) {
        break missingId;
      }

      return new PeItemSelectVideoBinding((RelativeLayout) rootView, dujiaTag, leftLayout,
          playStatusLayout, playingTag, rlVideoBase, videoDateTv, videoHeatTv, videoImgIv,
          videoNameTv, videoShadowBgView);
    }
    // The numeric id is turned into its resource name to make the missing-view message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
