/*
 * Binds the views of R.layout.pe_layout_dialog_exchange_account to typed fields. Both inflate
 * overloads build the view tree and pass its root to bind, and bind can also take a root inflated
 * elsewhere. bind looks up five children by id in a fixed order and builds an instance only when
 * all of them are found. Otherwise it throws, naming the first id that was absent.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;

public final class PeLayoutDialogExchangeAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogCancelTv;

  @NonNull
  public final TextView dialogMsgTv;

  @NonNull
  public final TextView dialogSureTv;

  @NonNull
  public final View line;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so every instance comes from bind, and every field has already passed bind's null
   * check. Four of the arguments are TextViews, so swapping two of them would still compile but
   * would put views in the wrong fields.
   */
  private PeLayoutDialogExchangeAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogCancelTv, @NonNull TextView dialogMsgTv,
      @NonNull TextView dialogSureTv, @NonNull View line, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.dialogCancelTv = dialogCancelTv;
    this.dialogMsgTv = dialogMsgTv;
    this.dialogSureTv = dialogSureTv;
    this.line = line;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeLayoutDialogExchangeAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeLayoutDialogExchangeAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the layout's own root is
    // returned; parent is still used to give that root its layout params.
    View root = inflater.inflate(R.layout.pe_layout_dialog_exchange_account, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it with
    // no check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeLayoutDialogExchangeAccountBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id still holding that view's id. For example, if dialog_msg_tv
    // is absent, the message names it, and dialog_sure_tv, line and title_tv are never looked up.
    missingId: {
      id = R.id.dialog_cancel_tv;
      TextView dialogCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancelTv == null) {
        break missingId;
      }

      id = R.id.dialog_msg_tv;
      TextView dialogMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogMsgTv == null) {
        break missingId;
      }

      id = R.id.dialog_sure_tv;
      TextView dialogSureTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogSureTv == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new PeLayoutDialogExchangeAccountBinding((LinearLayout) rootView, dialogCancelTv,
          dialogMsgTv, dialogSureTv, line, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
