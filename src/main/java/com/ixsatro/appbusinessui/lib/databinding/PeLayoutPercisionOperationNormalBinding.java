/*
 * Binds the pe_layout_percision_operation_normal layout, whose CardView root holds a buy text, a
 * close image, a protocol checkbox image, a background SimpleDraweeView, two LinearLayouts, four
 * TextViews and three plain Views. Both inflate overloads route through bind. bind resolves each
 * child by id in declaration order and stops at the first one it cannot find. The root is exposed
 * twice: through getRoot and through the public ivBottomOperationRoot field, which refer to the
 * same object.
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

public final class PeLayoutPercisionOperationNormalBinding implements ViewBinding {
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

  /**
   * Always the same object that getRoot returns, because bind fills it from the root view rather
   * than from a child lookup.
   */
  @NonNull
  public final CardView ivBottomOperationRoot;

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

  /**
   * vNoProtocolBottom, vProtocolBottom and vProtocolTop are typed only as View. Callers get no
   * subtype and can use only the base View API on them.
   */
  @NonNull
  public final View vNoProtocolBottom;

  @NonNull
  public final View vProtocolBottom;

  @NonNull
  public final View vProtocolTop;

  /**
   * Private, so instances come only from bind, after every child lookup has returned non-null.
   */
  private PeLayoutPercisionOperationNormalBinding(@NonNull CardView rootView,
      @NonNull TextView btnOperationBuy, @NonNull ImageView btnOperationClose,
      @NonNull ImageView cbOperationProtocol, @NonNull SimpleDraweeView ivBottomOperationBg,
      @NonNull CardView ivBottomOperationRoot, @NonNull LinearLayout llOperationContent,
      @NonNull LinearLayout llOperationProtocolRoot, @NonNull TextView tvOperationContent,
      @NonNull TextView tvOperationProtocol, @NonNull TextView tvOperationTag,
      @NonNull TextView tvOperationTitle, @NonNull View vNoProtocolBottom,
      @NonNull View vProtocolBottom, @NonNull View vProtocolTop) {
    this.rootView = rootView;
    this.btnOperationBuy = btnOperationBuy;
    this.btnOperationClose = btnOperationClose;
    this.cbOperationProtocol = cbOperationProtocol;
    this.ivBottomOperationBg = ivBottomOperationBg;
    this.ivBottomOperationRoot = ivBottomOperationRoot;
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

  @NonNull
  public static PeLayoutPercisionOperationNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent layout params. The caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutPercisionOperationNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false still gives the root layout params suited to that
    // parent. addView runs only on request, and a null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.pe_layout_percision_operation_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutPercisionOperationNormalBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which names it in the error.
    int id;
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

      // The root fills this field directly, so there is no lookup and no null check, and id is
      // left unchanged. A non-CardView root throws ClassCastException at this point. That happens
      // after the first four children have been found, and before the remaining lookups run.
      CardView ivBottomOperationRoot = (CardView) rootView;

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

      // The root is cast a second time for the rootView parameter. Both casts yield the same
      // CardView, so getRoot and ivBottomOperationRoot stay identical.
      return new PeLayoutPercisionOperationNormalBinding((CardView) rootView, btnOperationBuy,
          btnOperationClose, cbOperationProtocol, ivBottomOperationBg, ivBottomOperationRoot,
          llOperationContent, llOperationProtocolRoot, tvOperationContent, tvOperationProtocol,
          tvOperationTag, tvOperationTitle, vNoProtocolBottom, vProtocolBottom, vProtocolTop);
    }
    // Only reached through a break, so id is the first id in lookup order whose view was absent.
    // For example, if the first three lookups succeed, the message names iv_bottom_operation_bg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
