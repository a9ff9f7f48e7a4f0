/*
 * Holds typed references to the views of the pe_dialog_share layout so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree and passes its root to
 * bind. bind can also be called directly on a tree inflated elsewhere. It looks up each required
 * child by id and gives them all to the private constructor. The first absent child stops the
 * lookups and raises a NullPointerException naming that id, so every field of a returned binding
 * is non-null.
 */
package com.ixsatro.businessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.businessui.lib.R;

public final class PeDialogShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgShareQq;

  @NonNull
  public final ImageView imgShareWb;

  @NonNull
  public final ImageView imgShareWx;

  @NonNull
  public final ImageView imgShareWxCircle;

  @NonNull
  public final LinearLayout llShareDialog;

  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout shareQq;

  @NonNull
  public final LinearLayout shareWb;

  @NonNull
  public final LinearLayout shareWeixin;

  @NonNull
  public final LinearLayout shareWeixinTimeline;

  @NonNull
  public final TextView txtCancel;

  @NonNull
  public final TextView txtShareQq;

  @NonNull
  public final TextView txtShareTo;

  @NonNull
  public final TextView txtShareWb;

  @NonNull
  public final TextView txtShareWx;

  @NonNull
  public final TextView txtShareWxCircle;

  /**
   * Private so that instances come only from bind, which has already null-checked every argument;
   * it only stores the references.
   */
  private PeDialogShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgShareQq,
      @NonNull ImageView imgShareWb, @NonNull ImageView imgShareWx,
      @NonNull ImageView imgShareWxCircle, @NonNull LinearLayout llShareDialog,
      @NonNull LinearLayout rootLayout, @NonNull LinearLayout shareQq,
      @NonNull LinearLayout shareWb, @NonNull LinearLayout shareWeixin,
      @NonNull LinearLayout shareWeixinTimeline, @NonNull TextView txtCancel,
      @NonNull TextView txtShareQq, @NonNull TextView txtShareTo, @NonNull TextView txtShareWb,
      @NonNull TextView txtShareWx, @NonNull TextView txtShareWxCircle) {
    this.rootView = rootView;
    this.imgShareQq = imgShareQq;
    this.imgShareWb = imgShareWb;
    this.imgShareWx = imgShareWx;
    this.imgShareWxCircle = imgShareWxCircle;
    this.llShareDialog = llShareDialog;
    this.rootLayout = rootLayout;
    this.shareQq = shareQq;
    this.shareWb = shareWb;
    this.shareWeixin = shareWeixin;
    this.shareWeixinTimeline = shareWeixinTimeline;
    this.txtCancel = txtCancel;
    this.txtShareQq = txtShareQq;
    this.txtShareTo = txtShareTo;
    this.txtShareWb = txtShareWb;
    this.txtShareWx = txtShareWx;
    this.txtShareWxCircle = txtShareWxCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a
   * container; whoever adds it later has to supply them.
   */
  @NonNull
  public static PeDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static PeDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout parameters from
    // parent. Attachment is left to the explicit addView below, so bind runs on the same root
    // whether or not it was attached.
    View root = inflater.inflate(R.layout.pe_dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogShareBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a break out of the labeled block the code below
    // can name the one that was missing.
    int id;
    // Lookups run in a fixed order and stop at the first absent view; if several are missing, only
    // the earliest in this order is reported.
    missingId: {
      id = R.id.img_share_qq;
      // findChildViewById searches the children of rootView but skips rootView itself, and it
      // returns null rather than throwing when nothing matches.
      ImageView imgShareQq = ViewBindings.findChildViewById(rootView, id);
      if (imgShareQq == null) {
        break missingId;
      }

      id = R.id.img_share_wb;
      ImageView imgShareWb = ViewBindings.findChildViewById(rootView, id);
      if (imgShareWb == null) {
        break missingId;
      }

      id = R.id.img_share_wx;
      ImageView imgShareWx = ViewBindings.findChildViewById(rootView, id);
      if (imgShareWx == null) {
        break missingId;
      }

      id = R.id.img_share_wx_circle;
      ImageView imgShareWxCircle = ViewBindings.findChildViewById(rootView, id);
      if (imgShareWxCircle == null) {
        break missingId;
      }

      id = R.id.ll_share_dialog;
      LinearLayout llShareDialog = ViewBindings.findChildViewById(rootView, id);
      if (llShareDialog == null) {
        break missingId;
      }

      // The root is not looked up but cast directly. If the layout's root is not a LinearLayout,
      // this throws ClassCastException instead of the NullPointerException below.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.share_qq;
      LinearLayout shareQq = ViewBindings.findChildViewById(rootView, id);
      if (shareQq == null) {
        break missingId;
      }

      id = R.id.share_wb;
      LinearLayout shareWb = ViewBindings.findChildViewById(rootView, id);
      if (shareWb == null) {
        break missingId;
      }

      id = R.id.share_weixin;
      LinearLayout shareWeixin = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixin == null) {
        break missingId;
      }

      id = R.id.share_weixin_timeline;
      LinearLayout shareWeixinTimeline = ViewBindings.findChildViewById(rootView, id);
      if (shareWeixinTimeline == null) {
        break missingId;
      }

      id = R.id.txt_cancel;
      TextView txtCancel = ViewBindings.findChildViewById(rootView, id);
      if (txtCancel == null) {
        break missingId;
      }

      id = R.id.txt_share_qq;
      TextView txtShareQq = ViewBindings.findChildViewById(rootView, id);
      if (txtShareQq == null) {
        break missingId;
      }

      id = R.id.txt_share_to;
      TextView txtShareTo = ViewBindings.findChildViewById(rootView, id);
      if (txtShareTo == null) {
        break missingId;
      }

      id = R.id.txt_share_wb;
      TextView txtShareWb = ViewBindings.findChildViewById(rootView, id);
      if (txtShareWb == null) {
        break missingId;
      }

      id = R.id.txt_share_wx;
      TextView txtShareWx = ViewBindings.findChildViewById(rootView, id);
      if (txtShareWx == null) {
        break missingId;
      }

      id = R.id.txt_share_wx_circle;
      TextView txtShareWxCircle = ViewBindings.findChildViewById(rootView, id);
      if (txtShareWxCircle == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded; rootView is cast again, so the private
      // root field and rootLayout refer to the same object.
      return new PeDialogShareBinding((LinearLayout) rootView, imgShareQq, imgShareWb, imgShareWx,
          imgShareWxCircle, llShareDialog, rootLayout, shareQq, shareWb, shareWeixin,
          shareWeixinTimeline, txtCancel, txtShareQq, txtShareTo, txtShareWb, txtShareWx,
          txtShareWxCircle);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
