/*
 * Binds the share dialog layout into a holder of sixteen views: four share containers, four share
 * icons and four share labels, plus the dialog container, the root itself exposed as rootLayout, a
 * heading text and a cancel text. inflate delegates to bind, which looks up fifteen children in
 * field order and reuses the root for rootLayout. Any missing child stops binding with a
 * NullPointerException that names its id, so callers either get every view or none.
 */
package com.ixsatro.appbusinessui.lib.databinding;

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

import com.ixsatro.appbusinessui.lib.R;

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

  /**
   * Same object as the private rootView, exposed publicly under its layout id rather than found as
   * a child.
   */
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

  @NonNull
  public static PeDialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent only supplies layout params; attachToParent true
    // with a null parent makes addView below throw.
    View root = inflater.inflate(R.layout.pe_dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDialogShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each break leaves id at the view that failed, so only the
    // first missing view is reported; with img_share_qq present and img_share_wb absent, the
    // message ends in id/img_share_wb and nothing after it is checked.
    missingId: {
      id = R.id.img_share_qq;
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

      // No lookup is made here because findChildViewById only searches below the root, and the
      // root itself serves as rootLayout; this cast also means a non-LinearLayout root throws
      // ClassCastException before share_qq and the later ids are checked.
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

      // The same LinearLayout is passed twice, once as the private root and once as rootLayout.
      return new PeDialogShareBinding((LinearLayout) rootView, imgShareQq, imgShareWb, imgShareWx,
          imgShareWxCircle, llShareDialog, rootLayout, shareQq, shareWb, shareWeixin,
          shareWeixinTimeline, txtCancel, txtShareQq, txtShareTo, txtShareWb, txtShareWx,
          txtShareWxCircle);
    }
    // Reached only through a break; getResourceName converts id into package:id/entry form for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
