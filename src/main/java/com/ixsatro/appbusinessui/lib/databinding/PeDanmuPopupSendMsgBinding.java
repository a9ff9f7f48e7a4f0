/*
 * Binds the danmu send-message popup layout, whose root is a PEScreenSizeLinearLayout. It exposes
 * five child views found by id, plus layoutSend, which is that same root. The inflate overloads
 * inflate the layout and pass the tree to bind. bind checks each child in turn and either builds
 * the binding or throws a NullPointerException naming the first id it could not find. The private
 * constructor only stores references, so every check happens in bind.
 */
package com.ixsatro.appbusinessui.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixsatro.appbusinessui.lib.R;
import com.ixsatro.ui.widget.PEEditText;
import com.ixsatro.ui.widget.PEScreenSizeLinearLayout;

public final class PeDanmuPopupSendMsgBinding implements ViewBinding {
  @NonNull
  private final PEScreenSizeLinearLayout rootView;

  @NonNull
  public final TextView btnSend;

  @NonNull
  public final PEEditText etInput;

  @NonNull
  public final FrameLayout etInputLay;

  /**
   * Refers to the root view itself: bind casts rootView to this field instead of looking it up, so
   * it and getRoot return the same object.
   */
  @NonNull
  public final PEScreenSizeLinearLayout layoutSend;

  @NonNull
  public final LinearLayout layoutSendMsg;

  @NonNull
  public final TextView tvCharCount;

  private PeDanmuPopupSendMsgBinding(@NonNull PEScreenSizeLinearLayout rootView,
      @NonNull TextView btnSend, @NonNull PEEditText etInput, @NonNull FrameLayout etInputLay,
      @NonNull PEScreenSizeLinearLayout layoutSend, @NonNull LinearLayout layoutSendMsg,
      @NonNull TextView tvCharCount) {
    this.rootView = rootView;
    this.btnSend = btnSend;
    this.etInput = etInput;
    this.etInputLay = etInputLay;
    this.layoutSend = layoutSend;
    this.layoutSendMsg = layoutSendMsg;
    this.tvCharCount = tvCharCount;
  }

  @Override
  @NonNull
  public PEScreenSizeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PeDanmuPopupSendMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params by a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PeDanmuPopupSendMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is still passed with false so the inflater can create matching layout params. The
    // explicit addView then does the attach, and it needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.pe_danmu_popup_send_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PeDanmuPopupSendMsgBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the shared throw, with id left
    // holding the id that was missing.
    missingId: {
      id = R.id.btn_send;
      TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.et_input;
      PEEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.et_input_lay;
      FrameLayout etInputLay = ViewBindings.findChildViewById(rootView, id);
      if (etInputLay == null) {
        break missingId;
      }

      // The cast sits between the lookups. A root that is not a PEScreenSizeLinearLayout throws
      // ClassCastException here, before layoutSendMsg and tvCharCount have been checked.
      PEScreenSizeLinearLayout layoutSend = (PEScreenSizeLinearLayout) rootView;

      id = R.id.layout_send_msg;
      LinearLayout layoutSendMsg = ViewBindings.findChildViewById(rootView, id);
      if (layoutSendMsg == null) {
        break missingId;
      }

      id = R.id.tv_char_count;
      TextView tvCharCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCharCount == null) {
        break missingId;
      }

      // rootView is cast again for the root field, so both the first and the fifth arguments are
      // the same object.
      return new PeDanmuPopupSendMsgBinding((PEScreenSizeLinearLayout) rootView, btnSend, etInput,
          etInputLay, layoutSend, layoutSendMsg, tvCharCount);
    }
    // Converts the failing id into its resource name so the exception says which required view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
