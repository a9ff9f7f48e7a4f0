/*
 * Binds the views of the pe_layout_precision_operation_side layout to typed final fields, so
 * callers reach them without repeated lookups. Both inflate overloads inflate the layout and hand
 * its root to bind. bind looks up all thirteen children by id in a fixed order, stops at the first
 * one that is missing, and throws with that id's resource name. A successful bind passes every
 * found view, plus the root cast to CardView, to the private constructor, so each public field is
 * set once and stays non-null for the binding's life.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutPrecisionOperationSideBinding implements ViewBinding {
  /**
   * Held as CardView so getRoot can return the concrete type. bind casts the root, so a layout
   * whose root is some other type fails with ClassCastException, and only after all lookups have
   * succeeded.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView btnOperationBuy;

  @NonNull
  public final ImageView btnOperationClose;

  @NonNull
  public final ImageView cbOperationProtocol;

  @NonNull
  public final SimpleDraweeView ivBottomOperationBg;

  @NonNull
  public final LinearLayout llOperationContent;

  @NonNull
  public final LinearLayout llOperationProtocolRoot;

  @NonNull
  public final TextView tvOperationContent;

  @NonNull
  public final TextView tvOperationProtocol;

  @NonNull
  public final TextView tvOperationTag;

  @NonNull
  public final TextView tvOperationTitle;

  @NonNull
  public final View vNoProtocolBottom;

  @NonNull
  public final View vProtocolBottom;

  @NonNull
  public final View vProtocolTop;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself does no checking.
   */
  private PeLayoutPrecisionOperationSideBinding(@NonNull CardView rootView,
      @NonNull TextView btnOperationBuy, @NonNull ImageView btnOperationClose,
      @NonNull ImageView cbOperationProtocol, @NonNull SimpleDraweeView ivBottomOperationBg,
      @NonNull LinearLayout llOperationContent, @NonNull LinearLayout llOperationProtocolRoot,
      @NonNull TextView tvOperationContent, @NonNull TextView tvOperationProtocol,
      @NonNull TextView tvOperationTag, @NonNull TextView tvOperationTitle,
      @NonNull View vNoProtocolBottom, @NonNull View vProtocolBottom, @NonNull View vProtocolTop) {
    this.rootView = rootView;
    this.btnOperationBuy = btnOperationBuy;
    this.btnOperationClose = btnOperationClose;
    this.cbOperationProtocol = cbOperationProtocol;
    this.ivBottomOperationBg = ivBottomOperationBg;
    this.llOperationContent = llOperationContent;
    this.llOperationProtocolRoot = llOperationProtocolRoot;
    this.tvOperationContent = tvOperationContent;
    this.tvOperationProtocol = tvOperationProtocol;
    this.tvOperationTag = tvOperationTag;
    this.tvOperationTitle = tvOperationTitle;
    this.vNoProtocolBottom = vNoProtocolBottom;
    this.vProtocolBottom = vProtocolBottom;
    this.vProtocolTop = vProtocolTop;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no LayoutParams from a
   * container. The result is left detached for the caller to add.
   */
  @NonNull
  public static PeLayoutPrecisionOperationSideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPrecisionOperationSideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while never attaching lets the parent build LayoutParams for the root. The
    // inflate call then returns the layout's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.pe_layout_precision_operation_side, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The children are matched by id among the root's descendants, not by position, so any root
   * holding these ids in the right types binds.
   */
  @NonNull
  public static PeLayoutPrecisionOperationSideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each successful lookup falls through to the next. A null breaks out of the whole block,
    // skipping the return, so control reaches the throw below with id still holding the failed
    // lookup. For example, if btn_operation_close is absent, id is R.id.btn_operation_close when
    // the block exits, and that name goes into the message.
    missingId: {
      id = R.id.btn_operation_buy;
      TextView btnOperationBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnOperationBuy == null) {
        break missingId;
      }

      id = R.id.btn_operation_close;
      ImageView btnOperationClose = ViewBindings.findChildViewById(rootView, id);
      if (btnOperationClose == null) {
        break missingId;
      }

      id = R.id.cb_operation_protocol;
      ImageView cbOperationProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbOperationProtocol == null) {
        break missingId;
      }

      id = R.id.iv_bottom_operation_bg;
      SimpleDraweeView ivBottomOperationBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBottomOperationBg == null) {
        break missingId;
      }

      id = R.id.ll_operation_content;
      LinearLayout llOperationContent = ViewBindings.findChildViewById(rootView, id);
      if (llOperationContent == null) {
        break missingId;
      }

      id = R.id.ll_operation_protocol_root;
      LinearLayout llOperationProtocolRoot = ViewBindings.findChildViewById(rootView, id);
      if (llOperationProtocolRoot == null) {
        break missingId;
      }

      id = R.id.tv_operation_content;
      TextView tvOperationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationContent == null) {
        break missingId;
      }

      id = R.id.tv_operation_protocol;
      TextView tvOperationProtocol = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationProtocol == null) {
        break missingId;
      }

      id = R.id.tv_operation_tag;
      TextView tvOperationTag = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTag == null) {
        break missingId;
      }

      id = R.id.tv_operation_title;
      TextView tvOperationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOperationTitle == null) {
        break missingId;
      }

      id = R.id.v_no_protocol_bottom;
      View vNoProtocolBottom = ViewBindings.findChildViewById(rootView, id);
      if (vNoProtocolBottom == null) {
        break missingId;
      }

      id = R.id.v_protocol_bottom;
      View vProtocolBottom = ViewBindings.findChildViewById(rootView, id);
      if (vProtocolBottom == null) {
        break missingId;
      }

      id = R.id.v_protocol_top;
      View vProtocolTop = ViewBindings.findChildViewById(rootView, id);
      if (vProtocolTop == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new PeLayoutPrecisionOperationSideBinding((CardView) rootView, btnOperationBuy,
          btnOperationClose, cbOperationProtocol, ivBottomOperationBg, llOperationContent,
          llOperationProtocolRoot, tvOperationContent, tvOperationProtocol, tvOperationTag,
          tvOperationTitle, vNoProtocolBottom, vProtocolBottom, vProtocolTop);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
